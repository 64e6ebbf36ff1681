package com.dratavan.cutesound.bindadapter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding adapters that feed a BaseListViewModel's paged list into a RecyclerView's
 * BaseQuickAdapter and its refresh listener into a SwipeRefreshLayout.
 */
public class RvAdapter {

    /**
     * @param data           all items loaded so far
     * @param loadData       the page loaded last
     * @param isLoadMore     whether that page was a next page (appended) or page 1 (replacing)
     * @param throwable      the error of the last load, if it failed
     * @param pageSize       a page shorter than this is the last one
     * @param listener       asked for the next page when the list end comes into view
     * @param endGone        whether the "no more" footer is hidden at the end of the list
     */
    @SuppressWarnings("unchecked")
    public static void bindRvData(RecyclerView recyclerView, List data, List loadData, boolean isLoadMore,
                                  Throwable throwable, int pageSize,
                                  BaseQuickAdapter.RequestLoadMoreListener listener, boolean endGone) {
        if (!(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        if (listener != null) {
            adapter.setOnLoadMoreListener(listener, recyclerView);
        }
        if (throwable != null) {
            if (isLoadMore) {
                adapter.loadMoreFail();
            }
            return;
        }
        if (data == null) {
            return;
        }
        // The adapter follows data: a next page is appended, anything else replaces the list.
        List current = adapter.getData();
        if (isLoadMore && current.size() <= data.size() && current.equals(data.subList(0, current.size()))) {
            if (current.size() < data.size()) {
                adapter.addData(new ArrayList<>(data.subList(current.size(), data.size())));
            }
        } else if (!isLoadMore || !current.equals(data)) {
            adapter.setNewData(new ArrayList<>(data));
        }
        if (loadData == null || loadData.size() < pageSize) {
            adapter.loadMoreEnd(endGone);
        } else {
            adapter.loadMoreComplete();
        }
    }

    public static void refresh(SwipeRefreshLayout refreshLayout, SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setOnRefreshListener(listener);
    }
}
