/*
 * Visitors screen with two tabs, each a VisitorListFragment in a ViewPager tied to a tab strip.
 * The passive list (TYPE_PASSIVE) is the first page and the proactive list the second. BindLayout
 * supplies the layout, init builds the pages and logs the page visit, and the ViewModel is a plain
 * BaseViewModel.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.common.FragmentTabAdapter;
import com.dratavan.cutesound.databinding.VisitorBinding;
import com.dratavan.cutesound.ui.im.visitor.VisitorListFragment;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.annotation.BindLayout;

import java.util.ArrayList;
import java.util.List;

@BindLayout(value = R.layout.activity_visitor)
public class VisitorListActivity extends BaseVmActivity<VisitorBinding, BaseViewModel> {
    public static final String TAG = "VisitorListActivity";
    public static final int TYPE_PROACTIVE = 1;
    public static final int TYPE_PASSIVE = 2;
    /**
     * One title per fragment, in the same order as the fragments list; the adapter and the tab
     * strip both read it.
     */
    private final String[] titles = {"", ""};
    /**
     * The order of additions below sets the tab positions.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, VisitorListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        initTitleBar(getString(R.string.visitor));
        fragments.add(VisitorListFragment.newInstance(TYPE_PASSIVE));
        fragments.add(VisitorListFragment.newInstance(TYPE_PROACTIVE));
        // The pager gets its adapter before the tab strip is attached, so the tabs can read the
        // pages.
        getBinding().viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles));
        getBinding().tabLayout.setViewPager(getBinding().viewPager, titles);
        StatisticManager.Instance().onEvent("Page_Message_Visit", "消息-我的访客");
    }

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }
}
