/*
 * First-run guide that pages through the three images from GuidePagerAdapter, with an enter button
 * shown only on the last page. Tapping the button clears the first-user preference and opens
 * MainActivity. It also finishes this activity, so Back does not return to the guide.
 */
package com.dratavan.cutesound;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.common.widget.PageIndicator;
import com.dratavan.xchat_android_core.PreferencesUtils;

/**
 * 用户新手引导界面
 */

public class UserGuideActivity extends BaseActivity {

    private ViewPager viewPager;
    private ImageView enterHome;
    private GuidePagerAdapter adapter;

    private PageIndicator indicator = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);
        initViews();
    }

    private void initViews() {
        viewPager = findViewById(R.id.view_page);
        enterHome = findViewById(R.id.enter_home);

        // This adapter is a separate instance from the one set on the pager and is used only for
        // getCount; the counts agree because both build the same three pages.
        adapter = new GuidePagerAdapter(this);
        viewPager.setAdapter(new GuidePagerAdapter(this));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // With three pages the button shows only at position 2. Before the first swipe,
                // visibility comes from the layout.
                if (position == adapter.getCount() - 1) {
                    enterHome.setVisibility(View.VISIBLE);
                } else {
                    enterHome.setVisibility(View.GONE);
                }
                // The text label copies the button's visibility so both appear and hide together.
                findViewById(R.id.tv_enter_home).setVisibility(enterHome.getVisibility());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        enterHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag lets later launches skip the guide, wherever that preference
                // is read.
                PreferencesUtils.setFristUser(false);
                MainActivity.start(UserGuideActivity.this);
                finish();
            }
        });

    }

}
