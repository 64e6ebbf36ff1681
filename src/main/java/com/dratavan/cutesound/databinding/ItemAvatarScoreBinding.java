/*
 * Exposes the views of a score item in a FrameLayout: avatar, head wear, result icon and three
 * texts. Unlike the other item classes, the root field is public, so callers can reach the
 * container as well. The constructor resolves all seven slots once and triggers one rebind. With
 * no variables declared, that rebind only resets the dirty flag.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;

public class ItemAvatarScoreBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final ImageView headWear;
    @NonNull
    public final ImageView resultIcon;
    @NonNull
    public final TextView call;
    @NonNull
    public final TextView nick;
    @NonNull
    public final TextView score;
    @NonNull
    public final FrameLayout root;
    /**
     * Initially all ones, so hasPendingBindings is true until the first rebind.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.iv_avatar, 1);
        sViewsWithIds.put(R.id.iv_head_wear, 2);
        sViewsWithIds.put(R.id.tv_nick, 3);
        sViewsWithIds.put(R.id.tv_score, 4);
        sViewsWithIds.put(R.id.tv_call, 5);
        sViewsWithIds.put(R.id.iv_result, 6);
    }

    public ItemAvatarScoreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the six listed views plus the root.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.avatar = (CircleImageView) bindings[1];
        this.headWear = (ImageView) bindings[2];
        this.resultIcon = (ImageView) bindings[6];
        this.root = (FrameLayout) bindings[0];
        // Removes the binding tag from the root after it has been found.
        this.root.setTag(null);
        this.call = (TextView) bindings[5];
        this.nick = (TextView) bindings[3];
        this.score = (TextView) bindings[4];
        setRootTag(root);
        // Schedules the first rebind; with no expressions it only clears dirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock pairs with the assignment in invalidateAll so no
        // update slips between the two.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
