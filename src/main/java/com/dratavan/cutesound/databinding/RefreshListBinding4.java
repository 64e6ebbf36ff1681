/*
 * Binds a StatusLayout root, which holds a SwipeRefreshLayout around a RecyclerView, to a
 * BaseListViewModel. setViewModel, or an observed change in the model's loadData, loading, data or
 * throwable, sets a bit in mDirtyFlags and leads to a rebind. executeBindings then takes the bits,
 * re-reads only the model fields those bits cover, and re-registers the observables. It pushes the
 * values through RvAdapter.bindRvData, RvAdapter.refresh and setRefreshing. The four observables
 * occupy observer slots 0 to 3, matching the 4 passed to the superclass.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.cutesound.bindadapter.RvAdapter;
import com.dratavan.cutesound.common.widget.StatusLayout;

public class RefreshListBinding4 extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final StatusLayout statusLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefreshLayout;
    @Nullable
    private BaseListViewModel mViewModel;
    private long mDirtyFlags = -1L;

    static {
        // There is no id table, so the three views reach slots 0 to 2 through their binding tags.
        // That is why each view's tag is cleared in the constructor.
        sViewsWithIds = null;
    }

    public RefreshListBinding4(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.statusLayout = (StatusLayout) bindings[0];
        this.statusLayout.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        this.swipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[1];
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is a bit that no observable uses, and every mask in executeBindings includes
            // it, so after invalidateAll all three view updates run.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 66: {
                setViewModel((BaseListViewModel) variable);
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x10, which, like 0x20, is in every mask, so a new model refreshes the list, the
     * refresh listener and the refreshing state. 66 is the same id that setVariable dispatches on.
     */
    public void setViewModel(@Nullable BaseListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 is loadData,
        // 1 loading, 2 data and 3 throwable. An unknown slot returns false and adds no bit.
        switch (localFieldId) {
            case 0:
                return onLoadDataChanged((android.databinding.ObservableArrayList<java.lang.Object>) object, fieldId);
            case 1:
                return onLoadingChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onDataChanged((android.databinding.ObservableArrayList<java.lang.Object>) object, fieldId);
            case 3:
                return onThrowableChanged((android.databinding.ObservableField<java.lang.Throwable>) object, fieldId);
        }
        return false;
    }

    private boolean onLoadDataChanged(android.databinding.ObservableArrayList<java.lang.Object> LoadDataObservableArrayList, int fieldId) {
        // Only fieldId 0, the whole-object change id, marks this list dirty with bit 0x1. Other
        // field ids return false.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onLoadingChanged(android.databinding.ObservableBoolean LoadingObservableBoolean, int fieldId) {
        // Bit 0x2 lies outside mask 0x3d, so a loading change reaches only setRefreshing, not the
        // list binding.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private boolean onDataChanged(android.databinding.ObservableArrayList<java.lang.Object> DataObservableArrayList, int fieldId) {
        // Bit 0x4, like 0x1 and 0x8, falls only under mask 0x3d, so it re-runs bindRvData alone.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    private boolean onThrowableChanged(android.databinding.ObservableField<java.lang.Throwable> ThrowableObservableField, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean loadingLoading = false;
        android.databinding.ObservableArrayList<java.lang.Object> loadData = null;
        com.dratavan.cutesound.base.BaseListViewModel viewModel = mViewModel;
        android.databinding.ObservableField<java.lang.Throwable> throwablePojoThrowable = null;
        int dataViewModelPageSize = 0;
        android.databinding.ObservableBoolean loading = null;
        java.lang.Throwable throwablePojoThrowableGet = null;
        android.databinding.ObservableArrayList<java.lang.Object> dataViewModelData = null;
        SwipeRefreshLayout.OnRefreshListener viewModelOnRefreshListener = null;

        // Snapshot and clear under the lock, so bits set while this pass runs stay in mDirtyFlags
        // and trigger the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // The masks are 0x3d = 0x20|0x10|0x8|0x4|0x1 for the list, 0x30 = 0x20|0x10 for the
        // listener and 0x32 = 0x20|0x10|0x2 for refreshing. Example: when only loading toggles,
        // dirtyFlags is 0x2, so only the 0x32 branches run.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x3dL) != 0) {

                // With a null model the locals keep their defaults (null lists and throwable,
                // pageSize 0), and the null registrations below stop observing the previous
                // model's objects.
                if (viewModel != null) {
                    // read viewModel.loadData
                    loadData = viewModel.loadData;
                    // read viewModel.pageSize
                    dataViewModelPageSize = viewModel.pageSize;
                    // read viewModel.data
                    dataViewModelData = viewModel.data;
                    // read viewModel.throwable
                    throwablePojoThrowable = viewModel.throwable;
                }
                // Re-registering on each pass points every slot at the current model's object, so
                // replacing the model moves the observers to its lists and field.
                updateRegistration(0, loadData);
                updateRegistration(2, dataViewModelData);
                updateRegistration(3, throwablePojoThrowable);


                if (throwablePojoThrowable != null) {
                    // read viewModel.throwable.get()
                    throwablePojoThrowableGet = throwablePojoThrowable.get();
                }
            }
            if ((dirtyFlags & 0x30L) != 0) {

                if (viewModel != null) {
                    // read viewModel.onRefreshListener
                    viewModelOnRefreshListener = viewModel.onRefreshListener;
                }


            }
            // loading has its own slot 1, so bit 0x2 refreshes it without re-reading the list
            // fields.
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.loading
                    loading = viewModel.loading;
                }
                updateRegistration(1, loading);


                if (loading != null) {
                    // read viewModel.loading.get()
                    loadingLoading = loading.get();
                }
            }
        }
        if ((dirtyFlags & 0x3dL) != 0) {

            // Passes null as the load-more listener and false for both flags, so only data,
            // loadData, the throwable and pageSize vary between calls.
            RvAdapter.bindRvData(this.recyclerView, dataViewModelData, loadData, false, throwablePojoThrowableGet, dataViewModelPageSize, (BaseQuickAdapter.RequestLoadMoreListener) null, false);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            RvAdapter.refresh(this.swipeRefreshLayout, viewModelOnRefreshListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // With a null model or null loading, loadingLoading stays false and the refresh
            // indicator is turned off.
            this.swipeRefreshLayout.setRefreshing(loadingLoading);
        }
    }
}
