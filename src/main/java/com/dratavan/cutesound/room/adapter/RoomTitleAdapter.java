/*
 * Feeds a CommonNavigator the room tab's titles: getCount sizes the strip, getTitleView builds a
 * scaling title of size 20 for each index, and getIndicator draws a fixed line. A tap calls
 * selectTab on the OnItemClickListener with the tab's index and does nothing when no listener is
 * set.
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

/** The titles of the room tab's pages; a tap selects that page. */
public class RoomTitleAdapter extends CommonNavigatorAdapter {

    /**
     * Used only for the dp-to-pixel conversions in getIndicator; getTitleView builds its views
     * from the context passed to it.
     */
    private final Context context;
    private final List<String> titles;
    private OnItemClickListener listener;

    public RoomTitleAdapter(Context context, List<String> titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        titleView.setNormalColor(Color.parseColor("#8C8C8C"));
        titleView.setSelectedColor(Color.parseColor("#262626"));
        titleView.setTextSize(20);
        titleView.setMinScale(0.8f);
        titleView.setText(titles.get(index));
        // The index is captured per title, and listener is read at tap time, so the listener may
        // be set after the strip is built.
        titleView.setOnClickListener(v -> {
            if (listener != null) {
                listener.selectTab(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // Sizes are converted with the constructor's context, not the one passed to getIndicator:
        // 4 dp high, 16 dp wide, 2 dp radius.
        indicator.setLineHeight(UIUtil.dip2px(this.context, 4));
        indicator.setLineWidth(UIUtil.dip2px(this.context, 16));
        indicator.setRoundRadius(UIUtil.dip2px(this.context, 2));
        indicator.setColors(Color.parseColor("#00CFFB"));
        return indicator;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void selectTab(int index);
    }
}
