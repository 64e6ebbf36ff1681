/*
 * Wraps a RecyclerView that fills this FrameLayout. A horizontal BannerLayoutManager and a
 * BannerSnapHelper are wired in at construction, so callers only supply an adapter, and
 * getRecyclerView gives access for anything else.
 */
package com.gartevan.banner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.gartevan.banner.layoutmanager.BannerLayoutManager;
import com.gartevan.banner.layoutmanager.BannerSnapHelper;

/**
 * A page-by-page banner: a RecyclerView laid out by BannerLayoutManager and snapped by
 * BannerSnapHelper.
 */
public class BannerLayout extends FrameLayout {

    private final RecyclerView recyclerView;
    private final BannerLayoutManager layoutManager;

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        // Always horizontal; no constructor here takes an orientation.
        layoutManager = new BannerLayoutManager(BannerLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        new BannerSnapHelper().attachToRecyclerView(recyclerView);
        // MATCH_PARENT makes the list fill the banner, and the layout manager centres each item
        // within that size.
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
