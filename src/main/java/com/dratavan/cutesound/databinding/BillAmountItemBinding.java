/*
 * Binds one bill record to a row of two text views: the title gets the bill's show string, and the
 * second view gets a label resource followed by the gem amount. A caller hands in the record
 * through setBillRecordItemInfo or setVariable, which sets a dirty bit and schedules a rebind.
 * executeBindings later takes and clears the bits under the instance lock, reads the record's bill
 * info and pushes the computed text into both views. The constructor's call to invalidateAll makes
 * the first bind happen even if no record is ever set.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.bills.bean.BillRecordItemInfo;

public class BillAmountItemBinding extends ViewDataBinding {

    /**
     * Both tables are null, so mapBindings finds all three slots by their tags alone.
     */
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsIdMap = null;

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView addText;
    @Nullable
    private BillRecordItemInfo billRecordItemInfo;
    /**
     * Bit 0x1 means the record changed and bit 0x2 means a full rebind; the starting value -1 has
     * every bit set, so the binding reports pending work even before the constructor finishes.
     */
    private long dirtyFlags = -1;

    public BillAmountItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsIdMap);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the tag that marked this view for mapBindings once the view has been captured.
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.addText = (TextView) bindings[2];
        this.addText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which drops 0x1, but nothing is lost because
                // executeBindings tests both bits through the 0x3 mask.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left by a setter or by invalidateAll counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the binding variable id of the bill record item
        if (5 == variableId) {
            setBillRecordItemInfo((BillRecordItemInfo) variable);
        }
        else {
            // Any other id is refused with false, telling the caller this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setBillRecordItemInfo(@Nullable BillRecordItemInfo billRecordItemInfo) {
        this.billRecordItemInfo = billRecordItemInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Observers of this binding are told now; the views change only when the scheduled
        // executeBindings runs.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setter racing with this
            // method sets its bit again and causes a later rebind instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        double gemNumJava = 0.0;
        java.lang.String showStrString = null;
        java.lang.String stringJavaLangStringOfDouble = null;
        java.lang.String amountAddLabel = null;
        java.lang.String amountAddText = null;

        com.dratavan.xchat_android_core.bills.bean.BillRecordItemInfo billRecordItemInfo = this.billRecordItemInfo;
        com.dratavan.xchat_android_core.bills.bean.BillInfo billInfo = null;
        // Either bit rebuilds every value; there is no partial path because one variable drives
        // the whole layout.
        if ((dirtyFlags & 0x3L) != 0) {
                if (billRecordItemInfo != null) {
                    // read billRecordItemInfo.billInfo
                    billInfo = billRecordItemInfo.getBillInfo();
                }


                // A null record or null bill info leaves gemNumJava at 0.0 and showStrString null,
                // so the title is cleared and the amount text ends in "0.0".
                if (billInfo != null) {
                    // read billRecordItemInfo.billInfo.gemNum
                    gemNumJava = billInfo.getGemNum();
                    // read billRecordItemInfo.billInfo.showStr
                    showStrString = billInfo.getShowStr();
                }


                // read String.valueOf(billRecordItemInfo.billInfo.gemNum)
                stringJavaLangStringOfDouble = java.lang.String.valueOf(gemNumJava);


                // read @string/silver_amount_add
                amountAddLabel = addText.getResources().getString(R.string.silver_amount_add);
                // read (@string/silver_amount_add) + (String.valueOf(billRecordItemInfo.billInfo.gemNum))
                amountAddText = (amountAddLabel) + (stringJavaLangStringOfDouble);
        }
        // Example: gemNum 15 gives String.valueOf(15.0) = "15.0", so addText shows the label
        // resource immediately followed by "15.0" with no separator.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, showStrString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addText, amountAddText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered no local fields, so no field change can request a rebind and
        // false is returned.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): billRecordItemInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
