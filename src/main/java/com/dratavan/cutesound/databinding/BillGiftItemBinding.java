/*
 * Binds a gift bill record to a row of three texts: the gift name, a hint that places the gem
 * amount between a left and a right string resource, and the amount after an add label. Setting
 * the record through setBillRecordItemInfo or setVariable sets bit 0x1 and schedules a rebind.
 * executeBindings snapshots and clears the bits under the lock, builds all three strings from the
 * record's bill info and the views' resources, and writes them in one step. invalidateAll, which
 * the constructor calls, sets bit 0x2 so the first pass builds the texts even without a record.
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

public class BillGiftItemBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    /**
     * No id table, so the four views are found only by tag.
     */
    private static final SparseIntArray viewsIdMap = null;

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView giftNameText;
    @NonNull
    private final TextView hintText;
    @NonNull
    private final TextView addText;
    @Nullable
    private BillRecordItemInfo billRecordItemInfo;
    /**
     * Bit 0x1 is the record, bit 0x2 a full rebind; the initial -1 has every bit set.
     */
    private long dirtyFlags = -1;

    public BillGiftItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsIdMap);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.giftNameText = (TextView) bindings[1];
        this.giftNameText.setTag(null);
        this.hintText = (TextView) bindings[2];
        this.hintText.setTag(null);
        this.addText = (TextView) bindings[3];
        // Tags are cleared once each view is captured, leaving the tags free.
        this.addText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; binding still covers everything because it tests the
                // 0x3 mask.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if any bit remains from a setter or invalidateAll.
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
            // Ids other than the record's are refused with false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setBillRecordItemInfo(@Nullable BillRecordItemInfo billRecordItemInfo) {
        this.billRecordItemInfo = billRecordItemInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Listeners hear of the change now; the text changes later when the scheduled
        // executeBindings runs.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read-and-clear happens in one locked block, so a set arriving mid-bind re-dirties
            // the binding instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        double gemNumJava = 0.0;
        java.lang.String giftNameString = null;
        java.lang.String stringJavaLangStringOfDouble = null;
        java.lang.String amountAddLabel = null;
        java.lang.String amountAddText = null;
        java.lang.String hintLeftLabel = null;
        java.lang.String hintLeftWithAmount = null;
        java.lang.String hintRightLabel = null;
        java.lang.String amountHintText = null;

        com.dratavan.xchat_android_core.bills.bean.BillRecordItemInfo billRecordItemInfo = this.billRecordItemInfo;
        com.dratavan.xchat_android_core.bills.bean.BillInfo billInfo = null;
        // Every string is rebuilt when either bit is set; the resource strings are looked up again
        // on each pass.
        if ((dirtyFlags & 0x3L) != 0) {
                if (billRecordItemInfo != null) {
                    // read billRecordItemInfo.billInfo
                    billInfo = billRecordItemInfo.getBillInfo();
                }


                // Without a record or bill info, gemNumJava stays 0.0 and giftNameString stays
                // null, so the name view is cleared and both amount texts carry "0.0".
                if (billInfo != null) {
                    // read billRecordItemInfo.billInfo.gemNum
                    gemNumJava = billInfo.getGemNum();
                    // read billRecordItemInfo.billInfo.giftName
                    giftNameString = billInfo.getGiftName();
                }


                // read String.valueOf(billRecordItemInfo.billInfo.gemNum)
                stringJavaLangStringOfDouble = java.lang.String.valueOf(gemNumJava);


                // read @string/silver_amount_add
                amountAddLabel = addText.getResources().getString(R.string.silver_amount_add);
                // read (@string/silver_amount_add) + (String.valueOf(billRecordItemInfo.billInfo.gemNum))
                amountAddText = (amountAddLabel) + (stringJavaLangStringOfDouble);


                // read @string/silver_gift_amount_hint_left
                hintLeftLabel = hintText.getResources().getString(R.string.silver_gift_amount_hint_left);
                // read (@string/silver_gift_amount_hint_left) + (String.valueOf(billRecordItemInfo.billInfo.gemNum))
                hintLeftWithAmount = (hintLeftLabel) + (stringJavaLangStringOfDouble);
                // read @string/silver_gift_amount_hint_right
                hintRightLabel = hintText.getResources().getString(R.string.silver_gift_amount_hint_right);
                // read ((@string/silver_gift_amount_hint_left) + (String.valueOf(billRecordItemInfo.billInfo.gemNum))) + (@string/silver_gift_amount_hint_right)
                amountHintText = (hintLeftWithAmount) + (hintRightLabel);
        }
        // The amount appears twice: with gemNum 20 the hint becomes left resource + "20.0" + right
        // resource, and the add text becomes add label + "20.0"; no spaces are inserted between
        // parts.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.giftNameText, giftNameString);
            // hintText's text is built from the two hint resources, and addText's from the add
            // label.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, amountHintText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addText, amountAddText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this returns false.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): billRecordItemInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
