/*
 * Shared base of day-based bill lists laid out with activity_bills. init finds the list, refresh
 * layout and date text, and wires pull-to-refresh and the today button to refresh. It then shows
 * the day and calls setupRecyclerView, where a subclass creates adapter and can start the first
 * load. refresh resets pageIndex to 1 and calls loadBills; loadDataFailure undoes a failed page.
 */
package com.dratavan.cutesound.bills.activities;

import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.bills.adapter.BillBaseAdapter;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_library.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged bill list of one day (activity_bills): pull to refresh reloads page 1, the today button
 * goes back to today. Subclasses make the adapter in setupRecyclerView and load in loadBills.
 */
public abstract class BillBaseActivity<T extends ViewDataBinding> extends BaseBindingActivity<T> {

    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefresh;
    protected TextView tvTime;
    protected View emptyView;
    protected BillBaseAdapter adapter;
    /**
     * Rows shown by adapter; subclasses fill it in loadBills.
     */
    protected List<BillItemEntity> dataList = new ArrayList<>();
    /**
     * Page to request, counted from 1.
     */
    protected int pageIndex = 1;
    /**
     * Time in milliseconds of the day shown; starts at now.
     */
    protected long time = System.currentTimeMillis();

    @Override
    protected void init() {
        recyclerView = findViewById(R.id.recyclerView);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        tvTime = findViewById(R.id.tv_time);
        emptyView = new View(this);
        swipeRefresh.setOnRefreshListener(this::refresh);
        findViewById(R.id.iv_go_today).setOnClickListener(v -> {
            // Going back to today resets the day to the current time and reloads from page 1.
            time = System.currentTimeMillis();
            refresh();
        });
        // Runs before setupRecyclerView, so the date shows before the first load.
        showTime();
        setupRecyclerView();
    }

    private void showTime() {
        tvTime.setText(DateUtils.formatDate(time, "yyyy-MM-dd"));
    }

    protected void refresh() {
        showTime();
        pageIndex = 1;
        loadBills();
    }

    protected void setupRecyclerView() {
    }

    protected abstract void loadBills();

    protected void loadDataFailure(String message) {
        swipeRefresh.setRefreshing(false);
        // A failed first page shows the network-error overlay, whose tap leads to onReloadData. A
        // later page marks load-more as failed and steps back one page, so page 3 failing leaves
        // pageIndex at 2 and retries page 3.
        if (pageIndex == 1) {
            showNetworkErr();
        } else {
            adapter.loadMoreFail();
            pageIndex--;
        }
        toast(message);
    }

    @Override
    public void onReloadData() {
        showLoading();
        refresh();
    }
}
