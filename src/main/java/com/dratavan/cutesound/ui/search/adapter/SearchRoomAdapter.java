/*
 * Passes the layout id and type unchanged to BaseAdapter, typed for SearchRoomInfo rows, and adds
 * no behaviour.
 */
package com.dratavan.cutesound.ui.search.adapter;

import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;

/**
 * 搜索房间结果适配
 */
public class SearchRoomAdapter extends BaseAdapter<SearchRoomInfo> {

    public SearchRoomAdapter(int layoutResId, int type) {
        super(layoutResId, type);
    }
}
