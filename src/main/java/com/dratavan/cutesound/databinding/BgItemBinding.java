/*
 * Binds one background-decoration item to a BgInfo, which comes in through setBgInfo or
 * setVariable, writing its picture, tag image, name and price into the item's views. setBgInfo and
 * invalidateAll set bits in mDirtyFlags under the object's lock and request a rebind.
 * executeBindings reads and clears those bits, then uses the label type to decide whether the
 * price icon and price text appear. Its branch decisions are kept as extra bits in a local copy of
 * the flags, which never flow back into the field.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.widget.DMTextView;
import com.dratavan.xchat_android_core.decoration.backgroud.bean.BgInfo;

public class BgItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 6 to 8 of the mapBindings array are found by layout id rather than binding tag
     * (rl_root, tv_try_drive and view_select); slots 0 to 5 are the bound views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private BgInfo bgInfo;
    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final CardView cvCard;
    /**
     * Bit 1 means a new BgInfo and bit 2 a full rebind; both fall inside the mask 3 that
     * executeBindings tests.
     */
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView ivPic;
    @NonNull
    private final TextView tvName;
    @NonNull
    private final ImageView ivPriceIcon;
    @NonNull
    private final DMTextView tvPrice;
    @NonNull
    public final ImageView ivStatus;
    @NonNull
    public final View viewSelect;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_root, 6);
        sViewsWithIds.put(R.id.tv_try_drive, 7);
        sViewsWithIds.put(R.id.view_select, 8);
    }

    public BgItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts fully dirty; invalidateAll at the end of the constructor narrows the bits to 2
        // and schedules the first pass.
        this.mDirtyFlags = -1;
        // Nine slots: indices 0 to 5 come from binding tags, which are cleared below, and 6 to 8
        // come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, sViewsWithIds);
        this.avatarView = (CircleImageView) bindings[5];
        this.avatarView.setTag(null);
        this.cvCard = (CardView) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivPic = (ImageView) bindings[1];
        this.ivPic.setTag(null);
        this.tvName = (TextView) bindings[2];
        this.tvName.setTag(null);
        this.ivPriceIcon = (ImageView) bindings[3];
        this.ivPriceIcon.setTag(null);
        this.tvPrice = (DMTextView) bindings[4];
        this.tvPrice.setTag(null);
        this.ivStatus = (ImageView) bindings[7];
        this.viewSelect = (View) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending bits with 2, which still passes the mask 3 check, so every
            // bound view is rewritten.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the BgInfo variable id is accepted; any other id returns false, so the caller knows
        // this layout does not declare it.
        if (4 == variableId) {
            setBgInfo((BgInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBgInfo(@Nullable BgInfo bgInfo2) {
        this.bgInfo = bgInfo2;
        synchronized (this) {
            // Bit 1 marks the BgInfo as changed before requestRebind schedules executeBindings.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        // Takes and clears the field's bits in one locked step. The local copy then also gathers
        // branch markers 4 through 512, which exist only for this pass.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        BgInfo bgInfo2 = this.bgInfo;
        long dirtyFlags3 = mDirtyFlags & 3;
        boolean showPrice = true;
        int labelType;
        String tagUrl;
        String pic;
        String name;
        boolean labelTypeIsZero;
        if (dirtyFlags3 != 0) {
            // With a null BgInfo the texts and URLs become null and the label type becomes 0, so
            // the price is shown as the text 0.
            if (bgInfo2 != null) {
                pic = bgInfo2.getPic();
                tagUrl = bgInfo2.getTagUrl();
                name = bgInfo2.getName();
                labelType = bgInfo2.getLabelType();
            } else {
                pic = null;
                tagUrl = null;
                name = null;
                labelType = 0;
            }
            // Bit 32 marks label type 0 and bit 16 any other type; the next step tests for type 1
            // only under bit 16.
            labelTypeIsZero = labelType == 0;
            if (dirtyFlags3 != 0) {
                if (labelTypeIsZero) {
                    mDirtyFlags |= 32;
                } else {
                    mDirtyFlags |= 16;
                }
            }
        } else {
            labelType = 0;
            tagUrl = null;
            pic = null;
            name = null;
            labelTypeIsZero = false;
        }
        // the price is shown for label types 0, 1 and 2
        boolean labelTypeIsZeroOrOne = (mDirtyFlags & 16) != 0 && labelType == 1;
        // After this block labelTypeIsZeroOrOne is true for type 0 (through bit 32) or type 1
        // (through bit 16), and bit 512 or bit 256 records the outcome.
        long dirtyFlagsForOne = mDirtyFlags & 3;
        if (dirtyFlagsForOne != 0) {
            if (labelTypeIsZero) {
                labelTypeIsZeroOrOne = true;
            }
            if (dirtyFlagsForOne != 0) {
                if (labelTypeIsZeroOrOne) {
                    mDirtyFlags |= 512;
                } else {
                    mDirtyFlags |= 256;
                }
            }
        } else {
            labelTypeIsZeroOrOne = false;
        }
        // Type 2 is tested only when neither 0 nor 1 matched, that is, under bit 256.
        boolean labelTypeIsTwo = (mDirtyFlags & 256) != 0 && labelType == 2;
        long dirtyFlagsForTwo = mDirtyFlags & 3;
        int priceVisibility;
        if (dirtyFlagsForTwo != 0) {
            // showPrice stays true for types 0 and 1 and otherwise takes the type-2 result. For
            // example, type 3 sets bits 16 and 256, fails the type-2 test and hides the price.
            if (!labelTypeIsZeroOrOne) {
                showPrice = labelTypeIsTwo;
            }
            if (dirtyFlagsForTwo != 0) {
                if (showPrice) {
                    mDirtyFlags = mDirtyFlags | 8 | 128;
                } else {
                    mDirtyFlags = mDirtyFlags | 4 | 64;
                }
            }
            // 0 and 8 are View.VISIBLE and View.GONE, so when no price is shown the icon is taken
            // out of the layout, not just made invisible.
            priceVisibility = showPrice ? 0 : 8;
        } else {
            priceVisibility = 0;
            showPrice = false;
        }
        // Price text is built only when bit 128 was set for a shown price; for example, a price of
        // 30 gives the text 30.
        String priceText = (mDirtyFlags & 128) != 0 ? String.valueOf(bgInfo2 != null ? bgInfo2.getPrice() : 0) : null;
        long dirtyFlagsForViews = mDirtyFlags & 3;
        // Forces the text to null whenever the price is hidden, so the price view is emptied at
        // the same time as its icon goes away.
        if (dirtyFlagsForViews == 0 || !showPrice) {
            priceText = null;
        }
        if (dirtyFlagsForViews != 0) {
            // The tag URL goes to the round avatar view and the picture URL to ivPic through
            // ViewAdapter; the name is written as it is, null included.
            ViewAdapter.setAvatarUrl(this.avatarView, tagUrl);
            ViewAdapter.setNomalUrl(this.ivPic, pic);
            TextViewBindingAdapter.setText(this.tvName, name);
            this.ivPriceIcon.setVisibility(priceVisibility);
            TextViewBindingAdapter.setText(this.tvPrice, priceText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind here.
        return false;
    }
}
