/*
 * Binds a car-detail layout with 28 view slots to the vip, clickListener, decoration, canBuy and
 * quantity variables, and updates the listeners and price-area visibilities. The constructor looks
 * up every view once through mapBindings and then calls invalidateAll to force a first full pass.
 * Ids in sViewsWithIds fill slots 9 to 27, and layout tags fill slots 0 to 8. Setters that take
 * part in binding store their value, OR a bit into mDirtyFlags under the instance lock and request
 * a rebind. executeBindings later takes and clears those bits and reapplies only the views whose
 * inputs changed. vip and canBuy together decide which of the original price, discount price,
 * price and count views are shown.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.decoration.model.DecorationModel;
import com.dratavan.cutesound.ui.widget.DMTextView;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;

public class CarDetailBinding extends ViewDataBinding  {

    /**
     * There are no included sub-layouts, so mapBindings gets null here and walks only this
     * layout's own views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots 9 to 27. Slots 0 to 8 are found by their layout tags instead,
     * and the constructor then clears those tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_bg, 9);
        sViewsWithIds.put(R.id.iv_avatar, 10);
        sViewsWithIds.put(R.id.iv_head_wear, 11);
        sViewsWithIds.put(R.id.view_indicator, 12);
        sViewsWithIds.put(R.id.viewpager, 13);
        sViewsWithIds.put(R.id.ll_vouchers, 14);
        sViewsWithIds.put(R.id.iv_vouchers, 15);
        sViewsWithIds.put(R.id.tv_tag_desc, 16);
        sViewsWithIds.put(R.id.tv_tag_second_desc, 17);
        sViewsWithIds.put(R.id.image, 18);
        sViewsWithIds.put(R.id.tv_day, 19);
        sViewsWithIds.put(R.id.rl_car_detail, 20);
        sViewsWithIds.put(R.id.tv_title, 21);
        sViewsWithIds.put(R.id.svga_car_play, 22);
        sViewsWithIds.put(R.id.tv_car_name, 23);
        sViewsWithIds.put(R.id.tv_car_price, 24);
        sViewsWithIds.put(R.id.iv_close, 25);
        sViewsWithIds.put(R.id.tv_buy_now, 26);
        sViewsWithIds.put(R.id.tv_buy_cancel, 27);
    }
    // views
    @NonNull
    public final android.widget.ImageView ivImage;
    @NonNull
    public final com.dratavan.cutesound.common.widget.CircleImageView ivAvatar;
    @NonNull
    public final ImageView ivDecor;
    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final ImageView ivHeadWear;
    @NonNull
    public final ImageView ivVouchers;
    @NonNull
    public final LinearLayout llVouchers;
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    @NonNull
    public final RelativeLayout rlCarDetail;
    @NonNull
    public final RelativeLayout rlBuyContainer;
    @NonNull
    public final com.opensource.svgaplayer.SVGAImageView svgaCarPlay;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvBuyCancel;
    @NonNull
    public final TextView tvBuyNow;
    @NonNull
    public final TextView tvCarName;
    @NonNull
    public final DMTextView tvCarPrice;
    @NonNull
    public final TextView tvDay;
    @NonNull
    public final TextView tvTagDesc;
    /**
     * Holds the tagged slot-6 view, which receives the click listener. The view with id tv_title
     * is held by tvTitle (slot 21).
     */
    @NonNull
    public final TextView tvTitleBar;
    @NonNull
    public final DMTextView tvOriginalPrice;
    @NonNull
    public final DMTextView tvDiscountPrice;
    @NonNull
    public final TextView tvCount;
    /**
     * Holds slot 16, the view with id tv_tag_desc. The field named tvTagDesc is the tagged slot-2
     * view, not this one.
     */
    @NonNull
    public final TextView tvTag;
    /**
     * Holds slot 17, the view with id tv_tag_second_desc.
     */
    @NonNull
    public final TextView tvTagSecond;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final MagicIndicator viewIndicator;
    @NonNull
    public final android.support.v4.view.ViewPager viewPager;
    // variables
    @Nullable
    private java.lang.Boolean mVip;
    /**
     * The same listener is attached to six views in executeBindings, so a handler has to tell them
     * apart by the View it receives.
     */
    @Nullable
    private android.view.View.OnClickListener mClickListener;
    @Nullable
    private DecorationModel mDecoration;
    @Nullable
    private java.lang.Boolean mCanBuy;
    @Nullable
    private java.lang.Integer mQuantity;

    /**
     * super gets 0 because no observable fields are tracked, which is also why onFieldChange
     * always returns false.
     */
    public CarDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills a 28-slot array in one walk of root. Each cast below must match the view type at
        // that slot in the layout, or construction fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds);
        this.ivImage = (android.widget.ImageView) bindings[18];
        this.ivAvatar = (com.dratavan.cutesound.common.widget.CircleImageView) bindings[10];
        this.ivDecor = (ImageView) bindings[1];
        // Clears the tag mapBindings used to find this slot-1 view. Every view in slots 0 to 8
        // gets the same treatment below.
        this.ivDecor.setTag(null);
        this.ivBackground = (ImageView) bindings[9];
        this.ivClose = (ImageView) bindings[25];
        this.ivHeadWear = (ImageView) bindings[11];
        this.ivVouchers = (ImageView) bindings[15];
        this.llVouchers = (LinearLayout) bindings[14];
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.rlCarDetail = (RelativeLayout) bindings[20];
        this.rlBuyContainer = (RelativeLayout) bindings[3];
        this.rlBuyContainer.setTag(null);
        this.svgaCarPlay = (com.opensource.svgaplayer.SVGAImageView) bindings[22];
        this.tvPrice = (TextView) bindings[8];
        this.tvPrice.setTag(null);
        this.tvBuyCancel = (TextView) bindings[27];
        this.tvBuyNow = (TextView) bindings[26];
        this.tvCarName = (TextView) bindings[23];
        this.tvCarPrice = (DMTextView) bindings[24];
        this.tvDay = (TextView) bindings[19];
        this.tvTagDesc = (TextView) bindings[2];
        this.tvTagDesc.setTag(null);
        this.tvTitleBar = (TextView) bindings[6];
        this.tvTitleBar.setTag(null);
        this.tvOriginalPrice = (DMTextView) bindings[5];
        this.tvOriginalPrice.setTag(null);
        this.tvDiscountPrice = (DMTextView) bindings[4];
        this.tvDiscountPrice.setTag(null);
        this.tvCount = (TextView) bindings[7];
        this.tvCount.setTag(null);
        this.tvTag = (TextView) bindings[16];
        this.tvTagSecond = (TextView) bindings[17];
        this.tvTitle = (TextView) bindings[21];
        this.viewIndicator = (MagicIndicator) bindings[12];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[13];
        // Attaches this binding to root so it can later be looked up from the view.
        setRootTag(root);
        // Comes last so that every view field is assigned before the first full bind is scheduled.
        invalidateAll();
    }

    /**
     * Replaces the bits with flag 5 alone instead of ORing, which also overwrites the all-ones
     * starting value of mDirtyFlags. Bit 0x20 matches the 0x21, 0x29 and 0x22 masks in
     * executeBindings, so the next pass rebinds every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Returns true from any setter that sets a bit, or from invalidateAll, until executeBindings
     * swaps the bits to zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches variable ids 23 vip, 11 clickListener, 67 decoration, 24 canBuy and 42 quantity
     * to the typed setters. Any other id returns false and changes nothing. A value of the wrong
     * type fails with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (23 == variableId) {
            setVip((java.lang.Boolean) variable);
        }
        else if (11 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (67 == variableId) {
            setDecoration((DecorationModel) variable);
        }
        else if (24 == variableId) {
            setCanBuy((java.lang.Boolean) variable);
        }
        else if (42 == variableId) {
            setQuantity((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the dirty bit is set, so the pass that clears the bit reads this
     * value. A null vip later unboxes to false.
     */
    public void setVip(@Nullable java.lang.Boolean vip) {
        this.mVip = vip;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * Stores the model without setting a dirty bit or requesting a rebind.
     */
    public void setDecoration(@Nullable DecorationModel Decoration) {
        this.mDecoration = Decoration;
    }

    /**
     * Bit 0x8 enters both 0x29 blocks in executeBindings, and those blocks reread vip. A change to
     * canBuy alone therefore still yields correct price and count visibility.
     */
    public void setCanBuy(@Nullable java.lang.Boolean canBuy) {
        this.mCanBuy = canBuy;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    public void setQuantity(@Nullable java.lang.Integer Quantity) {
        this.mQuantity = Quantity;
    }

    /**
     * No observable fields are registered (super got 0), so there is never a change to handle.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the bits under the same lock the setters use. A setter that runs
        // during this pass sets a fresh bit and schedules another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final java.lang.Boolean vip = mVip;
        final android.view.View.OnClickListener clickListener = mClickListener;
        final java.lang.Boolean canBuy = mCanBuy;
        // The visibility locals start at 0, which is View.VISIBLE, but each one is applied only
        // when its own block's mask matched.
        int tvOriginalPriceTvDiscountPriceAndroidViewVISIBLEViewVISIBLEViewGONE = 0;
        int tvOriginalPriceTvDiscountPriceViewGONETvDiscountPriceAndroidViewVISIBLEViewVISIBLE = 0;
        boolean canBuyBoolean = false;
        boolean vipBoolean = false;
        int tvPriceTvCountViewGONETvCountAndroidViewVISIBLETvPriceViewGONETvPriceAndroidViewVISIBLE = 0;
        int tvCountViewGONETvCountAndroidViewVISIBLETvPriceViewGONETvPriceAndroidViewVISIBLE = 0;

        // Runs when vip changed or on a full rebind. safeUnbox turns null into false, so an unset
        // vip behaves like false.
        if ((dirtyFlags & 0x21L) != 0) {

                // read safeUnbox(vip)
                vipBoolean = ViewDataBinding.safeUnbox(vip);
            // Bits 6 to 13 record the branch taken. They live only in this local copy and are
            // never written back to mDirtyFlags.
            if((dirtyFlags & 0x21L) != 0) {
                if(vipBoolean) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
            }

            // read safeUnbox(vip) ? View.INVISIBLE : View.VISIBLE
            tvOriginalPriceTvDiscountPriceAndroidViewVISIBLEViewVISIBLEViewGONE = ((vipBoolean) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
            // read safeUnbox(vip) ? View.GONE : View.VISIBLE
            tvOriginalPriceTvDiscountPriceViewGONETvDiscountPriceAndroidViewVISIBLEViewVISIBLE = ((vipBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Runs when vip, canBuy or a full rebind is dirty. A null canBuy also unboxes to false.
        if ((dirtyFlags & 0x29L) != 0) {

                // read safeUnbox(canBuy)
                canBuyBoolean = ViewDataBinding.safeUnbox(canBuy);
            if((dirtyFlags & 0x29L) != 0) {
                // Each branch sets a bit inside 0x480 (0x80 when true, 0x400 when false), so the
                // following block runs whenever this one does.
                if(canBuyBoolean) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
            }
        }

        // vip is reread here because this block also runs when only canBuy changed (dirty 0x8). In
        // that case the 0x21 block was skipped and vipBoolean would still hold its default false.
        if ((dirtyFlags & 0x480L) != 0) {

                // the price and count views also depend on safeUnbox(vip)
                vipBoolean = ViewDataBinding.safeUnbox(vip);
            if((dirtyFlags & 0x21L) != 0) {
                if(vipBoolean) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x4a1L) != 0) {
                if(vipBoolean) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

            // read safeUnbox(vip) ? View.GONE : View.VISIBLE
            tvOriginalPriceTvDiscountPriceViewGONETvDiscountPriceAndroidViewVISIBLEViewVISIBLE = ((vipBoolean) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Worked example: with vip false and canBuy true the shared value is VISIBLE, so tvPrice
        // is VISIBLE and tvCount is GONE. With canBuy false the two swap. With vip true both end
        // GONE whatever canBuy is.
        if ((dirtyFlags & 0x29L) != 0) {

                // read safeUnbox(canBuy) ? (safeUnbox(vip) ? View.GONE : View.VISIBLE) : View.GONE
                tvCountViewGONETvCountAndroidViewVISIBLETvPriceViewGONETvPriceAndroidViewVISIBLE = ((canBuyBoolean) ? (tvOriginalPriceTvDiscountPriceViewGONETvDiscountPriceAndroidViewVISIBLEViewVISIBLE) : (android.view.View.GONE));
                // read safeUnbox(canBuy) ? View.GONE : (safeUnbox(vip) ? View.GONE : View.VISIBLE)
                tvPriceTvCountViewGONETvCountAndroidViewVISIBLETvPriceViewGONETvPriceAndroidViewVISIBLE = ((canBuyBoolean) ? (android.view.View.GONE) : (tvOriginalPriceTvDiscountPriceViewGONETvDiscountPriceAndroidViewVISIBLEViewVISIBLE));
        }
        // Runs when the listener changed or on a full rebind. The same listener, which may be
        // null, is set on all six views.
        if ((dirtyFlags & 0x22L) != 0) {

            this.ivDecor.setOnClickListener(clickListener);
            this.rlBuyContainer.setOnClickListener(clickListener);
            this.tvPrice.setOnClickListener(clickListener);
            this.tvTagDesc.setOnClickListener(clickListener);
            this.tvTitleBar.setOnClickListener(clickListener);
            this.tvCount.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.tvPrice.setVisibility(tvCountViewGONETvCountAndroidViewVISIBLETvPriceViewGONETvPriceAndroidViewVISIBLE);
            this.tvCount.setVisibility(tvPriceTvCountViewGONETvCountAndroidViewVISIBLETvPriceViewGONETvPriceAndroidViewVISIBLE);
        }
        // When vip is true, tvOriginalPrice becomes INVISIBLE and keeps its layout space while
        // tvDiscountPrice becomes GONE. When vip is false, both are shown.
        if ((dirtyFlags & 0x21L) != 0) {

            this.tvOriginalPrice.setVisibility(tvOriginalPriceTvDiscountPriceAndroidViewVISIBLEViewVISIBLEViewGONE);
            this.tvDiscountPrice.setVisibility(tvOriginalPriceTvDiscountPriceViewGONETvDiscountPriceAndroidViewVISIBLEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vip
        flag 1 (0x2L): clickListener
        flag 2 (0x4L): decoration
        flag 3 (0x8L): canBuy
        flag 4 (0x10L): quantity
        flag 5 (0x20L): invalidateAll
        flags 6-13 (0x40L-0x2000L): branches taken on safeUnbox(canBuy) and safeUnbox(vip)
    flag mapping end*/
}
