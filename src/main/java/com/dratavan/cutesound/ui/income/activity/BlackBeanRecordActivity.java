/*
 * Sets up the black bean records screen as two tabs in a view pager, income then settlement, with
 * the indicator bound to the same pager and titles.
 */
package com.dratavan.cutesound.ui.income.activity;

import android.support.v4.app.Fragment;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.common.FragmentTabAdapter;
import com.dratavan.cutesound.databinding.ActivitySilverBeanRecordBinding;
import com.dratavan.cutesound.ui.income.fragment.BlackBeanIncomeFragment;
import com.dratavan.cutesound.ui.income.fragment.BlackBeanSettleFragment;
import com.dratavan.xchat_android_library.annotation.BindLayout;

import java.util.ArrayList;
import java.util.List;

/** Black bean records: income and settlements. */
@BindLayout(R.layout.activity_silver_bean_record)
public class BlackBeanRecordActivity extends BaseVmActivity<ActivitySilverBeanRecordBinding, BaseViewModel> {

    /**
     * Tab titles by index: the first labels the income fragment and the second the settlement
     * fragment.
     */
    private final String[] titles = {"收入", "结算"};

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @Override
    protected void init() {
        initTitleBar("黑豆记录");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new BlackBeanIncomeFragment());
        fragments.add(new BlackBeanSettleFragment());
        // Fragments are added in the same order as the titles, so index 0 pairs with the first
        // title and index 1 with the second; reordering one list without the other mislabels the
        // tabs.
        getBinding().viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles));
        getBinding().indicator.bindViewPager(getBinding().viewPager, titles);
    }
}
