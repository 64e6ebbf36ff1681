/*
 * Gives the banner view its page layout and fills each page by loading the photo's URL with Glide
 * into banner_image.
 */
package com.dratavan.cutesound.user.view;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.user.bean.UserPhoto;

public class PhotoBannerHolder implements com.zhpan.bannerview.b.b<UserPhoto> {


    @Override
    public int a() {
        // This layout must contain the banner_image view that the binding method looks up.
        return R.layout.item_net;
    }

    @Override
    public void a(View view, UserPhoto data, int position, int size) {
        ImageView img = (ImageView) view.findViewById(R.id.banner_image);
        Glide.with(img).load(data.getPhotoUrl()).into(img);
    }
}
