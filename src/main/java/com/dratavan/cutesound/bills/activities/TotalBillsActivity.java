/*
 * Shows one day's charge records through a ChargeBillsAdapter, asking BillModel for 50 at a time
 * for the day in time. The first load starts in setupRecyclerView, later ones in the base class's
 * refresh. Each response is flattened into ITEM_NORMAL BillItemEntity rows, each holding a record
 * and its time key.
 */
package com.dratavan.cutesound.bills.activities;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bills.adapter.ChargeBillsAdapter;
import com.dratavan.xchat_android_core.bills.BillModel;
import com.dratavan.xchat_android_core.bills.bean.BillItemEntity;
import com.dratavan.xchat_android_core.bills.bean.ExpendInfo;
import com.dratavan.xchat_android_library.annotation.BindLayout;

import java.util.List;
import java.util.Map;

/** Charge records of one day, proxy charges included. */
@BindLayout(R.layout.activity_bills)
public class TotalBillsActivity extends BillBaseActivity<ViewDataBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate has already run init and so the first loadBills call.
        initTitleBar(getString(R.string.bill_charge));
    }

    @Override
    protected void setupRecyclerView() {
        // The adapter holds the same dataList that loadBills fills.
        adapter = new ChargeBillsAdapter(dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadBills();
    }

    @Override
    protected void loadBills() {
        // The callback gets a result or a throwable. A thrown error or an unsuccessful result both
        // go to loadDataFailure with its message.
        BillModel.get().getChargeBills(pageIndex, 50, time).compose(bindToLifecycle()).subscribe((result, throwable) -> {
            swipeRefresh.setRefreshing(false);
            if (throwable != null) {
                loadDataFailure(throwable.getMessage());
                return;
            }
            if (!result.isSuccess()) {
                loadDataFailure(result.getMessage());
                return;
            }
            // Each successful response replaces the rows entirely.
            dataList.clear();
            // Flattened in list order and then in each map's key order. For example, [{"10:00":
            // [a, b]}, {"11:00": [c]}] gives rows a and b with time "10:00" and row c with
            // "11:00".
            for (Map<String, List<ExpendInfo>> day : result.getData().getBillList()) {
                for (String key : day.keySet()) {
                    for (ExpendInfo info : day.get(key)) {
                        BillItemEntity item = new BillItemEntity(BillItemEntity.ITEM_NORMAL);
                        item.mChargeExpendInfo = info;
                        item.time = key;
                        dataList.add(item);
                    }
                }
            }
            adapter.setNewData(dataList);
            // No rows shows the no-data overlay; otherwise any overlay is removed, such as the
            // loading one from onReloadData.
            if (dataList.isEmpty()) {
                showNoData(getString(R.string.bill_no_data_text));
            } else {
                hideStatus();
            }
        });
    }
}
