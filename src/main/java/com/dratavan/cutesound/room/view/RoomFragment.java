/*
 * Hosts the home screen's three-tab pager with its title indicator and toolbar buttons, and routes
 * the own-room button through a certification check. During view setup it builds or reuses one
 * child fragment per tab, binds the indicator to the pager, and starts a repeating loop that
 * alternately plays the avatar and ranking icon animations; onDestroyView disposes that loop. All
 * clicks go through a single onClick switch on view id. The HomeMoreView overrides at the end are
 * the view side of the MVP pair with RoomPresenter: progress dialog, dismissal, opening a room by
 * uid and switching tabs.
 */
package com.dratavan.cutesound.room.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.base.BaseMvpFragment;
import com.dratavan.cutesound.common.FragmentTabAdapter;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.home.activity.HeadLinesRecordActivity;
import com.dratavan.cutesound.home.fragment.HomeMoreFragment;
import com.dratavan.cutesound.home.fragment.HomePersonFragment;
import com.dratavan.cutesound.room.adapter.RoomTitleAdapter;
import com.dratavan.cutesound.room.presenter.RoomPresenter;
import com.dratavan.cutesound.ui.ranking.RankingListActivity;
import com.dratavan.cutesound.ui.search.HomeSearchActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;
import com.dratavan.cutesound.ui.widget.magicindicator.ViewPagerHelper;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.certification.CertificationModel;
import com.dratavan.xchat_android_core.home.bean.TabInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.base.annotation.BindPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@BindPresenter(RoomPresenter.class)
public class RoomFragment extends BaseMvpFragment<HomeMoreView, RoomPresenter>
        implements View.OnClickListener, RoomTitleAdapter.OnItemClickListener, HomeMoreView {

    @BindView(R.id.tab_layout_room)
    MagicIndicator mIndicator;

    @BindView(R.id.vp_room)
    ViewPager mViewPager;

    @BindView(R.id.iv_toolbar_room_pager_search)
    Button searchIcon;

    @BindView(R.id.iv_user_info)
    ImageView user_avatar;

    @BindView(R.id.ic_ranking)
    ImageView ic_ranking;

    /**
     * One fragment per tab, in the same order as the tab list; either freshly created or taken
     * from the child fragment manager.
     */
    private List<Fragment> fragmentList;
    /**
     * Holds the avatar icon animation at index 0 and the ranking icon animation at index 1;
     * startAnimationLoop indexes into it by those positions.
     */
    private ArrayList<AnimationDrawable> animationDrawables;
    /**
     * Subscription of the current animation cycle; replaced each time the loop restarts and
     * disposed in onDestroyView.
     */
    private Disposable animationDisposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Disposing stops the interval before the icons' views go away; a disposed chain never
        // completes, so the loop's completion callback does not start a new cycle.
        if (animationDisposable != null) {
            animationDisposable.dispose();
            animationDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_room;
    }

    @Override
    public void onFindViews() {
        setupViews();
    }

    private void setupViews() {
        ArrayList<TabInfo> tabs = new ArrayList<>();
        tabs.add(new TabInfo(-1, "首页"));
        tabs.add(new TabInfo(-2, "更多"));
        tabs.add(new TabInfo(-3, "萌新"));
        fragmentList = new ArrayList<>();
        // When the child fragment manager already holds fragments, as after the fragment is
        // recreated, those are reused instead of adding a second set; new fragments are built only
        // when it has none.
        if (getChildFragmentManager().getFragments() == null || getChildFragmentManager().getFragments().size() == 0) {
            for (TabInfo tabInfo : tabs) {
                // Maps each tab name to its page; the default branch adds nothing, so a tab name
                // not listed here would leave the pager with fewer pages than titles.
                switch (tabInfo.getName()) {
                    case "首页":
                        fragmentList.add(new HomePersonFragment());
                        break;
                    case "更多":
                        fragmentList.add(new HomeMoreFragment());
                        break;
                    case "萌新":
                        fragmentList.add(new RoomNewUserListFragment());
                        break;
                    default:
                        break;
                }
            }
        } else {
            // selectTab indexes pages by the order of this list.
            fragmentList = getChildFragmentManager().getFragments();
        }

        // The pager adapter and the title adapter both take their names from the same tab list, so
        // pager page i matches indicator title i.
        mViewPager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), fragmentList, getTabNameArray(tabs)));
        // Keeps every page alive (three here), so swiping between tabs never rebuilds a page.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        RoomTitleAdapter roomTitleAdapter = new RoomTitleAdapter(getActivity(), getTabNames(tabs));
        commonNavigator.setSkimOver(true);
        // 10dp of side padding, converted to pixels, for the title strip.
        commonNavigator.setLeftPadding(ScreenUtil.dip2px(10.0F));
        commonNavigator.setRightPadding(ScreenUtil.dip2px(10.0F));
        roomTitleAdapter.setOnItemClickListener(this);
        commonNavigator.setAdapter(roomTitleAdapter);
        mIndicator.setNavigator(commonNavigator);
        // Links indicator and pager so that page changes are reflected in the title strip.
        ViewPagerHelper.bind(mIndicator, mViewPager);

        AnimationDrawable mineAnimaDrawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.anim_main_myroom_icon);
        // One-shot, so each start() plays the frames once; the loop below replays it every cycle.
        mineAnimaDrawable.setOneShot(true);
        user_avatar.setImageDrawable(mineAnimaDrawable);
        user_avatar.setOnClickListener(this);

        AnimationDrawable rankingAnimaDrawable = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.anim_main_ranking_icon);
        rankingAnimaDrawable.setOneShot(true);
        ic_ranking.setImageDrawable(rankingAnimaDrawable);
        ic_ranking.setOnClickListener(this);

        // Order matters: the loop treats index 0 as the avatar animation and index 1 as the
        // ranking animation.
        animationDrawables = new ArrayList<>();
        animationDrawables.add(mineAnimaDrawable);
        animationDrawables.add(rankingAnimaDrawable);
        startAnimationLoop();
    }

    /**
     * Plays the two icon animations in turn, one every 2 seconds, and starts over once both have played.
     */
    @SuppressLint("CheckResult")
    private void startAnimationLoop() {
        // Two indices, one per animation; their count sets how many ticks each cycle consumes.
        ArrayList<Integer> intList = new ArrayList<>();
        intList.add(0);
        intList.add(1);
        // zip pairs index 0 with the tick at 2000 ms and index 1 with the tick at 4000 ms. Once
        // both indices are used up, zip completes and the completion callback subscribes a fresh
        // interval, so the icons alternate every 2 seconds indefinitely. Ticks are moved to the
        // main thread, so the combiner touches the drawables on the UI thread.
        animationDisposable = Observable.zip(
                Observable.fromIterable(intList),
                Observable.interval(2000, 2000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()),
                (integer, aLong) -> {
                    // Stops the other icon before starting this one, so only one animation runs at
                    // a time.
                    if (integer == 0) {
                        animationDrawables.get(1).stop();
                    } else {
                        animationDrawables.get(0).stop();
                    }
                    animationDrawables.get(integer).start();
                    return integer;
                }).subscribe(o -> {
        }, throwable -> {
            // Errors are only logged; after an error the chain ends without completing, so the
            // loop does not restart.
            Log.e("RoomFragment", "11aa error = " + throwable.getMessage());
        }, () -> startAnimationLoop());
    }

    @Override
    public void initiate() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Title list for the indicator adapter.
     */
    private List<String> getTabNames(List<TabInfo> tabs) {
        List<String> names = new ArrayList<>();
        for (TabInfo tab : tabs) {
            names.add(tab.getName());
        }
        return names;
    }

    /**
     * Same names as an array, for the pager adapter.
     */
    private String[] getTabNameArray(List<TabInfo> tabs) {
        List<String> names = new ArrayList<>();
        for (TabInfo tab : tabs) {
            names.add(tab.getName());
        }
        return names.toArray(new String[names.size()]);
    }

    @Override
    public void onSetListener() {
        searchIcon.setOnClickListener(this);
        // The record button is not a bound field, so it is looked up in the root view here.
        mView.findViewById(R.id.tv_fun_record).setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_room_pager_search:
                HomeSearchActivity.start(mContext);
                break;
            case R.id.iv_user_info:
                checkCertification();
                break;
            case R.id.ic_ranking:
                RankingListActivity.start(mContext);
                break;
            case R.id.tv_fun_record:
                startActivity(new Intent(mContext, HeadLinesRecordActivity.class));
                break;
        }
    }


    /**
     * Opens the user's own room directly when there is no cached login user or the user is
     * certified. Otherwise the certification type decides. Type 1 shows an OK-only dialog that
     * leads to the real-name page, with no way into the room. Type 2 offers the same page, but
     * Cancel still opens the room. Any other value opens the room without asking.
     */
    private void checkCertification() {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo == null || userInfo.isCertified()) {
            // showToast here shows a progress dialog while the presenter opens the room.
            showToast("请稍后...");
            getMvpPresenter().openMyRoom();
        } else {
            int type = CertificationModel.get().getCertificationType();
            switch (type) {
                case 1: {
                    getDialogManager().showOkDialog(buildCertificationTip(), getString(R.string.go_to_certification), new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onOk() {
                            CommonWebViewActivity.start(getContext(), UriProvider.getMengshengRealNamePage());
                        }
                    });
                }
                break;
                case 2: {
                    getDialogManager().showOkCancelDialog(buildCertificationTip(), getString(R.string.go_to_certification), new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onCancel() {
                            showToast("请稍后...");
                            getMvpPresenter().openMyRoom();
                        }

                        @Override
                        public void onOk() {
                            CommonWebViewActivity.start(getContext(), UriProvider.getMengshengRealNamePage());
                        }
                    });
                }
                break;
                default:
                    showToast("请稍后...");
                    getMvpPresenter().openMyRoom();
            }
        }

    }

    @NonNull
    private SpannableStringBuilder buildCertificationTip() {
        // Colours the last four characters of the tip with the app colour; for a 20-character tip
        // the span covers positions 16 to 20. The tip must be at least four characters long, or
        // setSpan gets a negative start and throws.
        String tip = getString(R.string.tips_need_to_certification);
        SpannableStringBuilder ssb = new SpannableStringBuilder(tip);
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.appColor)), tip.length() - 4, tip.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showToast(String message) {
        // Despite the name, this shows a blocking progress dialog with the message rather than a
        // toast; dismissDialog closes it.
        getDialogManager().showProgressDialog(getActivity(), message);
    }

    @Override
    public void dismissDialog() {
        getDialogManager().dismissDialog();
    }

    @Override
    public void openAvRoom(long uid) {
        AVRoomActivity.start(getActivity(), uid);
    }

    @Override
    public void selectTab(int index) {
        // index follows the tab order built in setupViews: 0, 1 and 2 for the three tabs.
        mViewPager.setCurrentItem(index);
    }
}
