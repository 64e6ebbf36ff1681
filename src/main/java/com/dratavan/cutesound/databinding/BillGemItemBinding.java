/*
 * Binds a bill record to a row showing its gem amount three ways: as a number passed to a
 * silver-content adapter, as plain text, and next to its record time passed to a time adapter.
 * Setting the record sets bit 0x1 and schedules a rebind. executeBindings takes and clears the
 * dirty bits under the lock, reads gemNum and recordTime from the record's bill info, and hands
 * them to the adapters. The constructor's call to invalidateAll forces the first bind even when no
 * record arrives.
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

import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.xchat_android_core.bills.bean.BillRecordItemInfo;

public class BillGemItemBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    /**
     * With no id table, all four views are located by their tags.
     */
    private static final SparseIntArray viewsIdMap = null;

    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView silverText;
    @NonNull
    private final TextView timeText;
    @NonNull
    private final TextView textView2;
    @Nullable
    private BillRecordItemInfo billRecordItemInfo;
    /**
     * -1 marks every bit dirty until invalidateAll narrows it to 0x2 (full rebind); 0x1 is set by
     * the record setter.
     */
    private long dirtyFlags = -1;

    public BillGemItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsIdMap);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.silverText = (TextView) bindings[1];
        this.silverText.setTag(null);
        this.timeText = (TextView) bindings[2];
        this.timeText.setTag(null);
        this.textView2 = (TextView) bindings[3];
        // Each tag-found view has its tag cleared after it is stored in its field.
        this.textView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the flags with 0x2 is enough for a full bind because executeBindings
                // checks 0x1 and 0x2 together.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending while any bit is still set.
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
            // false tells the caller this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setBillRecordItemInfo(@Nullable BillRecordItemInfo billRecordItemInfo) {
        this.billRecordItemInfo = billRecordItemInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notification comes first and the rebind is only requested; the views are not touched
        // here.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the same lock the setters use, so a record set during
            // binding marks the flags again and is picked up on the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        double gemNumJava = 0.0;
        long recordTimeLong = 0;
        java.lang.String stringJavaLangStringOfDouble = null;
        com.dratavan.xchat_android_core.bills.bean.BillRecordItemInfo billRecordItemInfo = this.billRecordItemInfo;
        com.dratavan.xchat_android_core.bills.bean.BillInfo billInfo = null;
        if ((dirtyFlags & 0x3L) != 0) {
                if (billRecordItemInfo != null) {
                    // read billRecordItemInfo.billInfo
                    billInfo = billRecordItemInfo.getBillInfo();
                }


                // A missing record or bill info leaves gemNumJava at 0.0 and recordTimeLong at 0,
                // and these defaults still reach the adapters, so textView2 shows "0.0".
                if (billInfo != null) {
                    // read billRecordItemInfo.billInfo.gemNum
                    gemNumJava = billInfo.getGemNum();
                    // read billRecordItemInfo.billInfo.recordTime
                    recordTimeLong = billInfo.getRecordTime();
                }


                // read String.valueOf(billRecordItemInfo.billInfo.gemNum)
                stringJavaLangStringOfDouble = java.lang.String.valueOf(gemNumJava);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // With gemNum 7 setSilverContent receives the raw double 7.0, while textView2 gets the
            // string "7.0" from String.valueOf.
            ViewAdapter.setSilverContent(this.silverText, gemNumJava);
            // The record time is passed unformatted; the adapter in that other package decides
            // what text appears.
            com.mellador.siyu.circle.binding.BindingAdapters.bindTime(this.timeText, recordTimeLong);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textView2, stringJavaLangStringOfDouble);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this returns false and never asks for a rebind.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): billRecordItemInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
