/*
 * Feeds a CommonNavigator: getCount gives the number of tabs, getTitleView builds one scaling
 * title per index, and getIndicator builds the line under the selected tab. Taps are only
 * forwarded to the TabSelectListener, and with no listener set a tap does nothing; this adapter
 * moves no pager itself.
 */
package com.dratavan.cutesound.room.adapter;

import android.content.Context;
import android.graphics.Color;

import com.dratavan.cutesound.ui.widget.XRecyclerView.ScaleTransitionPagerTitleView;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.List;

/** Title tabs of the moments page; a tap is reported to the TabSelectListener. */
public class CircleTabAdapter extends CommonNavigatorAdapter {

    /**
     * Kept by reference; a null list makes getCount return 0.
     */
    private final List<String> titles;
    private TabSelectListener tabSelectListener;

    public CircleTabAdapter(List<String> titles) {
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // Text size 18 and minimum scale 0.8, with one colour for normal titles and one for the
        // selected title.
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        titleView.setNormalColor(Color.parseColor("#8C8C8C"));
        titleView.setSelectedColor(Color.parseColor("#262626"));
        titleView.setTextSize(18);
        titleView.setMinScale(0.8f);
        titleView.setText(titles.get(index));
        // Each view captures its own index, so every tab reports its own position. The listener
        // field is read at tap time, so a listener set after the views are built still gets the
        // taps.
        titleView.setOnClickListener(v -> {
            if (tabSelectListener != null) {
                tabSelectListener.onTabSelected(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws a line of fixed size: 16 dp wide and 4 dp high with 2 dp corners,
        // each converted to pixels through the context passed in.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 4));
        indicator.setLineWidth(UIUtil.dip2px(context, 16));
        indicator.setRoundRadius(UIUtil.dip2px(context, 2));
        indicator.setColors(Color.parseColor("#00CFFB"));
        return indicator;
    }

    public void setTabSelectListener(TabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }

    public interface TabSelectListener {
        void onTabSelected(int position);
    }
}
