/*
 * Supplies a navigator with one scaling text title per entry in titles and a fixed-width rounded
 * line indicator. The title at selectedIndex, which starts at 0, is drawn bold. A click on a title
 * reports its index to whatever listener is set at click time.
 */
package com.dratavan.cutesound.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.dratavan.cutesound.ui.widget.XRecyclerView.ScaleTransitionPagerTitleView;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import java.util.List;

public class TitleNavigatorAdapter extends CommonNavigatorAdapter {

    private Context context;
    private int selectedIndex = 0;
    private OnTitleClickListener listener;
    private List<String> titles;

    public TitleNavigatorAdapter(Context context, List<String> titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list counts as zero titles, so getTitleView is never asked for an index.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(final Context context, final int index) {
        ScaleTransitionPagerTitleView mTitleView = new ScaleTransitionPagerTitleView(context);
        mTitleView.setNormalColor(Color.parseColor("#8C8C8C"));
        mTitleView.setSelectedColor(Color.parseColor("#262626"));
        int padding = UIUtil.dip2px(context, 5);
        mTitleView.setPadding(padding, 0, padding, 0);

        //大小
        mTitleView.setTextSize(18);
        if (index == selectedIndex) {
            mTitleView.getPaint().setFakeBoldText(true);
        } else {
            mTitleView.getPaint().setFakeBoldText(false);
        }
        mTitleView.setMinScale(0.8f);
        // The view has no size until it is laid out, so the pivot is set in a posted task; it sits
        // at bottom centre, so shrinking toward the 0.8 minimum scale keeps the title on its
        // baseline.
        mTitleView.post(() -> {
            mTitleView.setPivotX(mTitleView.getWidth() / 2.0f);
            mTitleView.setPivotY(mTitleView.getHeight());
        });

        mTitleView.setText(titles.get(index));
        // The listener field is read when the click happens, so calling setListener after the
        // views exist still works.
        mTitleView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onTitleClick(index);
            }
        });
        return mTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        int color = Color.parseColor("#00CFFB");
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // With MODE_EXACTLY the line is drawn at the fixed width of 24 set below rather than
        // spanning the title.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        //定义初始高度
        indicator.setLineHeight(8.0f);
        indicator.setRoundRadius(3.0f);
        indicator.setLineWidth(24.0f);
        indicator.setColors(color);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // This 10 is a raw pixel value, unlike the padding above, which goes through dip2px.
        params.bottomMargin = (int) 10;
        indicator.setLayoutParams(params);
        return indicator;
    }

    public void setListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    public interface OnTitleClickListener {
        void onTitleClick(int index);
    }

}
