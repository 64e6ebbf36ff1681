/*
 * Shows a message hub with four pages (recent messages, friends, follows, fans) in a ViewPager
 * linked to a MagicIndicator tab strip. onCreate binds the views, then initTabs builds tab entries
 * from tabTitles and the fragments from createFragments in the same order, and connects the
 * indicator to the pager. A tab click switches pages and logs a statistic for that position. The
 * screen also closes itself when the chat-room event stream emits event code 2, with the
 * subscription tied to the activity lifecycle.
 */
package com.dratavan.cutesound.avroom.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.common.FragmentTabAdapter;
import com.dratavan.cutesound.decoration.view.adapter.CommonPagerTitleAdapter;
import com.dratavan.cutesound.home.fragment.FollowListFragment;
import com.dratavan.cutesound.ui.im.friend.FriendListFragment;
import com.dratavan.cutesound.ui.im.recent.RecentListFragment;
import com.dratavan.cutesound.ui.relation.FansListFragment;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;
import com.dratavan.cutesound.ui.widget.magicindicator.ViewPagerHelper;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.dratavan.xchat_android_core.home.bean.TabInfo;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.statistic.StatisticManager;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class RoomMsgActivity extends BaseActivity implements CommonPagerTitleAdapter.OnTabClickListener {

    @BindView(R.id.view_indicator)
    MagicIndicator viewIndicator;

    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Order must match createFragments and the positions 0 to 3 handled in onTabSelected, or
     * titles, pages and statistics would disagree.
     */
    private String[] tabTitles = {
            "消息",
            "好友",
            "关注",
            "粉丝"};

    /**
     * Passed to the friend, follow and fan list fragments.
     */
    private int pageLimit = 5;

    public static void start(Context context) {
        Intent intent = new Intent(context, RoomMsgActivity.class);
        context.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    public void initTabs() {
        // Each TabInfo id equals its index in tabTitles, which is the position onTabSelected
        // receives.
        List<TabInfo> tabList = new ArrayList<>(2);
        for (int i = 0; i < tabTitles.length; i++) {
            tabList.add(new TabInfo(i, tabTitles[i]));
        }
        // Fragments and titles are given in the same order, so page i shows tab title i.
        viewpager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), createFragments(), tabTitles));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        CommonPagerTitleAdapter adapter = new CommonPagerTitleAdapter(this, tabList, 3);

        // Selected and normal text share one color, so only the underline marks the current tab.
        adapter.setSelectedColor(ContextCompat.getColor(this, R.color.color_262626));/**选中的颜色 */
        adapter.setNormalColor(ContextCompat.getColor(this, R.color.color_262626));/**未选中的颜色 */
        adapter.setIndicatorColor(ContextCompat.getColor(this, R.color.login_hint_color));/**下划线的颜色 */
        adapter.setLineHeight(2);/** 导航栏线条的高度*/
        adapter.setLineWidth(3);/**下划线的宽度*/
        adapter.setPadding(6);
        adapter.setTextSize(14);
        adapter.setOnTabClickListener(this);
        commonNavigator.setAdapter(adapter);
        viewIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(viewIndicator, viewpager);

        // bindToLifecycle disposes the subscription with the activity. Any event with code 2
        // finishes the screen; other codes are filtered out.
        IMNetEaseManager.get().getChatRoomEventObservable()
                .compose(bindToLifecycle())
                .filter((Predicate<RoomEvent>) roomEvent -> roomEvent.getEvent() == 2)
                .subscribe((Consumer<RoomEvent>) roomEvent -> finish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_message);
        // Must run before initTabs, which uses the bound viewpager and viewIndicator.
        ButterKnife.bind(this);
        initTabs();
    }

    /**
     * Builds new fragment instances on each call, in the tabTitles order: recent messages,
     * friends, follows, fans.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(RecentListFragment.newInstance(true));//最新消息
        fragmentList.add(FriendListFragment.newInstance(false, pageLimit));//好友列表
        fragmentList.add(FollowListFragment.newInstance(false, pageLimit));//关注列表
        fragmentList.add(FansListFragment.newInstance(false, pageLimit));//粉丝列表
        return fragmentList;
    }

    @Override
    public void onTabSelected(int position) {
        // The page changes for any position, but only positions 0 to 3 log a statistic.
        viewpager.setCurrentItem(position);
        if (position == 0) {
            StatisticManager.Instance().onEvent("Page_Room_News_News", "直播间-消息-消息");
        } else if (position == 1) {
            StatisticManager.Instance().onEvent("Page_Room_News_Friends", "直播间-消息-好友");
        } else if (position == 2) {
            StatisticManager.Instance().onEvent("Page_Room_News_Follow", "直播间-消息-关注");
        } else if (position == 3) {
            StatisticManager.Instance().onEvent("Page_Room_News_Fans", "直播间-消息-粉丝");
        }
    }

    @OnClick({R.id.fl_back})
    public void onViewClicked() {
        // The back control simply closes the screen.
        finish();
    }

    @Override
    public boolean blackStatusBar() {
        return false;
    }

    @Override
    protected boolean needSteepStateBar() {
        return false;
    }

}
