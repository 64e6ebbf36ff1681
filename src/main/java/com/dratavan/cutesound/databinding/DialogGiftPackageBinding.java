/*
 * Binds the dialog_gift_package layout and exposes its RecyclerView, located through the id map,
 * for the caller to fill. There are no variables, so rebinding only clears the dirty flag.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.dratavan.cutesound.R;

/**
 * Binding for dialog_gift_package: the gift list, found by id; no variables.
 */
public class DialogGiftPackageBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps the list's view id to slot 1; slot 0 is the root, which is why mapBindings is asked
        // for two slots.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }

    @NonNull
    public final RecyclerView recyclerView;
    private long mDirtyFlags = -1;

    public DialogGiftPackageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns an array of size 2 whose entries come from the root and the id map.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        // The cast throws ClassCastException if the view with id recycler_view is not a
        // RecyclerView.
        this.recyclerView = (RecyclerView) bindings[1];
        root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x1L;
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
        // Any variable id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
