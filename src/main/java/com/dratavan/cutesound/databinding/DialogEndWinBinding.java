/*
 * Maps the win dialog's root frame and avatar image, and attaches a single listener to the frame
 * only. setClick stores the listener, marks it dirty and asks for a rebind. executeBindings takes
 * and clears the flags under the lock and reassigns the frame's listener when either bit is set.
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

import com.dratavan.cutesound.R;

/**
 * Binding for dialog_end_win: the winner's avatar in a full-screen frame. The click variable (bit
 * 0x1, id 11) is set on the frame; 0x2 is the full rebind.
 */
public class DialogEndWinBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final FrameLayout llWinerDialog;
    @NonNull
    public final ImageView ivAvatar;
    /**
     * Null until setClick runs. A null value removes the frame's listener on the next pass.
     */
    @Nullable
    private View.OnClickListener mClick;
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1;

    static {
        // The avatar is slot 1 in the mapBindings array and the root frame is slot 0, which gives
        // the count of 2 below.
        sViewsWithIds.put(R.id.iv_avatar, 1);
    }

    public DialogEndWinBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.llWinerDialog = (FrameLayout) bindings[0];
        this.llWinerDialog.setTag(null);
        this.ivAvatar = (ImageView) bindings[1];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is inside the 0x3 mask, so the first pass installs mClick, which is null if no
            // listener has been set yet.
            this.mDirtyFlags = 0x2L;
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
        // Starts as true and drops to false for any id other than 11.
        boolean variableSet = true;
        if (11 == variableId) {
            setClick((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            // Sets only 0x1. In executeBindings, 0x1 & 0x3 = 1, so the frame gets the new listener
            // on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered (0 slots in the constructor), so no change leads to a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags in one locked block keeps a concurrent setClick's bit
            // from being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // This reads the field directly rather than a local copy, so a listener set after the
            // flags were taken is already used here.
            this.llWinerDialog.setOnClickListener(mClick);
        }
    }
}
