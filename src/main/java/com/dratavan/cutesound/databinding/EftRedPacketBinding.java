/*
 * Binds a red-packet layout's views to typed fields and puts one click listener on the open image
 * and the open button. The constructor resolves the views through mapBindings using the id-to-slot
 * table, then calls invalidateAll so the first binding pass runs with the invalidate-all bit set.
 * setClickListener sets bit 1 and requests a rebind. executeBindings copies and clears the flags
 * under the instance lock, then reapplies the listener when bit 1 or the invalidate-all bit 4 is
 * pending.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.im.custom.bean.EFTRedPacketInfo;

public class EftRedPacketBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.open_red_packet, 4);
        sViewsWithIds.put(R.id.iv_avatar, 5);
        sViewsWithIds.put(R.id.tv_nick, 6);
        sViewsWithIds.put(R.id.tv_des, 7);
        sViewsWithIds.put(R.id.ll_tag, 8);
        sViewsWithIds.put(R.id.tv_amount, 9);
        sViewsWithIds.put(R.id.eft_send_time, 10);
    }

    /**
     * Bit 1 marks a new click listener and bit 4 means every binding must be redone; starting at
     * -1 keeps hasPendingBindings true until the first pass clears it.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private View.OnClickListener mClickListener;
    @Nullable
    private EFTRedPacketInfo mRedPacketInfo;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView sendTimeText;
    @NonNull
    public final ImageView openImage;
    @NonNull
    public final Button openButton;
    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final LinearLayout tagLayout;
    @NonNull
    public final RelativeLayout openPacketLayout;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView amountText;
    @NonNull
    public final TextView descText;
    @NonNull
    public final TextView nickText;

    public EftRedPacketBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 11 is the slot count, indexes 0 through 10, covering the three tagged views and the
        // eight ids registered in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.container = (RelativeLayout) bindings[3];
        this.sendTimeText = (TextView) bindings[10];
        this.openImage = (ImageView) bindings[2];
        // Clears the tag that marked this view for binding, so the view's tag is free again once
        // the field holds the reference.
        this.openImage.setTag(null);
        this.openButton = (Button) bindings[1];
        this.openButton.setTag(null);
        this.avatarView = (CircleImageView) bindings[5];
        this.tagLayout = (LinearLayout) bindings[8];
        this.openPacketLayout = (RelativeLayout) bindings[4];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.amountText = (TextView) bindings[9];
        this.descText = (TextView) bindings[7];
        this.nickText = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing any pending bits with bit 4, which the mask in
            // executeBindings treats as covering the listener.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 11 and 64 are the only variable ids this layout accepts; any other id returns false so
        // the caller knows nothing was applied.
        if (11 == variableId) {
            this.setClickListener((android.view.View.OnClickListener) variable);
            return true;
        }
        if (64 == variableId) {
            this.setRedPacketInfo((EFTRedPacketInfo) variable);
            return true;
        }
        return false;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Observers of property 11 are told first, but views only receive the listener on the next
        // executeBindings pass.
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setRedPacketInfo(@Nullable EFTRedPacketInfo redPacketInfo) {
        // Only stores the info: no dirty bit is set, no rebind is requested, and executeBindings
        // reads nothing from it.
        this.mRedPacketInfo = redPacketInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered with this binding, so no field change ever calls for
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags inside the lock means a setter running during this pass
        // sets fresh bits for the next pass rather than having them wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.mClickListener;

        // Mask 5 is bit 1 (listener changed) plus bit 4 (invalidate all); right after construction
        // the flags are 4, so 4 & 5 = 4 and the current listener, null if none was set, goes onto
        // both views.
        if ((dirtyFlags & 5) != 0) {
            this.openImage.setOnClickListener(clickListener);
            this.openButton.setOnClickListener(clickListener);
        }
    }
}
