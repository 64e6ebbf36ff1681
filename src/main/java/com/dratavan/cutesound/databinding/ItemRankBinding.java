/*
 * Exposes the views of a full rank row in a RelativeLayout: rank icon and text, avatar with head
 * wear, nickname, a score ProgressBar with its text, and two more views. The ten slots are filled
 * once by mapBindings and cast to their fields. There are no variables, so a rebind only clears
 * the dirty flag. Callers set all content through the public fields.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;

public class ItemRankBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final ImageView headWear;
    @NonNull
    public final ImageView rankIcon;
    @NonNull
    public final ImageView winIcon;
    /**
     * A ProgressBar, so any progress value a caller sets is clipped to the bar's own range.
     */
    @NonNull
    public final ProgressBar scoreBar;
    @NonNull
    public final TextView call;
    @NonNull
    public final RelativeLayout root;
    @NonNull
    public final TextView nick;
    @NonNull
    public final TextView rankText;
    @NonNull
    public final TextView score;

    /**
     * Initially -1, every bit set, so hasPendingBindings is true until the first rebind.
     */
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.iv_rank, 1);
        sViewsWithIds.put(R.id.tv_rank, 2);
        sViewsWithIds.put(R.id.iv_avatar, 3);
        sViewsWithIds.put(R.id.iv_head_wear, 4);
        sViewsWithIds.put(R.id.tv_nick, 5);
        sViewsWithIds.put(R.id.pb_score, 6);
        sViewsWithIds.put(R.id.tv_score, 7);
        sViewsWithIds.put(R.id.tv_call, 8);
        sViewsWithIds.put(R.id.iv_win, 9);
    }

    public ItemRankBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root at 0 and the nine mapped ids at 1 to 9.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.avatar = (CircleImageView) bindings[3];
        this.headWear = (ImageView) bindings[4];
        this.rankIcon = (ImageView) bindings[1];
        this.winIcon = (ImageView) bindings[9];
        this.scoreBar = (ProgressBar) bindings[6];
        this.root = (RelativeLayout) bindings[0];
        // Drops the tag that let mapBindings locate the root.
        this.root.setTag(null);
        this.call = (TextView) bindings[8];
        this.nick = (TextView) bindings[5];
        this.rankText = (TextView) bindings[2];
        this.score = (TextView) bindings[7];
        setRootTag(root);
        // Sets the only flag and schedules the first executeBindings.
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
        // Reports success for any id without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so false is returned for every change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are taken and reset together under the lock, the same lock as invalidateAll.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
