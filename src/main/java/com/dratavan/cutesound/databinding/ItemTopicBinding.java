/*
 * Gives an adapter the image RecyclerView and the rank TextView of item_topic, both located once
 * through the static id table in the constructor. The layout has no variables, so the binding
 * never writes to these views, and any content must be set through the public fields.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import com.dratavan.cutesound.R;

/**
 * Binding for item_topic: its views found by id.
 */
public class ItemTopicBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // rv_topic_image goes to slot 1 and tv_topic_rank to slot 2, matching the casts in the
        // constructor.
        sViewsWithIds.put(R.id.rv_topic_image, 1);
        sViewsWithIds.put(R.id.tv_topic_rank, 2);
    }

    @NonNull
    public final RecyclerView imageList;
    @NonNull
    public final TextView rankText;
    private long mDirtyFlags = -1;

    public ItemTopicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 3 is the highest slot plus one. Adding a view here needs both a new table entry and
        // a larger count.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageList = (RecyclerView) bindings[1];
        this.rankText = (TextView) bindings[2];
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
        // Returns true for any id and ignores the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
