/*
 * Ties a BaseQuickAdapter's paging to the page results the caller delivers. A Builder fills the
 * fields, and build() attaches the adapter and layout manager to the RecyclerView. Callers then
 * report each response: loadData, setNewData or addData for rows, and loadErr for failures. The
 * page size decides when load-more ends, and the optional refresh layout and data status are
 * updated on first-page results.
 */
package com.dratavan.cutesound.ui.utils;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.base.BaseFragment;

import java.util.List;

/**
 * Drives a paged list: a first page replaces the rows (or shows the no-data state), a later page is
 * appended, and a page shorter than the page size ends loading more; a failed first page shows the
 * network-error state of the screen given as data status.
 */
public class RVDelegate<T> {

    /**
     * Lets the delegate drive either an activity's or a fragment's status views through one type.
     */
    private interface DataStatus {
        void showNoData();

        void showNetworkErr();

        void hideStatus();
    }

    private BaseQuickAdapter<T, ?> adapter;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;
    private DataStatus dataStatus;
    /**
     * Rows in a full page; a page with fewer rows is taken as the last one.
     */
    private int pageSize = 20;

    private RVDelegate() {
    }

    public void loadData(List<T> data, boolean isRefresh) {
        if (isRefresh) {
            setNewData(data);
        } else {
            addData(data);
        }
    }

    public void setNewData(List<T> data) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        // Rows are replaced before the empty check, so an empty refresh also clears the old rows.
        adapter.setNewData(data);
        if (data == null || data.isEmpty()) {
            if (dataStatus != null) {
                dataStatus.showNoData();
            }
            return;
        }
        if (dataStatus != null) {
            dataStatus.hideStatus();
        }
        // With page size 20, a first page of 12 rows ends loading more. Exactly 20 rows keeps it
        // open, and an empty next page then ends it in addData. The true passed here asks the
        // adapter to hide its end footer.
        if (data.size() < pageSize) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    public void addData(List<T> data) {
        // An empty later page only ends loading more; no rows are added.
        if (data == null || data.isEmpty()) {
            adapter.loadMoreEnd();
            return;
        }
        adapter.addData(data);
        if (data.size() < pageSize) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
    }

    public void loadErr(boolean isFirstPage) {
        // A failed first page stops the refresh spinner and shows the error state. A failed later
        // page only marks load-more as failed and leaves the rows shown.
        if (isFirstPage) {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            if (dataStatus != null) {
                dataStatus.showNetworkErr();
            }
        } else {
            adapter.loadMoreFail();
        }
    }

    public static class Builder<T> {
        private final RVDelegate<T> delegate = new RVDelegate<>();

        public Builder<T> setAdapter(BaseQuickAdapter<T, ?> adapter) {
            delegate.adapter = adapter;
            return this;
        }

        public Builder<T> setRecyclerView(RecyclerView recyclerView) {
            delegate.recyclerView = recyclerView;
            return this;
        }

        public Builder<T> setLayoutManager(RecyclerView.LayoutManager layoutManager) {
            delegate.layoutManager = layoutManager;
            return this;
        }

        public Builder<T> setRefreshLayout(SwipeRefreshLayout refreshLayout) {
            delegate.refreshLayout = refreshLayout;
            return this;
        }

        public Builder<T> setPageSize(int pageSize) {
            delegate.pageSize = pageSize;
            return this;
        }

        /**
         * Only one data status is kept, so a later call to either overload replaces the earlier
         * one.
         */
        public Builder<T> setDataStatus(BaseActivity activity) {
            delegate.dataStatus = new DataStatus() {
                @Override
                public void showNoData() {
                    activity.showNoData();
                }

                @Override
                public void showNetworkErr() {
                    activity.showNetworkErr();
                }

                @Override
                public void hideStatus() {
                    activity.hideStatus();
                }
            };
            return this;
        }

        public Builder<T> setDataStatus(BaseFragment fragment) {
            delegate.dataStatus = new DataStatus() {
                @Override
                public void showNoData() {
                    fragment.showNoData();
                }

                @Override
                public void showNetworkErr() {
                    fragment.showNetworkErr();
                }

                @Override
                public void hideStatus() {
                    fragment.hideStatus();
                }
            };
            return this;
        }

        public RVDelegate<T> build() {
            // Needs setRecyclerView before this call, because the recycler view is used directly.
            // The layout manager is set before the adapter.
            delegate.recyclerView.setLayoutManager(delegate.layoutManager);
            delegate.recyclerView.setAdapter(delegate.adapter);
            return delegate;
        }
    }
}
