/*
 * Connects a swipe-to-refresh list to a BaseListViewModel. setViewModel or a change in an observed
 * field sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears
 * those bits, re-registers the view model's five observables in slots 0 to 4, and pushes values to
 * three places: data, paging and error state to RvAdapter.bindRvData, the refresh listener to
 * RvAdapter.refresh, and the loading flag to the spinner. Each of the three steps runs only when
 * its mask meets a dirty bit, so a change to one field skips the views that do not depend on it.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.cutesound.bindadapter.RvAdapter;

/**
 * Binding for layout_refresh_rv: a pull-to-refresh list bound to its list view model (variable 66),
 * as RefreshListBinding does. Observed fields: 0 loadData, 1 loading, 2 isLode, 3 data, 4 throwable.
 */
public class CircleListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The numbers are slots in the array that mapBindings returns, and the constructor reads
        // them back from there.
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    private BaseListViewModel mViewModel;
    /**
     * Bits 1 to 16 stand for the five observed fields by slot (1L << slot), 32 for the view model
     * and 64 for a full rebind. The starting -1 is replaced by 64 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public CircleListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 reserves one observer slot for each observable that executeBindings registers.
        super(bindingComponent, root, 5);
        // A count of 3 maps the root at slot 0 plus the two ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.refreshLayout = (SwipeRefreshLayout) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 64 alone passes all three masks in executeBindings (125, 96 and 98 each include it),
            // so every view is pushed again.
            this.mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, which tells the caller this binding has no such variable.
        if (66 == variableId) {
            setViewModel((BaseListViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable BaseListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 32 is in all three masks, because a new view model brings new fields and
            // listeners.
            this.mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Returning true marks the change as needing a rebind. For example, a change to
            // loading (slot 1) sets bit 2: 2 & 125 is 0, so the list is left alone, while 2 & 98
            // is 2, so only setRefreshing runs.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are taken and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BaseListViewModel viewModel = this.mViewModel;
        ObservableArrayList loadData = null;
        ObservableArrayList data = null;
        ObservableBoolean isLode = null;
        ObservableBoolean loading = null;
        ObservableField<Throwable> throwable = null;
        BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = null;
        SwipeRefreshLayout.OnRefreshListener onRefreshListener = null;
        int pageSize = 0;
        // With no view model, every value stays null, false or 0, and the calls below receive
        // those values as they are.
        if (viewModel != null) {
            loadData = viewModel.loadData;
            data = viewModel.data;
            isLode = viewModel.isLode;
            loading = viewModel.loading;
            throwable = viewModel.throwable;
            loadMoreListener = viewModel.loadMoreListener;
            onRefreshListener = viewModel.onRefreshListener;
            pageSize = viewModel.pageSize;
        }
        // This runs on every pass so that observers follow whichever observable objects the
        // current view model holds. The slot numbers must match the bit positions used in the
        // masks.
        updateRegistration(0, loadData);
        updateRegistration(1, loading);
        updateRegistration(2, isLode);
        updateRegistration(3, data);
        updateRegistration(4, throwable);
        // 125 is every bit except 2 (loading), so a change to loadData, isLode, data, throwable or
        // the view model, or a full rebind, reloads the list. A null isLode reads as false, and a
        // null throwable passes null.
        if ((dirtyFlags & 125L) != 0) {
            RvAdapter.bindRvData(this.recyclerView, data, loadData, isLode != null && isLode.get(),
                    throwable == null ? null : throwable.get(), pageSize, loadMoreListener, false);
        }
        // 96 covers only the view-model bit and the full-rebind bit, because the listener is a
        // plain field that is not observed.
        if ((dirtyFlags & 96L) != 0) {
            RvAdapter.refresh(this.refreshLayout, onRefreshListener);
        }
        if ((dirtyFlags & 98L) != 0) {
            // 98 adds bit 2 (loading) to those two bits. A null loading stops the spinner.
            this.refreshLayout.setRefreshing(loading != null && loading.get());
        }
    }
}
