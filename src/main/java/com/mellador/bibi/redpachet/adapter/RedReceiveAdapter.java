package com.mellador.bibi.redpachet.adapter;

import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.xchat_android_core.redPacket.bean.ReceiveRecordListBean;

/** The received red packets, one bound row each. */
public class RedReceiveAdapter extends BaseAdapter<ReceiveRecordListBean> {

    public RedReceiveAdapter(int layoutResId, int variableId) {
        super(layoutResId, variableId);
    }
}
