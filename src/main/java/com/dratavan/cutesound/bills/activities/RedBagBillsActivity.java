/*
 * Shows the red-packet bill list, one page at a time. setupRecyclerView creates the adapter and
 * makes load-more increase pageIndex and call loadBills, then fetches the first page. loadBills
 * asks BillModel for 50 records at pageIndex and time. It sends errors to loadDataFailure and
 * successful data to showRedBagList. showRedBagList turns the server's list of key-to-records maps
 * into flat type-2 BillItemEntity rows; it replaces the list on page 1 and appends on later pages.
 */
package com.dratavan.cutesound.bills.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bills.adapter.RedBagBillsAdapter;
import com.dratavan.cutesound.databinding.VisitCalendarBinding;
import com.dratavan.cutesound.ui.widget.RecyclerViewNoBugLinearLayoutManager;
import com.dratavan.xchat_android_core.bills.BillModel;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.RedBagInfo;
import com.dratavan.xchat_android_core.bills.bean.RedBagListInfo;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p> 红包 </p>
 */
@BindLayout(R.layout.activity_bills)
public class RedBagBillsActivity extends BillBaseActivity<VisitCalendarBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(getString(R.string.bill_red));
    }

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();
        adapter = new RedBagBillsAdapter(dataList);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number must go up before loadBills runs, because loadBills reads
                // pageIndex for the request.
                pageIndex++;
                loadBills();
            }
        }, recyclerView);
        RecyclerViewNoBugLinearLayoutManager linearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        showLoading();
        loadBills();
    }

    @Override
    @SuppressLint("CheckResult")
    protected void loadBills() {
        // The request is tied to the activity lifecycle. If both result and throwable are null, no
        // branch runs and the view stays as it was.
        BillModel.get().getRedBagBills(pageIndex, 50, time).compose(bindToLifecycle()).subscribe((result, throwable) -> {
            if (throwable != null) {
                loadDataFailure(throwable.getMessage());
            } else if (result != null && result.isSuccess()) {
                showRedBagList(result.getData());
            } else if (result != null) {
                loadDataFailure(result.getError());
            }
        });
    }

    public void showRedBagList(RedBagListInfo redBagListInfo) {
        // The pull-to-refresh spinner stops on every response. A null payload then leaves the list
        // and load-more state unchanged.
        swipeRefresh.setRefreshing(false);
        if (redBagListInfo != null) {
            // Page 1 is a fresh load, so old rows are dropped and the cleared list is rebound.
            // Later pages only mark load-more as done, so the next page can be requested.
            if (pageIndex == 1) {
                hideStatus();
                dataList.clear();
                adapter.setNewData(dataList);
            } else {
                adapter.loadMoreComplete();
            }
            List<Map<String, List<RedBagInfo>>> billList = redBagListInfo.getBillList();
            if (!billList.isEmpty()) {
                this.emptyView.setVisibility(View.GONE);
                int currentSize = dataList.size();
                List<BillItemEntity> list = new ArrayList<>();
                for (int i = 0; i < billList.size(); i++) {
                    Map<String, List<RedBagInfo>> map = billList.get(i);
                    // Each map key is copied into item.time for every record under it. For
                    // example, a key K with 3 records gives 3 rows, each with time K. Null or
                    // empty record lists add nothing.
                    for (String step : map.keySet()) {
                        List<RedBagInfo> records = map.get(step);
                        if (CollectionUtils.isEmpty(records)) {
                            continue;
                        }
                        for (RedBagInfo bagInfo : records) {
                            BillItemEntity item = new BillItemEntity(2);
                            item.mRedBagInfo = bagInfo;
                            item.time = step;
                            list.add(item);
                        }
                    }
                }
                // The count is of flattened rows, not maps. If page 1 gives 30 rows, load-more is
                // turned off. A short later page leaves it on, and the following empty page
                // reaches loadMoreEnd.
                if (list.size() < 50 && pageIndex == 1) {
                    adapter.setEnableLoadMore(false);
                }
                adapter.addData(list);
            } else {
                // An empty first page shows the no-data text. An empty later page ends load-more
                // instead.
                if (pageIndex == 1) {
                    showNoData(getResources().getString(R.string.bill_no_data_text));
                } else {
                    adapter.loadMoreEnd(true);
                }
            }
        }
    }
}
