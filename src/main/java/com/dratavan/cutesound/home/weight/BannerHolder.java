/*
 * Supplies the layout of a banner page through a() and fills that page's ImageView with the banner
 * picture through the four-argument a().
 */
package com.dratavan.cutesound.home.weight;

import android.view.View;
import android.widget.ImageView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.home.BannerBean;

/** A banner page: the banner's picture. */
public class BannerHolder implements com.zhpan.bannerview.b.b<BannerBean> {

    @Override
    public int a() {
        return R.layout.item_home_banner;
    }

    @Override
    public void a(View view, BannerBean data, int position, int size) {
        // Looked up inside the view inflated from item_home_banner, so the banner_image id has to
        // exist in that layout.
        ImageView imageView = view.findViewById(R.id.banner_image);
        ImageLoadUtils.loadImage(view.getContext(), data.getBannerPic(), imageView);
    }
}
