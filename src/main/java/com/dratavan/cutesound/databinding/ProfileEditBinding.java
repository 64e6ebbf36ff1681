/*
 * Holds references to the views of a profile editing screen and binds one click listener to six of
 * them. setClickListener sets dirty bit 0x1 and requests a rebind, while invalidateAll sets 0x2.
 * executeBindings copies and clears the flags under the lock, then assigns the same listener to
 * all six views when either bit is set.
 */
package com.dratavan.cutesound.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dratavan.cutesound.R;

public class ProfileEditBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only slots 7 to 9 are found by id. Slots 0 to 6 are the views whose tags the constructor
        // clears after lookup.
        sViewsWithIds.put(R.id.title_bar, 7);
        sViewsWithIds.put(R.id.tv_nick, 8);
        sViewsWithIds.put(R.id.edt_code, 9);
    }

    @NonNull
    public final android.widget.Button btnConfirm;
    @NonNull
    public final android.widget.Button btnCancel;
    @NonNull
    public final com.dratavan.cutesound.common.widget.CircleImageView avatarImage;
    @NonNull
    public final android.widget.EditText edtCode;
    @NonNull
    public final android.widget.EditText edtPhone;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.ImageView ivArrow;
    @NonNull
    public final com.dratavan.cutesound.base.TitleBar titleBar;
    @NonNull
    public final android.widget.TextView tvSex;
    @NonNull
    public final android.widget.TextView tvNick;
    @Nullable
    private android.view.View.OnClickListener mClickListener;
    private long mDirtyFlags = -1L;

    public ProfileEditBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots, indexes 0 through 9, all of which are read below.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnConfirm = (android.widget.Button) bindings[5];
        this.btnConfirm.setTag(null);
        this.btnCancel = (android.widget.Button) bindings[4];
        this.btnCancel.setTag(null);
        this.avatarImage = (com.dratavan.cutesound.common.widget.CircleImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.edtCode = (android.widget.EditText) bindings[9];
        this.edtPhone = (android.widget.EditText) bindings[8];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivArrow = (android.widget.ImageView) bindings[6];
        this.ivArrow.setTag(null);
        this.titleBar = (com.dratavan.cutesound.base.TitleBar) bindings[7];
        this.tvSex = (android.widget.TextView) bindings[3];
        this.tvSex.setTag(null);
        this.tvNick = (android.widget.TextView) bindings[2];
        this.tvNick.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 is the full-refresh bit. It lies inside the 0x3 mask in executeBindings, so
                // a full invalidate reapplies the listener.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 11 is accepted. Any other id returns false and leaves the binding unchanged.
        if (11 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            // Bit 0x1 records the listener change. The rebind request then makes executeBindings
            // push it to the views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together means updates made during this pass set new
            // bits and trigger another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // The mask 0x3 covers the listener bit 0x1 and the full bit 0x2. For example, flags of 0x1
        // after setClickListener give 0x1 & 0x3 = 1, so the listener is applied. One listener
        // serves all six views; it receives the clicked View, which is how it can tell them apart.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnConfirm.setOnClickListener(clickListener);
            this.btnCancel.setOnClickListener(clickListener);
            this.avatarImage.setOnClickListener(clickListener);
            this.ivArrow.setOnClickListener(clickListener);
            this.tvSex.setOnClickListener(clickListener);
            this.tvNick.setOnClickListener(clickListener);
        }
    }
}
