/*
 * Lists one kind of record in a RecyclerView. It sets the shared BillVm to queryType 3 and type 1,
 * makes a single loadData(false) call, and shows the empty state when nothing comes back.
 */
package com.dratavan.cutesound.ui.income.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.FragmentSilverRecordBinding;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.bills.adapter.BillSilverRecordAdapter;
import com.dratavan.cutesound.ui.income.viewmodel.BillVm;
import com.dratavan.xchat_android_library.annotation.BindLayout;

@BindLayout(R.layout.fragment_silver_record)
public class BlackBeanIncomeFragment extends BaseVmFragment<FragmentSilverRecordBinding, BillVm> {

    private BillSilverRecordAdapter mAdapter;


    @Override
    protected BillVm creatModel() {
        return new BillVm();
    }

    @Override
    public void initiate() {
        // Both filters are assigned before loadData, the only request this fragment makes.
        getViewModel().queryType = 3;
        getViewModel().type = 1;
        mAdapter = new BillSilverRecordAdapter(R.layout.item_black_record_income, 5);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.recyclerView.setAdapter(mAdapter);
        // The subscriber handles only a null or empty result; it does not add rows here.
        getViewModel().loadData(false).subscribe(listRepoData -> {
            if (null == listRepoData || listRepoData.isEmpty()) {
                showNoData("");
            }
        });
    }
}
