/*
 * Shows the list of red packets the user has received. initiate builds the empty view first and
 * attaches a RedReceiveAdapter to the recycler with a vertical linear layout. It then subscribes
 * to the view model's first load and logs a page-open statistic event. The subscription only
 * decides whether to attach the empty view; it adds no rows itself.
 */
package com.mellador.bibi.redpachet.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fangpao.youni.R;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.databinding.RefreshListBinding5;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.mellador.bibi.redpachet.adapter.RedReceiveAdapter;
import com.mellador.bibi.redpachet.viewmodel.ReceiveRecordViewModel;

@BindLayout(R.layout.fragment_red_record)
public class RedReceiveRecordFragment extends BaseVmFragment {
    private RedReceiveAdapter adapter;
    private View emptyView;

    @Override
    protected BaseViewModel creatModel() {
        return createViewModel();
    }

    protected ReceiveRecordViewModel createViewModel(){
        return new ReceiveRecordViewModel();
    }

    @Override
    public void initiate() {
        // Must run before the load subscription, which may use emptyView as soon as the result
        // arrives.
        initEmptyView();
        adapter = new RedReceiveAdapter(R.layout.item_red_receive_record, 45);
        ((RefreshListBinding5) mBinding).recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RefreshListBinding5) mBinding).recyclerView.setAdapter(adapter);

        ((ReceiveRecordViewModel) getViewModel()).loadData(false).subscribe(all -> {
            // A null or empty result attaches the empty view; a non-empty one leaves the adapter
            // unchanged.
            if (all == null || all.isEmpty()) {
                adapter.setEmptyView(emptyView);
            }
        });
        StatisticManager.Instance().onEvent("Page_RedLogGet", "打开红包记录-收到的红包");
    }

    private void initEmptyView(){
        // Inflated without a parent, so the view stays detached until the adapter takes it.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_packet_empty, null, false);
        TextView tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("还没收到过红包哦~");
    }
}
