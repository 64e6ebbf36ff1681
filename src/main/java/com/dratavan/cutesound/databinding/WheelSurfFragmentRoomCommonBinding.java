/*
 * Binding for a layout with nothing to bind: it tags the root and keeps one dirty bit, so the
 * binding counts as pending until executeBindings resets it without updating any view.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for wheel_surf_fragment_room_common: a root with no variables and no expressions.
 */
public class WheelSurfFragmentRoomCommonBinding extends ViewDataBinding {
    private long mDirtyFlags = -1;

    public WheelSurfFragmentRoomCommonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields are passed, so none can ever be registered.
        super(bindingComponent, root, 0);
        // A single slot for the root, with no id table.
        mapBindings(bindingComponent, root, 1, null, null);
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
        // Every id gets true back even though no value is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Because nothing is registered, no field change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
