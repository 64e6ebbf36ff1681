/*
 * Two-way binds the phone and code fields of a ForgetTeenagerPwdVm to two EditTexts.
 * executeBindings copies the model's current values into the texts. On a full rebind it also
 * attaches text watchers whose listeners write each edit back into the same fields. setViewModel
 * marks bit 0x1 and requests a rebind, while the constructor's invalidateAll supplies the 0x2 pass
 * that installs the watchers.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.setting.viewmodel.ForgetTeenagerPwdVm;

/**
 * Binding for activity_forger_teenager_pwd: its views found by id and its view model.
 */
public class ActivityForgerTeenagerPwdBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id maps to the slot the constructor reads it from; slot 0 is the root layout.
        sViewsWithIds.put(R.id.et_phone, 1);
        sViewsWithIds.put(R.id.et_code, 2);
        sViewsWithIds.put(R.id.btn_send_code, 3);
        sViewsWithIds.put(R.id.btn_verify, 4);
    }

    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final Button btnSendCode;
    @NonNull
    public final Button btnVerify;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private ForgetTeenagerPwdVm mViewModel;
    /**
     * Copies what is typed into etPhone and etCode back into the view model's fields.
     */
    private final InverseBindingListener etPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Edits made while no view model is set are not stored anywhere.
            if (mViewModel != null) {
                mViewModel.phone.set(TextViewBindingAdapter.getTextString(etPhone));
            }
        }
    };
    private final InverseBindingListener etCodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            if (mViewModel != null) {
                mViewModel.code.set(TextViewBindingAdapter.getTextString(etCode));
            }
        }
    };

    public void setViewModel(@Nullable ForgetTeenagerPwdVm viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 66 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Nullable
    public ForgetTeenagerPwdVm getViewModel() {
        return mViewModel;
    }
    /**
     * Bit 0x1 is the variable and 0x2 the full rebind.
     */
    private long mDirtyFlags = -1;

    public ActivityForgerTeenagerPwdBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.etPhone = (EditText) bindings[1];
        this.etCode = (EditText) bindings[2];
        this.btnSendCode = (Button) bindings[3];
        this.btnVerify = (Button) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit that attaches the text watchers, so the first pass after
            // construction installs them.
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
        if (66 == variableId) {
            setViewModel((ForgetTeenagerPwdVm) variable);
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
        ForgetTeenagerPwdVm viewModel = mViewModel;
        // Example: setViewModel gives flags 0x1, and 0x1 & 0x3 is nonzero, so both texts are
        // refreshed from the model; with a null model nothing is written and the texts keep their
        // content. Later changes to phone or code do not reach the texts by themselves, since
        // onFieldChange returns false and nothing here observes those fields.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {
            TextViewBindingAdapter.setText(this.etPhone, viewModel.phone.get());
            TextViewBindingAdapter.setText(this.etCode, viewModel.code.get());
        }
        // Texts are set before the watchers are attached, so on the first pass the model's values
        // are not echoed back through the listeners. setViewModel alone (0x1) keeps the existing
        // watchers.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etPhone, null, null, null, etPhoneandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etCode, null, null, null, etCodeandroidTextAttrChanged);
        }
    }
}
