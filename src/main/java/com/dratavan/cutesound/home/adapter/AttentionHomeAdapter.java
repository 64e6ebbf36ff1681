package com.dratavan.cutesound.home.adapter;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.xchat_android_core.room.bean.AttentionRoomInfo;

/** The rows of the followed rooms, each bound to its room; the room and the unfollow button are clickable. */
public class AttentionHomeAdapter extends BaseAdapter<AttentionRoomInfo> {

    public AttentionHomeAdapter(int layoutResId, int variableId) {
        super(layoutResId, variableId, new int[]{R.id.rl_left, R.id.tv_cancel});
    }
}
