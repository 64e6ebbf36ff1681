// Stand-in for RollViewPager (com.jude.rollviewpager), which no registry serves, shrunk name a.b:
// its static pager adapter; subclasses give the page views through a(container, position).
package com.jude.rollviewpager.a;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class b extends PagerAdapter {

    /** The view of the page at {@code position}. */
    public abstract View a(ViewGroup container, int position);

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = a(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
