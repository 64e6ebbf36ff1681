/*
 * Binds dialog_pk_time and exposes the minutes EditText and confirm TextView, found through the id
 * map, for the caller to use. With no variables the binding writes nothing to them, and a rebind
 * only clears the dirty flag.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavan.cutesound.R;

/**
 * Binding for dialog_pk_time: no variables; the minutes field and the confirm button, found by id.
 */
public class DialogPkTimeBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final EditText etTime;
    @NonNull
    public final TextView tvConfirm;
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.et_time, 1);
        sViewsWithIds.put(R.id.tv_confirm, 2);
    }

    public DialogPkTimeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0 plus the two mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.etTime = (EditText) bindings[1];
        this.tvConfirm = (TextView) bindings[2];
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
            // Clearing the flags is all a rebind does here; hasPendingBindings then returns false
            // until the next invalidateAll.
            this.mDirtyFlags = 0;
        }
    }
}
