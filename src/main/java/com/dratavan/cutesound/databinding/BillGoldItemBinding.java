/*
 * Shows one bill entry: the gold count and the display string of the BillInfo held by a
 * BillRecordItemInfo. setBillRecordItemInfo, reached directly or via setVariable with id 5, raises
 * bit 0x1, and invalidateAll raises 0x2. executeBindings writes both text views when either bit is
 * set. Fields inside the item are not observed, so their changes show only after the item is set
 * again or invalidateAll runs.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.bills.bean.BillInfo;
import com.dratavan.xchat_android_core.bills.bean.BillRecordItemInfo;

/**
 * Binding for item_bill_record: the bill record item (variable 5) shows its bill's amount and title.
 */
public class BillGoldItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.gold_num_view, 1);
        sViewsWithIds.put(R.id.title_view, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView goldNumView;
    @NonNull
    public final TextView titleView;
    @Nullable
    private BillRecordItemInfo billRecordItemInfo;
    /**
     * 0x1 marks a new item and 0x2 a full rebind. The initial -1 has both set.
     */
    private long dirtyFlags = -1;

    public BillGoldItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the root plus two ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.goldNumView = (TextView) bindings[1];
        this.titleView = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 5 is the binding variable id of the bill record item
        if (5 == variableId) {
            setBillRecordItemInfo((BillRecordItemInfo) variable);
            return true;
        }
        return false;
    }

    public void setBillRecordItemInfo(@Nullable BillRecordItemInfo billRecordItemInfo) {
        this.billRecordItemInfo = billRecordItemInfo;
        synchronized (this) {
            // The lock pairs with the read-and-clear in executeBindings, so this bit cannot be
            // wiped by a pass that is already running.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes a snapshot, then zeroes the flags. Anything raised later triggers its own
            // pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A missing item or BillInfo becomes null, which leaves both text views empty.
        BillInfo billInfo = billRecordItemInfo != null ? billRecordItemInfo.getBillInfo() : null;
        if ((dirtyFlags & 0x3L) != 0) {
            // For example, a gold count of 35 is written as "35" through String.valueOf.
            TextViewBindingAdapter.setText(this.goldNumView, billInfo != null ? String.valueOf(billInfo.getGoldNum()) : null);
            TextViewBindingAdapter.setText(this.titleView, billInfo != null ? billInfo.getShowStr() : null);
        }
    }
}
