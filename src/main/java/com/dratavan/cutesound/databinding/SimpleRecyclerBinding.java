/*
 * Exposes a root FrameLayout and its RecyclerView as fields and accepts a click listener variable
 * that it only stores. The constructor maps two slots, clears the root's tag and calls
 * invalidateAll. executeBindings only clears the dirty flags, so no view is changed by a binding
 * pass.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.dratavan.cutesound.R;

public class SimpleRecyclerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    @Nullable
    private View.OnClickListener mClickListener;

    static {
        // The recycler is found by this id at slot 1; slot 0 is the root, found by its layout tag,
        // which is why only the root's tag is cleared.
        sViewsWithIds.put(R.id.recycler_view, 1);
    }
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final RecyclerView recycler;

    public SimpleRecyclerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.recycler = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full rebind; because executeBindings only clears the flags, its effect
            // is to keep hasPendingBindings true until the next pass.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (11 == variableId) {
            this.setClickListener((android.view.View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        // Stores the listener without setting a dirty bit or requesting a rebind, and no view is
        // given it.
        this.mClickListener = clickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the whole effect of a binding pass here.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
