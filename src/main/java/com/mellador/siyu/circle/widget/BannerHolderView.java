/*
 * Supplies one page of an MZBanner image carousel: createView builds a center-cropped ImageView,
 * and onBind loads that page's image string into it.
 */
package com.mellador.siyu.circle.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.zhouwei.mzbanner.holder.MZViewHolder;

/**
 * 动态图片轮播的一页：一张图。
 */
public class BannerHolderView implements MZViewHolder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void onBind(Context context, int position, String data) {
        // Relies on createView having run first, since imageView is assigned only there.
        ImageLoadUtils.loadImage(imageView, data);
    }
}
