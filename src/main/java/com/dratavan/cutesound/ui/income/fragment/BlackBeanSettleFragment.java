/*
 * Lists records for queryType 3, type 2, loaded the same way as the income list. It also adds a
 * header showing a total, which arrives as a BlackSettleTotal event on the RxBus. The event
 * subscription is tied to the fragment lifecycle and delivered on the main thread because it
 * updates views.
 */
package com.dratavan.cutesound.ui.income.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.FragmentSilverRecordBinding;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.bills.adapter.BillSilverRecordAdapter;
import com.dratavan.cutesound.ui.income.event.BlackSettleTotal;
import com.dratavan.cutesound.ui.income.viewmodel.BillVm;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.rxbus.RxBus;

import io.reactivex.functions.Consumer;

@BindLayout(R.layout.fragment_silver_record)
public class BlackBeanSettleFragment extends BaseVmFragment<FragmentSilverRecordBinding, BillVm> {


    private BillSilverRecordAdapter mAdapter;

    /**
     * Inflated once in initiate without a parent; it is attached to the adapter only when a total
     * event arrives.
     */
    private View headerView;

    @Override
    protected BillVm creatModel() {
        return new BillVm();
    }

    @Override
    public void initiate() {
        getViewModel().queryType = 3;
        getViewModel().type = 2;
        mAdapter = new BillSilverRecordAdapter(R.layout.item_black_record_out, 5);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_black_settle, null, false);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBinding.recyclerView.setAdapter(mAdapter);

        RxBus.get().toObservable(BlackSettleTotal.class).compose(bindToLifecycle()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((Consumer<BlackSettleTotal>) blackSettleTotal -> {
            showHeadView(blackSettleTotal.getTotalRmb());
        });
        getViewModel().loadData(false).subscribe(listRepoData -> {
            if (null == listRepoData || listRepoData.isEmpty()) {
                showNoData("");
            }
        });
    }


    /**
     * Each call attaches the header and writes the total with String.valueOf, so 100.0 shows as
     * 100.0 and 12.5 as 12.5.
     */
    private void showHeadView(double totalBlackBean) {
        mAdapter.addHeaderView(headerView);
        ((TextView) headerView.findViewById(R.id.tv_total)).setText(String.valueOf(totalBlackBean));
    }


}
