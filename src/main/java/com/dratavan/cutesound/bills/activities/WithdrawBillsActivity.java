/*
 * Hosts a two-tab withdraw bill pager with a date picker and "today" button. The chosen date is
 * kept per tab and sent over EventBus as a BillDateChangeEvent with the current tab index. init
 * must run initViews, then setupPager, then bindClickListeners, because the later steps use the
 * views found first. Tab clicks move the pager, and page changes update currentTabIndex, which
 * picks the tab that a date change applies to.
 */
package com.dratavan.cutesound.bills.activities;

import android.support.v4.view.ViewPager;
import android.util.SparseLongArray;
import android.view.View;
import android.widget.ImageView;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bills.event.BillDateChangeEvent;
import com.dratavan.cutesound.bills.adapter.BillsPagerAdapter;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.databinding.ActivityWithdrawBillsBinding;
import com.dratavan.cutesound.home.adapter.TabTitleAdapter;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;
import com.dratavan.cutesound.ui.widget.magicindicator.ViewPagerHelper;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.dratavan.xchat_android_core.home.bean.TabInfo;
import com.dratavan.xchat_android_library.annotation.BindLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@BindLayout(R.layout.activity_withdraw_bills)
public class WithdrawBillsActivity extends BaseBindingActivity<ActivityWithdrawBillsBinding>
        implements View.OnClickListener, OnDateSetListener, TabTitleAdapter.OnTabClickListener {

    private MagicIndicator magicIndicator;
    private ViewPager viewPager;

    private ImageView todaySelectView;
    private ImageView dateSelectorView;

    /**
     * Starts at 0 and changes only in onPageSelected. It is the key into timeByTab and the tab
     * index sent with each event.
     */
    private int currentTabIndex;

    // 日期选择器
    private TimePickerDialog.Builder datePicker;

    /**
     * The last date chosen, in epoch milliseconds. It starts as the time the activity object was
     * created.
     */
    private long selectedTime = System.currentTimeMillis();
    /**
     * Holds one stored time per tab, keyed by tab index 0 and 1.
     */
    private SparseLongArray timeByTab = new SparseLongArray(2);

    @Override
    protected void init() {
        initViews();
        setupPager();
        bindClickListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator2);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        todaySelectView = (ImageView) findViewById(R.id.iv_today_select);
        dateSelectorView = (ImageView) findViewById(R.id.tv_selector_date);
    }

    /**
     * 设置ViewPager
     */
    private void setupPager() {
        initTitleBar(getString(R.string.bill_withdraw));
        // The adapter must be set before setupNavigator, which binds the indicator to this pager.
        viewPager.setAdapter(new BillsPagerAdapter(getSupportFragmentManager()));
        setupNavigator();

        // Both tabs start with the same creation-time date.
        timeByTab.put(0, selectedTime);
        timeByTab.put(1, selectedTime);

        refreshSelectedTime();

        // Only the builder is kept. A new dialog is built from it on each date-button click, and
        // its callback is this activity's onDateSet.
        datePicker = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .a("日期选择")
                .a(getResources().getColor(R.color.line_background))
                .b(getResources().getColor(R.color.timetimepicker_default_text_color))
                .c(getResources().getColor(R.color.black))
                .setCallBack(this);
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // Both image buttons share onClick, which tells them apart by view id.
        dateSelectorView.setOnClickListener(this);
        todaySelectView.setOnClickListener(this);
    }

    private void refreshSelectedTime() {
    }

    /**
     * 设置MagicIndicator
     */
    private void setupNavigator() {
        String[] titles = getResources().getStringArray(R.array.bill_withdraw_titles);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);

        // Each title's array index becomes its TabInfo id, so tab i matches pager page i.
        List<TabInfo> titleList = new ArrayList<>(2);
        for (int i = 0; i < titles.length; i++) {
            titleList.add(new TabInfo(i, titles[i]));
        }

        TabTitleAdapter navigatorAdapter = new TabTitleAdapter(this, titleList, 0);
        navigatorAdapter.setOnTabClickListener(this);
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);

        // The indicator follows pager scrolling. Tab taps come back through onTabClick.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This runs for swipes and for onTabClick's setCurrentItem, so later date changes
                // go to the visible tab.
                currentTabIndex = position;
                refreshSelectedTime();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_today_select:
                // Only the current tab is reset to now; the other tab keeps its stored time. The
                // event carries the tab index so listeners can tell which tab changed.
                selectedTime = System.currentTimeMillis();
                timeByTab.put(currentTabIndex, selectedTime);
                refreshSelectedTime();
                EventBus.getDefault().post(new BillDateChangeEvent(selectedTime, currentTabIndex));
                break;
            case R.id.tv_selector_date:
                datePicker.build().show(getSupportFragmentManager(), "year_month_day");
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millSeconds) {
        // millSeconds is the date picked in the dialog. As with "today", only the current tab's
        // entry is updated before the event is posted.
        this.selectedTime = millSeconds;
        timeByTab.put(currentTabIndex, this.selectedTime);
        refreshSelectedTime();
        EventBus.getDefault().post(new BillDateChangeEvent(millSeconds, currentTabIndex));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the callback stops the builder from holding this activity after it is
        // destroyed.
        if (datePicker != null) {
            datePicker.setCallBack((OnDateSetListener) null);
            datePicker = null;
        }
    }

    @Override
    public void onTabClick(int index) {
        // Changing the page fires onPageSelected, which updates currentTabIndex.
        viewPager.setCurrentItem(index);
    }
}
