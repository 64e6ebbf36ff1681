/*
 * Holds references to a layout with a title bar above a recycler view, along with a stored click
 * listener. The constructor fills three slots through mapBindings, clears the root's tag and calls
 * invalidateAll, which sets dirty bit 0x2 and requests a rebind. setVariable routes id 11 to
 * setClickListener, which only records the listener, while executeBindings clears the flags and
 * touches no views.
 */
package com.dratavan.cutesound.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dratavan.cutesound.R;

public class TitleRecyclerClickBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids fill slots 1 and 2. Slot 0 is the tag-found root, so mapBindings is given a size of 3.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    private long dirtyFlags = -1;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // values
    @Nullable
    private android.view.View.OnClickListener clickListener;

    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final com.dratavan.cutesound.base.TitleBar titleBar;

    public TitleRecyclerClickBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The cast of each slot below throws ClassCastException if the layout places a view of
        // another type at that id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // views
        this.rootLayout = ((android.widget.LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.recyclerView = ((android.support.v7.widget.RecyclerView) bindings[2]);
        this.titleBar = ((com.dratavan.cutesound.base.TitleBar) bindings[1]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // A value of another type throws ClassCastException. Any other id returns false and
        // changes nothing.
        if (11 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step turns hasPendingBindings false once
        // this pass runs.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
