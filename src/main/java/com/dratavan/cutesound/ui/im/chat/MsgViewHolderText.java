package com.dratavan.cutesound.ui.im.chat;

import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.im.custom.bean.CarAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MonsterAwardAttachment;

/**
 * A custom message shown as one text: the attachment's own words (a mount, a monster award). The
 * other notice holders extend it with what their attachment shows and what a tap opens.
 */
public class MsgViewHolderText extends MsgViewHolderBase {
    protected TextView textView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_text;
    }

    @Override
    protected void inflateContentView() {
        textView = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void bindContentView() {
        textView.setText(getDisplayText(message.getAttachment()));
        textView.setOnClickListener(v -> onContentClick(message.getAttachment()));
    }

    protected CharSequence getDisplayText(MsgAttachment attachment) {
        if (attachment instanceof CarAttachment) {
            return ((CarAttachment) attachment).msg;
        }
        if (attachment instanceof MonsterAwardAttachment) {
            return ((MonsterAwardAttachment) attachment).title;
        }
        return message.getContent();
    }

    protected void onContentClick(MsgAttachment attachment) {
    }
}
