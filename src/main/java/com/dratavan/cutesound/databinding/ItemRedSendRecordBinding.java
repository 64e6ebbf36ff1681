/*
 * Shows one sent red-packet record in three text views: the amount with a 玩币 suffix, the received
 * count over the total count, and the creation time. setRecord, or setVariable with id 53, stores
 * the bean, sets bit 0x1 and requests a rebind. executeBindings then takes and clears the flags
 * under the lock and writes the texts from the stored bean. invalidateAll sets 0x2 instead, and
 * either bit passes the 0x3 mask.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.xchat_android_core.redPacket.bean.SendRecordListBean;

/**
 * Binding for item_red_send_record: one sent red packet (variable 53), its amount in 玩币, the parts
 * taken of all and its time. Bits: 0x1 the record, 0x2 a full rebind.
 */
public class ItemRedSendRecordBinding extends ViewDataBinding {
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final TextView timeText;
    @Nullable
    private SendRecordListBean mRecord;
    private long mDirtyFlags = -1;

    public ItemRedSendRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There is no id table, so the four bound views come back by their binding tags in slots 0
        // to 3. Each tag is cleared after its cast.
        Object[] bindings = mapBindings(bindingComponent, root, 4, null, null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.amountText = (TextView) bindings[1];
        this.amountText.setTag(null);
        this.countText = (TextView) bindings[2];
        this.countText.setTag(null);
        this.timeText = (TextView) bindings[3];
        this.timeText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit. It passes the mask even before any record is set.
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
        // 53 is the record. Any other id returns false.
        if (53 == variableId) {
            setRecord((SendRecordListBean) variable);
            return true;
        }
        return false;
    }

    public void setRecord(@Nullable SendRecordListBean record) {
        // The field is written before the flag is set under the lock. executeBindings reads the
        // field after taking the same lock, so it sees this bean.
        this.mRecord = record;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(53);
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
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SendRecordListBean record = this.mRecord;
        // With a null record nothing is written, and the views keep whatever text an earlier bind
        // left. Example: amount 12, receive count 3 and count 10 give 12玩币 and 3/10.
        if ((dirtyFlags & 0x3L) != 0 && record != null) {
            TextViewBindingAdapter.setText(this.amountText, record.getAmount() + "玩币");
            TextViewBindingAdapter.setText(this.countText, record.getReceiveCount() + "/" + record.getCount());
            com.mellador.siyu.circle.binding.BindingAdapters.bindTime(this.timeText, record.getCreateTime());
        }
    }
}
