/*
 * Shows a room's PK as a single text line, the topic followed by every team's score joined by " :
 * ". The RoomPkInfo passed in is kept for getRoomPkInfo, and each update rebuilds the line from
 * it.
 */
package com.dratavan.cutesound.avroom.pk;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dratavan.xchat_android_core.room.RoomPkInfo;

import java.util.ArrayList;
import java.util.List;

/** The small PK bar of a room while its PK dialog is closed: the topic and each team's score. */
public class PkSmallView extends FrameLayout {
    /**
     * The only child is created in code, so no layout resource is needed.
     */
    private final TextView scoreText;
    private RoomPkInfo roomPkInfo;

    public PkSmallView(Context context) {
        this(context, null);
    }

    public PkSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scoreText = new TextView(context);
        addView(scoreText);
    }

    public RoomPkInfo getRoomPkInfo() {
        return roomPkInfo;
    }

    /**
     * Setting and updating do the same thing: store the info and redraw the text.
     */
    public void setRoomPkInfo(RoomPkInfo roomPkInfo) {
        updateRoomPkInfo(roomPkInfo);
    }

    public void updateRoomPkInfo(RoomPkInfo roomPkInfo) {
        this.roomPkInfo = roomPkInfo;
        // Null clears both the stored info and the text.
        if (roomPkInfo == null) {
            scoreText.setText("");
            return;
        }
        List<String> scores = new ArrayList<>();
        // A null team list gives an empty score list, so only the topic and a space are shown.
        if (roomPkInfo.getPkTeams() != null) {
            for (RoomPkInfo.PkTeamsBean team : roomPkInfo.getPkTeams()) {
                scores.add(String.valueOf(team.getScore()));
            }
        }
        // Scores follow the team list's order. For example, topic "PK", scores 3 and 5 give "PK 3
        // : 5".
        scoreText.setText(roomPkInfo.getPkTopic() + " " + TextUtils.join(" : ", scores));
    }
}
