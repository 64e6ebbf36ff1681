/*
 * A data-binding screen whose layout comes from the BindLayout annotation. start passes the room
 * uid as the "roomUid" extra, and init only sets the title bar text.
 */
package com.dratavan.cutesound.avroom.activity;

import android.content.Context;
import android.content.Intent;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.databinding.RoomConsortiumManagerBinding;
import com.dratavan.xchat_android_library.annotation.BindLayout;

/** The consortium of the room of roomUid, opened from the room details screen. */
@BindLayout(R.layout.activity_room_consortium_manager)
public class RoomConsortiumManagerActivity extends BaseBindingActivity<RoomConsortiumManagerBinding> {

    public static void start(Context context, long roomUid) {
        context.startActivity(new Intent(context, RoomConsortiumManagerActivity.class).putExtra("roomUid", roomUid));
    }

    @Override
    protected void init() {
        initTitleBar("公会");
    }
}
