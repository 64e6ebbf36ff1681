/*
 * Keeps a reference to the inner LinearLayout with id item_layout and nothing else. It declares no
 * variables, and its executeBindings only clears the pending flag, so this binding sets no view
 * content itself.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for list_item_friend: the row layout; the adapter binds the UserInfo (variable 64) itself.
 */
public class FriendItemBinding extends ViewDataBinding {
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(com.dratavan.cutesound.R.id.item_layout, 1);
    }

    private long mDirtyFlags = -1;
    @NonNull
    public final android.widget.LinearLayout itemLayout;

    public FriendItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A slot count of 2 covers the root at 0 and item_layout at 1. The root is not stored in a
        // field; only its tag is cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, null, sViewsWithIds);
        this.itemLayout = (android.widget.LinearLayout) bindings[1];
        root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit used. It marks a full rebind, which executeBindings just clears.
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
        // Returns true for any id and keeps nothing.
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
