/*
 * Holds typed references to the nameplate dialog's views: the single and multiple nameplate areas,
 * the list, the close icon and the tip texts. No variables or observed fields sit behind them. The
 * constructor maps each view once and requests one bind. After that, setVariable accepts any id
 * without storing it, onFieldChange never reports a change, and executeBindings only clears the
 * dirty mask. Any content has to be set through the public view fields directly.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;

public class NameplateDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final LinearLayout llMultipleNameplate;
    @NonNull
    public final LinearLayout llSingleNameplate;
    @NonNull
    public final ImageView nameplateImage;
    @NonNull
    public final RecyclerView rvNameplateList;
    @NonNull
    private final LinearLayout llRoot;
    @NonNull
    public final TextView tvMakeNameplate;
    @NonNull
    public final TextView tvTip;
    private long mDirtyFlags = -1;

    static {
        // Slots 1 to 8 are found by view id. The root LinearLayout in slot 0 is found by its
        // layout tag, which the constructor clears.
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.ll_single_nameplate, 2);
        sViewsWithIds.put(R.id.nameplate_image, 3);
        sViewsWithIds.put(R.id.ll_multiple_nameplate, 4);
        sViewsWithIds.put(R.id.rv_nameplate_list, 5);
        sViewsWithIds.put(R.id.iv_close, 6);
        sViewsWithIds.put(R.id.tv_tip, 7);
        sViewsWithIds.put(R.id.tv_make_nameplate, 8);
    }

    public NameplateDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local observable slots, since nothing here is observed.
        super(bindingComponent, root, 0);
        // 9 slots covers indices 0 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.container = (ConstraintLayout) bindings[1];
        this.ivClose = (ImageView) bindings[6];
        this.llMultipleNameplate = (LinearLayout) bindings[4];
        this.llSingleNameplate = (LinearLayout) bindings[2];
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.nameplateImage = (ImageView) bindings[3];
        this.rvNameplateList = (RecyclerView) bindings[5];
        this.tvMakeNameplate = (TextView) bindings[8];
        this.tvTip = (TextView) bindings[7];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 only marks a pending bind; executeBindings has no views to update.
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
        // Returns true for every id, so setting any variable on this binding reports success while
        // nothing is stored.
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
        // The pass only clears the mask, so hasPendingBindings turns false afterwards.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
