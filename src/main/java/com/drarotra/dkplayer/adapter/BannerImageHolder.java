/*
 * Binds banner pages that each show one image. It supplies the tk_item_photo layout id and loads
 * each page's URL string into that layout's banner_image view through Glide.
 */
package com.drarotra.dkplayer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fangpao.youni.R;

public class BannerImageHolder implements com.zhpan.bannerview.b.b<String> {


    private Context context;

    public BannerImageHolder(Context context) {
        this.context = context;
    }

    @Override
    public void a(View view, String url, int position, final int size) {
        // Glide is bound to the image view's own context, and position and size play no part in
        // what gets loaded.
        ImageView image = view.findViewById(R.id.banner_image);
        Glide.with(image.getContext())
                .load(url)
                .into(image);
    }

    @Override
    public int a() {
        return R.layout.tk_item_photo;
    }
}
