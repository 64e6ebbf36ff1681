/*
 * Supplies three fixed guide images to a ViewPager. The ImageViews are built once in the
 * constructor and reused. instantiateItem attaches the view for a position and returns that view
 * as its key, destroyItem detaches it, and isViewFromObject matches the two by identity.
 */
package com.dratavan.cutesound;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

    /**
     * A view that still has a parent cannot be added to another container, so instantiateItem
     * relies on destroyItem having removed a page before it is shown again.
     */
    private List<ImageView> pages = new ArrayList<>();

    public GuidePagerAdapter(Context context){
        addPages(context);
    }

    private void addPages(Context context) {
        ImageView onePage = new ImageView(context);
        onePage.setImageResource(R.drawable.guide_page_1);
        pages.add(onePage);

        ImageView secondPage = new ImageView(context);
        secondPage.setImageResource(R.drawable.guide_page_2);
        pages.add(secondPage);

        ImageView lastPage = new ImageView(context);
        lastPage.setImageResource(R.drawable.guide_page_3);
        pages.add(lastPage);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
