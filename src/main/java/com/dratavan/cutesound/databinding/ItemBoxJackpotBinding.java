/*
 * Shows one PrizeInfo. setItem, or setVariable with id 6, stores the prize, sets bit 0x1 and
 * schedules a pass. executeBindings then loads the prize image URL into prizeImage through
 * ViewAdapter.setNomalUrl and puts the type description into typeText.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;

/**
 * Binding for item_box_jackpot: one prize of the box's pool (variable 6), its picture and kind.
 * Bits: 0x1 the prize, 0x2 a full rebind.
 */
public class ItemBoxJackpotBinding extends ViewDataBinding {
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView prizeImage;
    @NonNull
    public final TextView typeText;
    @Nullable
    private PrizeInfo mItem;
    private long mDirtyFlags = -1;

    public ItemBoxJackpotBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // These three views are found from binding tags rather than ids, so no id table is passed,
        // and each tag is cleared after its cast.
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.prizeImage = (ImageView) bindings[1];
        this.prizeImage.setTag(null);
        this.typeText = (TextView) bindings[2];
        this.typeText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Using 0x2 as the first value still passes the 0x3 check, so the first pass binds
            // whatever item has been set by then.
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
        // 6 is the prize. Any other id returns false.
        if (6 == variableId) {
            setItem((PrizeInfo) variable);
            return true;
        }
        return false;
    }

    /**
     * Null is accepted; the next pass then leaves both views showing the previous prize.
     */
    public void setItem(@Nullable PrizeInfo item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(6);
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
        PrizeInfo item = this.mItem;
        // For example, after setItem the flags are 0x1, and 0x1 & 0x3 is nonzero, so both views
        // update. With no item set, the views are left untouched.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            ViewAdapter.setNomalUrl(this.prizeImage, item.getPrizeImgUrl());
            TextViewBindingAdapter.setText(this.typeText, item.getPrizeTypeDesc());
        }
    }
}
