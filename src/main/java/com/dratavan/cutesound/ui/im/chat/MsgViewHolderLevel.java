/*
 * Shows a level-up or achievement notice chosen by the attachment's second type code. Two codes
 * show a fixed icon with a level-name text and open the level web page for the current user. A
 * third code loads an icon from the attachment and opens the current user's medal screen. Any
 * other code leaves the views as they were.
 */
package com.dratavan.cutesound.ui.im.chat;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.user.PersonalMedalActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.bean.LevelUpAttachment;

/**
 * <p> 升级消息列表展示</p>
 */
public class MsgViewHolderLevel extends MsgViewHolderBase {
    private ImageView avatar;
    private LinearLayout container;
    private TextView giftName;


    public MsgViewHolderLevel(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_level;
    }

    @Override
    protected void inflateContentView() {
        avatar = (ImageView) findViewById(R.id.avatar);
        container = (LinearLayout) findViewById(R.id.layout_container);
        giftName = (TextView) findViewById(R.id.gift_name);
    }

    @Override
    protected void bindContentView() {
        LevelUpAttachment levelUpAttachment = (LevelUpAttachment) message.getAttachment();
        // Codes 243 and 242 differ only in icon and wording. Both build the same URL: the base
        // level URL plus "?uid=1001" when the current uid is 1001.
        if (levelUpAttachment.getSecond() == 243) {
            avatar.setImageResource(R.drawable.ic_chat_level);
            giftName.setText("恭喜您的财富等级已到达" + levelUpAttachment.levelName);
            container.setOnClickListener(v -> CommonWebViewActivity.start(context, UriProvider.getLevelUrl() + "?uid=" + AuthModel.get().getCurrentUid()));
        } else if (levelUpAttachment.getSecond() == 242) {
            avatar.setImageResource(R.drawable.ic_chat_charm_level);
            giftName.setText("恭喜您的魅力等级已到达" + levelUpAttachment.levelName);
            container.setOnClickListener(v -> CommonWebViewActivity.start(context, UriProvider.getLevelUrl() + "?uid=" + AuthModel.get().getCurrentUid()));

        } else if (levelUpAttachment.getSecond() == 245) {
            // For this code, levelNotice is used as an image URL rather than as text.
            ImageLoadUtils.loadImage(avatar, levelUpAttachment.levelNotice);
            giftName.setText("恭喜获得成就");
            // The cast requires the holder's context to be an Activity. The current uid is passed
            // as both the first and the second uid argument.
            container.setOnClickListener(v -> PersonalMedalActivity.start((Activity) context, AuthModel.get().getCurrentUid(), AuthModel.get().getCurrentUid()));

        }
    }
}
