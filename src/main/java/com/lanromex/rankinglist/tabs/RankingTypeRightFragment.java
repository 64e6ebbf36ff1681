/*
 * Hosts four ranking pages of type 2, which the child shows as wealth levels, in a ViewPager with
 * a synced tab strip. Each page is a RankingChildFragment built with subType 1, 2, 8 or 3, paired
 * by index with the title in the same position. Clicks on the side button are passed to the
 * activity. That reference must first be supplied through setRankingListActivity, and while it is
 * null the button is ignored.
 */
package com.lanromex.rankinglist.tabs;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fangpao.youni.R;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.common.FragmentTabAdapter;
import com.dratavan.cutesound.databinding.RankTabBinding;
import com.dratavan.cutesound.ui.ranking.RankingListActivity;
import com.dratavan.xchat_android_library.annotation.BindLayout;

import java.util.ArrayList;
import java.util.List;

@BindLayout(value = R.layout.fragment_ranking_list_type)
public class RankingTypeRightFragment extends BaseVmFragment<RankTabBinding, BaseViewModel> {

    /**
     * Titles and fragments are matched by index, so reordering one list means reordering the
     * other.
     */
    private final String[] titles = {"日榜", "周榜", "月榜", "总榜"};
    private List<Fragment> fragments;
    private RankingListActivity rankingListActivity;


    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @Override
    public void initiate() {
        fragments = new ArrayList<>();
        fragments.add(RankingChildFragment.newInstance(2, 1));
        fragments.add(RankingChildFragment.newInstance(2, 2));
        fragments.add(RankingChildFragment.newInstance(2, 8));
        fragments.add(RankingChildFragment.newInstance(2, 3));
        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments, titles);
        mBinding.viewPager.setAdapter(fragmentTabAdapter);
        // A limit of 4 with four pages keeps every page alive while swiping, so each child fetches
        // once when created and keeps its data.
        mBinding.viewPager.setOffscreenPageLimit(4);
        mBinding.tabLayout.setViewPager(mBinding.viewPager, titles);
        // The tab strip starts with index 1, the second title, selected, while the left fragment
        // keeps index 0.
        mBinding.tabLayout.setCurrentTab(1);
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mBinding.clRankingBtRight.setOnClickListener(this);
    }

    public void setRankingListActivity(RankingListActivity rankingListActivity) {
        this.rankingListActivity = rankingListActivity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cl_ranking_bt_right) {
            if (rankingListActivity != null) {
                // Asks the activity to show its page 1.
                rankingListActivity.setViewpagerItem(1);
            }
        }
        super.onClick(v);
    }
}
