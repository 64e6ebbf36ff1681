/*
 * Shows a room red-packet invitation in one of three states decided at bind time. The states are
 * already claimed (read from the message's local extension), still open within 30 minutes of the
 * message time, or expired. Only the open state sets the click listener, a room uid and the cached
 * packet info, and onClick opens the claim dialog only while roomuid is nonzero. The claimed and
 * expired states reset roomuid to 0. This disables taps even when a recycled holder still carries
 * the listener from an earlier open message.
 */
package com.dratavan.cutesound.ui.im.chat;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.im.custom.bean.RedPacket3Attachment;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketInfoV3;
import com.mellador.bibi.redpachet.activity.AllRedPacketDialog;

import java.util.Map;

/**
 * 红包消息
 */

public class MsgViewHolderRedPacket extends MsgViewHolderBase implements View.OnClickListener {
    /**
     * Cached packet info for the claim dialog; it is set only in the open state.
     */
    private RedPacketInfoV3 redInfo;
    private RelativeLayout root;
    private TextView text;
    private RelativeLayout container;
    private TextView tvGuoqi;
    private TextView tvGo;
    private TextView tip;
    /**
     * Also acts as the tap gate: 0 means a tap opens no dialog.
     */
    private long roomuid;

    public MsgViewHolderRedPacket(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);

    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_red_packet;
    }

    @Override
    protected void inflateContentView() {
        text = (TextView) findViewById(R.id.tv_nick);
        container = (RelativeLayout) findViewById(R.id.layout_container);
        tvGuoqi = (TextView) findViewById(R.id.tv_guoqi);
        root = (RelativeLayout) findViewById(R.id.root);
        tvGo = (TextView) findViewById(R.id.tv_go);
        tip = (TextView) findViewById(R.id.tip_text);
    }

    @Override
    protected void bindContentView() {
        RedPacket3Attachment redPacketAttachment = (RedPacket3Attachment) message.getAttachment();

        // The local extension holds the claim result under the keys "isGet" and "gold".
        Map<String, Object> map = message.getLocalExtension();
        // Both keys are read with casts, so the map must store isGet as a Boolean and gold as an
        // Integer.
        if (map != null && (boolean) map.get("isGet")) {
            roomuid = 0;
            root.setBackgroundResource(R.drawable.im_bg_redpachet_over);
            contentContainer.setBackground(new ColorDrawable(0));
            tvGuoqi.setVisibility(View.VISIBLE);
            tvGuoqi.setText("红包已领取");

            int gold = (int) map.get("gold");
            // Zero gold means the claim came back empty, which is shown as a missed packet.
            if (gold > 0) {
                tvGo.setText("恭喜您抢到" + gold + "玩钻");
            } else {
                tvGo.setText("哎呀手慢了，下次快点哦");
            }
            text.setVisibility(View.INVISIBLE);
            tip.setVisibility(View.INVISIBLE);

        } else {
            // 30 * 60 * 1000 is 30 minutes in milliseconds. Math.abs treats a message time ahead
            // of the device clock like one behind it, so a message stamped 5 minutes in the future
            // still counts as open.
            if (Math.abs(System.currentTimeMillis() - message.getTime()) < 30 * 60 * 1000) {
                tvGuoqi.setVisibility(View.GONE);
                tvGo.setText("点击进房领取红包");
                text.setVisibility(View.VISIBLE);
                tip.setVisibility(View.VISIBLE);
                root.setBackgroundResource(R.drawable.im_bg_redpachet);
                text.setText(redPacketAttachment.getRedPacketInfo().getSender().getNick());
                container.setOnClickListener(this);
                // Copied from the packet info, so a packet whose room uid is 0 shows as open but
                // ignores taps.
                roomuid = redPacketAttachment.getRedPacketInfo().getRoomUid();
                // A color of 0 is fully transparent, which hides the base bubble background.
                contentContainer.setBackground(new ColorDrawable(0));
                redInfo = redPacketAttachment.getRedPacketInfo();
            } else {//time over
                roomuid = 0;
                root.setBackgroundResource(R.drawable.im_bg_redpachet_over);
                contentContainer.setBackground(new ColorDrawable(0));
                tvGuoqi.setVisibility(View.VISIBLE);
                tvGuoqi.setText("红包已过期");
                tvGo.setText("下次记得早点来哦");
                text.setVisibility(View.INVISIBLE);
                tip.setVisibility(View.INVISIBLE);
            }
        }


    }

    @Override
    public void onClick(View v) {
        if (roomuid != 0) {
            AllRedPacketDialog.start(context,redInfo);
        }
    }
}
