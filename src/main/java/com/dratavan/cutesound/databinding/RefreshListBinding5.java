/*
 * Binds a BaseListViewModel to a StatusLayout root holding a SwipeRefreshLayout around a
 * RecyclerView. It wires list data, paging state, errors, a load-more listener, the
 * pull-to-refresh listener and the refreshing indicator. setViewModel and the five observable
 * callbacks set bits in mDirtyFlags under synchronized(this) and request a rebind; executeBindings
 * then takes the bits, re-registers listeners on the model's observables and updates only the
 * views whose masks match. loadMoreListener, onRefreshListener and pageSize are plain fields, read
 * only when a bit in their mask is set.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.cutesound.common.widget.StatusLayout;

public class RefreshListBinding5 extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private BaseListViewModel viewModel;
    /**
     * Bits: 0x1 loadData, 0x2 loading, 0x4 isLode, 0x8 data, 0x10 throwable, 0x20 model replaced,
     * 0x40 full invalidation. The initial -1 is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    private final StatusLayout statusLayout;

    public RefreshListBinding5(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 observable slots, numbered as in the updateRegistration calls in executeBindings.
        super(bindingComponent, root, 5);
        // sViewsWithIds is null, so all 3 views are located by tag: 0 StatusLayout, 1
        // SwipeRefreshLayout, 2 RecyclerView.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.statusLayout = (StatusLayout) bindings[0];
        this.statusLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        this.swipeRefresh = (SwipeRefreshLayout) bindings[1];
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 sets only the invalidation bit, which every mask in executeBindings includes.
            mDirtyFlags = 0x40L;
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
        boolean variableSet = true;
        // 66 is the view model variable id; other ids return false.
        if (66 == variableId) {
            setViewModel((BaseListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable BaseListViewModel ViewModel) {
        // The field is written first, so the pass scheduled by requestRebind reads the new model.
        // Bit 0x20 is in all three output masks (0x7d, 0x60, 0x62), so every view update runs.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId equals the slot passed to updateRegistration. Each handler acts only on
        // fieldId 0 and otherwise returns false, requesting no rebind.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoadData((android.databinding.ObservableArrayList<? extends Object>) object, fieldId);
            case 1:
                return onChangeViewModelLoading((android.databinding.ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelIsLode((android.databinding.ObservableBoolean) object, fieldId);
            case 3:
                return onChangeViewModelData((android.databinding.ObservableArrayList<? extends Object>) object, fieldId);
            case 4:
                return onChangeViewModelThrowable((android.databinding.ObservableField<java.lang.Throwable>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLoadData(android.databinding.ObservableArrayList<? extends Object> ViewModelLoadData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoading(android.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsLode(android.databinding.ObservableBoolean ViewModelIsLode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelData(android.databinding.ObservableArrayList<? extends Object> ViewModelData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelThrowable(android.databinding.ObservableField<java.lang.Throwable> ViewModelThrowable, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The bits are taken and zeroed under the lock, so a change arriving during this pass
            // sets new bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelPageSize = 0;
        android.databinding.ObservableBoolean viewModelIsLode = null;
        boolean viewModelLoadingIsLode = false;
        java.lang.Throwable viewModelThrowableGet = null;
        android.databinding.ObservableArrayList viewModelData = null;
        android.databinding.ObservableField<java.lang.Throwable> viewModelThrowable = null;
        android.databinding.ObservableBoolean viewModelLoading = null;
        boolean viewModelLoadingProgress = false;
        android.databinding.ObservableArrayList viewModelLoadData = null;
        android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener viewModelOnRefreshListener = null;
        com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener viewModelLoadMoreListener = null;

        // With a null model every value keeps its default: null lists, listeners and throwable,
        // pageSize 0, and both booleans false.
        BaseListViewModel ViewModel = viewModel;
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x7d excludes only loading (0x2), so the load-more listener and pageSize are re-read
            // whenever list data, isLode, throwable, the model or invalidation is flagged.
            if ((dirtyFlags & 0x7dL) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.loadMoreListener
                    viewModelLoadMoreListener = ViewModel.loadMoreListener;
                    // read ViewModel.loadData
                    viewModelLoadData = ViewModel.loadData;
                    // read ViewModel.pageSize
                    viewModelPageSize = ViewModel.pageSize;
                    // read ViewModel.isLode
                    viewModelIsLode = ViewModel.isLode;
                    // read ViewModel.data
                    viewModelData = ViewModel.data;
                    // read ViewModel.throwable
                    viewModelThrowable = ViewModel.throwable;
                }
                // Each call moves its slot's listener to the current observable and drops the
                // previous model's; slot 1 (loading) is registered separately, under its own mask.
                updateRegistration(0, viewModelLoadData);
                updateRegistration(2, viewModelIsLode);
                updateRegistration(3, viewModelData);
                updateRegistration(4, viewModelThrowable);


                if (viewModelIsLode != null) {
                    // read ViewModel.isLode.get()
                    viewModelLoadingIsLode = viewModelIsLode.get();
                }
                if (viewModelThrowable != null) {
                    // read ViewModel.throwable.get()
                    viewModelThrowableGet = viewModelThrowable.get();
                }
            }
            // 0x60 means only model replaced or invalidated. No slot watches onRefreshListener, so
            // reassigning it on the same model is not picked up until setViewModel or
            // invalidateAll.
            if ((dirtyFlags & 0x60L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.onRefreshListener
                    viewModelOnRefreshListener = ViewModel.onRefreshListener;
                }
            }
            // 0x62 adds loading to 0x60. Toggling loading alone (dirtyFlags 0x2) gives 0x2 & 0x7d
            // = 0, 0x2 & 0x60 = 0 and 0x2 & 0x62 = 0x2, so only the refresh indicator updates.
            if ((dirtyFlags & 0x62L) != 0) {

                if (ViewModel != null) {
                    // read ViewModel.loading
                    viewModelLoading = ViewModel.loading;
                }
                updateRegistration(1, viewModelLoading);


                if (viewModelLoading != null) {
                    // read ViewModel.loading.get()
                    viewModelLoadingProgress = viewModelLoading.get();
                }
            }
        }
        if ((dirtyFlags & 0x7dL) != 0) {

            // The list receives data, loadData, isLode, throwable and pageSize together, plus the
            // load-more listener and false as the last argument.
            com.dratavan.cutesound.bindadapter.RvAdapter.bindRvData(recyclerView, viewModelData, viewModelLoadData, viewModelLoadingIsLode, viewModelThrowableGet, viewModelPageSize, viewModelLoadMoreListener, false);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // The SwipeRefreshLayout and the model's refresh listener go to RvAdapter.refresh;
            // with a null model the listener passed is null.
            com.dratavan.cutesound.bindadapter.RvAdapter.refresh(swipeRefresh, (android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) viewModelOnRefreshListener);
        }
        if ((dirtyFlags & 0x62L) != 0) {

                // The indicator mirrors loading.get(), and is false when either loading or the
                // model is null.
                swipeRefresh.setRefreshing((boolean) viewModelLoadingProgress);
        }
    }
}
