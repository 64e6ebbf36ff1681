// Stand-in for the NetEase IM UI kit's text message holder (com.netease.nim.uikit.business.session.viewholder):
// shows a text message, a tip in the middle, and a placeholder for kinds it cannot show.
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class MsgViewHolderText extends MsgViewHolderBase {
    private TextView textView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        if (textView == null) {
            textView = new TextView(context);
            contentContainer.addView(textView);
        }
    }

    @Override
    protected void bindContentView() {
        boolean shown = message.getMsgType() == MsgTypeEnum.text || message.getMsgType() == MsgTypeEnum.tip;
        textView.setText(shown ? message.getContent() : "[暂不支持的消息]");
    }

    @Override
    protected boolean isMiddleItem() {
        return message.getMsgType() == MsgTypeEnum.tip;
    }
}
