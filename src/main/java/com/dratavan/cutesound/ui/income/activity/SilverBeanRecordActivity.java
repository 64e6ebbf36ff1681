/*
 * A record screen with two tabs, income and settlement, paged by a ViewPager with an indicator
 * bound to it. A title action opens the rules web page.
 */
package com.dratavan.cutesound.ui.income.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.ActivitySilverBeanRecordBinding;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.common.FragmentTabAdapter;
import com.dratavan.cutesound.ui.income.fragment.SilverBeanIncomeFragment;
import com.dratavan.cutesound.ui.income.fragment.SilverBeanSettleFragment;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_library.annotation.BindLayout;

import java.util.ArrayList;
import java.util.List;

@BindLayout(R.layout.activity_silver_bean_record)
public class SilverBeanRecordActivity extends BaseVmActivity<ActivitySilverBeanRecordBinding, BaseViewModel> {

    /**
     * One title per tab. Its length must match the fragments list, because both go to the adapter
     * and to the indicator.
     */
    private final String[] titles = {"", ""};


    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @Override
    protected void init() {
        initTitleBar("");
        mBinding.titleBar.addAction(new TitleBar.TextAction( "") {
            @Override
            public void performAction(View view) {
                CommonWebViewActivity.start(SilverBeanRecordActivity.this, UriProvider.getRules());
            }
        });
        // Tab order follows insertion: income first, settlement second.
        fragments.add(new SilverBeanIncomeFragment());
        fragments.add(new SilverBeanSettleFragment());
        getBinding().viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), fragments, titles));
        getBinding().indicator.bindViewPager(getBinding().viewPager, titles);
    }
}
