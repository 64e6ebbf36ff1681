/*
 * Binds a pull-to-refresh list layout to a BaseListViewModel. Setting the view model marks it
 * dirty. executeBindings then reads the model's observable fields, registers listeners on them
 * with updateRegistration, and passes their values to RvAdapter.bindRvData for the RecyclerView
 * and to setRefreshing for the SwipeRefreshLayout. When a registered observable later changes, its
 * onChange handler sets that field's dirty bit, and the next pass refreshes only the views that
 * depend on it: the loading flag drives the refresh spinner and the other four observables drive
 * the list. Dirty bits are shared across threads under synchronized(this).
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
import android.widget.RelativeLayout;

import com.dratavan.cutesound.base.BaseListViewModel;

public class RefreshListBinding3 extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;

    /**
     * With no id map and no includes, all three views are found by their binding tags: slot 0 is
     * the container, 1 the swipe layout and 2 the recycler.
     */
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    @Nullable
    private  BaseListViewModel viewModel;

    private long dirtyFlags = -1;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout rlContainer;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    public RefreshListBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 reserves observer slots for the five observables, local ids 0 to 4, that onFieldChange
        // dispatches on.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap);
        this.recyclerView = (RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        this.rlContainer = (RelativeLayout) bindings[0];
        this.rlContainer.setTag(null);
        this.swipeRefresh = (SwipeRefreshLayout) bindings[1];
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 64 is flag 6 (0x40), which lies inside both masks 0x7d and 0x62, so the next pass
            // rebinds the list and the spinner.
            dirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (66 == variableId) {
            setViewModel((com.dratavan.cutesound.base.BaseListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Replacing the model sets 0x20, also inside both masks; the next pass re-registers on the new
     * model's observables, which moves the listeners off the old model's.
     */
    public void setViewModel(@Nullable BaseListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Each case matches the local id given to updateRegistration; fieldId 0 means the
                // whole observable changed, and any other fieldId is reported as unhandled.
                return onChangeLoadData((ObservableArrayList<Object>) object, fieldId);
            case 1 :
                return onChangeLoading((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeLoaded((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeData((ObservableArrayList<Object>) object, fieldId);
            case 4 :
                return onChangeThrowable((ObservableField<Throwable>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadData(ObservableArrayList<Object> LoadData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(ObservableBoolean Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoaded(ObservableBoolean Loaded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeData(ObservableArrayList<Object> Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeThrowable(ObservableField<Throwable> Throwable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final com.dratavan.cutesound.base.BaseListViewModel viewModel = this.viewModel;
        ObservableArrayList<java.lang.Object> viewModelLoadData = null;
        ObservableArrayList<java.lang.Object> viewModelData = null;
        com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener viewModelLoadMoreListener = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelPageSize = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxLoading = false;
        android.databinding.ObservableField<java.lang.Throwable> viewModelThrowable = null;
        android.databinding.ObservableBoolean viewModelLoaded = null;
        boolean viewModelLoadedGet = false;
        java.lang.Throwable viewModelThrowableGet = null;
        android.databinding.ObservableBoolean viewModelLoading = null;

        // 0x7f covers every bit; the inner masks split the work so that a change to loading alone
        // (0x2) leaves the list untouched.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x7d is every bit except loading. Example: a throwable change sets 0x10, so this
            // block and the list binding run, while the spinner block is skipped because 0x10 &
            // 0x62 is 0.
            if ((dirtyFlags & 0x7dL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadMoreListener
                        viewModelLoadMoreListener = viewModel.loadMoreListener;
                        // read viewModel.loadData
                        viewModelLoadData = viewModel.loadData;
                        // read viewModel.pageSize
                        androidxDatabindingViewDataBindingSafeUnboxViewModelPageSize = viewModel.pageSize;
                        // read viewModel.isLode
                        viewModelLoaded = viewModel.isLode;
                        // read viewModel.data
                        viewModelData = viewModel.data;
                        // read viewModel.throwable
                        viewModelThrowable = viewModel.throwable;
                    }
                    // Fixed local ids tie each observable to its onChange handler; with a null
                    // model, nulls are passed and the earlier registrations are dropped.
                    updateRegistration(0, viewModelLoadData);
                    updateRegistration(2, viewModelLoaded);
                    updateRegistration(3, viewModelData);
                    updateRegistration(4, viewModelThrowable);


                    // Null observables leave the defaults false and null, so a missing model binds
                    // as not loaded with no error.
                    if (viewModelLoaded != null) {
                        // read viewModel.isLode.get()
                        viewModelLoadedGet = viewModelLoaded.get();
                    }
                    if (viewModelThrowable != null) {
                        // read viewModel.throwable.get()
                        viewModelThrowableGet = viewModelThrowable.get();
                    }
            }
            // 0x62 is the loading bit, the viewModel bit or the invalidate-all bit.
            if ((dirtyFlags & 0x62L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.loading;
                    }
                    // Loading is registered in its own block so that its changes reach only the
                    // spinner branch.
                    updateRegistration(1, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.get()
                        androidxDatabindingViewDataBindingSafeUnboxLoading = viewModelLoading.get();
                    }
            }
        }
        if ((dirtyFlags & 0x7dL) != 0) {

            // All six model values plus a constant true go to bindRvData together, so it receives
            // the whole list state each time any one of them changes.
            com.dratavan.cutesound.bindadapter.RvAdapter.bindRvData(this.recyclerView, viewModelData, viewModelLoadData, viewModelLoadedGet, viewModelThrowableGet, androidxDatabindingViewDataBindingSafeUnboxViewModelPageSize, viewModelLoadMoreListener, true);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // The spinner follows viewModel.loading; a null model or null loading field stops
            // refreshing, because the default is false.
            this.swipeRefresh.setRefreshing(androidxDatabindingViewDataBindingSafeUnboxLoading);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.loadData
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel.isLode
        flag 3 (0x8L): viewModel.data
        flag 4 (0x10L): viewModel.throwable
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
