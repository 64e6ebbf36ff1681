/*
 * Binds a BaseListViewModel to a three-view layout: a StatusLayout root holding a
 * SwipeRefreshLayout that wraps a RecyclerView. setViewModel and the observable callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits,
 * re-registers listeners on the view model's observables, passes list state to
 * RvAdapter.bindRvData and passes the loading state to setRefreshing. Every flag read and write
 * happens inside synchronized(this), so changes made between passes are merged into the next pass
 * rather than lost.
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

public class PlainListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIds = null;

    /**
     * Pending work as bits: 0x1 loadData, 0x2 loading, 0x4 isLode, 0x8 data, 0x10 throwable, 0x20
     * view model replaced, 0x40 full invalidation. The initial -1 is overwritten by invalidateAll
     * in the constructor before any pass runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final StatusLayout statusLayout;
    @Nullable
    private BaseListViewModel viewModel;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    public PlainListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)  {
        // 5 is the number of observable slots; slots 0 to 4 match the updateRegistration calls in
        // executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 5);
        // Index 0 is the root StatusLayout, 1 the SwipeRefreshLayout and 2 the RecyclerView;
        // viewIds is null, so each of the three is located by its layout tag rather than by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewIds);
        this.statusLayout = (StatusLayout) bindings[0];
        // Once the reference is held, the tag used to locate the view is cleared; the next two
        // views get the same treatment.
        this.statusLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        this.swipeRefresh = (SwipeRefreshLayout) bindings[1];
        this.swipeRefresh.setTag(null);
        setRootTag(root);
        // Forces a first full pass, so the views reflect a null view model even if setViewModel is
        // never called.
        invalidateAll();
    }


    public void invalidateAll()
    {
        synchronized(this)
        {
            // Plain assignment rather than OR: 0x40 alone matches every mask in executeBindings,
            // so any older bits would add nothing.
            mDirtyFlags = 64;
        }
        requestRebind();
    }

    public boolean hasPendingBindings()
    {
        synchronized(this)
        {
            return mDirtyFlags != 0;
        }
    }


    public boolean setVariable(int variableId, @Nullable Object value)
    {
        boolean variableSet = true;
        // 66 is the id this layout uses for its view model variable; any other id returns false,
        // so the caller knows the value was not taken.
        if (66 == variableId)
        {
            setViewModel((BaseListViewModel) value);
        }
        else
        {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable BaseListViewModel ViewModel)
    {
        // The field is written before the flag is set, so the pass scheduled by requestRebind
        // reads the new model.
        this.viewModel = ViewModel;
        synchronized (this)
        {
            mDirtyFlags |= 32;
        }

        notifyPropertyChanged(66);
        super.requestRebind();
    }


    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        // localFieldId is the slot number given to updateRegistration in executeBindings: 0
        // loadData, 1 loading, 2 isLode, 3 data, 4 throwable.
        switch(localFieldId)
        {
            case 0 :
                return onLoadDataChanged((android.databinding.ObservableArrayList<? extends Object>) object, fieldId);
            case 1 :
                return onLoadingChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onLodeChanged((android.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onDataChanged((android.databinding.ObservableArrayList<? extends Object>) object, fieldId);
            case 4 :
                return onThrowableChanged((android.databinding.ObservableField<java.lang.Throwable>) object, fieldId);
        }
        return false;
    }

    private boolean onLoadDataChanged(android.databinding.ObservableArrayList<? extends Object> LoadData, int fieldId)
    {
        // Only fieldId 0 marks the slot dirty; any other field id returns false and requests no
        // rebind. The four handlers below follow the same pattern, each with its own bit.
        if (fieldId == 0)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x1;
            }
            return true;
        }

        return false;
    }

    private boolean onLoadingChanged(android.databinding.ObservableBoolean loading, int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x2;
            }
            return true;
        }

        return false;
    }

    private boolean onLodeChanged(android.databinding.ObservableBoolean isLode, int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x4;
            }
            return true;
        }

        return false;
    }

    private boolean onDataChanged(android.databinding.ObservableArrayList<? extends Object> Data, int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x8;
            }
            return true;
        }

        return false;
    }

    private boolean onThrowableChanged(android.databinding.ObservableField<java.lang.Throwable> object, int fieldId)
    {
        if (fieldId == 0)
        {
            synchronized (this)
            {
                mDirtyFlags |= 0x10;
            }
            return true;
        }

        return false;
    }

    protected void executeBindings()
    {
        long dirtyFlags;

        synchronized (this)
        {
            // The bits are copied and zeroed under the lock, so a change arriving while the views
            // are being updated sets fresh bits for another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        int pageSize = 0;
        android.databinding.ObservableBoolean isLode = null;
        boolean loadingIsLode = false;
        android.databinding.ObservableField<java.lang.Throwable> throwable = null;
        java.lang.Throwable throwableGet = null;
        android.databinding.ObservableBoolean loading = null;
        boolean refreshing = false;
        android.databinding.ObservableArrayList Data = null;
        android.databinding.ObservableArrayList LoadData = null;

        // The model is read once into a local. When it is null every value below keeps its
        // default: pageSize 0, both booleans false, lists and throwable null.
        BaseListViewModel ViewModel = viewModel;
        if ( ( dirtyFlags & 0x7f) != 0)
        {

            // 0x7d is every bit except 0x2, so a change to loading alone skips this block. For
            // example, dirtyFlags 0x8 (data changed) gives 0x8 & 0x7d = 0x8, and the list is
            // rebound.
            if ( ( dirtyFlags & 0x7d) != 0)
            {
                if (ViewModel != null)
                {
                    LoadData = ViewModel.loadData;
                    pageSize = ViewModel.pageSize;
                    isLode = ViewModel.isLode;
                    Data = ViewModel.data;
                    throwable = ViewModel.throwable;
                }

                // Each call points the slot's listener at the current observable and drops the one
                // held for an older model; a null value leaves the slot unobserved.
                updateRegistration(0, LoadData);
                updateRegistration(2, isLode);
                updateRegistration(3, Data);
                updateRegistration(4, throwable);

                if (isLode != null)
                {
                    loadingIsLode = isLode.get();
                }
                if (throwable != null)
                {
                    throwableGet = throwable.get();
                }
            }
            // 0x62 covers loading (0x2), model replaced (0x20) and full invalidation (0x40). With
            // only 0x8 set, 0x8 & 0x62 = 0, and the refresh indicator is left alone.
            if ( ( dirtyFlags & 0x62) != 0)
            {
                if (ViewModel != null)
                {
                    loading = ViewModel.loading;
                }

                updateRegistration(1, loading);

                if (loading != null)
                {
                    refreshing = loading.get();
                }
            }
        }
        if ( ( dirtyFlags & 0x7d) != 0)
        {
            // The list receives data, loadData, isLode, throwable and pageSize together, with a
            // null load-more listener and false as the last argument.
            com.dratavan.cutesound.bindadapter.RvAdapter.bindRvData(recyclerView, Data, LoadData, loadingIsLode, throwableGet, pageSize, null, false);
        }
        if ( ( dirtyFlags & 0x62) != 0)
        {
            swipeRefresh.setRefreshing(refreshing);
        }
    }
}
