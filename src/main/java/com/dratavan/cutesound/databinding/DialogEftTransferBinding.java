/*
 * Maps the transfer dialog's fourteen views (the root plus thirteen ids) into final fields, and
 * binds one variable, the click listener, onto five of them: the root, the close image, both
 * currency tabs and the pay button. setClick stores the listener, marks it dirty and asks for a
 * rebind. executeBindings then takes and clears the flags and hands the same listener to all five
 * views, so one handler must tell them apart by view. The screen fills the remaining views itself.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dratavan.cutesound.R;

/**
 * Binding for dialog_eft_transfer: the two currency rows with their balances, the amount and wish
 * fields and the texts the screen writes. Only the click listener is bound. Bits: 0x1 the click
 * listener, 0x2 a full rebind.
 */
public class DialogEftTransferBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers index the array that mapBindings returns. The constructor casts each slot
        // to its field type, so in the layout slots 3 and 6 must be RadioButtons and slot 13 a
        // Button.
        sViewsWithIds.put(R.id.img_close, 1);
        sViewsWithIds.put(R.id.ll_rg_wanzuan, 2);
        sViewsWithIds.put(R.id.tv_wanzuan_tab, 3);
        sViewsWithIds.put(R.id.tv_wanzuan_num, 4);
        sViewsWithIds.put(R.id.ll_rg_wanbi, 5);
        sViewsWithIds.put(R.id.tv_wanbi_tab, 6);
        sViewsWithIds.put(R.id.tv_wanbi_num, 7);
        sViewsWithIds.put(R.id.et_amount, 8);
        sViewsWithIds.put(R.id.tv_need_pay, 9);
        sViewsWithIds.put(R.id.et_wish, 10);
        sViewsWithIds.put(R.id.tv_note, 11);
        sViewsWithIds.put(R.id.tv_error, 12);
        sViewsWithIds.put(R.id.btPayNow, 13);
    }

    /**
     * Slot 0 is the layout root. It also gets the click listener, so taps on the root itself reach
     * the same handler.
     */
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView imgClose;
    @NonNull
    public final LinearLayout llRgWanzuan;
    @NonNull
    public final RadioButton tvWanzuanTab;
    @NonNull
    public final TextView tvWanzuanNum;
    @NonNull
    public final LinearLayout llRgWanbi;
    @NonNull
    public final RadioButton tvWanbiTab;
    @NonNull
    public final TextView tvWanbiNum;
    @NonNull
    public final EditText etAmount;
    @NonNull
    public final TextView tvNeedPay;
    @NonNull
    public final EditText etWish;
    @NonNull
    public final TextView tvNote;
    @NonNull
    public final TextView tvError;
    @NonNull
    public final Button btPayNow;
    /**
     * Null until setClick runs. A null listener passed through executeBindings removes the five
     * views' listeners.
     */
    @Nullable
    private View.OnClickListener mClick;
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1;

    public DialogEftTransferBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 14 is the root plus the thirteen ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.imgClose = (ImageView) bindings[1];
        this.llRgWanzuan = (LinearLayout) bindings[2];
        this.tvWanzuanTab = (RadioButton) bindings[3];
        this.tvWanzuanNum = (TextView) bindings[4];
        this.llRgWanbi = (LinearLayout) bindings[5];
        this.tvWanbiTab = (RadioButton) bindings[6];
        this.tvWanbiNum = (TextView) bindings[7];
        this.etAmount = (EditText) bindings[8];
        this.tvNeedPay = (TextView) bindings[9];
        this.etWish = (EditText) bindings[10];
        this.tvNote = (TextView) bindings[11];
        this.tvError = (TextView) bindings[12];
        this.btPayNow = (Button) bindings[13];
        // Here root is the constructor parameter, which shadows the field of the same name.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 falls inside the 0x3 mask, so the first pass sets the listener, or null if
            // setClick has not run yet.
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
        // 11 is the click listener. Any other id returns false.
        if (11 == variableId) {
            // A value of any other type throws ClassCastException at this cast.
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    public void setClick(@Nullable View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            // Bit 0x1 alone is enough to reach the listener step. notifyPropertyChanged then tells
            // property-change callbacks that variable 11 changed.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(11);
        // This schedules a pass instead of binding at once, so several setter calls before that
        // pass are handled by one executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots exist (0 in the constructor), so no field change asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are taken and cleared under the lock, so a setClick during the pass sets
            // 0x1 again and gets its own rebind.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener click = this.mClick;
        // 0x3 covers both bits. For example, after setClick the flags are 0x1, and 0x1 & 0x3 = 1,
        // so all five views are reassigned.
        if ((dirtyFlags & 0x3L) != 0) {
            this.root.setOnClickListener(click);
            this.imgClose.setOnClickListener(click);
            this.tvWanzuanTab.setOnClickListener(click);
            this.tvWanbiTab.setOnClickListener(click);
            this.btPayNow.setOnClickListener(click);
        }
    }
}
