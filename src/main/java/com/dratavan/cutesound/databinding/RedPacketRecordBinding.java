/*
 * Binds one received red packet record to an avatar, sender text, luckiest badge, amount text and
 * time text. setRecord stores the record, ORs in bit 0x1 and requests a rebind, and invalidateAll
 * sets 0x2. executeBindings snapshots and clears the bits, reads every record field once, builds
 * the two combined strings and pushes all five values when either bit is set.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.redPacket.bean.ReceiveRecordListBean;

public class RedPacketRecordBinding extends ViewDataBinding {

    @NonNull
    public final CircleImageView avatar;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView senderText;
    @NonNull
    private final TextView luckiestBadge;
    @NonNull
    private final TextView amountText;
    @NonNull
    private final TextView timeText;
    @Nullable
    private ReceiveRecordListBean record;
    private long mDirtyFlags = -1L;

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public RedPacketRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots, all found by tag: 0 the root, then avatar, sender, badge, amount and time in
        // slots 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatar = (CircleImageView) bindings[1];
        this.avatar.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.senderText = (TextView) bindings[2];
        this.senderText.setTag(null);
        this.luckiestBadge = (TextView) bindings[3];
        this.luckiestBadge.setTag(null);
        this.amountText = (TextView) bindings[4];
        this.amountText.setTag(null);
        this.timeText = (TextView) bindings[5];
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full-refresh bit, so the first pass fills every view even with no record set.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only this id is accepted; others return false and store nothing.
        if (45 == variableId) {
            setRecord((ReceiveRecordListBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRecord(@Nullable ReceiveRecordListBean record) {
        this.record = record;
        // ORs in the record bit and leaves any pending full-refresh bit set.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the bits in one locked step, so a setRecord that arrives during
            // this pass is handled by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReceiveRecordListBean record = this.record;
        java.lang.String recordSenderNick = null;
        int recordReceiveAmount = 0;
        java.lang.String recordAvatar = null;
        java.lang.String amountWithUnit = null;
        java.lang.String senderWithSuffix = null;
        long recordCreateTime = 0;
        boolean recordLuckiest = false;

        // 0x3 covers both bits, so each pass rebuilds all five values.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null record the defaults stay: amount 0, createTime 0, luckiest false and
                // null strings. Java string concatenation then gives "0" followed by the unit text
                // and "null" followed by the sender suffix.
                if (record != null) {
                    // read record.receiveAmount
                    recordReceiveAmount = record.getReceiveAmount();
                    // read record.avatar
                    recordAvatar = record.getAvatar();
                    // read record.createTime
                    recordCreateTime = record.getCreateTime();
                    // read record.senderNick
                    recordSenderNick = record.getSenderNick();
                    // read record.isLuckiest()
                    recordLuckiest = record.isLuckiest();
                }
            // amount followed by its unit
            amountWithUnit = recordReceiveAmount + amountText.getResources().getString(R.string.amount_type);
            // sender nick followed by the "sent a red packet" text
            senderWithSuffix = recordSenderNick + senderText.getResources().getString(R.string.who_send_red);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The avatar URL and the luckiest flag go through ViewAdapter.setAvatarUrl. The badge
            // gets the variant that takes a boolean instead of a URL.
            com.dratavan.cutesound.bindadapter.ViewAdapter.setAvatarUrl(this.avatar, recordAvatar);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.senderText, senderWithSuffix);
            com.dratavan.cutesound.bindadapter.ViewAdapter.setAvatarUrl(this.luckiestBadge, recordLuckiest);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, amountWithUnit);
            // Passes the raw createTime, or 0 when the record is null.
            com.mellador.siyu.circle.binding.BindingAdapters.bindTime(this.timeText, recordCreateTime);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so this always returns false.
        return false;
    }
}
