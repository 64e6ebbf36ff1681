/*
 * Connects a list view model to a swipe-refresh layout and a RecyclerView, re-reading the model
 * when it is replaced or when any of five of its observables changes. setViewModel sets bit 32;
 * changes to loadData, loading, isLode, data and throwable reach onFieldChange and set bits 1, 2,
 * 4, 8 and 16; invalidateAll sets bit 64. executeBindings reads only the model members whose bits
 * are pending and re-registers the observables it read. It then passes the list state to
 * RvAdapter.bindRvData, the refresh listener to RvAdapter.refresh and the loading flag to
 * setRefreshing.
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
import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.cutesound.bindadapter.RvAdapter;
import com.dratavan.cutesound.common.widget.StatusLayout;

public class RefreshListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;
    @Nullable
    private BaseListViewModel mViewModel;
    @NonNull
    private final StatusLayout statusLayout;

    public RefreshListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 reserves local observer slots 0 to 4, one for each view-model observable passed to
        // updateRegistration.
        super(bindingComponent, root, 5);
        // 3 slots: the status layout at 0, the refresh layout at 1 and the recycler at 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.statusLayout = (StatusLayout) bindings[0];
        this.statusLayout.setTag(null);
        this.recycler = (RecyclerView) bindings[2];
        this.recycler.setTag(null);
        this.refreshLayout = (SwipeRefreshLayout) bindings[1];
        this.refreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 64 alone is part of every mask executeBindings tests (127, 125, 96 and 98), so
            // all three bindings run on the next pass.
            this.mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 66 is the only variable id this layout takes.
        if (66 == variableId) {
            this.setViewModel((BaseListViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable BaseListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 32 is in masks 125, 96 and 98, so a new model rebinds the list, the refresh
            // listener and the loading state.
            this.mDirtyFlags |= 32L;
        }
        this.notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 loadData, 1
        // loading, 2 isLode, 3 data, 4 throwable; returning true makes the base class schedule a
        // rebind.
        switch (localFieldId) {
            case 0:
                return onLoadDataChanged((ObservableArrayList) object, fieldId);
            case 1:
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            case 2:
                return onIsLodeChanged((ObservableBoolean) object, fieldId);
            case 3:
                return onDataChanged((ObservableArrayList) object, fieldId);
            case 4:
                return onThrowableChanged((ObservableField) object, fieldId);
        }
        return false;
    }

    private boolean onLoadDataChanged(ObservableArrayList observableList, int fieldId) {
        // Only fieldId 0 sets the bit; any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onLoadingChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onIsLodeChanged(ObservableBoolean observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onDataChanged(ObservableArrayList observableList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onThrowableChanged(ObservableField<Throwable> observable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // These defaults are passed to the adapters when the model is null or its bits are clear:
        // null lists and throwable, false flags, page size 0 and null listeners.
        ObservableArrayList loadDataViewModelLoadData = null;
        boolean viewModelIsLodeGet = false;
        ObservableArrayList viewModelData = null;
        int viewModelPageSize = 0;
        BaseQuickAdapter.RequestLoadMoreListener viewModelLoadMoreListener = null;
        Throwable viewModelThrowableGet = null;
        BaseListViewModel viewModel = this.mViewModel;
        SwipeRefreshLayout.OnRefreshListener viewModelOnRefreshListener = null;
        boolean viewModelLoadingGet = false;

        // 127 is the union of all seven bits, so nothing is read when no bit is pending.
        if ((dirtyFlags & 127) != 0) {


            // Mask 125 is every bit except 2, so the list inputs are re-read on changes to the
            // model, loadData, isLode, data or throwable, but not when only loading changes.
            if ((dirtyFlags & 125) != 0) {
                    ObservableBoolean viewModelIsLode = null;
                    ObservableField<Throwable> viewModelThrowable = null;

                    if (viewModel != null) {
                        // read viewModel.loadMoreListener
                        viewModelLoadMoreListener = viewModel.loadMoreListener;
                        // read viewModel.loadData
                        loadDataViewModelLoadData = viewModel.loadData;
                        // read viewModel.pageSize
                        viewModelPageSize = viewModel.pageSize;
                        // read viewModel.isLode
                        viewModelIsLode = viewModel.isLode;
                        // read viewModel.data
                        viewModelData = viewModel.data;
                        // read viewModel.throwable
                        viewModelThrowable = viewModel.throwable;
                    }

                    // Re-registering points each observer slot at the current model's observable,
                    // or clears it when the value is null, so a replaced model's fields stop
                    // triggering rebinds.
                    updateRegistration(0, loadDataViewModelLoadData);
                    updateRegistration(2, viewModelIsLode);
                    updateRegistration(3, viewModelData);
                    updateRegistration(4, viewModelThrowable);


                    // The values are read after registration, so a change arriving after this
                    // point still sets a dirty bit for a later pass.
                    if (viewModelIsLode != null) {
                        // read viewModel.isLode.get()
                        viewModelIsLodeGet = viewModelIsLode.get();
                    }
                    if (viewModelThrowable != null) {
                        // read viewModel.throwable.get()
                        viewModelThrowableGet = viewModelThrowable.get();
                    }
            }



            // Mask 96 is bits 64 and 32: the refresh listener is a plain field, so only a new
            // model or a full invalidate re-reads it.
            if ((dirtyFlags & 96) != 0) {
                if (viewModel != null) {
                    // read viewModel.onRefreshListener
                    viewModelOnRefreshListener = viewModel.onRefreshListener;
                }
            }


            // Mask 98 adds bit 2 to 96, so toggling loading re-reads just this flag without
            // touching the list.
            if ((dirtyFlags & 98) != 0) {
                    ObservableBoolean viewModelLoading = null;

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.loading;
                    }

                    updateRegistration(1, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        viewModelLoadingGet = viewModelLoading.get();
                    }
            }
        }
        // Applies the values gathered under mask 125; for example flags 8 (data changed) give 8 &
        // 125 = 8, so the list is rebound, while 8 & 96 and 8 & 98 are 0 and the other two calls
        // are skipped.
        if ((dirtyFlags & 125) != 0) {

            RvAdapter.bindRvData(this.recycler, viewModelData, loadDataViewModelLoadData, viewModelIsLodeGet, viewModelThrowableGet, viewModelPageSize, viewModelLoadMoreListener, false);
        }
        if ((dirtyFlags & 96) != 0) {

            RvAdapter.refresh(this.refreshLayout, viewModelOnRefreshListener);
        }
        if ((dirtyFlags & 98) != 0) {

            // When the model or its loading observable is null the value stays false, so
            // refreshing is switched off.
            this.refreshLayout.setRefreshing(viewModelLoadingGet);
        }
    }

    /**
     * Assigned once in the constructor from slot 1, and the recycler below from slot 2.
     */
    public final SwipeRefreshLayout refreshLayout;
    public final RecyclerView recycler;

}
