/*
 * Message screen made of a four-page ViewPager (recent chats, friends, following, fans) tied to a
 * tab indicator, plus a row of header buttons. Tab titles come from tabTitles and must match the
 * page order in createFragments. A tab selection moves the pager and logs a statistics event for
 * that index. Header clicks go to onClick, which clears all unread counts or opens the following,
 * like/comment record, or visitor screens.
 */
package com.dratavan.cutesound.home.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.FragmentMsgNewBinding;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.home.activity.AttentionHomeActivity;
import com.dratavan.cutesound.ui.im.avtivity.VisitorListActivity;
import com.mellador.siyu.circle.activity.RecordActivity;
import com.dratavan.cutesound.room.adapter.FindPagerAdapter;
import com.dratavan.cutesound.room.adapter.TabNavigatorAdapter;
import com.dratavan.cutesound.ui.im.friend.FriendListFragment;
import com.dratavan.cutesound.ui.im.recent.RecentListFragment;
import com.dratavan.cutesound.ui.relation.FansListFragment;
import com.dratavan.cutesound.ui.widget.magicindicator.ViewPagerHelper;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.event.CommentCleanEvent;
import com.dratavan.xchat_android_core.user.event.MainTabClearUnReadEvent;
import com.dratavan.xchat_android_library.annotation.BindLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@BindLayout(R.layout.fragment_msg_new)
public class MessageFragment extends BaseVmFragment<FragmentMsgNewBinding, BaseViewModel> implements TabNavigatorAdapter.TabSelectListener{


    /**
     * Index order must match createFragments and the index checks in onTabSelected.
     */
    private String[] tabTitles = {"消息", "好友", "关注", "粉丝"};

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    /**
     * Page order recent, friend, attention, fans lines up with tabTitles; every page is created
     * with the same arguments, false and 6.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(RecentListFragment.newInstance(false, 6));
        fragmentList.add(FriendListFragment.newInstance(false, 6));
        fragmentList.add(AttentionListFragment.newInstance(false, 6));
        fragmentList.add(FansListFragment.newInstance(false, 6));
        return fragmentList;
    }

    @Override
    public void initiate() {
        // All five header views are routed to onClick.
        mBinding.homeMsgFavourite.setOnClickListener(this);
        mBinding.homeMsgClear.setOnClickListener(this);
        mBinding.msgLike.setOnClickListener(this);
        mBinding.msgComment.setOnClickListener(this);
        mBinding.msgVisitor.setOnClickListener(this);
        List<Fragment> fragments = createFragments();
        mBinding.viewPager.setAdapter(new FindPagerAdapter(getChildFragmentManager(), fragments));
        // With four pages, a limit of 4 keeps every page alive once created, so switching tabs
        // does not rebuild them.
        mBinding.viewPager.setOffscreenPageLimit(4);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        TabNavigatorAdapter adapter = new TabNavigatorAdapter(getActivity(), Arrays.asList(tabTitles));


        commonNavigator.setSkimOver(true);

        commonNavigator.setLeftPadding(ScreenUtil.dip2px(10));
        commonNavigator.setRightPadding(ScreenUtil.dip2px(10));
        // Taps on the indicator tabs come back to onTabSelected.
        adapter.setTabSelectListener(this);
        commonNavigator.setAdapter(adapter);
        mBinding.magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mBinding.magicIndicator, mBinding.viewPager);

        StatisticManager.Instance().onEvent("Page_Message","消息页面");
    }

    @Override
    public void onTabSelected(int position) {
        // The pager moves first, then one event is logged for each known index; any other index
        // logs nothing.
        mBinding.viewPager.setCurrentItem(position);
        if (position == 0){
            StatisticManager.Instance().onEvent("Page_Room_News_News","主页-消息-消息");
        }else if (position == 1){
            StatisticManager.Instance().onEvent("Page_Room_News_Friends","主页-消息-好友");
        }else if (position == 2){
            StatisticManager.Instance().onEvent("Page_Room_News_Follow","主页-消息-关注");
        }else if (position == 3){
            StatisticManager.Instance().onEvent("Page_Room_News_Fans","主页-消息-粉丝");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //清除未读
            case R.id.home_msg_clear:
                // Clears every unread count in the NIM message service, then posts
                // CommentCleanEvent and MainTabClearUnReadEvent on the default EventBus for
                // subscribers elsewhere.
                NIMClient.getService(MsgService.class).clearAllUnreadCount();
                EventBus.getDefault().post(new CommentCleanEvent());
                EventBus.getDefault().post(new MainTabClearUnReadEvent());
                break;
            case R.id.home_msg_favourite:
                AttentionHomeActivity.start(getActivity());
                break;
            case R.id.msg_like:
                // The like and comment buttons open the same RecordActivity and differ only in the
                // second argument, 0 or 1.
                RecordActivity.start(getActivity(), 0);
                break;
            case R.id.msg_comment:
                RecordActivity.start(getActivity(), 1);
                break;
            case R.id.msg_visitor:
                VisitorListActivity.start(getActivity());
                break;
        }

    }


}
