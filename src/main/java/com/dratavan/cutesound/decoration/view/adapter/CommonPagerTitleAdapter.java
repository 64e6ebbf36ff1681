/*
 * Builds the tab titles and underline indicator for a pager navigator from a list of tabs. The
 * caller sets colours, sizes and padding first; each title view and the indicator read those
 * fields when they are built, so changes made afterwards do not reach views that already exist.
 * Sizes given in dp are turned into pixels with the constructor's context. A tap on a title is
 * handed to the listener as the tab's index.
 */
package com.dratavan.cutesound.decoration.view.adapter;

import android.content.Context;

import com.dratavan.cutesound.ui.widget.XRecyclerView.ScaleTransitionPagerTitleView;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.dratavan.xchat_android_core.home.bean.TabInfo;

import java.util.List;

/**
 * Text tabs of a pager with an underline: colours, sizes (dp, text in sp) and padding set by the
 * caller; a tap is reported to the OnTabClickListener.
 */
public class CommonPagerTitleAdapter extends CommonNavigatorAdapter {
    private final Context context;
    private final List<TabInfo> tabs;
    private final int type;
    /**
     * Unset colour, size and padding fields keep their default of 0 until a setter is called.
     */
    private int selectedColor;
    private int normalColor;
    private int indicatorColor;
    private float lineHeight;
    private float lineWidth;
    private int padding;
    private float textSize;
    private OnTabClickListener onTabClickListener;

    public CommonPagerTitleAdapter(Context context, List<TabInfo> tabs, int type) {
        this.context = context;
        this.tabs = tabs;
        this.type = type;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    @Override
    public int getCount() {
        // A null tab list counts as no tabs rather than failing.
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        titleView.setNormalColor(normalColor);
        titleView.setSelectedColor(selectedColor);
        titleView.setMinScale(1f);
        titleView.setTextSize(textSize);
        // Padding is given in dp and applied only on the left and right, so a padding of 10
        // becomes 10 dp on each side.
        int paddingPx = UIUtil.dip2px(this.context, padding);
        titleView.setPadding(paddingPx, 0, paddingPx, 0);
        // index comes from the navigator and stays below getCount, so it is within the list.
        titleView.setText(tabs.get(index).getName());
        // The listener is read at tap time, so one set after the views were built still receives
        // taps; without one, taps do nothing here.
        titleView.setOnClickListener(v -> {
            if (onTabClickListener != null) {
                onTabClickListener.onTabSelected(index);
            }
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the given lineWidth instead of the title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // Height and width are set in dp and converted to pixels here.
        indicator.setLineHeight(UIUtil.dip2px(this.context, lineHeight));
        indicator.setLineWidth(UIUtil.dip2px(this.context, lineWidth));
        indicator.setColors(indicatorColor);
        return indicator;
    }

    public interface OnTabClickListener {
        void onTabSelected(int position);
    }
}
