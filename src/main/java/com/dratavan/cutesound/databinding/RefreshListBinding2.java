/*
 * Binds a swipe-refresh list to a list view model. executeBindings reads the model's observable
 * fields and page size, registers this binding on each observable under local ids 0 to 4, and
 * pushes the values into RvAdapter.bindRvData and the refresh spinner. When a registered
 * observable reports a change, onFieldChange sets that field's dirty bit and returns true so the
 * base class schedules another rebind. Replacing the view model sets bit 0x40 and requests a
 * rebind directly.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.cutesound.bindadapter.RvAdapter;

public class RefreshListBinding2 extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No id table is used. All three views are found by tag, which the constructor clears
        // afterwards.
        sViewsWithIds = null;
    }

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefresh;
    @Nullable
    private BaseListViewModel mViewModel;
    @Nullable
    private android.view.View.OnClickListener mClickListener;
    private long mDirtyFlags = -1L;

    public RefreshListBinding2(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 passed to the superclass is the number of observable slots. It matches local field
        // ids 0 to 4 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 5);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.recyclerView = (RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.swipeRefresh = (android.support.v4.widget.SwipeRefreshLayout) bindings[1];
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x80 is the full-refresh bit. 0x1, 0x2, 0x4, 0x8 and 0x10 belong to the five
                // observables and 0x40 to the view model reference; all three masks in
                // executeBindings include 0x80.
                mDirtyFlags = 0x80L;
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
        if (11 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (66 == variableId) {
            setViewModel((BaseListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
    }
    public void setViewModel(@Nullable BaseListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x40 is in both the 0xdd and 0xc2 masks, so a new view model refreshes both the
            // list and the spinner.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local id matches the index used in updateRegistration: 0 loadData, 1 loading, 2
        // isLode, 3 data, 4 throwable. An unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onLoadDataChanged((ObservableArrayList<Object>) object, fieldId);
            case 1 :
                return onLoadingChanged((ObservableBoolean) object, fieldId);
            case 2 :
                return onIsLodeChanged((ObservableBoolean) object, fieldId);
            case 3 :
                return onDataChanged((ObservableArrayList<Object>) object, fieldId);
            case 4 :
                return onThrowableChanged((ObservableField<Throwable>) object, fieldId);
        }
        return false;
    }
    private boolean onLoadDataChanged(ObservableArrayList<Object> LoadData, int fieldId) {
        // Only a change reported with field id 0 sets the bit and returns true. Any other field id
        // returns false and leaves the flags alone. The other four handlers follow the same rule
        // with their own bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLoadingChanged(ObservableBoolean Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onIsLodeChanged(ObservableBoolean IsLode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onDataChanged(ObservableArrayList<Object> Data, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onThrowableChanged(ObservableField<Throwable> Throwable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dratavan.cutesound.base.BaseListViewModel viewModel = mViewModel;
        boolean viewModelLoading = false;
        android.databinding.ObservableArrayList viewModelData;
        android.databinding.ObservableArrayList viewModelLoadData;
        boolean viewModelIsLode;
        java.lang.Throwable viewModelThrowable;
        int viewModelPageSize;

        // 0xdf is every bit in use (0xdd | 0x2). When none is set, the else branch leaves the
        // locals at null, false or zero, but nothing below is called in that case.
        if ((dirtyFlags & 0xdfL) != 0) {
            // 0xdd is 0x1 | 0x4 | 0x8 | 0x10 | 0x40 | 0x80, which covers everything that feeds the
            // list.
            if ((dirtyFlags & 0xddL) != 0) {
                android.databinding.ObservableField viewModelThrowable1;
                android.databinding.ObservableBoolean viewModelIsLode1;
                // With a null view model the list receives nulls and a page size of 0.
                if (viewModel != null) {
                    viewModelLoadData = viewModel.loadData;
                    viewModelPageSize = viewModel.pageSize;
                    viewModelIsLode1 = viewModel.isLode;
                    viewModelData = viewModel.data;
                    viewModelThrowable1 = viewModel.throwable;
                } else {
                    viewModelLoadData = null;
                    viewModelThrowable1 = null;
                    viewModelData = null;
                    viewModelPageSize = 0;
                    viewModelIsLode1 = null;
                }
                // Registrations are redone on each list-affecting pass, so after setViewModel the
                // observers follow the new model's fields.
                updateRegistration(0, viewModelLoadData);
                updateRegistration(2, viewModelIsLode1);
                updateRegistration(3, viewModelData);
                updateRegistration(4, viewModelThrowable1);
                // A missing observable reads as false or null instead of throwing.
                viewModelIsLode = viewModelIsLode1 != null ? viewModelIsLode1.get() : false;
                viewModelThrowable = viewModelThrowable1 != null ? (java.lang.Throwable) viewModelThrowable1.get() : null;
            } else {
                viewModelData = null;
                viewModelThrowable = null;
                viewModelIsLode = false;
                viewModelLoadData = null;
                viewModelPageSize = 0;
            }
            // 0xc2 is the loading bit 0x2 plus the view model and full bits. For example, if only
            // loading changed, the flags are 0x2: 0x2 & 0xdd = 0, so the list is left alone, and
            // 0x2 & 0xc2 is nonzero, so only the spinner updates.
            if ((dirtyFlags & 0xc2L) != 0) {
                android.databinding.ObservableBoolean viewModelLoading1;
                if (viewModel != null) {
                    viewModelLoading1 = viewModel.loading;
                } else {
                    viewModelLoading1 = null;
                }
                updateRegistration(1, viewModelLoading1);
                // viewModelLoading keeps its initial false when there is no loading observable, so
                // the spinner stops.
                if (viewModelLoading1 != null) {
                    viewModelLoading = viewModelLoading1.get();
                }
            }
        } else {
            viewModelData = null;
            viewModelLoadData = null;
            viewModelIsLode = false;
            viewModelThrowable = null;
            viewModelPageSize = 0;
        }

        if ((dirtyFlags & 0xddL) != 0) {
            // The load-more listener is always passed as null and the last argument as false.
            RvAdapter.bindRvData(this.recyclerView, viewModelData, viewModelLoadData, viewModelIsLode, viewModelThrowable,
                    viewModelPageSize, (BaseQuickAdapter.RequestLoadMoreListener) null, false);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.swipeRefresh.setRefreshing(viewModelLoading);
        }
    }
}
