/*
 * Builds a home page from three requests (banner, public chat, room data) that run on every
 * resume, pull-to-refresh or HomeRefreshEvent. Chat TEXT messages become danmu whose avatars load
 * asynchronously; each loaded one is posted to the handler as message 10, and once every counted
 * message is shown, an interval timer keeps replaying the batch. Room data fills three top-room
 * slots, five category tabs whose icon animations cycle through an Rx zip loop started by handler
 * message 11, and a hot-room list that a CountDownTimer rotates by one item every 3 s. App bar
 * state turns pull-to-refresh on and off, pauses or resumes that rotation, and is broadcast as
 * AppBarExpandEvent on RxBus. onDestroy releases the danmu manager, stops every timer and clears
 * the handler's queue before the view goes away.
 */
package com.dratavan.cutesound.home.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.danmu.impl.DanmuManager;
import com.danmu.impl.entity.DanmuEntity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.databinding.HomeRoomBinding;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.event.HomeRefreshEvent;
import com.dratavan.cutesound.event.AppBarExpandEvent;
import com.dratavan.cutesound.home.activity.ActivityCenterActivity;
import com.dratavan.cutesound.home.adapter.HomePersonHotAdapter;
import com.dratavan.cutesound.home.viewmodel.HomeViewModel;
import com.dratavan.cutesound.home.weight.BannerHolder;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.utils.AppBarStateChangeListener;
import com.dratavan.cutesound.utils.TextEllipsizer;
import com.dratavan.xchat_android_core.home.BannerBean;
import com.dratavan.xchat_android_core.home.PersonalViewBean;
import com.dratavan.xchat_android_core.home.bean.FunCategory;
import com.dratavan.xchat_android_core.home.bean.FunRoomInfo;
import com.dratavan.xchat_android_core.home.bean.PublicChatMsgBean;
import com.dratavan.xchat_android_core.noble.NobleUtil;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.dratavan.xchat_android_library.utils.DensityUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The fragment is its own swipe-refresh listener, so a pull gesture and onResume both lead to
 * refreshAll.
 */
@BindLayout(R.layout.fragment_person)
public class HomePersonFragment extends BaseVmFragment<HomeRoomBinding, HomeViewModel>
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in initViews and nulled in onDestroy; every use checks for null, so late avatar
     * callbacks or timer ticks do nothing after destroy.
     */
    private DanmuManager danmuManager;
    /**
     * Danmu of the current chat batch whose avatars have loaded. prepareDanmu replaces it with a
     * new list, and avatar callbacks compare identity against it to drop results from an older
     * batch.
     */
    private ArrayList<DanmuEntity> pendingDanmu;
    /**
     * Last list given to showHeatRooms. The scroll timer reads rooms from it by index, and the
     * app-bar listener only restarts rotation when it is non-empty.
     */
    private List<FunRoomInfo> heatRooms;
    /**
     * Replay subscription. It is disposed when a new batch is prepared, after tick 43200, and in
     * onDestroy.
     */
    private Disposable danmuTimer;
    /**
     * A new timer is created on each startScrollTimer call, so every caller cancels the previous
     * one first to avoid two rotations at once.
     */
    private CountDownTimer scrollTimer;
    /**
     * Lets only one room request run at a time. It is cleared on result, on error, or by
     * stopLoading.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Danmu delivered through message 10 for the current batch. When it equals totalCount, the
     * replay timer starts. Example: 3 TEXT messages start it on the third delivery.
     */
    private int sentCount = 0;
    /**
     * TEXT messages in the current batch, counted in full before any avatar callback can post.
     */
    private int totalCount = 0;

    /**
     * tabDrawable1 to 5 are set by the icon-load callbacks in loadTabIcons. One still null when
     * initTabDrawables copies them is skipped by the loop.
     */
    private AnimationDrawable tabDrawable1;
    private AnimationDrawable tabDrawable2;
    private AnimationDrawable tabDrawable3;
    private AnimationDrawable tabDrawable4;
    private AnimationDrawable tabDrawable5;
    /**
     * Tab animations in play order, filled by initTabDrawables. The tab loop indexes it with the
     * values from tabIndexes.
     */
    private ArrayList<AnimationDrawable> tabAnimations = new ArrayList<>();
    /**
     * Positions 0 to 4 fed one by one into the zip in startTabLoop. Each value selects the
     * animation to start, and value minus one (0 wraps to 4) selects the one to stop.
     */
    private ArrayList<Integer> tabIndexes = new ArrayList<>();
    private Disposable tabLoopDisposable;
    private HomePersonHotAdapter hotAdapter;
    private Disposable roomDisposable;
    /**
     * Position one past the next heat room to insert at the top. It counts down from
     * heatRooms.size() to 0, and app-bar pauses keep its value.
     */
    private int scrollIndex;

    /**
     * Delegates to createHomeViewModel, so a subclass can override that method to supply a
     * different view model.
     */
    @Override
    protected HomeViewModel creatModel() {
        return createHomeViewModel();
    }


    protected HomeViewModel createHomeViewModel() {
        return new HomeViewModel();
    }

    @Override
    public void initiate() {
        // Views are wired before the statistic event, and initViews needs mBinding set first.
        mBinding = getBinding();
        initViews();
        StatisticManager.Instance().onEvent("Page_Home_Person", "首页-个人");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads banner, chat and rooms every time the page returns to the foreground, not only
        // on first show.
        onRefresh();
        mBinding.bannerView.a();
    }

    @Override
    public void onDestroy() {
        // The manager is released before super.onDestroy while the view is still bound.
        if (danmuManager != null) {
            danmuManager.release();
            danmuManager = null;
        }
        if (tabLoopDisposable != null) {
            tabLoopDisposable.dispose();
        }
        if (danmuTimer != null) {
            danmuTimer.dispose();
        }
        if (scrollTimer != null) {
            scrollTimer.cancel();
        }
        // Drops queued message 10 and 11 posts, so a late avatar load or the 3 s tab delay cannot
        // touch views after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mBinding.bannerView.b();
        // Clears the loading guard along with the subscription, so the next onResume can issue a
        // fresh room request.
        stopLoading();
    }

    private void stopLoading() {
        if (roomDisposable != null) {
            loading.set(false);
            roomDisposable.dispose();
        }
    }

    /**
     * The three requests are independent and finish in any order. Only the banner result turns off
     * the refresh spinner.
     */
    @SuppressLint("CheckResult")
    private void refreshAll() {
        loadBanner();
        loadPublicChat();
        loadHomeData();
    }

    private void startHeatTimer() {
        // The first tick comes after 5 s, then one every 2 s. The map makes the first value 1, so
        // value v arrives at 5 + 2(v-1) s; 43200 arrives at 86403 s.
        danmuTimer = Observable.interval(5L, 2L, TimeUnit.SECONDS)
                .map((Function<Long, Long>) aLong -> aLong + 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    // The subscription is disposed on this tick, but the replay below still runs
                    // once for it.
                    if (aLong == 43200) {
                        if (danmuTimer != null) {
                            danmuTimer.dispose();
                        }
                    }
                    if (danmuManager != null) {
                        // Each tick re-adds every loaded danmu of the batch, so the whole set
                        // scrolls past again every 2 s.
                        for (DanmuEntity danmu : pendingDanmu) {
                            showDanmu(danmu);
                        }
                    }
                });
    }

    private void showDanmu(DanmuEntity danmu) {
        if (danmuManager != null) {
            danmuManager.addDanmu(danmu);
        }
    }

    /**
     * Message 10 carries one danmu whose avatar has loaded. Message 11 is posted 3 s after tab
     * icon loading starts and builds the tab play order.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                showDanmu((DanmuEntity) msg.obj);
                sentCount++;
                // The equality holds only once per batch, because stale callbacks are filtered and
                // prepareDanmu resets both counters.
                if (totalCount == sentCount) { //TEXT 弹幕总共有多少条
                    startHeatTimer();
                }
            } else if (msg.what == 11) {
                initTabDrawables();
            }
        }
    };

    private void initViews() {
        mBinding.swipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.rv_person_hot_room.setLayoutManager(layoutManager);
        // One adapter instance lives for the fragment's life. Refreshes replace its data rather
        // than the adapter.
        hotAdapter = new HomePersonHotAdapter(getContext(), R.layout.item_home_person_hot, 15);
        mBinding.rv_person_hot_room.setAdapter(hotAdapter);
        mBinding.rv_person_hot_room.setNestedScrollingEnabled(true);
        mBinding.rv_person_hot_room.setFocusableInTouchMode(false);
        mBinding.rv_person_hot_room.setFocusable(false);
        danmuManager = new DanmuManager(getContext());
        // The container is prepared before the manager binds to it.
        mBinding.danmakuContainerRoom.prepare();
        danmuManager.bindView(mBinding.danmakuContainerRoom);

        // Tab layouts, titles and icons are collected in on-screen order 1 to 5. loadCategories
        // indexes all three lists by category position.
        tabLayouts.add(mBinding.layout_category_1);
        tabLayouts.add(mBinding.layout_category_2);
        tabLayouts.add(mBinding.layout_category_3);
        tabLayouts.add(mBinding.layout_category_4);
        tabLayouts.add(mBinding.layout_category_5);

        tabTitles.add(mBinding.tv_tab1);
        tabTitles.add(mBinding.tv_tab2);
        tabTitles.add(mBinding.tv_tab3);
        tabTitles.add(mBinding.tv_tab4);
        tabTitles.add(mBinding.tv_tab5);

        tabIcons.add(mBinding.icon_tab1);
        tabIcons.add(mBinding.icon_tab2);
        tabIcons.add(mBinding.icon_tab3);
        tabIcons.add(mBinding.icon_tab4);
        tabIcons.add(mBinding.icon_tab5);

        // Rounded clipping uses the outline APIs available from Lollipop on. Older devices show
        // square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final float radius = DensityUtil.dip2px(getContext(), 10.0F);
            mBinding.svg_rec_room_bg.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            mBinding.svg_rec_room_bg.setClipToOutline(true);
        }

        startAnimations();

        // appBarExpanded makes the expanded and intermediate branches act only on a state change.
        // The AppBarExpandEvent is still posted on every callback.
        mBinding.appBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    if (!appBarExpanded) {
                        mBinding.swipeRefreshLayout.setEnabled(true);
                        // Set before startScrollTimer so rotation resumes from the paused
                        // scrollIndex instead of restarting from the end of the list.
                        keepScrollIndex = true;
                        if (heatRooms != null && heatRooms.size() > 0) {
                            if (scrollTimer != null) {
                                scrollTimer.cancel();
                            }
                            startScrollTimer();
                        }
                        appBarExpanded = true;
                    }

                    AppBarExpandEvent expandEvent = new AppBarExpandEvent();
                    expandEvent.setCollapsed(false);
                    RxBus.get().post(expandEvent);
                } else if (state == State.COLLAPSED) {
                    AppBarExpandEvent expandEvent = new AppBarExpandEvent();
                    expandEvent.setCollapsed(true);
                    RxBus.get().post(expandEvent);
                } else {
                    // Any partly scrolled state counts as collapsed for refresh: pulling down is
                    // disabled and rotation pauses.
                    AppBarExpandEvent expandEvent = new AppBarExpandEvent();
                    expandEvent.setCollapsed(false);
                    RxBus.get().post(expandEvent);
                    if (appBarExpanded) {
                        appBarExpanded = false;
                        mBinding.swipeRefreshLayout.setEnabled(false);
                        // Set here as well, so the next expansion resumes from where rotation
                        // stopped.
                        keepScrollIndex = true;
                        if (scrollTimer != null) {
                            scrollTimer.cancel();
                        }
                    }
                }
            }
        });

        bindRefreshEvent();
    }

    @SuppressLint("CheckResult")
    private void bindRefreshEvent() {
        // The subscription ends at DESTROY. Each event reports the bar as expanded, forces its
        // offset back to 0 (fully open), scrolls the hot list to the top, and refreshes unless the
        // event asks to skip it.
        RxBus.get().toObservable(HomeRefreshEvent.class)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(homeRefreshEvent -> {
                    AppBarExpandEvent expandEvent = new AppBarExpandEvent();
                    expandEvent.setCollapsed(false);
                    RxBus.get().post(expandEvent);
                    CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) mBinding.appBar.getLayoutParams()).getBehavior();
                    if (behavior instanceof AppBarLayout.Behavior) {
                        AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                        int topAndBottomOffset = appBarLayoutBehavior.getTopAndBottomOffset();
                        if (topAndBottomOffset != 0) {
                            appBarLayoutBehavior.setTopAndBottomOffset(0);
                        }
                    }
                    if (hotAdapter.getItemCount() > 0) {
                        mBinding.rv_person_hot_room.scrollToPosition(0);
                    }
                    if (!homeRefreshEvent.isSkipRefresh()) {
                        mBinding.swipeRefreshLayout.setRefreshing(true);
                        onRefresh();
                    }
                });
    }

    /**
     * One-shot flag read and cleared by startScrollTimer. The app-bar listener sets it to preserve
     * scrollIndex across a pause.
     */
    private boolean keepScrollIndex = false;

    private void startAnimations() {
        // Both groups loop indefinitely and are started once from initViews.
        startRotationAnimations();
        startTopRoomAnimations();
    }

    private void loadTabIcons(ArrayList<String> tabIcons) {
        if (tabIcons != null) {
            // Fewer than five URLs loads no icons and never schedules message 11, so the tab loop
            // does not start.
            if (tabIcons.size() >= 5) {
                NobleUtil.loadUrlNoAnim(R.id.icon_tab1, tabIcons.get(0), 100, mBinding.icon_tab1, drawableCallBack -> {
                    tabDrawable1 = drawableCallBack;
                });

                NobleUtil.loadUrlNoAnim(R.id.icon_tab2, tabIcons.get(1), 100, mBinding.icon_tab2, drawableCallBack -> {
                    tabDrawable2 = drawableCallBack;
                });

                NobleUtil.loadUrlNoAnim(R.id.icon_tab3, tabIcons.get(2), 100, mBinding.icon_tab3, drawableCallBack -> {
                    tabDrawable3 = drawableCallBack;
                });

                NobleUtil.loadUrlNoAnim(R.id.icon_tab4, tabIcons.get(3), 100, mBinding.icon_tab4, drawableCallBack -> {
                    tabDrawable4 = drawableCallBack;
                });

                NobleUtil.loadUrlNoAnim(R.id.icon_tab5, tabIcons.get(4), 100, mBinding.icon_tab5, drawableCallBack -> {
                    tabDrawable5 = drawableCallBack;
                });

                // tabIndexes is rebuilt on every category load before the loop is scheduled.
                tabIndexes = new ArrayList<>();
                //下标偏移在Rx里面减1
                tabIndexes.add(0);
                tabIndexes.add(1);
                tabIndexes.add(2);
                tabIndexes.add(3);
                tabIndexes.add(4);

                // The 3 s delay gives the five icon loads time to call back before
                // initTabDrawables takes its snapshot of the drawables.
                handler.sendEmptyMessageDelayed(11, 3000);
            }
        }
    }

    private void startTopRoomAnimations() {
        // Fades the live background in and out over each 1.5 s cycle, restarting from transparent
        // every time.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mBinding.svga_bg_live, "alpha", 0.0f, 1.0f, 0.0f);
        alphaAnimator.setInterpolator(AnimationUtils.loadInterpolator(mBinding.svga_bg_live.getContext(),
                android.R.anim.accelerate_decelerate_interpolator));
        alphaAnimator.setDuration(1500);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
        alphaAnimator.start();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final float radius = DensityUtil.dip2px(getContext(), 10.0F);
            mBinding.img_anim_top1.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            mBinding.img_anim_top2.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            mBinding.img_anim_top3.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });

            mBinding.img_anim_top1.setClipToOutline(true);
            mBinding.img_anim_top2.setClipToOutline(true);
            mBinding.img_anim_top3.setClipToOutline(true);
        }

        // Each frame animation is set to loop and started before it is attached to its image view.
        AnimationDrawable animationDrawable = (AnimationDrawable) mContext
                .getResources()
                .getDrawable(R.drawable.anim_recroom_top1);
        animationDrawable.setOneShot(false);
        animationDrawable.start();
        mBinding.img_anim_top1.setImageDrawable(animationDrawable);

        AnimationDrawable animationDrawable2 = (AnimationDrawable) mContext
                .getResources()
                .getDrawable(R.drawable.anim_recroom_top2);
        animationDrawable2.setOneShot(false);
        animationDrawable2.start();
        mBinding.img_anim_top2.setImageDrawable(animationDrawable2);

        AnimationDrawable animationDrawable3 = (AnimationDrawable) mContext
                .getResources()
                .getDrawable(R.drawable.anim_recroom_top3);
        animationDrawable3.setOneShot(false);
        animationDrawable3.start();
        mBinding.img_anim_top3.setImageDrawable(animationDrawable3);
    }


    /**
     * 两个小聊天图标的旋转和缩放动画
     */
    private void startRotationAnimations() {
        // The rotation and both scale axes share a 2000 ms period, so each icon tilts while
        // growing to 1.5x and comes back to rest at the end of every cycle. The two icons tilt
        // opposite ways, -25 and +15 degrees.
        ObjectAnimator rotateAnim1 = ObjectAnimator.ofFloat(mBinding.icLittleChat1, "rotation", 0f, -25f, 0f);
        rotateAnim1.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnim1.setRepeatMode(ValueAnimator.RESTART);
        rotateAnim1.setDuration(2000);
        rotateAnim1.start();

        ObjectAnimator expandAnim1X = ObjectAnimator.ofFloat(mBinding.icLittleChat1, "scaleX", 1.0f, 1.5f, 1.0f);
        expandAnim1X.setRepeatCount(ValueAnimator.INFINITE);
        expandAnim1X.setRepeatMode(ValueAnimator.RESTART);
        expandAnim1X.setDuration(2000);
        expandAnim1X.start();

        ObjectAnimator expandAnim1Y = ObjectAnimator.ofFloat(mBinding.icLittleChat1, "scaleY", 1.0f, 1.5f, 1.0f);
        expandAnim1Y.setRepeatCount(ValueAnimator.INFINITE);
        expandAnim1Y.setRepeatMode(ValueAnimator.RESTART);
        expandAnim1Y.setDuration(2000);
        expandAnim1Y.start();


        ObjectAnimator rotateAnim2 = ObjectAnimator.ofFloat(mBinding.icLittleChat2, "rotation", 0f, 15f, 0f);
        rotateAnim2.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnim2.setRepeatMode(ValueAnimator.RESTART);
        rotateAnim2.setDuration(2000);
        rotateAnim2.start();

        ObjectAnimator expandAnim2X = ObjectAnimator.ofFloat(mBinding.icLittleChat2, "scaleX", 1.0f, 1.5f, 1.0f);
        expandAnim2X.setRepeatCount(ValueAnimator.INFINITE);
        expandAnim2X.setRepeatMode(ValueAnimator.RESTART);
        expandAnim2X.setDuration(2000);
        expandAnim2X.start();

        ObjectAnimator expandAnim2Y = ObjectAnimator.ofFloat(mBinding.icLittleChat2, "scaleY", 1.0f, 1.5f, 1.0f);
        expandAnim2Y.setRepeatCount(ValueAnimator.INFINITE);
        expandAnim2Y.setRepeatMode(ValueAnimator.RESTART);
        expandAnim2Y.setDuration(2000);
        expandAnim2Y.start();
    }


    private void startTabLoop() {
        // Disposes any running loop, so repeated category loads never leave two loops driving the
        // same drawables.
        if (tabLoopDisposable != null) {
            tabLoopDisposable.dispose();
        }
        // The zip pairs each index with an interval tick: the first step comes at 2000 ms, then
        // one every 1500 ms, so position 4 plays at 8000 ms. After the fifth pair the zip
        // completes, and onComplete calls startTabLoop again to begin a new cycle.
        tabLoopDisposable = Observable
                .zip(Observable.fromIterable(tabIndexes),
                        Observable.interval(2000L, 1500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()),
                        (integer, aLong) -> {
                            int lastTabIdx;
                            if (integer > 0) {
                                lastTabIdx = integer - 1;
                            } else {
                                lastTabIdx = 4;
                            }
                            // Requires tabAnimations to hold five entries; initTabDrawables fills
                            // them before calling this. An icon not loaded by then is null and
                            // skipped.
                            AnimationDrawable lastDrawable = tabAnimations.get(lastTabIdx);
                            if (lastDrawable != null) {
                                lastDrawable.stop();
                                // Stopping the previous tab and selecting its last frame leaves
                                // its icon still on its final image while the next tab animates.
                                lastDrawable.selectDrawable(lastDrawable.getNumberOfFrames() - 1);
                            }
                            if (tabAnimations.get(integer) != null) {
                                tabAnimations.get(integer).start();
                            }
                            return integer;
                        })
                .subscribe(o -> {
                }, throwable -> Log.e("HomePersonFragment", "error = " + throwable.getMessage()), () -> startTabLoop());
    }

    /**
     * Filled once in initViews and never cleared, so repeated loads only update text, icons and
     * listeners.
     */
    private ArrayList<TextView> tabTitles = new ArrayList<>();
    private ArrayList<ImageView> tabIcons = new ArrayList<>();
    private ArrayList<ConstraintLayout> tabLayouts = new ArrayList<>();
    /**
     * Last state the app-bar listener acted on. It starts false, so the first EXPANDED callback
     * enables refresh and starts rotation.
     */
    private boolean appBarExpanded = false;

    /**
     * 按轮播顺序排列角标动画并开始轮播
     */
    private void initTabDrawables() {
        // Stores icons 1, 3, 5, 2, 4 at positions 0 to 4, so the loop lights tab 1, tab 3, tab 5,
        // tab 2, then tab 4 and repeats.
        tabAnimations = new ArrayList<>();
        tabAnimations.add(0, tabDrawable1);
        tabAnimations.add(1, tabDrawable3);
        tabAnimations.add(2, tabDrawable5);
        tabAnimations.add(3, tabDrawable2);
        tabAnimations.add(4, tabDrawable4);
        startTabLoop();
    }

    @SuppressLint("CheckResult")
    private void loadCategories(List<FunRoomInfo> topRooms) {
        getViewModel()
                .getFunCategories()
                .subscribe(listServiceResult -> {
                    // Non-null data shows the tab row even when the list is empty. A null payload
                    // or an error hides it.
                    if (listServiceResult.getData() != null) {
                        mBinding.ll_room_type_list.setVisibility(View.VISIBLE);
                        List<FunCategory> categories = listServiceResult.getData();

                        ArrayList<String> tabIconUrls = new ArrayList<>();

                        // Only the first min(categories, 5) positions are bound. A null category
                        // adds no URL, which can leave fewer than five URLs and stop icon loading.
                        for (int i = 0; i < categories.size() && i < tabTitles.size(); i++) {
                            if (categories.get(i) != null) {
                                if (!TextUtils.isEmpty(categories.get(i).getName())) {
                                    tabTitles.get(i).setText(categories.get(i).getName());
                                }
                                // The URL is added even when empty, so list positions stay aligned
                                // with the tabs.
                                tabIconUrls.add(categories.get(i).getPicUrl());
                                //进房间
                                if (!TextUtils.isEmpty(categories.get(i).getRoomUid())) {
                                    int index = i;
                                    tabLayouts.get(i).setOnClickListener(v -> {
                                        AVRoomActivity.start(mContext, Long.parseLong(categories.get(index).getRoomUid()), 2, 0);
                                    });
                                } else {
                                    if (topRooms != null) {
                                        // Picks one of the first three top rooms at random.
                                        // Example: with two top rooms, r = 2 sets no listener on
                                        // that tab for this load.
                                        int r = new Random().nextInt(3);
                                        if (r < topRooms.size()) {
                                            FunRoomInfo roomInfo = topRooms.get(r);
                                            if (roomInfo != null) {
                                                tabLayouts.get(i).setOnClickListener(v -> {
                                                    AVRoomActivity.start(mContext, roomInfo.getUid(), 2, 0);
                                                });

                                            }
                                        }
                                    }
                                }

                            }
                        }
                        loadTabIcons(tabIconUrls);
                    } else {
                        mBinding.ll_room_type_list.setVisibility(View.GONE);
                    }
                }, throwable -> mBinding.ll_room_type_list.setVisibility(View.GONE));
    }


    @SuppressLint("CheckResult")
    void loadBanner() {
        this.getViewModel().getHomeBanner()
                .subscribe(moduleBannerBean -> {
                    // Every banner result, success or failure, ends the pull-to-refresh spinner.
                    mBinding.swipeRefreshLayout.setRefreshing(false);
                    // A null or empty banner list hides the banner view, the same as a failed
                    // request.
                    if (moduleBannerBean.getBanner() != null && moduleBannerBean.getBanner().size() > 0) {
                        mBinding.bannerView.setVisibility(View.VISIBLE);
                        showBanner(moduleBannerBean.getBanner());
                    } else {
                        mBinding.bannerView.b();
                        mBinding.bannerView.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    mBinding.swipeRefreshLayout.setRefreshing(false);
                    mBinding.bannerView.b();
                    mBinding.bannerView.setVisibility(View.GONE);
                });
    }

    private void prepareDanmu(List<PublicChatMsgBean> messages) {
        // Stops replaying the old batch before the new one is built.
        if (danmuTimer != null) {
            danmuTimer.dispose();
        }
        pendingDanmu = new ArrayList<>();
        // Kept so each avatar callback can tell whether its batch is still current.
        final ArrayList<DanmuEntity> batch = pendingDanmu;
        // Drops queued deliveries from the previous batch, so they cannot raise sentCount for the
        // new one.
        handler.removeMessages(10);
        sentCount = 0;
        totalCount = 0;

        // Counts first so totalCount is complete before any avatar callback can arrive and compare
        // against it.
        for (PublicChatMsgBean message : messages) {
            if (message != null) {
                if ("TEXT".equals(message.getMsgType())) {
                    totalCount++;
                }
            }
        }

        for (PublicChatMsgBean message : messages) {
            if (message != null) {
                if ("TEXT".equals(message.getMsgType())) {
                    DanmuEntity danmu = new DanmuEntity();
                    danmu.setType(1);
                    danmu.setText(message.getAttach());
                    String fromExt = message.getFromExt();
                    // fromExt holds a JSON object keyed by account. The sender's entry supplies
                    // the charm level; a missing entry leaves the level unset.
                    JSONObject myExtObj = JSONObject.parseObject(fromExt);
                    //查找发送者的等级
                    JSONObject me = myExtObj == null ? null : (JSONObject) myExtObj.get(message.getFromAccount());
                    if (me != null) {
                        danmu.setLevel((Integer) me.get("charmLevelSeq"));
                    }
                    // Posted only after the avatar loads, so the order of display follows load
                    // completion, not message order.
                    danmu.setAvatar(mContext, message.getFromAvator(), () -> {
                        if (batch != pendingDanmu) {
                            return;
                        }
                        pendingDanmu.add(danmu);
                        Message msg = handler.obtainMessage();
                        msg.what = 10;
                        msg.obj = danmu;
                        handler.sendMessage(msg);
                    });
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    public void loadPublicChat() {
        getViewModel()
                .getPublicChatMessages()
                .subscribe((queryChatResponse, throwable) -> {
                    if (throwable == null) { //请求弹幕
                        if (queryChatResponse != null) {
                            if (queryChatResponse.isSuccess()) {
                                mBinding.main_plubic_room_msg.setVisibility(View.VISIBLE);
                                List<PublicChatMsgBean> messages = queryChatResponse.getData();
                                prepareDanmu(messages);
                            }
                        } else {
                            mBinding.main_plubic_room_msg.setVisibility(View.GONE);
                        }
                    } else {
                        mBinding.main_plubic_room_msg.setVisibility(View.GONE);
                    }

                });
    }

    /**
     * 轮播图
     */
    private void showBanner(List<BannerBean> data) {
        // Configures the banner view in one chain and hands it the banner list last. The
        // view-taking lambda opens the activity center for any banner, and each page is built by a
        // new BannerHolder.
        mBinding.bannerView.h(4)
                .f(0)
                .d(com.zhpan.bannerview.g.a.a(4.0F))
                .j(0)
                .g(0)
                .c(getResources().getDimensionPixelOffset(R.dimen.dp_4))
                .a(view -> {
                    ActivityCenterActivity.start(getActivity());
                })
                .a(Color.parseColor("#80FFFFFF"), Color.parseColor("#ffffff"))
                .b(com.zhpan.bannerview.g.a.a(3.0F), com.zhpan.bannerview.g.a.a(10.0F))
                .a(() -> new BannerHolder())
                .a(data);
    }

    /**
     * 精选推荐房间
     */
    private void bindTopRooms(List<FunRoomInfo> tops) {
        // A null list hides the whole recommend section. An empty list shows it with the previous
        // slot contents.
        if (tops == null) {
            mBinding.ll_room_recommend.setVisibility(View.GONE);
            return;
        }
        mBinding.ll_room_recommend.setVisibility(View.VISIBLE);
        int i = 0;
        for (FunRoomInfo room : tops) {
            ConstraintLayout layout;
            RoundedImageView imageView;
            TextView titleText;
            TextView onlineCountText;
            // Rooms fill slots by position. Every room from index 2 on writes slot 3, so with four
            // rooms the fourth overwrites the third.
            if (i == 0) {
                layout = mBinding.layout_top_room_1;
                imageView = mBinding.img_top1;
                titleText = mBinding.room_name_1;
                onlineCountText = mBinding.live_num_1;
            } else if (i == 1) {
                layout = mBinding.layout_top_room_2;
                imageView = mBinding.img_top2;
                titleText = mBinding.room_name_2;
                onlineCountText = mBinding.live_num_2;
            } else {
                layout = mBinding.layout_top_room_3;
                imageView = mBinding.img_top3;
                titleText = mBinding.room_name_3;
                onlineCountText = mBinding.live_num_3;
            }
            ImageLoadUtils.loadKtvRoundBackground(mContext, room.getAvatar(), imageView);
            String title = room.getTitle();
            if (!TextUtils.isEmpty(title)) {
                // Non-empty titles are shortened by TextEllipsizer with limit 8. Empty or null
                // titles show a placeholder instead.
                titleText.setText(TextEllipsizer.ellipsize(title, 8));
            } else {
                titleText.setText("虚位以待");
            }
            // Concatenation turns the head value into text. An empty result shows 0.
            String onlineCount = room.getHead() + "";
            if (!TextUtils.isEmpty(onlineCount)) {
                onlineCountText.setText(onlineCount);
            } else {
                onlineCountText.setText("0");
            }
            layout.setOnClickListener(v -> {
                // Taps on a room without a positive uid do nothing.
                if (room.getUid() > 0) {
                    AVRoomActivity.start(mContext, room.getUid(), 2, 0);
                }
            });
            i++;
        }
    }

    @Override
    public void onRefresh() {
        refreshAll();
    }

    @SuppressLint("CheckResult")
    public void loadHomeData() {
        // Skips the call while a request is still in flight. The success and error handlers and
        // stopLoading clear the flag.
        if (!loading.get()) {
            loading.set(true);
            getViewModel()
                    .getFunRooms()
                    .compose(this.bindToLifecycle())
                    .compose(RxHelper.singleMainResult())
                    .subscribe(homeRoom -> {
                        // 请求到房间数据
                        loading.set(false);
                        // The same top list feeds both the top slots and the tab fallback targets.
                        bindTopRooms(homeRoom.getTops());
                        loadCategories(homeRoom.getTops());
                        // An empty heat list hides the title and list but leaves the previous
                        // rotation timer and adapter data as they were.
                        if (homeRoom.getHeatRooms().size() == 0) {
                            mBinding.tv_person_hot_room.setVisibility(View.GONE);
                            mBinding.rv_person_hot_room.setVisibility(View.GONE);
                        } else {
                            mBinding.tv_person_hot_room.setVisibility(View.VISIBLE);
                            mBinding.rv_person_hot_room.setVisibility(View.VISIBLE);
                            clearHeatRooms();
                            //建立定时器
                            showHeatRooms(homeRoom.getHeatRooms(), true);
                        }
                    }, throwable -> {
                        loading.set(false);
                    });

        }
    }

    private void showHeatRooms(List<FunRoomInfo> heatRooms, boolean reset) {
        // Reset empties the adapter and stops the old rotation before new data arrives.
        if (reset) {
            clearHeatRooms();
            if (scrollTimer != null) {
                scrollTimer.cancel();
            }
        }
        // The adapter gets a copy, so the rotation's inserts and removals never change the
        // heatRooms list it reads from.
        hotAdapter.setNewData(new ArrayList<>(heatRooms));
        this.heatRooms = heatRooms;
        startScrollTimer();
    }

    private void clearHeatRooms() {
        if (roomDisposable != null) {
            roomDisposable.dispose();
        }
        // Removes from the end one item at a time until the adapter is empty.
        for (int i = hotAdapter.getItemCount(); i > 0; i--) {
            hotAdapter.remove(hotAdapter.getItemCount() - 1);
        }
    }


    private void startScrollTimer() {
        // Callers only start it with heatRooms set to a non-empty list.
        int dataSize = heatRooms.size();
        // Example: 5 rooms give a 15000 ms countdown that ticks every 3000 ms.
        int duration = dataSize * 3 * 1000;  //3s一个
        // Without a pending resume, rotation restarts from the end of the list: scrollIndex =
        // size.
        if (!keepScrollIndex) {
            scrollIndex = dataSize;
        }
        keepScrollIndex = false;

        scrollTimer = new CountDownTimer(duration, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (scrollIndex - 1 >= 0) {
                    int firstItem = scrollIndex - 1;
                    // Inserts heatRooms[scrollIndex - 1] at the top and drops the last item, so
                    // the list length stays constant. Example: 4 rooms insert rooms 3, 2, 1, 0 in
                    // turn.
                    hotAdapter.addData(0, heatRooms.get(firstItem));
                    hotAdapter.remove(hotAdapter.getItemCount() - 1);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.rv_person_hot_room.getLayoutManager();
                    int itemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    // Snaps back to the top only if the first row was fully visible, so a user
                    // scrolled further down is not moved.
                    if (itemPosition == 0) {
                        mBinding.rv_person_hot_room.scrollToPosition(0);
                    }
                    scrollIndex--;
                } else {
                    keepScrollIndex = false;
                    if (scrollTimer != null) {
                        scrollTimer.cancel();
                    }
                    Log.e("HomePersonFragment", "恢复后，数据不够用了，重新开始");
                    startScrollTimer();
                }
            }

            @Override
            public void onFinish() {  //重复执行
                // The countdown ending also starts a new full-length timer, so rotation continues
                // until it is cancelled.
                keepScrollIndex = false;
                if (scrollTimer != null) {
                    scrollTimer.cancel();
                }
                Log.e("HomePersonFragment", "时间执行完了，重新开始");
                startScrollTimer();
            }
        };
        scrollTimer.start();
    }
}
