/*
 * Holds the avatar and nick views of item_person_following_rv so an adapter can reach them through
 * the public fields. The constructor finds both views once through mapBindings and the static id
 * table. The layout has no variables, so each later rebind only clears the dirty flag.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.AvatarView;

/**
 * Binding for item_person_following_rv: the avatar and the nick, found by id; no variables.
 */
public class ItemPersonFollowingRvBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each value is a slot in the array that mapBindings returns. Slot 0 is the root, so the
        // table starts at 1.
        sViewsWithIds.put(R.id.avatar_view, 1);
        sViewsWithIds.put(R.id.tv_nick, 2);
    }

    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final TextView tvNick;
    private long mDirtyFlags = -1;

    public ItemPersonFollowingRvBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 3 is one more than the highest slot, 2, so that bindings[2] below is inside the
        // array.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.avatarView = (AvatarView) bindings[1];
        this.tvNick = (TextView) bindings[2];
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
        // Reports success for any id and does not keep the value.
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
