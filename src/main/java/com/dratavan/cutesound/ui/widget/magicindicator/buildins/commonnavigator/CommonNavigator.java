/*
 * Rebuilds its whole view tree in init whenever the adapter is set, the adapter's data changes, or
 * it is attached to a MagicIndicator: a title row over an indicator layer, inside a horizontal
 * scroller unless adjust mode is on. Pager events arrive through the IPagerNavigator methods;
 * selection goes to the titles and scrolling to the indicator, and after each layout the indicator
 * gets the current title bounds. mSelected survives rebuilds, clamped to the new title count.
 * Settings such as adjust mode and padding only take effect at the next init.
 */
package com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.dratavan.cutesound.ui.widget.magicindicator.abs.IPagerNavigator;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of titles (scrolling, or spread over the width in adjust mode) with an indicator under the
 * selected one.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    /**
     * The adapter that mObserver is registered with; replaced in setAdapter.
     */
    private CommonNavigatorAdapter mAdapter;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    /**
     * Null until an adapter supplies one; each guard below skips indicator calls while it is null.
     */
    private IPagerIndicator mIndicator;
    /**
     * True: titles share the width equally with no scrolling; false: each title keeps its own
     * width inside a scroller.
     */
    private boolean mAdjustMode;
    private boolean mSkimOver;
    private boolean mTitleAlignBottom;
    private int mLeftPadding;
    private int mRightPadding;
    /**
     * Index of the selected title, kept across rebuilds and clamped in init.
     */
    private int mSelected;

    /**
     * Any data change rebuilds every view, not only the changed titles.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        // The same adapter is neither registered again nor rebuilt.
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            // Unregistering stops the old adapter's changes from rebuilding this navigator.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Runs even for a null adapter, leaving empty containers.
        init();
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setSkimOver(boolean skimOver) {
        mSkimOver = skimOver;
    }

    public void setTitleAlignBottom(boolean titleAlignBottom) {
        mTitleAlignBottom = titleAlignBottom;
    }

    public void setLeftPadding(int leftPadding) {
        mLeftPadding = leftPadding;
    }

    public void setRightPadding(int rightPadding) {
        mRightPadding = rightPadding;
    }

    public IPagerTitleView getPagerTitleView(int index) {
        // Null before the first init, and for an index past the last title.
        return mTitleContainer == null ? null : (IPagerTitleView) mTitleContainer.getChildAt(index);
    }

    private void init() {
        // Clears everything, so views from an earlier adapter or earlier settings are dropped.
        removeAllViews();
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setPadding(mLeftPadding, 0, mRightPadding, 0);
        mTitleContainer.setGravity(mTitleAlignBottom ? Gravity.BOTTOM : Gravity.CENTER_VERTICAL);
        mIndicatorContainer = new FrameLayout(getContext());
        FrameLayout content = new FrameLayout(getContext());
        // The indicator layer is added first so the titles draw above it.
        content.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mAdjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            HorizontalScrollView scroll = new HorizontalScrollView(getContext());
            scroll.setHorizontalScrollBarEnabled(false);
            // fillViewport stretches the content to at least the scroller's width when the titles
            // are narrower.
            scroll.setFillViewport(true);
            scroll.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Without an adapter the containers stay empty.
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = mAdapter.getTitleView(getContext(), i);
            if (title instanceof View) {
                // In adjust mode each title gets width 0 and weight 1, so 4 titles on a 400 px row
                // (after padding) get 100 px each.
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                mTitleContainer.addView((View) title, lp);
            }
        }
        mIndicator = mAdapter.getIndicator(getContext());
        // An indicator that isn't a View still gets events but is not shown.
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Example: mSelected 5 with 3 new titles selects 2; with 0 titles it selects 0, and select
        // finds no titles to mark.
        select(Math.min(mSelected, Math.max(0, count - 1)));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The bounds are relative to the title row, which shares its frame with the indicator
        // layer, so the indicator can draw under each title at those coordinates.
        if (mIndicator != null && mTitleContainer != null) {
            List<Rect> bounds = new ArrayList<>();
            for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
                View v = mTitleContainer.getChildAt(i);
                bounds.add(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
            }
            // Sent on every layout pass, whether or not anything changed.
            mIndicator.onPositionDataProvide(bounds);
        }
    }

    private void select(int position) {
        mSelected = position;
        // Before any init there are no titles, but the index is still kept for the first build.
        if (mTitleContainer == null) {
            return;
        }
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            // The cast needs every child to be an IPagerTitleView, and init adds only those.
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The titles are updated before the indicator.
        select(position);
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        // Attaching rebuilds, so settings changed after setAdapter take effect here.
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            // The rebuild happens through mObserver if the adapter passes this call on to its
            // registered observers.
            mAdapter.notifyDataSetChanged();
        }
    }
}
