/*
 * Shows the silver-bean settlement bill list. It sets `queryType` to `SILVER` and `type` to
 * `SILVER_SETTLEMENT` on a new `BillVm` before the first `loadData(false)`, because
 * `BillVm.getSingle` reads both fields for the request. The rows go into a vertical list, and an
 * empty or null first page shows the no-records placeholder instead.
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
public class SilverBeanSettleFragment extends BaseVmFragment<FragmentSilverRecordBinding, BillVm> {
    private BillSilverRecordAdapter mAdapter;

    @Override
    protected BillVm creatModel() {
        return new BillVm();
    }

    @Override
    public void initiate() {
        getViewModel().queryType = BillVm.SILVER;
        getViewModel().type = BillVm.SILVER_SETTLEMENT;
        mAdapter = new BillSilverRecordAdapter(R.layout.item_silver_record_settle, BillVm.SILVER_RED_PACKAGE);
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
