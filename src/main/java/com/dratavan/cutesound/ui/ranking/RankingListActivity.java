/*
 * Hosts two ranking fragments in a view pager, charm first and wealth second, with page titles
 * from resources. Each fragment is given this activity so it can switch the visible page through
 * setViewpagerItem.
 */
package com.dratavan.cutesound.ui.ranking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.common.FragmentTabAdapter;
import com.lanromex.rankinglist.tabs.RankingTypeLeftFragment;
import com.lanromex.rankinglist.tabs.RankingTypeRightFragment;

import java.util.Arrays;
import java.util.List;

/** The rankings: charm (page 0) and wealth (page 1), each with its day/week/month/total tabs. */
public class RankingListActivity extends BaseActivity {

    /**
     * Assigned in onCreate, so setViewpagerItem must not be called before onCreate has run.
     */
    private ViewPager viewPager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RankingListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_list);
        viewPager = findViewById(R.id.vp_ranking);
        RankingTypeLeftFragment charm = new RankingTypeLeftFragment();
        charm.setRankingListActivity(this);
        RankingTypeRightFragment wealth = new RankingTypeRightFragment();
        wealth.setRankingListActivity(this);
        // The list order fixes the page indices: 0 is charm and 1 is wealth, matching the order of
        // the title array passed to the adapter.
        List<Fragment> fragments = Arrays.asList(charm, wealth);
        viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments,
                new String[]{getString(R.string.ranking_charm), getString(R.string.ranking_wealth)}));
    }

    /**
     * Called by the fragments: index 0 shows the charm page and index 1 the wealth page.
     */
    public void setViewpagerItem(int index) {
        viewPager.setCurrentItem(index);
    }
}
