/*
 * Binds red packet record items into a user card binding, where each row shows the receiver, the
 * received amount with the 玩钻 suffix, and the creation time. Both convert overloads cast the item
 * to RedPacketRecordItem and hand it to bindRecord, so every row goes through the same path.
 */
package com.mellador.bibi.redpachet.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.databinding.UserCardBinding2;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketDetail;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RedPacketDetailListAdapter extends BaseAdapter{

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRecord((BindingViewHolder)helper,(RedPacketDetail.RedPacketRecordItem)item);
    }

    @Override
    protected void convert(BindingViewHolder helper, Object item) {
        bindRecord(helper, (RedPacketDetail.RedPacketRecordItem) item);
    }

    public RedPacketDetailListAdapter(int layoutResId, int bindingVariableId) {
        super(layoutResId, bindingVariableId);
    }


    /**
     * The creation time is taken as epoch milliseconds and formatted as "MM-dd HH:mm" in the
     * device locale. The amount is appended as is, so 50 gives "50玩钻".
     */
    protected void bindRecord(BindingViewHolder helper, RedPacketDetail.RedPacketRecordItem item){
        UserInfo userInfo = item.getReceiver();
        UserCardBinding2 binding = (UserCardBinding2) helper.getBinding();
        binding.setUserInfo(userInfo);
        binding.setHeadline(item.getReceiveAmount() + "玩钻");
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        long time = Long.valueOf(item.getCreateTime());

        binding.setSubtitle(dateFormat.format(new Date(time)));
    }
}
