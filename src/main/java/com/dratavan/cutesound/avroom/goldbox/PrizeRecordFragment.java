/*
 * Paged list of prize records. initiate reads the type and gameType arguments, builds the
 * PrizeRecordViewModel and adapter, wires swipe refresh and load-more, loads the first page, and
 * reloads each time a BoxRefreshEvent is posted on RxBus. Every load goes through loadPrizes. When
 * a request ends, it shows the no-data state or hides the status view, depending on the adapter's
 * item count.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.widget.EmptyViewFactory;
import com.dratavan.cutesound.databinding.PlainListBinding;
import com.dratavan.cutesound.base.BaseBindingFragment;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.rxbus.RxBus;

import io.reactivex.functions.Consumer;

@BindLayout(R.layout.fragment_recycler_view_bind_no_bg)
public class PrizeRecordFragment extends BaseBindingFragment<PlainListBinding>
        implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    private PrizeRecordViewModel viewModel;

    private BaseAdapter<PrizeInfo> adapter;

    public int gameType = 1;

    /** BoxRecordDialog's layout creates this fragment without arguments: the defaults below then apply. */
    public PrizeRecordFragment() {
        setArguments(new Bundle());
    }

    @Override
    public void initiate() {
        String type = getArguments().getString("type", "time");
        gameType = getArguments().getInt("gameType", 1);
        viewModel = new PrizeRecordViewModel(type, gameType);
        adapter = new BaseAdapter<>(R.layout.list_item_price_record, 43);
        // The adapter displays this empty view while it holds no items.
        adapter.setEmptyView(EmptyViewFactory.create(getActivity(),""));
        mBinding.setViewModel(viewModel);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.recyclerView.setAdapter(adapter);

        mBinding.swipeRefresh.setOnRefreshListener(this);
        loadPrizes(false);

        // Scrolling to the end calls onLoadMoreRequested, which appends the next page.
        adapter.setOnLoadMoreListener(this, mBinding.recyclerView);

        // bindToLifecycle ties the subscription to the fragment's lifecycle, so events posted
        // after teardown start no load.
        RxBus.get().toObservable(BoxRefreshEvent.class)
                .compose(bindToLifecycle())
                .subscribe((Consumer<BoxRefreshEvent>) event -> {
                    loadPrizes(false);
                });
    }

    private void loadPrizes(boolean isLoadMore) {
        viewModel.loadData(isLoadMore)
                .compose(bindToLifecycle())
                .doFinally(() -> {
                    if (adapter.getItemCount() == 0) {
                        showNoData();
                    } else {
                        hideStatus();
                    }
                })
                .subscribe();
    }

    /**
     * Factory for callers that pick the record type and game type; setArguments replaces the empty
     * bundle the constructor set.
     */
    public static PrizeRecordFragment newInstance(String type, int gameType) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("gameType", gameType);
        PrizeRecordFragment fragment = new PrizeRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onReloadData() {
        loadPrizes(false);
        // showLoading comes right after the request starts; the request's doFinally later swaps it
        // for no data or a hidden status.
        showLoading();
    }

    @Override
    public void onRefresh() {
        // Pull to refresh reloads from the first page instead of appending.
        loadPrizes(false);
    }

    @Override
    public void onLoadMoreRequested() {
        loadPrizes(true);
    }
}
