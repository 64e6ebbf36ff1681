/*
 * Holds typed references to the fourteen views of a user card: avatar, sex, name plate, level and
 * charm icons, several text views and two layouts. The views are found by layout id and exposed as
 * public fields. No variables are declared, so invalidateAll marks the binding dirty and requests
 * a rebind, and executeBindings only clears that flag without touching any view. All view content
 * is left to whatever uses the public fields.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;

public class CircleUserCardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps thirteen layout ids to slots 1 to 13; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewIds = new SparseIntArray();
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final ImageView charmIcon;
    @NonNull
    public final ImageView levelIcon;
    @NonNull
    public final ImageView namePlateIcon;
    @NonNull
    public final ImageView sexIcon;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout tagLayout;
    @NonNull
    public final TextView text1;
    @NonNull
    public final TextView text2;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView goldText;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final TextView usernameText;
    private long dirtyFlags = -1L;

    public CircleUserCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots: the root at 0 and one per id registered in sViewIds.
        Object[] bindings = mapBindings(bindingComponent, root, 14, includedLayouts, sViewIds);
        this.avatar = (CircleImageView) bindings[1];
        this.charmIcon = (ImageView) bindings[7];
        this.levelIcon = (ImageView) bindings[6];
        this.namePlateIcon = (ImageView) bindings[5];
        this.sexIcon = (ImageView) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root carries a binding tag to clear; the other views are found by id.
        this.rootLayout.setTag(null);
        this.tagLayout = (LinearLayout) bindings[4];
        this.text1 = (TextView) bindings[11];
        this.text2 = (TextView) bindings[12];
        this.countText = (TextView) bindings[13];
        this.goldText = (TextView) bindings[9];
        this.contentText = (TextView) bindings[8];
        this.tipText = (TextView) bindings[10];
        this.usernameText = (TextView) bindings[2];
        this.setRootTag(root);
        invalidateAll();
    }

    static {
        sViewIds.put(R.id.avatar, 1);
        sViewIds.put(R.id.username, 2);
        sViewIds.put(R.id.iv_sex, 3);
        sViewIds.put(R.id.ll_tag, 4);
        sViewIds.put(R.id.iv_name_plate, 5);
        sViewIds.put(R.id.iv_level, 6);
        sViewIds.put(R.id.iv_charm_level, 7);
        sViewIds.put(R.id.tv_text, 8);
        sViewIds.put(R.id.tv_gold, 9);
        sViewIds.put(R.id.tv_tip, 10);
        sViewIds.put(R.id.tv1, 11);
        sViewIds.put(R.id.tv2, 12);
        sViewIds.put(R.id.tv_count, 13);
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding uses.
            this.dirtyFlags = 0x1;
        }
        this.requestRebind();
    }

    /**
     * True only between invalidateAll and the next executeBindings pass.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id without storing the value, so no variable ever reaches the
        // views.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clears the pending flag and binds nothing, which is all a pass does here.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks anything dirty.
        return false;
    }

}
