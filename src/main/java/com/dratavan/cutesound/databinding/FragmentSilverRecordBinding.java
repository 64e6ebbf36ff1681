/*
 * Drives a RecyclerView from a BaseListViewModel's four observables. setViewModel, or setVariable
 * with id 66, stores the model and marks it replaced. executeBindings then re-registers listeners
 * on data, loadData, isLode and throwable, and hands their current values and the page size to
 * RvAdapter.bindRvData. After that, a change reported by any of those observables comes back
 * through onFieldChange, which sets its bit and schedules another pass, so the list follows the
 * model without further calls from the fragment.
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
import android.widget.LinearLayout;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.cutesound.bindadapter.RvAdapter;

/**
 * Binding for fragment_silver_record: the bill list follows the view model's data (variable 66,
 * RvAdapter.bindRvData).
 */
public class FragmentSilverRecordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    private BaseListViewModel mViewModel;
    /**
     * Bits: 0x1 data, 0x2 loadData, 0x4 isLode, 0x8 throwable changed, 0x10 view model replaced,
     * 0x20 full rebind.
     */
    private long mDirtyFlags = -1;

    public FragmentSilverRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 reserves listener slots 0 to 3, which updateRegistration and onFieldChange use for the
        // four observables.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 alone is enough for the first pass, because it falls inside both the 0x30
            // re-register mask and the 0x3f rebind mask.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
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
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0, a whole-object change, counts here. A change tagged with any other
        // property id is dropped, and returning false schedules no rebind. For example, loadData
        // sits in slot 1, so its change sets 1 << 1 = 0x2.
        if (fieldId == 0 && localFieldId >= 0 && localFieldId < 4) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseListViewModel viewModel = mViewModel;
        ObservableArrayList data = null;
        ObservableArrayList loadData = null;
        ObservableBoolean isLode = null;
        ObservableField<Throwable> throwable = null;
        if (viewModel != null) {
            data = viewModel.data;
            loadData = viewModel.loadData;
            isLode = viewModel.isLode;
            throwable = viewModel.throwable;
        }
        // Listeners are re-pointed only when the model itself changed or a full rebind runs.
        // Passing null when there is no model drops the old registrations.
        if ((dirtyFlags & 0x30L) != 0) {
            updateRegistration(0, data);
            updateRegistration(1, loadData);
            updateRegistration(2, isLode);
            updateRegistration(3, throwable);
        }
        // The 0x3f mask covers all six bits, so any observable change or model swap rebuilds the
        // list. With no model, the list is left as it was.
        if ((dirtyFlags & 0x3fL) != 0 && viewModel != null) {
            RvAdapter.bindRvData(this.recyclerView, data, loadData, isLode.get(), throwable.get(), viewModel.pageSize, null, false);
        }
    }
}
