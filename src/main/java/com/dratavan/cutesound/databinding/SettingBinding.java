/*
 * Finds six tappable views of a settings layout by id and gives each the same click listener.
 * setClick, or setVariable with id 11, stores the listener and marks bit 0x1 dirty; invalidateAll
 * marks 0x2; either bit makes executeBindings, run later through requestRebind, pass the current
 * listener to all six views. The flags field is shared under the binding's lock between these
 * setters and executeBindings.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dratavan.cutesound.R;

/**
 * Binding for activity_setting: its views found by id and a click listener set on the tappable ones.
 */
public class SettingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_login_pwd, 1);
        sViewsWithIds.put(R.id.tv_pay_pwd, 2);
        sViewsWithIds.put(R.id.tv_feedback, 3);
        sViewsWithIds.put(R.id.tv_logout_account, 4);
        sViewsWithIds.put(R.id.btn_logout, 5);
        sViewsWithIds.put(R.id.tv_black_list, 6);
    }

    @NonNull
    public final TextView tvLoginPwd;
    @NonNull
    public final TextView tvPayPwd;
    @NonNull
    public final TextView tvFeedback;
    @NonNull
    public final TextView tvLogoutAccount;
    @NonNull
    public final Button btnLogout;
    @NonNull
    public final TextView tvBlackList;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private View.OnClickListener mClick;

    public void setClick(@Nullable View.OnClickListener click) {
        // The listener is stored before the bit is set, so the rebind that follows reads the new
        // value.
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property callbacks registered on this binding that variable 11 changed, the same
        // id setVariable accepts.
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * Bit 0x1 is the variable and 0x2 the full rebind.
     */
    private long mDirtyFlags = -1;

    public SettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0 and the six ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag only after mapBindings has read it.
        this.mboundView0.setTag(null);
        this.tvLoginPwd = (TextView) bindings[1];
        this.tvPayPwd = (TextView) bindings[2];
        this.tvFeedback = (TextView) bindings[3];
        this.tvLogoutAccount = (TextView) bindings[4];
        this.btnLogout = (Button) bindings[5];
        this.tvBlackList = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (11 == variableId) {
            // A value that is not a View.OnClickListener throws ClassCastException here; null
            // passes and clears the listeners on the next rebind.
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener click = mClick;
        // Mask 0x3 covers both bits; e.g. right after construction flags are 0x2, 0x2 & 0x3 = 2,
        // so the listeners are set, with null if setClick has not yet run.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvLoginPwd.setOnClickListener(click);
            this.tvPayPwd.setOnClickListener(click);
            this.tvFeedback.setOnClickListener(click);
            this.tvLogoutAccount.setOnClickListener(click);
            this.btnLogout.setOnClickListener(click);
            this.tvBlackList.setOnClickListener(click);
        }
    }
}
