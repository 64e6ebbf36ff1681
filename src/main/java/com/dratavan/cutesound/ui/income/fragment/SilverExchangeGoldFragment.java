/*
 * Shows the gold bill list for silver exchanged into gold, using `queryType` `GOLD` and `type`
 * `GOLD_SILVER`. These must be set before `loadData(false)`, since `BillVm.getSingle` sends them
 * as query parameters. The fragment shares its layout and adapter class with the settlement list
 * and uses a different row layout. An empty or null first page shows the no-records placeholder.
 */
package com.dratavan.cutesound.ui.income.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.bills.adapter.BillSilverRecordAdapter;
import com.dratavan.cutesound.databinding.FragmentSilverRecordBinding;
import com.dratavan.cutesound.ui.income.viewmodel.BillVm;
import com.dratavan.xchat_android_library.annotation.BindLayout;

@BindLayout(R.layout.fragment_silver_record)
public class SilverExchangeGoldFragment extends BaseVmFragment<FragmentSilverRecordBinding, BillVm> {
    private BillSilverRecordAdapter mAdapter;

    @Override
    protected BillVm creatModel() {
        return new BillVm();
    }

    @Override
    public void initiate() {
        getViewModel().queryType = BillVm.GOLD;
        getViewModel().type = BillVm.GOLD_SILVER;
        mAdapter = new BillSilverRecordAdapter(R.layout.item_silver_gold_record, BillVm.SILVER_RED_PACKAGE);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.recyclerView.setAdapter(mAdapter);
        getViewModel().loadData(false)
                .subscribe(infoList -> {
                    if (infoList == null || infoList.isEmpty()) {
                        showNoData("暂无记录");
                    }
                });
    }
}
