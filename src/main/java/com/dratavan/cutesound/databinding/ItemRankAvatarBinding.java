/*
 * Gives typed access to a rank entry in a RelativeLayout: a rank icon, a rank text, an avatar and
 * a score text. The four views are resolved by id once in the constructor, which then marks the
 * binding dirty. No variables exist, so the rebind cycle only moves the single flag from set to
 * clear.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;

public class ItemRankAvatarBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final ImageView rankIcon;
    @NonNull
    public final TextView rankText;
    @NonNull
    public final TextView score;
    @NonNull
    private final RelativeLayout root;

    /**
     * All bits start set, so the binding reports pending work until executeBindings runs.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.iv_rank, 1);
        sViewsWithIds.put(R.id.tv_rank, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.tv_score, 4);
    }

    public ItemRankAvatarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots, root included at index 0.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.avatar = (CircleImageView) bindings[3];
        this.rankIcon = (ImageView) bindings[1];
        this.root = (RelativeLayout) bindings[0];
        // Frees the root's tag once mapBindings has used it.
        this.root.setTag(null);
        this.rankText = (TextView) bindings[2];
        this.score = (TextView) bindings[4];
        setRootTag(root);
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
        // Every id returns true with nothing stored.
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
        // The locked swap to zero keeps hasPendingBindings in step with invalidateAll.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
