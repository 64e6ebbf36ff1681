/*
 * Shows three HeadLinesFragment pages, created with 4, 5 and 6, under a scrollable tab indicator,
 * and opens on the page matching the "type" intent extra. A tab tap reaches the pager through
 * selectPage, and a swipe reaches the tab adapter through onPageSelected, which keeps both sides
 * in step. ViewPagerHelper.bind also links the indicator to the pager's scrolling. A click on the
 * back icon finishes the activity.
 */
package com.dratavan.cutesound.home.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.databinding.PkRecordBinding;
import com.dratavan.cutesound.home.fragment.HeadLinesFragment;
import com.dratavan.cutesound.room.adapter.FindPagerAdapter;
import com.dratavan.cutesound.room.adapter.RecordTabAdapter;
import com.dratavan.cutesound.ui.widget.magicindicator.ViewPagerHelper;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.dratavan.xchat_android_library.annotation.BindLayout;

import java.util.ArrayList;
import java.util.List;

@BindLayout(R.layout.activity_pk_record)
public class HeadLinesRecordActivity extends BaseVmActivity<PkRecordBinding, BaseViewModel> implements RecordTabAdapter.OnTabSelectListener {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Read from the intent in init; it decides only the starting page.
     */
    private int type;
    private RecordTabAdapter tabAdapter;

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @Override
    protected void init() {
        // A missing extra gives 0, which matches none of the branches below, so the pager stays on
        // its first page.
        type = getIntent().getIntExtra("type", 0);
        // Three titles, one per fragment; title and fragment indices must stay aligned.
        titles.add("");
        titles.add("");
        titles.add("");
        // The value given to newInstance is the same one the type extra is compared with below: 4
        // maps to page 0, 5 to page 1, 6 to page 2.
        fragments.add(HeadLinesFragment.newInstance(4));
        fragments.add(HeadLinesFragment.newInstance(5));
        fragments.add(HeadLinesFragment.newInstance(6));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        tabAdapter = new RecordTabAdapter(titles);
        tabAdapter.setOnTabSelectListener(this);
        commonNavigator.setSkimOver(true);
        commonNavigator.setLeftPadding(ScreenUtil.dip2px(10));
        commonNavigator.setRightPadding(ScreenUtil.dip2px(10));
        commonNavigator.setAdapter(tabAdapter);
        mBinding.magicIndicator.setNavigator(commonNavigator);

        mBinding.viewPager.setAdapter(new FindPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count keeps all three fragments alive, so switching tabs does
        // not recreate them.
        mBinding.viewPager.setOffscreenPageLimit(fragments.size());
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabAdapter.selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Example: type 5 moves the pager to page 1 and also tells the indicator directly, because
        // the ViewPagerHelper binding is only attached after this block.
        if (type == 4) {
            mBinding.viewPager.setCurrentItem(0);
            mBinding.magicIndicator.onPageSelected(0);
        } else if (type == 5) {
            mBinding.viewPager.setCurrentItem(1);
            mBinding.magicIndicator.onPageSelected(1);
        } else if (type == 6) {
            mBinding.viewPager.setCurrentItem(2);
            mBinding.magicIndicator.onPageSelected(2);
        }
        ViewPagerHelper.bind(mBinding.magicIndicator, mBinding.viewPager);
    }

    @Override
    public void selectPage(int position) {
        mBinding.viewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
