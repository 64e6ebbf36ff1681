/*
 * A nested pager with four SilverBeanIncomeDetailFragment tabs, for types 1, 2, 3 and 5, and an
 * indicator bound to the same pager.
 */
package com.dratavan.cutesound.ui.income.fragment;

import android.support.v4.app.Fragment;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.FragmentSilverBeanIncomeBinding;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.common.FragmentTabAdapter;
import com.dratavan.xchat_android_library.annotation.BindLayout;

import java.util.ArrayList;
import java.util.List;

@BindLayout(R.layout.fragment_silver_bean_income)
public class SilverBeanIncomeFragment extends BaseVmFragment<FragmentSilverBeanIncomeBinding, BaseViewModel> {

    /**
     * Four titles for four tabs. The adapter and the indicator both get this array together with
     * the fragments list.
     */
    private final String[] titles = {"", "", "", ""};

    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @Override
    public void initiate() {
        fragments.add(SilverBeanIncomeDetailFragment.newInstance(1));
        fragments.add(SilverBeanIncomeDetailFragment.newInstance(2));
        fragments.add(SilverBeanIncomeDetailFragment.newInstance(3));
        fragments.add(SilverBeanIncomeDetailFragment.newInstance(5));

        // Uses the child fragment manager because these tabs live inside this fragment, which
        // itself sits in the record activity's pager.
        getBinding().viewPager.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), fragments, titles));
        getBinding().indicator.bindViewPager(getBinding().viewPager, titles);
    }
}
