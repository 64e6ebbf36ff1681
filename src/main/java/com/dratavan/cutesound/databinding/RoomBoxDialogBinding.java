/*
 * Binds the room box dialog. A click listener (variable id 11) is spread over five controls. The
 * back icon, the subtitle, confirm and tip colors, and the submit background are themed by the
 * game type read from BoxModel.get(). mDirtyFlags uses 0x2 for a new listener and 0x4 for a full
 * invalidation. Theming runs only on 0x4, which invalidateAll sets and the constructor calls, so a
 * later change in game type shows only after invalidateAll is called again. setBoxModel stores its
 * argument without setting a bit or requesting a rebind, and the theming reads the static
 * BoxModel.get() rather than that stored field.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.room.box.BoxModel;

public class RoomBoxDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final EditText etContent;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivBoxIcon;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final LinearLayout llTip;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final RadioButton radioWish;
    @NonNull
    public final RadioButton radioStart;
    @NonNull
    private final TextView tvSubtitle;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvGold;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final TextView tvNum;
    @NonNull
    public final TextView tvSubmit;
    @NonNull
    public final TextView tvTitle;
    /**
     * Last listener from setListener, possibly null.
     */
    @Nullable
    private View.OnClickListener mListener;
    @Nullable
    private BoxModel mBoxModel;
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1;

    static {
        // Slots 9 to 16 are found by view id. Slots 0 to 8 (the root and the views that receive
        // the theme or the listener) are found by layout tag, which the constructor clears.
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.radioGroup, 10);
        sViewsWithIds.put(R.id.ll_content, 11);
        sViewsWithIds.put(R.id.et_content, 12);
        sViewsWithIds.put(R.id.tv_num, 13);
        sViewsWithIds.put(R.id.ll_tip, 14);
        sViewsWithIds.put(R.id.tv1, 15);
        sViewsWithIds.put(R.id.tv_gold, 16);
    }

    public RoomBoxDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed fields, so no local observable slots are reserved.
        super(bindingComponent, root, 0);
        // 17 slots covers indices 0 to 16.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.etContent = (EditText) bindings[12];
        this.ivBack = (ImageView) bindings[5];
        this.ivBack.setTag(null);
        this.ivBoxIcon = (ImageView) bindings[1];
        this.ivBoxIcon.setTag(null);
        this.llContent = (LinearLayout) bindings[11];
        this.llTip = (LinearLayout) bindings[14];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSubtitle = (TextView) bindings[4];
        this.tvSubtitle.setTag(null);
        this.radioGroup = (RadioGroup) bindings[10];
        this.radioWish = (RadioButton) bindings[3];
        this.radioWish.setTag(null);
        this.radioStart = (RadioButton) bindings[2];
        this.radioStart.setTag(null);
        this.tv1 = (TextView) bindings[15];
        this.tvConfirm = (TextView) bindings[8];
        this.tvConfirm.setTag(null);
        this.tvGold = (TextView) bindings[16];
        this.tvTip = (TextView) bindings[6];
        this.tvTip.setTag(null);
        this.tvNum = (TextView) bindings[13];
        this.tvSubmit = (TextView) bindings[7];
        this.tvSubmit.setTag(null);
        this.tvTitle = (TextView) bindings[9];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 selects the theming block and, through mask 0x6, the listener block too.
            this.mDirtyFlags = 0x4L;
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
        switch (variableId) {
            // 7 is the box model id and 11 the listener id; other ids return false.
            case 7: {
                this.setBoxModel((BoxModel) variable);
                return true;
            }
            case 11: {
                this.setListener((View.OnClickListener) variable);
                return true;
            }
        }
        return false;
    }

    public void setBoxModel(@Nullable BoxModel BoxModel) {
        // No dirty bit and no rebind request here, so passing a model changes no view.
        this.mBoxModel = BoxModel;
    }

    public void setListener(@Nullable View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized (this) {
            // 0x2 alone reapplies the listener without redoing the theme.
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        final View.OnClickListener listener = this.mListener;
        if ((dirtyFlags & 0x4L) != 0) {
            if (((dirtyFlags & 0x4L) != 0)) {
                if (BoxModel.get().getGameType() == 1) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                }
            }
        }

        int tvSubtitleColor = 0;
        int tvConfirmTextColor = 0;
        Drawable ivBackDrawable = null;
        int tvTipTextColor = 0;
        Drawable tvSubmitBackground = null;
        // Game type 1 selects the wish theme: the wish bubble icon, color_00d6f2 for the three
        // texts and the 01d6f2 shape for submit. Any other value, 0 included, selects the start
        // bubble icon, color_de7dff and the de7dff shape. Each branch calls BoxModel.get() again
        // and rereads the type.
        if ((dirtyFlags & 0x4L) != 0) {
            if (BoxModel.get().getGameType() == 1) {
                ivBackDrawable = getDrawableFromResource(this.ivBack, R.drawable.room_ic_bubble_wish_mall);
            } else {
                ivBackDrawable = getDrawableFromResource(this.ivBack, R.drawable.room_ic_bubble_start_small);
            }
            if (BoxModel.get().getGameType() == 1) {
                tvSubtitleColor = getColorFromResource(this.tvSubtitle, R.color.color_00d6f2);
            } else {
                tvSubtitleColor = getColorFromResource(this.tvSubtitle, R.color.color_de7dff);
            }
            if (BoxModel.get().getGameType() == 1) {
                tvConfirmTextColor = getColorFromResource(this.tvConfirm, R.color.color_00d6f2);
            } else {
                tvConfirmTextColor = getColorFromResource(this.tvConfirm, R.color.color_de7dff);
            }
            if (BoxModel.get().getGameType() == 1) {
                tvTipTextColor = getColorFromResource(this.tvTip, R.color.color_00d6f2);
            } else {
                tvTipTextColor = getColorFromResource(this.tvTip, R.color.color_de7dff);
            }
            if (BoxModel.get().getGameType() == 1) {
                tvSubmitBackground = getDrawableFromResource(this.tvSubmit, R.drawable.shape_01d6f2_20dp);
            } else {
                tvSubmitBackground = getDrawableFromResource(this.tvSubmit, R.drawable.shape_de7dff_20dp);
            }
        }
        // Same 0x4 guard as the computation above, so the 0 and null defaults declared before it
        // are never written to a view.
        if ((dirtyFlags & 0x4L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivBack, ivBackDrawable);
            this.tvSubtitle.setTextColor(tvSubtitleColor);
            this.tvConfirm.setTextColor(tvConfirmTextColor);
            this.tvTip.setTextColor(tvTipTextColor);
            ViewBindingAdapter.setBackground(this.tvSubmit, tvSubmitBackground);
        }
        // 0x6 matches either a new listener or a full invalidation. A null listener clears earlier
        // ones on all five controls.
        if ((dirtyFlags & 0x6L) != 0) {
            this.ivBoxIcon.setOnClickListener(listener);
            this.radioWish.setOnClickListener(listener);
            this.radioStart.setOnClickListener(listener);
            this.tvConfirm.setOnClickListener(listener);
            this.tvSubmit.setOnClickListener(listener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
