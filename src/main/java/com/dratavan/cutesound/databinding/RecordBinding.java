/*
 * Binds the record screen's list. A BaseListViewModel's four observables and its paging settings
 * are passed to RvAdapter.bindRvData for the recycler view. Each observable sits in its own
 * registration slot, and a change sets bit 1 << slot, so bits 1 to 8 stand for the fields, 16 for
 * a new view model and 32 for a full rebind. executeBindings registers the current fields again on
 * every pass and rebinds the list whenever any of those six bits is set.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.bindadapter.RvAdapter;

/**
 * Binding for activity_record: its views found by id, the list bound to its list view model
 * (variable 66) as CircleListBinding does. Observed fields: 0 loadData, 1 isLode, 2 data, 3 throwable.
 */
public class RecordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    private BaseListViewModel mViewModel;
    /**
     * Bits: 1 is loadData, 2 isLode, 4 data, 8 throwable, 16 the view model and 32 a full rebind.
     */
    private long mDirtyFlags = -1;

    public RecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots, one for each of the four updateRegistration calls in executeBindings.
        super(bindingComponent, root, 4);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.titleBar = (TitleBar) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit is set. Mask 63 in executeBindings includes it, so the
            // first pass binds the list.
            this.mDirtyFlags = 32L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (66 == variableId) {
            setViewModel((BaseListViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable BaseListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // The slot id maps straight to a bit: a change in data, slot 2, sets 1 << 2 = 4.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BaseListViewModel viewModel = this.mViewModel;
        ObservableArrayList loadData = null;
        ObservableArrayList data = null;
        ObservableBoolean isLode = null;
        ObservableField<Throwable> throwable = null;
        BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = null;
        int pageSize = 0;
        // With a null view model every input stays null, false or 0, and these are still passed on
        // below, so the list is bound with empty inputs.
        if (viewModel != null) {
            loadData = viewModel.loadData;
            data = viewModel.data;
            isLode = viewModel.isLode;
            throwable = viewModel.throwable;
            loadMoreListener = viewModel.loadMoreListener;
            pageSize = viewModel.pageSize;
        }
        // Registering null in a slot drops the listener left from a previous view model.
        updateRegistration(0, loadData);
        updateRegistration(1, isLode);
        updateRegistration(2, data);
        updateRegistration(3, throwable);
        // 63 is binary 111111, every bit in use, so any change rebinds the whole list. A null
        // isLode counts as false and a null throwable passes null.
        if ((dirtyFlags & 63L) != 0) {
            RvAdapter.bindRvData(this.recyclerView, data, loadData, isLode != null && isLode.get(),
                    throwable == null ? null : throwable.get(), pageSize, loadMoreListener, false);
        }
    }
}
