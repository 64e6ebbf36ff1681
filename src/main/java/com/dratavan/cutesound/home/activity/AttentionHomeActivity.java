/*
 * Hosts two pages of followed rooms in a view pager with a tab strip, and records a page-view
 * statistic when the screen opens. init fills the fragment list, gives the same titles array to
 * both the pager adapter and the tab layout so labels match pages by index, and then logs the
 * event.
 */
package com.dratavan.cutesound.home.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.common.FragmentTabAdapter;
import com.dratavan.cutesound.databinding.TabLayoutBinding;
import com.dratavan.cutesound.home.fragment.AttentionRoomFragment;
import com.dratavan.cutesound.home.fragment.AttentionRoomListFragment;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.annotation.BindLayout;

import java.util.ArrayList;
import java.util.List;

@BindLayout(R.layout.activity_attention_home)
public class AttentionHomeActivity extends BaseVmActivity<TabLayoutBinding, BaseViewModel> {
    /**
     * One title per fragment; the array length must match the number of fragments added in init.
     * Both titles are empty strings.
     */
    private final String[] titles = new String[] {"", ""};
    /**
     * Filled in init, where insertion order sets tab order: AttentionRoomFragment first,
     * AttentionRoomListFragment second.
     */
    private List<Fragment> fragments = new ArrayList<>();
    public static void start(Context context) {
        context.startActivity(new Intent(context, AttentionHomeActivity.class));
    }

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @Override
    protected void init() {
        initTitleBar("我收藏的房间");
        fragments.add(new AttentionRoomFragment());
        fragments.add(new AttentionRoomListFragment());
        getBinding().viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles));
        getBinding().tabLayout.setViewPager(getBinding().viewPager, titles);
        StatisticManager.Instance().onEvent("Page_Mine_MyFollowRoom", "我的-我关注的房间");
    }
}
