package com.dratavan.cutesound.team.view;

import android.content.Context;

/**
 * The group chat opened from inside a room (the room stays underneath).
 */
public class NimTeamRoomMessageActivity extends NimTeamMessageActivity {

    public static void start(Context context, String teamId) {
        context.startActivity(intent(context, NimTeamRoomMessageActivity.class, teamId));
    }
}
