package com.dratavan.cutesound.home.adapter;

import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.xchat_android_core.home.bean.FunHeadlinesInfo;

/** The rows of a fun-record list, each bound to its record. */
public class HeadLinesRecordAdapter extends BaseAdapter<FunHeadlinesInfo> {

    public HeadLinesRecordAdapter(int layoutResId, int variableId) {
        super(layoutResId, variableId);
    }
}
