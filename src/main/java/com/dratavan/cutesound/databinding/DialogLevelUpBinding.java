/*
 * Binds dialog_level_up and exposes its title, name, image and close view, located through the id
 * map, for the caller to fill and wire up. With no variables, the binding itself never writes to
 * these views, and a rebind only clears the dirty flag.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;

/**
 * Binding for dialog_level_up: title, level name, level picture and close button, found by id; no
 * variables.
 */
public class DialogLevelUpBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 4 follow this map; slot 0 is the root, so mapBindings is sized 5.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.iv_image, 3);
        sViewsWithIds.put(R.id.btn_close, 4);
    }

    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final ImageView ivImage;
    @NonNull
    public final View btnClose;
    private long mDirtyFlags = -1;

    public DialogLevelUpBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);
        this.tvTitle = (TextView) bindings[1];
        this.tvName = (TextView) bindings[2];
        this.ivImage = (ImageView) bindings[3];
        // Cast only to View, so any view type in the layout works for the close button.
        this.btnClose = (View) bindings[4];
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
        // Returns true for every id while storing nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Zero flags make hasPendingBindings false until invalidateAll sets 0x1 again.
            this.mDirtyFlags = 0;
        }
    }
}
