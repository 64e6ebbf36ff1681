package com.mellador.bibi.redpachet.adapter;

import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.xchat_android_core.redPacket.bean.SendRecordListBean;

/** The sent red packets, one bound row each. */
public class RedSendAdapter extends BaseAdapter<SendRecordListBean> {

    public RedSendAdapter(int layoutResId, int variableId) {
        super(layoutResId, variableId);
    }
}
