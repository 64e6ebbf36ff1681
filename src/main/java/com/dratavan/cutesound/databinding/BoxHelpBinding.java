/*
 * Holds the close icon and rules image of its layout as public fields. It binds no data and has no
 * variables, so callers attach click handling and images through ivClose and ivHelp directly.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.dratavan.cutesound.R;

/**
 * Binding for dialog_box_help: the rules picture and its close button, found by id; no variables.
 */
public class BoxHelpBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.iv_help, 2);
    }

    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivHelp;
    /**
     * Every bit starts set, so hasPendingBindings is true until the first pass.
     */
    private long mDirtyFlags = -1;

    public BoxHelpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root plus the two ids. null means there are no included layouts.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.ivClose = (ImageView) bindings[1];
        this.ivHelp = (ImageView) bindings[2];
        // Removes the root's plain tag before this binding is stored on the root by setRootTag.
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
        // There are no variables, so every id returns true and nothing changes.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass, because no view takes a value from this binding.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
