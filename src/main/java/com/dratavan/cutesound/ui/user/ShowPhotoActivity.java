/*
 * Pages through the UserPhoto list passed in the intent, one full-size image per page, starting at
 * the given index; tapping any page finishes the activity. The anonymous PagerAdapter creates each
 * page's ImageView on demand and removes it when the pager drops it.
 */
package com.dratavan.cutesound.ui.user;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.user.bean.UserPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an album's photos full screen, from the tapped one ("position" of "photoList"); a tap closes it.
 */
public class ShowPhotoActivity extends BaseActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);
        List<UserPhoto> photos = (List<UserPhoto>) getIntent().getSerializableExtra("photoList");
        // A missing extra gives an empty list, so the pager shows no pages instead of failing on a
        // null list.
        final List<UserPhoto> list = photos == null ? new ArrayList<>() : photos;
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Pages are keyed by the view itself, because instantiateItem returns the
                // ImageView it adds.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                ImageLoadUtils.loadImage(container.getContext(), list.get(position).getPhotoUrl(), image);
                image.setOnClickListener(v -> finish());
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The object is the ImageView returned by instantiateItem, so removing it undoes
                // that add.
                container.removeView((View) object);
            }
        });
        // Without a position extra, the first photo opens.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
