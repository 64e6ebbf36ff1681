/*
 * Binds the activity_proxy_charge layout to a ProxyChargeVm so that two EditTexts mirror the
 * model's erbanNo and goldNum observable strings in both directions. setViewModel, or setVariable
 * with id 66, stores the model, sets bit 0x4 and requests a rebind. executeBindings then registers
 * each ObservableField as local field 0 or 1 and copies its value into the matching EditText. A
 * change to either field returns through onFieldChange as bit 0x1 or 0x2, so only that EditText is
 * refreshed. Inverse listeners, attached on a full rebind, write typed text back into the fields,
 * and the commit button is only found by id.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.wallet.model.ProxyChargeVm;

/**
 * Binding for activity_proxy_charge: the user number and gold inputs bound both ways to
 * ProxyChargeVm (variable 66), and the commit button.
 */
public class ProxyChargeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These are slots 1 to 3 of the bindings array; slot 0 is the root LinearLayout.
        sViewsWithIds.put(R.id.et_erban_no, 1);
        sViewsWithIds.put(R.id.et_gold_num, 2);
        sViewsWithIds.put(R.id.btn_commit, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final EditText etErbanNo;
    @NonNull
    public final EditText etGoldNum;
    @NonNull
    public final TextView btnCommit;
    @Nullable
    private ProxyChargeVm mViewModel;
    /**
     * Bits: 0x1 erbanNo changed, 0x2 goldNum changed, 0x4 view model replaced, 0x8 full rebind.
     */
    private long mDirtyFlags = -1;

    /**
     * Runs when the user edits etErbanNo. It reads the model at that moment and sets erbanNo, and
     * it does nothing while the model or that field is null.
     */
    private InverseBindingListener etErbanNoandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ProxyChargeVm viewModel = mViewModel;
            if (viewModel != null && viewModel.erbanNo != null) {
                viewModel.erbanNo.set(TextViewBindingAdapter.getTextString(etErbanNo));
            }
        }
    };
    private InverseBindingListener etGoldNumandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ProxyChargeVm viewModel = mViewModel;
            if (viewModel != null && viewModel.goldNum != null) {
                viewModel.goldNum.set(TextViewBindingAdapter.getTextString(etGoldNum));
            }
        }
    };

    public ProxyChargeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Local field 0 is erbanNo and 1 is goldNum.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.etErbanNo = (EditText) bindings[1];
        this.etGoldNum = (EditText) bindings[2];
        this.btnCommit = (TextView) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x8L;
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
        if (66 == variableId) {
            setViewModel((ProxyChargeVm) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable ProxyChargeVm viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 falls inside both masks in executeBindings, so a new model refreshes both
            // inputs and moves both registrations.
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // ObservableField.set reports fieldId 0 for a whole-value change. Local field 0 maps to
        // bit 0x1 and local field 1 to 0x2; anything else is not handled and returns false.
        if (fieldId == 0 && (localFieldId == 0 || localFieldId == 1)) {
            synchronized (this) {
                this.mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ProxyChargeVm viewModel = mViewModel;
        // 0xd is 0x1 | 0x4 | 0x8: erbanNo changed, model replaced, or full rebind. For example,
        // typing 500 into etGoldNum sets goldNum, onFieldChange adds 0x2, and 0x2 & 0xd is 0, so
        // etErbanNo is left alone. updateRegistration moves the observer to the current field.
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableField<String> erbanNo = viewModel != null ? viewModel.erbanNo : null;
            this.updateRegistration(0, erbanNo);
            // TextViewBindingAdapter.setText skips text equal to what the view already shows, so
            // echoing a typed value back does not reset the cursor or loop.
            TextViewBindingAdapter.setText(this.etErbanNo, erbanNo != null ? erbanNo.get() : null);
        }
        // 0xe is 0x2 | 0x4 | 0x8; with 0x2 from the goldNum example it matches, and etGoldNum is
        // given the new text.
        if ((dirtyFlags & 0xeL) != 0) {
            ObservableField<String> goldNum = viewModel != null ? viewModel.goldNum : null;
            this.updateRegistration(1, goldNum);
            TextViewBindingAdapter.setText(this.etGoldNum, goldNum != null ? goldNum.get() : null);
        }
        // The watchers are attached only on a full rebind (0x8, set by invalidateAll). They read
        // mViewModel when they fire, so a model change does not require attaching them again.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etErbanNo, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etErbanNoandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etGoldNum, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etGoldNumandroidTextAttrChanged);
        }
    }
}
