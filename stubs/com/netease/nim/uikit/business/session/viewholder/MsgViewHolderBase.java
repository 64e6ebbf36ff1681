// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase): one
// row of a chat: avatar on the sender's side, the bubble (contentContainer) holding the subclass's content
// layout; on each bind the subclass's inflateContentView and bindContentView run with `message` set.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * Unlike the kit's message row, this stub builds the row in code from two avatars and the bubble
 * only, so it shows no time, nickname or read receipt.
 */
public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected IMMessage message;
    protected FrameLayout contentContainer;
    protected ImageView avatarLeft;
    protected ImageView avatarRight;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected boolean isShowHeadImage() {
        return true;
    }

    /**
     * Nothing in this stub reads this flag, so overriding it changes nothing here.
     */
    protected boolean shouldDisplayReceipt() {
        return true;
    }

    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isShowBubble() {
        return true;
    }

    /** The bubble's background resource for received messages (0: none). */
    protected int leftBackground() {
        return 0;
    }

    protected int rightBackground() {
        return 0;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected final View findViewById(int id) {
        return view.findViewById(id);
    }

    public View create(ViewGroup parent) {
        context = parent.getContext();
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int size = ScreenUtil.dip2px(40);
        avatarLeft = new ImageView(context);
        avatarRight = new ImageView(context);
        contentContainer = new FrameLayout(context);
        row.addView(avatarLeft, new LinearLayout.LayoutParams(size, size));
        row.addView(contentContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(avatarRight, new LinearLayout.LayoutParams(size, size));
        if (getContentResId() != 0) {
            LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        }
        view = row;
        return row;
    }

    public void bind(IMMessage message) {
        this.message = message;
        boolean received = isReceivedMessage();
        boolean middle = isMiddleItem();
        ((LinearLayout) view).setGravity(middle ? Gravity.CENTER_HORIZONTAL : received ? Gravity.START : Gravity.END);
        ImageView avatar = received ? avatarLeft : avatarRight;
        avatarLeft.setVisibility(View.GONE);
        avatarRight.setVisibility(View.GONE);
        if (!middle && isShowHeadImage()) {
            avatar.setVisibility(View.VISIBLE);
            NimUserInfo info = NIMClient.getService(UserService.class).getUserInfo(message.getFromAccount());
            if (info != null && !TextUtils.isEmpty(info.getAvatar())) {
                Glide.with(context).load(info.getAvatar()).into(avatar);
            }
            avatar.setOnClickListener(v -> {
                if (NimUIKitImpl.getSessionListener() != null) {
                    NimUIKitImpl.getSessionListener().onAvatarClicked(context, this.message);
                }
            });
        }
        if (isShowBubble() && !middle) {
            contentContainer.setBackgroundResource(received ? leftBackground() : rightBackground());
        } else {
            contentContainer.setBackground(null);
        }
        inflateContentView();
        bindContentView();
    }
}
