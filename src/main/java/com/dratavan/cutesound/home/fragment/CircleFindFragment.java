/*
 * Hosts the circle section as three swipeable pages (moments list, followed, topic square) under a
 * custom tab indicator, keeping the pager, the indicator and a publish button in step. initiate
 * builds the child fragments, wires the pager and the indicator together, and subscribes to
 * red-point updates. Tab taps come back through onTabSelected, which moves the pager and clears
 * the red point on the third tab. The red point is made visible from two sources: RxBus
 * RedPointInfo events, and a repository fetch each time the fragment is unhidden. EventBus
 * delivers EventMessage events that replay an entrance animation on the icon; the registration
 * made in initiate is undone in onDestroy.
 */
package com.dratavan.cutesound.home.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.common.FragmentTabAdapter;
import com.dratavan.cutesound.databinding.CircleTabBinding;
import com.dratavan.cutesound.event.EventMessage;
import com.dratavan.cutesound.room.adapter.CircleTabAdapter;
import com.dratavan.cutesound.room.adapter.FindPagerAdapter;
import com.dratavan.cutesound.ui.widget.magicindicator.ViewPagerHelper;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.dratavan.cutesound.utils.FastClickUtils;
import com.dratavan.xchat_android_core.circle.bean.RedPointInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.mellador.siyu.circle.CircleRepository;
import com.mellador.siyu.circle.activity.PublishActivity;
import com.mellador.siyu.circle.attention.CircleAttentionFragment;
import com.mellador.siyu.circle.attention.CircleListFragment;
import com.mellador.siyu.circle.attention.CircleSquareFragment;
import com.zhpan.bannerview.a.b;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindLayout(R.layout.fragment_circle_find)
public class CircleFindFragment extends BaseVmFragment<CircleTabBinding, BaseViewModel> implements
        CircleTabAdapter.TabSelectListener {


    /**
     * The order here fixes the tab order and must match the order in which initiate adds the
     * fragments; index 2 is the tab that clears the red point.
     */
    private final String[] tabTitles = {" 动态 ", " 关注 ", " 话题广场 "};

    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @Override
    public void initiate() {

        // This registration pairs with the unregister in onDestroy; without it onReferenceIcon
        // receives no events.
        EventBus.getDefault().register(this);
        //动态
        fragments.add(CircleListFragment.newInstance(2, 0));
        //关注
        fragments.add(CircleAttentionFragment.newInstance(1));
        //话题广场
        fragments.add(CircleSquareFragment.newInstance(1));

        getBinding().viewPager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), fragments, tabTitles));
        // A limit of 3 with three pages keeps every page alive, so switching tabs does not
        // recreate the child fragments.
        getBinding().viewPager.setOffscreenPageLimit(3);
        getBinding().viewPager.addOnPageChangeListener(new b() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                Log.i("CircleFindFragment", "onPageSelected位置：" + position);
                // Pages 0 and 1 show the publish button. Page 2 uses INVISIBLE rather than GONE,
                // so the button keeps its layout space and nothing shifts.
                if (position == 0 || position == 1) {
                    //圈-动态 圈-关注，显示发布按钮
                    getBinding().ivPublish.setVisibility(View.VISIBLE);
                } else {
                    getBinding().ivPublish.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                Log.i("CircleFindFragment", "onPageScrolled位置：" + position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                Log.i("CircleFindFragment", "onPageScrollStateChanged状态：" + state);
            }
        });

        getBinding().ivPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is counted before the fast-click check, so rapid repeat taps are still
                // recorded even though they open nothing.
                StatisticManager.Instance().onEvent("Btn_Dynamic", "点击动态");

                if (FastClickUtils.isFastClick(getBaseActivity())) return;
                start(PublishActivity.class);
            }
        });

        // bindUntilEvent ends this subscription when the view is destroyed. A RedPointInfo with
        // isReadFollow false leaves the dot as it was rather than hiding it.
        RxBus.get().toObservable(RedPointInfo.class).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(info -> {
                    if (info.isReadFollow()) {
                        mBinding.redPoint.setVisibility(View.VISIBLE);
                    }
                });


        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        CircleTabAdapter adapter = new CircleTabAdapter(Arrays.asList(tabTitles));
        adapter.setTabSelectListener(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setTitleAlignBottom(true);
        commonNavigator.setLeftPadding(ScreenUtil.dip2px(5));
        commonNavigator.setRightPadding(ScreenUtil.dip2px(5));
        commonNavigator.setAdapter(adapter);
        mBinding.magicIndicator.setNavigator(commonNavigator);

        mBinding.viewPager.setAdapter(new FindPagerAdapter(getChildFragmentManager(), fragments));
        mBinding.viewPager.setOffscreenPageLimit(fragments.size());
        // Selecting page 0 on both the pager and the indicator before binding them makes both
        // start on the same tab.
        mBinding.viewPager.setCurrentItem(0);
        mBinding.magicIndicator.onPageSelected(0);
        ViewPagerHelper.bind(mBinding.magicIndicator, mBinding.viewPager);

        StatisticManager.Instance().onEvent("Btn_Square", "点击广场");
    }


    @SuppressLint("CheckResult")
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This runs only when the fragment becomes visible again and fetches red-point state from
        // the repository. On error it logs and leaves the dot unchanged.
        if (!hidden) {
            CircleRepository circleRepository = CircleRepository.getInstance();
            circleRepository.getRedPointInfo()
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(info -> {
                        if (info.isReadFollow()) {
                            mBinding.redPoint.setVisibility(View.VISIBLE);
                        }
                    }, throwable -> Log.e("CircleFindFragment", "getRedPointInfo failed", throwable));
        }
    }


    @Override
    public void onTabSelected(int position) {
        mBinding.viewPager.setCurrentItem(position);
        // Opening the topic square tab (index 2) is the only place in this class where the red
        // point is hidden.
        if (position == 2) {
            mBinding.redPoint.setVisibility(View.GONE);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReferenceIcon(EventMessage eventMessage) {
        // Events can arrive when no binding exists, and then there is no icon to animate.
        if (mBinding == null) return;

        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(getBinding().ivIcon, View.SCALE_X, 0.0f, 1.0f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(getBinding().ivIcon, View.SCALE_Y, 0.0f, 1.0f);
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(getBinding().ivIcon, "alpha", 0.0f, 1.0f);
        animatorAlpha.setDuration(300);


        ObjectAnimator animatorRotate = ObjectAnimator.ofFloat(getBinding().ivIcon, View.ROTATION, 0F, 120F, 90F);
        animatorRotate.setDuration(1000);

        AnimatorSet set = new AnimatorSet();
        // Alpha and both scales run together from 0 to 1: alpha over 300 ms, and the scales at the
        // animator's default duration. The rotation then goes from 0 to 120 and settles at 90
        // degrees over 1000 ms, so the icon ends turned 90 degrees.
        set.play(animatorAlpha).with(animatorScaleX).with(animatorScaleY).before(animatorRotate);

        set.start();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
}
