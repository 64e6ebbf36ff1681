/*
 * Shows a red-packet message whose attachment carries an amount and a description. bindContentView
 * caches the attachment's info in a field, and onClick opens a dialog for that cached info. Both
 * side backgrounds return 0, so the bubble's look comes from this layout, and received messages
 * switch the root to a left-facing drawable when the views are found.
 */
package com.dratavan.cutesound.ui.im.chat;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.im.custom.bean.EFTAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.EFTRedPacketInfo;
import com.mellador.bibi.redpachet.activity.EFTRedPacketDialog;

/**
 * EFT红包消息 聊天窗口展示
 */
public class MsgViewHolderEFT extends MsgViewHolderBase implements View.OnClickListener {

    private TextView tv_amount;
    private TextView tip_text;
    private RelativeLayout container;
    private EFTRedPacketInfo info;

    public MsgViewHolderEFT(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        container = (RelativeLayout) findViewById(R.id.root);
        // Only received messages change the root background; sent messages keep the one the layout
        // defines.
        if (isReceivedMessage()) {
            container.setBackgroundResource(R.drawable.im_bg_eft_redpacket_left);
        }
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tip_text = (TextView) findViewById(R.id.tip_text);
    }

    @Override
    protected void bindContentView() {
        // If the attachment is of another type, neither the texts nor the click listener are set.
        if (message.getAttachment() instanceof EFTAttachment) {
            EFTAttachment attachment = (EFTAttachment) message.getAttachment();
            if (attachment != null) {
                info = attachment.getInfo();
                String amount = info.getAmount();
                String tip = info.getDescribeName();
                // The amount string is shown as given, with a fixed currency suffix appended.
                tv_amount.setText(amount + "玩币");
                tip_text.setText(tip);
            }
            container.setOnClickListener(this);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_eft_redpacket;
    }

    /**
     * Both sides return 0 instead of a drawable resource id, which leaves the appearance to this
     * layout's own backgrounds.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // info stays null until a bind has read an EFTAttachment, so taps before that are ignored.
        if (info != null) {
            EFTRedPacketDialog.start(context,info);
        }
    }
}
