// Stand-in for BannerViewPager (com.zhpan.bannerview), which no registry serves, under the shrunk
// setter names the code calls: a ViewPager that shows one page per item through a holder, turns
// pages by itself while looping is on, reports page clicks and draws a page indicator.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T, VH extends com.zhpan.bannerview.b.b<T>> extends RelativeLayout {

    public interface HolderCreator<VH> {
        VH createViewHolder();
    }

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private static final int INTERVAL = 3000;

    private final ViewPager viewPager;
    private final Indicator indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> items = new ArrayList<>();
    private HolderCreator<VH> holderCreator;
    private OnPageClickListener pageClickListener;
    private boolean autoPlay = true;
    private int indicatorStyle;
    private int indicatorSlideMode;
    private int indicatorGravity;
    private int indicatorMargin;
    private int pageStyle;
    private int normalColor = 0x80FFFFFF;
    private int checkedColor = 0xFFFFFFFF;
    private int normalWidth = com.zhpan.bannerview.g.a.a(8);
    private int checkedWidth = com.zhpan.bannerview.g.a.a(8);
    private int indicatorHeight = com.zhpan.bannerview.g.a.a(8);
    private int indicatorGap = com.zhpan.bannerview.g.a.a(8);

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % items.size());
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new Indicator(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new com.zhpan.bannerview.a.b() {
            @Override
            public void onPageSelected(int position) {
                indicator.invalidate();
            }
        });
    }

    /** Whether the pages turn by themselves. */
    public BannerViewPager<T, VH> a(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** Margin between pages, in pixels. */
    public BannerViewPager<T, VH> e(int pageMargin) {
        viewPager.setPageMargin(pageMargin);
        return this;
    }

    /** Page style (0: plain pages). */
    public BannerViewPager<T, VH> i(int pageStyle) {
        this.pageStyle = pageStyle;
        return this;
    }

    /** Indicator visibility (View.VISIBLE, INVISIBLE or GONE). */
    public BannerViewPager<T, VH> b(int visibility) {
        indicator.setVisibility(visibility);
        return this;
    }

    /** Indicator style: 0 dots, otherwise rounded bars. */
    public BannerViewPager<T, VH> h(int style) {
        indicatorStyle = style;
        return this;
    }

    /** Indicator slide mode (0: the checked mark jumps to the new page). */
    public BannerViewPager<T, VH> f(int slideMode) {
        indicatorSlideMode = slideMode;
        return this;
    }

    /** Gap between indicator marks, in pixels. */
    public BannerViewPager<T, VH> d(int gap) {
        indicatorGap = gap;
        return this;
    }

    /** Indicator gravity: 0 centre, 2 start, 4 end. */
    public BannerViewPager<T, VH> j(int gravity) {
        indicatorGravity = gravity;
        return this;
    }

    /** Indicator margin above the bottom edge, in pixels. */
    public BannerViewPager<T, VH> g(int margin) {
        indicatorMargin = margin;
        return this;
    }

    /** Indicator mark height, in pixels. */
    public BannerViewPager<T, VH> c(int height) {
        indicatorHeight = height;
        return this;
    }

    /** Indicator colours: the other pages' and the shown page's. */
    public BannerViewPager<T, VH> a(int normal, int checked) {
        normalColor = normal;
        checkedColor = checked;
        return this;
    }

    /** Indicator mark widths: the other pages' and the shown page's, in pixels. */
    public BannerViewPager<T, VH> b(int normal, int checked) {
        normalWidth = normal;
        checkedWidth = checked;
        return this;
    }

    /** Rounds the banner's corners by this radius, in pixels. */
    public BannerViewPager<T, VH> a(final int radius) {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
        return this;
    }

    /** Shows this much of the neighbouring pages on each side, in pixels. */
    public BannerViewPager<T, VH> k(int revealWidth) {
        viewPager.setPadding(revealWidth, 0, revealWidth, 0);
        viewPager.setClipToPadding(false);
        return this;
    }

    public BannerViewPager<T, VH> a(HolderCreator<VH> creator) {
        holderCreator = creator;
        return this;
    }

    public BannerViewPager<T, VH> a(OnPageClickListener listener) {
        pageClickListener = listener;
        return this;
    }

    /** Told of page scrolls and of the page selected. */
    public BannerViewPager<T, VH> a(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
        return this;
    }

    /** Shows these items, one page each, and starts turning pages if auto play is on. */
    public void a(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        viewPager.setAdapter(new Adapter());
        indicator.requestLayout();
        indicator.invalidate();
        if (autoPlay) {
            a();
        }
    }

    /** Starts turning pages. */
    public void a() {
        b();
        if (autoPlay && items.size() > 1) {
            handler.postDelayed(turnPage, INTERVAL);
        }
    }

    /** Stops turning pages. */
    public void b() {
        handler.removeCallbacks(turnPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        b();
        super.onDetachedFromWindow();
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            VH holder = holderCreator.createViewHolder();
            View page = LayoutInflater.from(container.getContext()).inflate(holder.a(), container, false);
            holder.a(page, items.get(position), position, items.size());
            page.setOnClickListener(v -> {
                if (pageClickListener != null) {
                    pageClickListener.onPageClick(position);
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** Draws one mark per page, the shown page's in the checked colour and width. */
    private class Indicator extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();

        Indicator(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), indicatorHeight + indicatorMargin);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int count = items.size();
            if (count <= 1) {
                return;
            }
            int total = (count - 1) * (normalWidth + indicatorGap) + checkedWidth;
            float x = indicatorGravity == 2 ? indicatorGap : indicatorGravity == 4 ? getWidth() - total - indicatorGap : (getWidth() - total) / 2f;
            int current = viewPager.getCurrentItem();
            for (int i = 0; i < count; i++) {
                int w = i == current ? checkedWidth : normalWidth;
                paint.setColor(i == current ? checkedColor : normalColor);
                rect.set(x, 0, x + w, indicatorHeight);
                float r = indicatorStyle == 0 ? Math.min(w, indicatorHeight) / 2f : indicatorHeight / 2f;
                canvas.drawRoundRect(rect, r, r, paint);
                x += w + indicatorGap;
            }
        }
    }
}
