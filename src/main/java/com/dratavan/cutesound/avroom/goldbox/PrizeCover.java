/*
 * Draws won prize icons over its area as particles that rise and then fly toward an end point.
 * addPrizes queues PrizeInfo items. A 200 ms interval loop, started when the view is constructed,
 * takes one queued item per tick and loads its image with Glide at iconSize. When a bitmap
 * arrives, it adds a PrizeParticle placed using the current view size. draw steps each particle
 * every frame, keeps redrawing through invalidate and removes particles after 4 s. The loop is
 * disposed when the view is detached from the window.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PrizeCover extends View {

    private int viewWidth;
    private int viewHeight;


    /**
     * Both the Glide callback and draw change this list, and both run on the main thread.
     */
    private ArrayList<PrizeParticle> particles;
    private ArrayList<PrizeInfo> pendingPrizes;
    private boolean drawing = true;
    private Disposable prizeDisposable;
    /**
     * Centre of the end view, set by setEndView; both stay 0 until it runs.
     */
    private int endX;
    private int endY;

    /**
     * Both the Glide load size and the reason the 50 dp value is converted to pixels once, at
     * construction.
     */
    private int iconSize = ScreenUtil.dip2px(50);

    private Context context;


    public PrizeCover(Context context) {
        this(context, null);
    }

    public PrizeCover(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        this.context = context;
        particles = new ArrayList<>();
        pendingPrizes = new ArrayList<>();
        startPrizeLoop();
    }


    private void startPrizeLoop() {
        // Starts at once and ticks every 200 ms; filter and subscribe run after observeOn, so they
        // read the queue on the main thread. At most one item leaves the queue per tick, so 10
        // prizes take about 2 s to drain. An empty URL is dropped without a particle. On error the
        // loop restarts itself.
        prizeDisposable = Observable.interval(0, 200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(aLong -> {
                    return pendingPrizes.size() > 0;
                })
                .subscribe(aLong -> {
                    String url = pendingPrizes.get(0).getPrizeImgUrl();
                    if (pendingPrizes.size() > 0) {
                        pendingPrizes.remove(0);
                    }
                    if (!TextUtils.isEmpty(url)) {
                        // Only onResourceReady adds a particle, so a failed load adds none, even
                        // though an error drawable is set.
                        GlideApp.with(context).asBitmap().override(iconSize).load(url)
                                .error(R.drawable.icon_gold)
                                .placeholder(R.drawable.icon_gold)
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                        particles.add(new PrizeParticle(bitmap, viewWidth, viewHeight));
                                    }
                });
            }
        }, throwable -> {
            startPrizeLoop();
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Removes matching entries from the caller's list itself before queueing, so that list must
     * allow removal. An entry matches when its type description contains the filtered phrase.
     */
    public void addPrizes(List<PrizeInfo> prizeItemList) {
        if (CollectionUtils.isEmpty(prizeItemList)) {
            return;
        }
        Iterator<PrizeInfo> iterator = prizeItemList.iterator();
        while (iterator.hasNext()) {
            PrizeInfo prizeInfo = iterator.next();
            if (prizeInfo.getPrizeTypeDesc().contains("全麦礼物")) {
                iterator.remove();
            }
        }
        pendingPrizes.addAll(prizeItemList);
    }

    public void setEndView(View view) {
        // Posted so the view has been laid out and its size and position are known. The centre is
        // the left edge plus half the width, and the top plus half the height.
        view.post(() -> {
            int[] pos = new int[2];
            view.getLocationInWindow(pos);
            endX = pos[0] + view.getWidth() / 2;
            endY = pos[1] + view.getHeight() / 2;
        });

    }

    /**
     * Timing comes from each particle's start time: under 2000 ms it rises, under 4000 ms it moves
     * to the end point, and after that it is removed. invalidate keeps the view redrawing even
     * when the list is empty.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (!drawing) {
            return;
        }

        Iterator<PrizeParticle> iterator = particles.iterator();
        while (iterator.hasNext()) {
            PrizeParticle particle = iterator.next();
            if (System.currentTimeMillis() - particle.getStartTime() < 2000) {
                particle.drawAscending(canvas);
            } else if (System.currentTimeMillis() - particle.getStartTime() < 4000) {
                particle.drawToEnd(canvas, endX, endY);
            } else {
                iterator.remove();
            }
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (prizeDisposable != null) {
            prizeDisposable.dispose();
        }
    }
}
