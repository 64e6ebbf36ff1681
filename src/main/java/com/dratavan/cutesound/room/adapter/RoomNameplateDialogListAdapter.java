package com.dratavan.cutesound.room.adapter;

import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.xchat_android_core.room.bean.NameplateBean;

/** The nameplates of the "nameplates received" dialog, one data-bound item each. */
public class RoomNameplateDialogListAdapter extends BaseAdapter<NameplateBean> {
    public RoomNameplateDialogListAdapter(int layoutResId, int variableId) {
        super(layoutResId, variableId);
    }
}
