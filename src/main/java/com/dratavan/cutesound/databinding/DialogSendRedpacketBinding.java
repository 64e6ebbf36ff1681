/*
 * Connects the send-red-packet dialog's views to a view model and a click listener in both
 * directions. setViewModel and setClick store the value, OR a dirty bit and request a rebind;
 * executeBindings later takes and clears the bits and updates only the views those bits touch.
 * Text typed into the three EditTexts flows the other way, through the inverse listeners into the
 * view model's ObservableFields. Their change callbacks reach onFieldChange and mark that field
 * dirty for the next pass.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.mellador.bibi.redpachet.viewmodel.SendRedPacketViewModel;

/**
 * Binds SendRedPacketViewModel's count, amount and greeting both ways to the three EditTexts, and
 * the click listener to the close, mode and send views. Bits: 0x1 count, 0x2 amount, 0x4 greeting
 * changed, 0x8 the view model replaced, 0x10 the click listener, 0x20 a full rebind.
 */
public class DialogSendRedpacketBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.rb_room, 2);
        sViewsWithIds.put(R.id.rb_all, 3);
        sViewsWithIds.put(R.id.et_count, 4);
        sViewsWithIds.put(R.id.tv_count_limit, 5);
        sViewsWithIds.put(R.id.et_amount, 6);
        sViewsWithIds.put(R.id.tv_amount_limit, 7);
        sViewsWithIds.put(R.id.et_greeting, 8);
        sViewsWithIds.put(R.id.tv_send, 9);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final RadioButton rbRoom;
    @NonNull
    public final RadioButton rbAll;
    @NonNull
    public final EditText etCount;
    @NonNull
    public final TextView tvCountLimit;
    @NonNull
    public final EditText etAmount;
    @NonNull
    public final TextView tvAmountLimit;
    @NonNull
    public final EditText etGreeting;
    @NonNull
    public final TextView tvSend;
    @Nullable
    private SendRedPacketViewModel mViewModel;
    @Nullable
    private View.OnClickListener mClick;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x20. It is
     * read and written only under the lock on this.
     */
    private long mDirtyFlags = -1;

    /** Copies text typed into etCount back into viewModel.count. */
    private InverseBindingListener etCountandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            if (mViewModel != null) {
                mViewModel.count.set(TextViewBindingAdapter.getTextString(etCount));
            }
        }
    };
    /** Copies text typed into etAmount back into viewModel.amount. */
    private InverseBindingListener etAmountandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            if (mViewModel != null) {
                mViewModel.amount.set(TextViewBindingAdapter.getTextString(etAmount));
            }
        }
    };
    /** Copies text typed into etGreeting back into viewModel.greeting. */
    private InverseBindingListener etGreetingandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            if (mViewModel != null) {
                mViewModel.greeting.set(TextViewBindingAdapter.getTextString(etGreeting));
            }
        }
    };

    public DialogSendRedpacketBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Local ids 0, 1 and 2 observe count, amount and greeting.
        super(bindingComponent, root, 3);
        // Ten slots: the root plus the nine mapped views, indexed as in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag below links the root to this binding.
        this.mboundView0.setTag(null);
        this.ivClose = (ImageView) bindings[1];
        this.rbRoom = (RadioButton) bindings[2];
        this.rbAll = (RadioButton) bindings[3];
        this.etCount = (EditText) bindings[4];
        this.tvCountLimit = (TextView) bindings[5];
        this.etAmount = (EditText) bindings[6];
        this.tvAmountLimit = (TextView) bindings[7];
        this.etGreeting = (EditText) bindings[8];
        this.tvSend = (TextView) bindings[9];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x20 rather than ORing it, and every mask in executeBindings includes 0x20,
            // so one pass rebinds the listeners, all three texts and the watchers.
            this.mDirtyFlags = 0x20L;
        }
        // Schedules executeBindings instead of running it, so several setter calls in a row fold
        // into one pass.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True after any setter or field change, until executeBindings clears the flags.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 11 is the click listener and 66 the view model. Any other id returns false.
        if (11 == variableId) {
            setClick((View.OnClickListener) variable);
            return true;
        }
        if (66 == variableId) {
            setViewModel((SendRedPacketViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable SendRedPacketViewModel viewModel) {
        // The field is written before the bit is set under the lock, so a pass that sees 0x8 also
        // reads the new view model.
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x8 is in all three text masks, so the pass re-reads count, amount and greeting and
            // moves each observer off the old view model's fields.
            this.mDirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(66);
        super.requestRebind();
    }

    public void setClick(@Nullable View.OnClickListener click) {
        // Only the 0x30 branch reads mClick, so this touches the four clickable views and no text;
        // null leaves them without a listener.
        this.mClick = click;
        synchronized (this) {
            this.mDirtyFlags |= 0x10L;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is the whole value of the observed field.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            // Local id to bit: greeting (2) gives 1L << 2 = 0x4, which matches the mask 0x2c that
            // redraws etGreeting.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the bits in one locked step, so a change that arrives during the
            // pass sets bits for a later pass instead of being wiped.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Local copies keep the whole pass on one view model and one listener, even if a setter
        // runs meanwhile.
        SendRedPacketViewModel viewModel = this.mViewModel;
        View.OnClickListener click = this.mClick;
        if ((dirtyFlags & 0x30L) != 0) {
            this.ivClose.setOnClickListener(click);
            this.rbRoom.setOnClickListener(click);
            this.rbAll.setOnClickListener(click);
            this.tvSend.setOnClickListener(click);
        }
        // 0x29, 0x2a, 0x2c: a field, the view model or a full rebind moves the observer to the
        // current field and shows its value.
        if ((dirtyFlags & 0x29L) != 0) {
            // With no view model the field is null, so the observer on local id 0 is dropped and
            // etCount is given null text.
            ObservableField<String> count = viewModel != null ? viewModel.count : null;
            // updateRegistration replaces whatever local id 0 observed before, so changes to a
            // previous view model's count no longer reach onFieldChange.
            this.updateRegistration(0, count);
            TextViewBindingAdapter.setText(this.etCount, count != null ? count.get() : null);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            ObservableField<String> amount = viewModel != null ? viewModel.amount : null;
            this.updateRegistration(1, amount);
            TextViewBindingAdapter.setText(this.etAmount, amount != null ? amount.get() : null);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            ObservableField<String> greeting = viewModel != null ? viewModel.greeting : null;
            this.updateRegistration(2, greeting);
            TextViewBindingAdapter.setText(this.etGreeting, greeting != null ? greeting.get() : null);
        }
        // Text watchers are attached once, on the full rebind.
        if ((dirtyFlags & 0x20L) != 0) {
            // Only the inverse listener is passed; the three null callbacks mean typing triggers
            // nothing else here.
            TextViewBindingAdapter.setTextWatcher(this.etCount, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etCountandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etAmount, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etAmountandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.etGreeting, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, etGreetingandroidTextAttrChanged);
        }
    }
}
