/*
 * Binds each UserRankInfo to a row by loading its avatar into iv_rank_avatar with
 * ImageLoadUtils.loadAvatar; no other field of the entry is shown.
 */
package com.dratavan.cutesound.user.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.user.bean.UserRankInfo;

import java.util.List;

/**
 * The guard (charm) ranking row of a profile page: the avatars of the user's top supporters.
 */
public class PersonalHomepageRankListAdapter extends BaseQuickAdapter<UserRankInfo, BaseViewHolder> {

    public PersonalHomepageRankListAdapter(int layoutResId, List<UserRankInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserRankInfo item) {
        // Runs for each bound row, so a recycled view gets a new avatar request.
        ImageLoadUtils.loadAvatar(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_rank_avatar), true);
    }
}
