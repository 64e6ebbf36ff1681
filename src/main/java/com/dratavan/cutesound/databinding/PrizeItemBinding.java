/*
 * Shows one prize as an image and a count text inside a frame layout. setPrizeInfo stores the
 * prize, ORs in bit 0x1 and requests a rebind, and invalidateAll sets 0x2. executeBindings
 * snapshots and clears those bits and, when either is set, pushes the image URL and the formatted
 * count to the two views.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.xchat_android_core.room.bean.PrizeInfo;

public class PrizeItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView prizeImage;
    @NonNull
    private final FrameLayout container;
    @NonNull
    private final TextView prizeCountText;
    @Nullable
    private PrizeInfo prizeInfo;
    private long mDirtyFlags = -1L;

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public PrizeItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots, all located by tag because no view-id map is given: 0 is the frame, 1 the
        // image and 2 the count text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.prizeImage = (ImageView) bindings[1];
        this.prizeImage.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.prizeCountText = (TextView) bindings[2];
        this.prizeCountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full-refresh bit, so the first pass fills both views even before a prize is set.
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
        // Only this one id is accepted; anything else returns false and stores nothing.
        if (43 == variableId) {
            setPrizeInfo((PrizeInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPrizeInfo(@Nullable PrizeInfo prizeInfo) {
        this.prizeInfo = prizeInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reads and clears the bits under the lock, so a setPrizeInfo racing with this pass
            // keeps its bit for the next one.
            mDirtyFlags = 0;
        }
        PrizeInfo prizeInfo = this.prizeInfo;

        java.lang.String prizeInfoPrizeImgUrl = null;
        java.lang.String prizeInfoFormatXNum = null;

        // 0x3 covers both bits, so every pass refreshes both views; a null prizeInfo sends null to
        // both adapters.
        if ((dirtyFlags & 0x3L) != 0) {

                if (prizeInfo != null) {
                    // read prizeInfo.prizeImgUrl
                    prizeInfoPrizeImgUrl = prizeInfo.getPrizeImgUrl();
                    // read prizeInfo.formatXNum()
                    prizeInfoFormatXNum = prizeInfo.formatXNum();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The image goes through the project's setNomalUrl adapter, and the count through the
            // standard TextView text adapter.
            com.dratavan.cutesound.bindadapter.ViewAdapter.setNomalUrl(this.prizeImage, prizeInfoPrizeImgUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.prizeCountText, prizeInfoFormatXNum);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never triggers a rebind.
        return false;
    }
}
