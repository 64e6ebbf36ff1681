/*
 * Renders a chat message that announces a gift sent in a room. The attachment supplies the sender
 * nick, room title, gift name and icon URL, and bindContentView builds one line of text from them
 * with only the gift name tinted. Tapping the bubble reads the room uid from the same attachment
 * and opens that room. The tap is skipped when the uid is not positive. bindContentView relies on
 * the views that inflateContentView found.
 */
package com.dratavan.cutesound.ui.im.chat;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.im.custom.bean.AllGiftAttachment;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

public class MsgViewHolderAllGift extends MsgViewHolderBase implements View.OnClickListener{

    private ImageView ivGift;//礼物Icon
    private LinearLayout container;
    private TextView tvContent;


    public MsgViewHolderAllGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_all_gift;
    }

    @Override
    protected void inflateContentView() {
        ivGift = (ImageView) findViewById(R.id.iv_gift);
        tvContent = (TextView) findViewById(R.id.tv_content);
        container = (LinearLayout) findViewById(R.id.layout_container);
    }

    @Override
    protected void bindContentView() {
        AllGiftAttachment messageAttachment = (AllGiftAttachment) message.getAttachment();
        ImageLoadUtils.loadImage(ivGift, messageAttachment.getAllGiftInfo().getGiftUrl());
        // The gift name is appended last, so the tinted span can be measured from the string's
        // end. For "A 在 Room 送出 Rose" the span starts at length minus 4 and runs to length, which
        // covers exactly "Rose".
        String content = messageAttachment.getAllGiftInfo().getSendNick() + " 在 " + messageAttachment.getAllGiftInfo().getRoomTitle() + " 送出 " + messageAttachment.getAllGiftInfo().getGiftName();
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new ForegroundColorSpan(BasicConfig.INSTANCE.getAppContext().getResources().getColor(R.color.color_FF5C9D)), content.length() - messageAttachment.getAllGiftInfo().getGiftName().length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);

        // The listener is set again on each bind. onClick rereads the attachment from the current
        // message instead of caching it, so a recycled holder opens the room of whichever message
        // it now shows.
        container.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AllGiftAttachment messageAttachment = (AllGiftAttachment) message.getAttachment();
        long uid = messageAttachment.getAllGiftInfo().getRoomUid();
        // A zero or negative room uid means there is no room to open, so the tap does nothing.
        if (uid <= 0) {
            return;
        }
        AVRoomActivity.start(v.getContext(),uid,0,8);
    }
}
