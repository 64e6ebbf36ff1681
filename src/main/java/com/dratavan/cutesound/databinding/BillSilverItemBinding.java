/*
 * Binds a silver bill record to a row of three texts: the room title, a hint that places the gem
 * amount between two string resources, and the amount after an add label. A record given to
 * setBillRecordItemInfo or setVariable sets bit 0x1 and schedules a rebind. executeBindings takes
 * and clears the bits under the lock, reads gemNum and roomTitle from the record's bill info,
 * assembles the strings with the views' resources, and writes all three views together. The
 * constructor ends with invalidateAll, setting bit 0x2 so a first bind happens with or without a
 * record.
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

public class BillSilverItemBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    /**
     * No id-mapped views; every slot is found by its tag.
     */
    private static final SparseIntArray viewsIdMap = null;

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView hintText;
    @NonNull
    private final TextView addText;
    @Nullable
    private BillRecordItemInfo billRecordItemInfo;
    /**
     * Bit 0x1 tracks the record, bit 0x2 a full rebind; -1 starts with all bits set so the binding
     * is pending from the outset.
     */
    private long dirtyFlags = -1;

    public BillSilverItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsIdMap);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.hintText = (TextView) bindings[2];
        this.hintText.setTag(null);
        this.addText = (TextView) bindings[3];
        // Each captured view has its lookup tag cleared.
        this.addText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting with 0x2 drops 0x1, which is harmless because the 0x3 mask in
                // executeBindings covers both.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any leftover bit means a bind is still owed.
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
            // Any id other than the record's returns false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setBillRecordItemInfo(@Nullable BillRecordItemInfo billRecordItemInfo) {
        this.billRecordItemInfo = billRecordItemInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Observers are notified, then executeBindings is scheduled rather than run here.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The locked snapshot-and-clear keeps a concurrent setter's bit from being erased; it
            // simply triggers another pass.
            this.dirtyFlags = 0;
        }
        double gemNumJava = 0.0;
        java.lang.String roomTitleString = null;
        java.lang.String stringJavaLangStringOfDouble = null;
        java.lang.String amountAddLabel = null;
        java.lang.String amountAddText = null;
        java.lang.String hintLeftLabel = null;
        java.lang.String hintLeftWithAmount = null;
        java.lang.String hintRightLabel = null;
        java.lang.String amountHintText = null;

        com.dratavan.xchat_android_core.bills.bean.BillRecordItemInfo billRecordItemInfo = this.billRecordItemInfo;
        com.dratavan.xchat_android_core.bills.bean.BillInfo billInfo = null;
        // Either bit rebuilds all three strings, fetching the resources each time.
        if ((dirtyFlags & 0x3L) != 0) {
                if (billRecordItemInfo != null) {
                    // read billRecordItemInfo.billInfo
                    billInfo = billRecordItemInfo.getBillInfo();
                }


                // A null record or bill info leaves gemNumJava at 0.0 and roomTitleString null, so
                // the title is cleared and both amount texts contain "0.0".
                if (billInfo != null) {
                    // read billRecordItemInfo.billInfo.gemNum
                    gemNumJava = billInfo.getGemNum();
                    // read billRecordItemInfo.billInfo.roomTitle
                    roomTitleString = billInfo.getRoomTitle();
                }


                // read String.valueOf(billRecordItemInfo.billInfo.gemNum)
                stringJavaLangStringOfDouble = java.lang.String.valueOf(gemNumJava);


                // read @string/silver_amount_add
                amountAddLabel = addText.getResources().getString(R.string.silver_amount_add);
                // read (@string/silver_amount_add) + (String.valueOf(billRecordItemInfo.billInfo.gemNum))
                amountAddText = (amountAddLabel) + (stringJavaLangStringOfDouble);


                // read @string/silver_amount_hint_left
                hintLeftLabel = hintText.getResources().getString(R.string.silver_amount_hint_left);
                // read (@string/silver_amount_hint_left) + (String.valueOf(billRecordItemInfo.billInfo.gemNum))
                hintLeftWithAmount = (hintLeftLabel) + (stringJavaLangStringOfDouble);
                // read @string/silver_amount_hint_right
                hintRightLabel = hintText.getResources().getString(R.string.silver_amount_hint_right);
                // read ((@string/silver_amount_hint_left) + (String.valueOf(billRecordItemInfo.billInfo.gemNum))) + (@string/silver_amount_hint_right)
                amountHintText = (hintLeftWithAmount) + (hintRightLabel);
        }
        // Example: gemNum 2.5 gives "2.5", so the hint reads left resource + "2.5" + right
        // resource and the add text reads add label + "2.5", with nothing inserted between the
        // parts.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, roomTitleString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, amountHintText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.addText, amountAddText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields this returns false and never requests a rebind.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): billRecordItemInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
