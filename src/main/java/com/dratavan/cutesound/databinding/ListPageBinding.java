/*
 * Binds a list page's RecyclerView to a BaseListViewModel. The view model is a variable, and four
 * of its observable fields (loadData, isLode, data and throwable) are registered as observed local
 * fields 0 to 3. A change to any of them, or a new view model, sets its own dirty bit and triggers
 * a rebind. executeBindings reads the current lists, loading flag, error, page size and load-more
 * listener and hands them all to RvAdapter.bindRvData, which controls what the list shows. The
 * other views are only looked up by id for callers to use.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.cutesound.bindadapter.RvAdapter;

public class ListPageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Dirty bits: 0x1 loadData, 0x2 loading, 0x4 data, 0x8 error, 0x10 view model and 0x20
     * invalidateAll. The mask 0x3F covers all six, so any single change rebinds the whole list.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private BaseListViewModel mViewModel;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout dialogContainer;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView totalNumText;
    @NonNull
    public final View divider1;
    @NonNull
    public final View divider2;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.dialog_container, 2);
        ListPageBinding.sViewsWithIds.put(R.id.tv_total_num, 3);
        ListPageBinding.sViewsWithIds.put(R.id.ic_back, 4);
        ListPageBinding.sViewsWithIds.put(R.id.cl_bottom, 5);
        ListPageBinding.sViewsWithIds.put(R.id.view4, 6);
        ListPageBinding.sViewsWithIds.put(R.id.view5, 7);
        ListPageBinding.sViewsWithIds.put(R.id.textView19, 8);
    }

    public ListPageBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The 4 reserves one listener slot for each observable field that executeBindings
        // registers.
        super(bindingComponent, root, 4);
        // Nine slots: slot 0 is the container tagged for lookup, slot 1 the RecyclerView, and
        // slots 2 to 8 the views listed in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, ListPageBinding.sIncludes, ListPageBinding.sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[5];
        this.dialogContainer = (LinearLayout) bindings[0];
        this.dialogContainer.setTag((Object) null);
        this.bottomLayout = (ConstraintLayout) bindings[2];
        this.backIcon = (ImageView) bindings[4];
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag((Object) null);
        this.titleText = (TextView) bindings[8];
        this.totalNumText = (TextView) bindings[3];
        this.divider1 = (View) bindings[6];
        this.divider2 = (View) bindings[7];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Only id 66, the same id that setViewModel announces, is accepted; anything else returns
     * false.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        if (66 == variableId) {
            this.setViewModel((BaseListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Replacing the view model sets 0x10, so the next pass reads the new instance and registers
     * its observables in place of the old ones.
     */
    public void setViewModel(@Nullable final BaseListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(66);
        super.requestRebind();
    }

    /**
     * The local ids match the updateRegistration order in executeBindings: 0 loadData, 1 isLode, 2
     * data, 3 throwable. Returning true marks the binding for a rebind.
     */
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onLoadDataChanged((ObservableArrayList) object, fieldId);
            }
            case 1: {
                return this.onLoadingChanged((ObservableBoolean) object, fieldId);
            }
            case 2: {
                return this.onDataChanged((ObservableArrayList) object, fieldId);
            }
            case 3: {
                return this.onErrorChanged((ObservableField<Throwable>) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    private boolean onLoadDataChanged(final ObservableArrayList LoadData, final int fieldId) {
        switch (fieldId) {
            // Only fieldId 0, a change of the whole observable, sets a bit; any other field id
            // returns false and causes no rebind.
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    private boolean onLoadingChanged(final ObservableBoolean Loading, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x2L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    private boolean onDataChanged(final ObservableArrayList Data, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x4L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    private boolean onErrorChanged(final ObservableField<Throwable> Error, final int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x8L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    protected void executeBindings() {
        final long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final BaseListViewModel mViewModel = this.mViewModel;
        ObservableArrayList data = null;
        ObservableArrayList loadData = null;
        boolean loading = false;
        Throwable error = null;
        BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = null;
        int pageSize = 0;
        // When the view model is null, each registration is updated with null. The adapter then
        // receives null lists, loading false, no error, page size 0 and no listener.
        if ((mDirtyFlags & 0x3FL) != 0x0L) {
            ObservableBoolean isLode = null;
            ObservableField throwable = null;
            if (mViewModel != null) {
                loadMoreListener = mViewModel.loadMoreListener;
                loadData = mViewModel.loadData;
                pageSize = mViewModel.pageSize;
                isLode = mViewModel.isLode;
                data = mViewModel.data;
                throwable = mViewModel.throwable;
            }
            // Registration runs on every pass, so swapping the view model moves the observers to
            // the new instance's fields. These ids must stay aligned with the cases in
            // onFieldChange.
            this.updateRegistration(0, loadData);
            this.updateRegistration(1, isLode);
            this.updateRegistration(2, data);
            this.updateRegistration(3, throwable);
            if (isLode != null) {
                loading = isLode.get();
            }
            if (throwable != null) {
                error = (Throwable) throwable.get();
            }
        }
        if ((mDirtyFlags & 0x3FL) != 0x0L) {
            // All six values are read at the start of this pass and passed together, so bindRvData
            // receives them from the same view model state.
            RvAdapter.bindRvData(this.recyclerView, data, loadData, loading, error, pageSize, loadMoreListener, true);
        }
    }
}
