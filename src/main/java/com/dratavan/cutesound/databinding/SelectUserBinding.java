/*
 * Looks up the title bar and two recycler views of an inflated layout by id and exposes them as
 * final fields; no variables are bound, so the only state is one dirty bit that construction sets
 * and executeBindings clears.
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
import com.dratavan.cutesound.base.TitleBar;

/**
 * Binding for activity_select_user: its views found by id.
 */
public class SelectUserBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.rv_select_user, 2);
        sViewsWithIds.put(R.id.rv_selected_user, 3);
    }

    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final RecyclerView selectRecyclerView;
    @NonNull
    public final RecyclerView selectedRecyclerView;
    private long mDirtyFlags = -1;

    public SelectUserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots cover the root plus the three mapped views; the casts below rely on the
        // layout holding those view types at those ids, otherwise they throw ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.titleBar = (TitleBar) bindings[1];
        this.selectRecyclerView = (RecyclerView) bindings[2];
        this.selectedRecyclerView = (RecyclerView) bindings[3];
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
        // Takes any id and value without storing it and reports success.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Only the clear matters here, as no view depends on a variable.
            this.mDirtyFlags = 0;
        }
    }
}
