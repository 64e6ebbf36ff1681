/*
 * Binds each UserDetailMedalInfo to a row: the medal name goes into tv_medal_name, and its picture
 * URL is loaded into iv_medal through ImageLoadUtils.
 */
package com.dratavan.cutesound.user.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.user.bean.UserDetailMedalInfo;

import java.util.List;

/**
 * The medals row of a profile page.
 */
public class PersonalHomepageMedalListAdapter extends BaseQuickAdapter<UserDetailMedalInfo, BaseViewHolder> {

    public PersonalHomepageMedalListAdapter(int layoutResId, List<UserDetailMedalInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserDetailMedalInfo item) {
        // The name is set on every bind, so a recycled row never keeps an older medal's name.
        helper.setText(R.id.tv_medal_name, item.getMedalName());
        ImageLoadUtils.loadImage(mContext, item.getPicUrl(), (ImageView) helper.getView(R.id.iv_medal));
    }
}
