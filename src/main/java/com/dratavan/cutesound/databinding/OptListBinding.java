/*
 * Gives typed access to a layout holding one RecyclerView inside a root LinearLayout, with no
 * bound variables. setVariable accepts any id without storing it, and executeBindings only clears
 * the pending mask.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.dratavan.cutesound.R;

public class OptListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvOptList;
    private long mDirtyFlags = -1;

    static {
        // The list is found by id at slot 1. The root at slot 0 is found by its layout tag, which
        // the constructor then clears.
        sViewsWithIds.put(R.id.rv_opt_list, 1);
    }

    public OptListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed fields, so no local observable slots are reserved.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvOptList = (RecyclerView) bindings[1];
        this.setRootTag(root);
        // Requests the first bind, which updates nothing but lets hasPendingBindings report false
        // once it has run.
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
        // Any id reports success though nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
