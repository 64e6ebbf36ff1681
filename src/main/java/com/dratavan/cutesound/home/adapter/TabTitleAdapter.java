/*
 * Feeds a tab navigator with one scaling title view per TabInfo and a single line indicator.
 * Titles use grey for normal and pink for selected, size 16, and report taps by index through an
 * optional OnTabClickListener. The indicator is white, 27dp wide and 0dp high with a 1.25dp corner
 * radius, and takes its bottom margin from the constructor.
 */
package com.dratavan.cutesound.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.XRecyclerView.ScaleTransitionPagerTitleView;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.dratavan.xchat_android_core.home.bean.TabInfo;

import java.util.List;

public class TabTitleAdapter extends CommonNavigatorAdapter {
    private Context context;
    private List<TabInfo> tabs;
    /**
     * Applied to every title view, and nothing in this class changes it.
     */
    private int textSize = 16;
    // 指示器的底部外边距
    private int bottomMargin;

    public TabTitleAdapter(Context context, List<TabInfo> tabs, int bottomMargin) {
        this.context = context;
        this.tabs = tabs;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context);
        pagerTitleView.setNormalColor(ContextCompat.getColor(this.context, R.color.color_666666));
        pagerTitleView.setSelectedColor(ContextCompat.getColor(this.context, R.color.pink_ff4362));
        pagerTitleView.setMinScale(1);
        pagerTitleView.setTextSize(textSize);
        // tabs.get throws if the index falls outside the list.
        pagerTitleView.setText(tabs.get(index).getName());
        pagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so one set after the views were
                // created still gets taps; while it is null, taps are ignored here.
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(index);
                }
            }
        });
        return pagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(1);
        indicator.setLineHeight(UIUtil.dip2px(this.context, 0));
        indicator.setRoundRadius(UIUtil.dip2px(this.context, 1.25));
        indicator.setLineWidth(UIUtil.dip2px(this.context, 27));
        indicator.setColors(Color.parseColor("#ffffff"));
        // The params fill the parent, and only the bottom margin varies between adapters.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.bottomMargin = bottomMargin;
        indicator.setLayoutParams(params);
        return indicator;
    }

    private OnTabClickListener tabClickListener;

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

}
