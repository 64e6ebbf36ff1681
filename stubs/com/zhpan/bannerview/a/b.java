// Stand-in for BannerViewPager (com.zhpan.bannerview), shrunk name a.b: a ViewPager page-change
// listener whose callbacks do nothing, for callers to override what they need.
package com.zhpan.bannerview.a;

import android.support.v4.view.ViewPager;

public class b implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
