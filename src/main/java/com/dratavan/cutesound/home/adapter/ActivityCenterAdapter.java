/*
 * Binds each banner to an item_activity_center row: the picture goes into a rounded image view,
 * and a hot marker appears only when the banner is flagged. convert simply delegates to
 * bindBanner, which subclasses can override.
 */
package com.dratavan.cutesound.home.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.home.BannerBean;

/**
 * 活动中心的Adapter
 */
public class ActivityCenterAdapter extends BaseQuickAdapter<BannerBean, BaseViewHolder> {

    public ActivityCenterAdapter() {
        super(R.layout.item_activity_center);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BannerBean banner) {
        bindBanner(helper, banner);
    }

    protected void bindBanner(final BaseViewHolder helper, final BannerBean banner) {
        // A null item leaves the recycled row showing whatever it held before.
        if (banner == null) {
            return;
        }

        RoundedImageView imageView = helper.itemView.findViewById(R.id.banner_image);
        ImageLoadUtils.loadKtvRoundBackground( mContext, banner.getBannerPic(),
                imageView);
        // INVISIBLE rather than GONE keeps the marker's space, so rows stay aligned whether or not
        // they are hot.
        helper.getView(R.id.iv_hot).setVisibility(banner.getIsHot() ? View.VISIBLE : View.INVISIBLE);
    }
}
