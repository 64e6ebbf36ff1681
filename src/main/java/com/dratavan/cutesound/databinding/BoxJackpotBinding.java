/*
 * Feeds a RecyclerView from a list view model. executeBindings takes the view model's data list,
 * loaded-page list and page size, and hands them to RvAdapter.bindRvData. Both lists are observed
 * through updateRegistration, so list changes arrive at onFieldChange, set bit 0x1 or 0x2, and
 * lead to another pass. A new view model sets 0x4.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseListViewModel;

/**
 * Binding for dialog_box_jackpot: the prize list bound to a BaseListViewModel (id 66), whose data
 * (field 0) and last loaded page (field 1) are observed. Dirty bits: 0x1 data, 0x2 loadData,
 * 0x4 view model, 0x8 full rebind.
 */
public class BoxJackpotBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    private BaseListViewModel viewModel;
    private long mDirtyFlags = -1;

    public BoxJackpotBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of observed local fields: data in slot 0 and loadData in slot 1.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.ivClose = (ImageView) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Raises only 0x8, which is still inside the 0xf mask that executeBindings checks.
            this.mDirtyFlags = 0x8L;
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
        this.viewModel = viewModel;
        synchronized (this) {
            // Marks the view model bit. The next pass re-reads both lists and the page size from
            // the new view model.
            this.mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0 from local slots 0 and 1 is handled. Anything else returns false and
        // leaves the flags untouched.
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized (this) {
            // For example, a change to loadData (slot 1) raises 0x2, and a change to data (slot 0)
            // raises 0x1.
            this.mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are copied and zeroed under the lock, so changes that arrive during the
            // pass raise fresh bits for the next one.
            this.mDirtyFlags = 0;
        }
        BaseListViewModel viewModel = this.viewModel;
        ObservableArrayList data = null;
        ObservableArrayList loadData = null;
        int pageSize = 0;
        // 0xf covers bits 0x1 through 0x8, so any change rebinds the whole list.
        if ((dirtyFlags & 0xfL) != 0) {
            // With no view model, both lists stay null and pageSize stays 0, and the registrations
            // below then drop any earlier lists.
            if (viewModel != null) {
                data = viewModel.data;
                loadData = viewModel.loadData;
                pageSize = viewModel.pageSize;
            }
            // Registering again on each pass moves the listeners onto the current lists, so lists
            // from a replaced view model stop reporting changes.
            updateRegistration(0, data);
            updateRegistration(1, loadData);
            // pageSize is read only here and is not observed. A later change to it shows only
            // after some other bit triggers a pass.
            com.dratavan.cutesound.bindadapter.RvAdapter.bindRvData(recyclerView, data, loadData, false, null, pageSize, null, false);
        }
    }
}
