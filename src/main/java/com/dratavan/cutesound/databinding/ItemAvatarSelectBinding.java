/*
 * Wraps a selectable avatar item in a LinearLayout: an avatar image, a nickname text and a plain
 * view at slot 2 exposed as selectView. Each view is found by id once through mapBindings. No
 * variables are bound, so rebinds only reset the dirty flag.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;

public class ItemAvatarSelectBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final TextView nick;
    /**
     * Typed only as View, so callers get the base class and must cast it to use anything narrower.
     */
    @NonNull
    public final View selectView;
    @NonNull
    private final LinearLayout root;

    /**
     * Every bit set until the first executeBindings, so the binding reads as pending right after
     * construction.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.view_select, 2);
        sViewsWithIds.put(R.id.tv_nick, 3);
    }

    public ItemAvatarSelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: root at 0, then ids mapped to 1 to 3.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.avatar = (CircleImageView) bindings[1];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.nick = (TextView) bindings[3];
        // The cast to View cannot fail for any element type found in the layout.
        this.selectView = (View) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Queues executeBindings, which here only clears the flag.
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to zero under the lock, matching invalidateAll's locked write.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
