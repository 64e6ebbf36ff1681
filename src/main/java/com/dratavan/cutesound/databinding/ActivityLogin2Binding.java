/*
 * Holds the login screen's views by id and hands one click listener to nine of them. setClick
 * stores the listener, sets bit 0x1, notifies property 11 and requests a rebind. executeBindings
 * then takes and clears the flags under the lock and, when bit 0x1 or the full-rebind bit 0x2 is
 * set, assigns the stored listener to each tappable view. No other variable exists: setVariable
 * accepts only id 11.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dratavan.cutesound.R;

/**
 * Binding for activity_login2: its views found by id and a click listener set on the tappable ones.
 */
public class ActivityLogin2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids map to slots 1 to 13, the indices the constructor reads into the fields; slot 0 is
        // the root.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.et_phone, 2);
        sViewsWithIds.put(R.id.iv_clear_phone, 3);
        sViewsWithIds.put(R.id.password_layout, 4);
        sViewsWithIds.put(R.id.et_password, 5);
        sViewsWithIds.put(R.id.iv_eyes, 6);
        sViewsWithIds.put(R.id.tv_get_code, 7);
        sViewsWithIds.put(R.id.tv_switch_login, 8);
        sViewsWithIds.put(R.id.one_key_login, 9);
        sViewsWithIds.put(R.id.iv_qq_login, 10);
        sViewsWithIds.put(R.id.iv_we_chat_login, 11);
        sViewsWithIds.put(R.id.tv_agreement, 12);
        sViewsWithIds.put(R.id.tv_privacy, 13);
    }

    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final ImageView ivClearPhone;
    @NonNull
    public final LinearLayout passwordLayout;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final ImageView ivEyes;
    @NonNull
    public final TextView tvGetCode;
    @NonNull
    public final TextView tvSwitchLogin;
    @NonNull
    public final TextView oneKeyLogin;
    @NonNull
    public final ImageView ivQqLogin;
    @NonNull
    public final ImageView ivWeChatLogin;
    @NonNull
    public final TextView tvAgreement;
    @NonNull
    public final TextView tvPrivacy;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private View.OnClickListener mClick;

    public void setClick(@Nullable View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            // The lock keeps this OR from interleaving with executeBindings, which reads and
            // clears the flags under the same monitor.
            mDirtyFlags |= 0x1L;
        }
        // 11 is the id that setVariable routes here, so both entry points raise the same
        // notification.
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * Bit 0x1 is the variable and 0x2 the full rebind.
     */
    private long mDirtyFlags = -1;

    public ActivityLogin2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots: the root at 0 plus the thirteen views from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.etPhone = (EditText) bindings[2];
        this.ivClearPhone = (ImageView) bindings[3];
        this.passwordLayout = (LinearLayout) bindings[4];
        this.etPassword = (EditText) bindings[5];
        this.ivEyes = (ImageView) bindings[6];
        this.tvGetCode = (TextView) bindings[7];
        this.tvSwitchLogin = (TextView) bindings[8];
        this.oneKeyLogin = (TextView) bindings[9];
        this.ivQqLogin = (ImageView) bindings[10];
        this.ivWeChatLogin = (ImageView) bindings[11];
        this.tvAgreement = (TextView) bindings[12];
        this.tvPrivacy = (TextView) bindings[13];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x2 makes the first pass after construction assign the listener even if
            // setClick was never called, in which case each view receives null.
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
            // A value that is not an OnClickListener throws ClassCastException in this cast.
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
            // Clearing the flags inside the lock means a setClick during the pass sets a new bit
            // and schedules another rebind.
            mDirtyFlags = 0;
        }
        View.OnClickListener click = mClick;
        // Example: after setClick alone the flags are 0x1, and 0x1 & 0x3 is 0x1, so all nine views
        // get the listener. A null listener is passed on as is and clears the listener each view
        // held.
        if ((dirtyFlags & 0x3L) != 0) {
            // tvTitle, etPhone, passwordLayout and etPassword are not given the listener.
            this.oneKeyLogin.setOnClickListener(click);
            this.tvSwitchLogin.setOnClickListener(click);
            this.ivClearPhone.setOnClickListener(click);
            this.ivEyes.setOnClickListener(click);
            this.tvGetCode.setOnClickListener(click);
            this.tvAgreement.setOnClickListener(click);
            this.tvPrivacy.setOnClickListener(click);
            this.ivQqLogin.setOnClickListener(click);
            this.ivWeChatLogin.setOnClickListener(click);
        }
    }
}
