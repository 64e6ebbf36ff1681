/*
 * Renders a MomentGiftSendAttachment message as a middle item without avatar, bubble or read
 * receipt. The message text from its moment bean fills the tips view, and tapping tv_btn opens
 * CircleDetailActivity for that bean's moment id. It shares the moment-pass layout with the
 * comment and pass holders.
 */
package com.dratavan.cutesound.ui.im;

import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.im.custom.bean.MomentGiftSendAttachment;
import com.mellador.siyu.circle.activity.CircleDetailActivity;

public class MsgViewHolderMomentGift extends MsgViewHolderBase {

    public MsgViewHolderMomentGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        // All setup happens in inflateContentView, and bindContentView is left empty. The moment
        // id is read from the attachment at click time, not when the view is built.
        MomentGiftSendAttachment attachment = (MomentGiftSendAttachment) message.getAttachment();
        TextView textView = (TextView) findViewById(R.id.tips);
        textView.setText(attachment.getMomentMsgBean().getMsg());
        findViewById(R.id.tv_btn).setOnClickListener(view -> {
            String  momentId = attachment.getMomentMsgBean().getMomentId();
            CircleDetailActivity.start(context,momentId);
        });
    }

    @Override
    protected void bindContentView() {

    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_moment_pass;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

}
