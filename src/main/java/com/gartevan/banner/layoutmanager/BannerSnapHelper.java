/*
 * Makes a RecyclerView driven by BannerLayoutManager move in whole pages. A fling is turned into a
 * target position, and when scrolling settles the current page is scrolled to the centre. The
 * helper acts as the view's fling listener and adds a scroll listener; attachToRecyclerView
 * installs both and removes them from a previously attached view. The snapping flag is shared by
 * the scroll listener and scrollToCurrent, so that the smooth scroll a snap starts does not cause
 * another snap when it settles. The layout manager's page-change listener gets every scroll state
 * change and a page-selected call after each snap.
 */
package com.gartevan.banner.layoutmanager;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

public class BannerSnapHelper extends RecyclerView.OnFlingListener{
    /**
     * True while a snap scroll started by scrollToCurrent is running. It is cleared when that
     * scroll goes idle, or at once when no scroll was needed.
     */
    private boolean snapping = false;
    RecyclerView recyclerView;
    Scroller scroller;

    private final RecyclerView.OnScrollListener scrollListener=new RecyclerView.OnScrollListener() {
        // Set by any nonzero movement, so an idle state with no movement does not snap.
        boolean hasScrolled=false;
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            final BannerLayoutManager bannerLayoutManager = (BannerLayoutManager) recyclerView.getLayoutManager();
            final BannerLayoutManager.OnPageChangeListener onPageChangeListener = bannerLayoutManager.onPageChangeListener;
            if (onPageChangeListener != null)
                onPageChangeListener.onScrollStateChanged(newState);
            // The first idle after movement starts a snap, and the idle that ends the snap's own
            // scroll only clears the flag.
            if (newState == RecyclerView.SCROLL_STATE_IDLE&&hasScrolled) {
                hasScrolled = false;
                if(!snapping) {
                    snapping = true;
                    scrollToCurrent(bannerLayoutManager, onPageChangeListener);
                } else {
                    snapping=false;
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dx != 0 || dy != 0) hasScrolled=true;
        }
    };

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        final BannerLayoutManager bannerLayoutManager = (BannerLayoutManager) recyclerView.getLayoutManager();
        if (bannerLayoutManager == null) {
            return false;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }

        // A finite banner already at its minimum or maximum offset returns false, which leaves the
        // fling to RecyclerView's default handling.
        if (!bannerLayoutManager.getInfinite() &&
                // 最左
                (bannerLayoutManager.offset == bannerLayoutManager.getMaxOffset() || // 最右
                        bannerLayoutManager.offset == bannerLayoutManager.getMinOffset())) {
            return false;
        }

        final int minFlingVelocity = recyclerView.getMinFlingVelocity();
        // The Scroller only computes how far the fling would travel from 0. Its final coordinate
        // divided by interval and distance ratio gives the page count, truncated to an int. For
        // example, a final X of 900 with interval 300 and ratio 1 gives 3 pages, so from page 5
        // the target is 8, or 2 with reverse layout.
        scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
        // Orientation 1 uses the vertical velocity and final Y, and orientation 0 uses the
        // horizontal ones. Speeds at or below the minimum fling velocity fall through.
        if (bannerLayoutManager.orientation == 1 && Math.abs(velocityY) > minFlingVelocity) {
            final int currentPosition = bannerLayoutManager.getCurrentPosition();
            int dis = (int) (scroller.getFinalY() / bannerLayoutManager.interval / bannerLayoutManager.getDistanceRatio());
            recyclerView.smoothScrollToPosition(bannerLayoutManager.getReverseLayout() ? currentPosition - dis : currentPosition + dis);
            return true;
        }
        if (bannerLayoutManager.orientation == 0 && Math.abs(velocityX) > minFlingVelocity) {
            final int currentPosition = bannerLayoutManager.getCurrentPosition();
            int dis = (int) (scroller.getFinalX() / bannerLayoutManager.interval / bannerLayoutManager.getDistanceRatio());
            recyclerView.smoothScrollToPosition(bannerLayoutManager.getReverseLayout() ? currentPosition - dis : currentPosition + dis);
            return true;
        }
        // Slow flings are still consumed, and the idle snap in the scroll listener then centres
        // the page.
        return true;
    }

    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // Attaching the same view again does nothing.
        if(this.recyclerView==recyclerView) {
            return;
        }
        // Make sure we reset to the initial state.
        if (this.recyclerView != null) {
            detachListeners();
        }
        this.recyclerView = recyclerView;
        if (this.recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
            // With any other layout manager the view is kept, but no listeners or scroller are set
            // up.
            if (!(layoutManager instanceof BannerLayoutManager)) {
                return;
            }
            // Init(then attach) listeners
            attachListeners();
            scroller = new Scroller(this.recyclerView.getContext(),new DecelerateInterpolator());
            // Snap to the current page immediately
            BannerLayoutManager bannerLayoutManager=(BannerLayoutManager) layoutManager;
            // Snaps right away so the banner starts centred on its current page.
            scrollToCurrent(bannerLayoutManager,bannerLayoutManager.onPageChangeListener);
        }
    }

    void scrollToCurrent(BannerLayoutManager bannerLayoutManager,BannerLayoutManager.OnPageChangeListener onPageChangeListener) {
        // Pixel distance needed to centre the current page; zero means it is already centred.
        final int dis = bannerLayoutManager.getOffsetToCenter();
        if (dis != 0) {
            if (bannerLayoutManager.getOrientation() == 1) {
                recyclerView.smoothScrollBy(0,dis);
            } else {
                recyclerView.smoothScrollBy(dis, 0);
            }
        } else {
            // 防止scrollListener中BannerSnapHelper的反弹
            snapping = false;
        }
        if (onPageChangeListener != null) {
            // The page-selected call is made on every call, including when no scroll was needed.
            onPageChangeListener.onPageSelected(bannerLayoutManager.getCurrentPosition());
        }
    }

    void attachListeners() throws IllegalStateException {
        // Only one fling listener may be set on the RecyclerView.
        if (recyclerView.getOnFlingListener() != null)
            throw new IllegalStateException("An instance of OnFlingListener already set.");
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setOnFlingListener(this);
    }

    void detachListeners() {
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.setOnFlingListener(null);
    }
}
