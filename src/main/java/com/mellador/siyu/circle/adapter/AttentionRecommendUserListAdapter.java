/*
 * Binds recommended users into list rows that show an avatar, a nickname and a follow button.
 * convert hands each row to bindUserInfo, which subclasses can override. Taps on the follow button
 * are registered with addOnClickListener and reach the adapter's child-click listener rather than
 * being handled here.
 */
package com.mellador.siyu.circle.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fangpao.youni.R;
import com.dratavan.cutesound.ui.widget.AvatarView;
import com.dratavan.cutesound.ui.widget.VisitorStateButtonView;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

public class AttentionRecommendUserListAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        bindUserInfo(helper, item);
    }

    public AttentionRecommendUserListAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindUserInfo(BaseViewHolder helper, UserInfo item) {
        // 需要回调的控件
        helper.addOnClickListener(R.id.follow_btn);
        // 设置数据
        AvatarView ivUserInfo = helper.getView(R.id.iv_user_info);
        TextView tvName = helper.getView(R.id.nick_name);
        VisitorStateButtonView btn = helper.getView(R.id.follow_btn);

        // The follow-button click is registered before this null check, so a null item still
        // reports taps. The views keep whatever content the recycled row last held.
        if (item == null) {
            return;
        }
        // An empty avatar or nickname leaves that view untouched, so a recycled row can show the
        // previous user's value.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            ivUserInfo.setAvatar(item.getAvatar());
        }
        if (!TextUtils.isEmpty(item.getNick())) {
            tvName.setText(item.getNick());
        }
        // Only 1 counts as liked; any other value puts the button in state 0.
        if (item.getIsLike() == 1) {
            btn.setState(1);
        } else {
            btn.setState(0);
        }
    }
}
