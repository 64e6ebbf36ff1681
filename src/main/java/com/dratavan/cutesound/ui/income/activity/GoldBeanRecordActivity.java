/*
 * Shows three exchange-record pages in a view pager under the title bar, with a tab indicator
 * bound to the same pager. init builds the fragment list in the same order as titles, so page i is
 * labelled titles[i] by both the adapter and the indicator. The view model is a plain
 * BaseViewModel with no work of its own.
 */
package com.dratavan.cutesound.ui.income.activity;

import android.support.v4.app.Fragment;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.common.FragmentTabAdapter;
import com.dratavan.cutesound.databinding.ActivitySilverBeanRecordBinding;
import com.dratavan.cutesound.ui.income.fragment.BlackExchangeGoldFragment;
import com.dratavan.cutesound.ui.income.fragment.GoldExchangeGoldFragment;
import com.dratavan.cutesound.ui.income.fragment.SilverExchangeGoldFragment;
import com.dratavan.xchat_android_library.annotation.BindLayout;

import java.util.ArrayList;
import java.util.List;

/** Exchange records: silver beans, black beans and gold exchanged for gold. */
@BindLayout(R.layout.activity_silver_bean_record)
public class GoldBeanRecordActivity extends BaseVmActivity<ActivitySilverBeanRecordBinding, BaseViewModel> {

    /**
     * The order must match the fragment list built in init: silver first, black second, gold
     * third, because the adapter and the indicator both take the label for page i from index i.
     */
    private final String[] titles = {"银豆兑换", "黑豆兑换", "玩币记录"};

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @Override
    protected void init() {
        initTitleBar("兑换记录");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SilverExchangeGoldFragment());
        fragments.add(new BlackExchangeGoldFragment());
        fragments.add(new GoldExchangeGoldFragment());
        // The adapter is set before the indicator is bound, so the pager already has its pages
        // when the indicator is attached.
        getBinding().viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles));
        getBinding().indicator.bindViewPager(getBinding().viewPager, titles);
    }
}
