/*
 * Binding for a layout whose only exposed views are a tab strip and a view pager: it finds both by
 * id and tags the root. It has no variables or observed fields, so its one dirty bit only marks a
 * pass pending until executeBindings clears it, and the two views are left for the screen's own
 * code to configure.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for activity_visitor: the visitors tabs and their pager, no variables.
 */
public class VisitorBinding extends ViewDataBinding {
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The tab strip takes slot 1 and the pager slot 2; with slot 0 that makes the 3 slots
        // asked of mapBindings.
        sViewsWithIds.put(com.dratavan.cutesound.R.id.tab_layout, 1);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.view_pager, 2);
    }

    private long mDirtyFlags = -1;
    @NonNull
    public final com.flyco.tablayout.SlidingTabLayout tabLayout;
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;

    public VisitorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable fields, so the count is 0.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.tabLayout = (com.flyco.tablayout.SlidingTabLayout) bindings[1];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[2];
        root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag; it just makes hasPendingBindings report true until the next
            // pass.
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
        // Accepts any id without storing it, since the layout declares nothing to set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so a change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
