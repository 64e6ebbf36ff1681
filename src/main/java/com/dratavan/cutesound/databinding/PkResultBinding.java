/*
 * Maps the PK result layout's views into public fields: a countdown, score and ticket texts, a
 * progress bar, a list with an empty state, an SVGA animation view, and the winner and normal
 * result panels. It binds one variable, a click listener, which reaches only three views: the root
 * ConstraintLayout, tvCountdown and ivIcon. Bit 1 of mDirtyFlags marks a new listener and bit 2 a
 * full invalidation. setListener and invalidateAll set these bits and request a rebind, and
 * executeBindings applies the listener when either is set. Every other view is left for callers to
 * fill through its public field.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;
import com.dratavan.cutesound.R;
import com.mellador.siyu.circle.widget.MaxHeightRecyclerView;

public class PkResultBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final FrameLayout flPro;
    @NonNull
    public final CardView flRv;
    @NonNull
    public final ImageView ivBanner;
    @NonNull
    public final ImageView ivAnim;
    /**
     * Last listener given to setListener, possibly null; it is read only in executeBindings.
     */
    @Nullable
    private View.OnClickListener mListener;
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final TextView tvCountdown;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final LinearLayout llEmpty;
    @NonNull
    public final LinearLayout llGap;
    @NonNull
    public final ConstraintLayout llNomalPkResult;
    @NonNull
    public final FrameLayout llWinerDialog;
    @NonNull
    public final ImageView nomalPkResultAvatar;
    @NonNull
    public final MaxHeightRecyclerView recyclerView;
    @NonNull
    public final SeekBar sbTwo;
    @NonNull
    public final SVGAImageView svgaImageview;
    @NonNull
    public final TextView tvGap;
    @NonNull
    public final TextView tvScore;
    @NonNull
    public final TextView tvTicketNum;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvType;
    @NonNull
    public final TextView tvTypeGap;

    @NonNull
    public final ImageView ivIcon;
    private long mDirtyFlags = -1;

    static {
        // Slots 3 to 23 are found by view id. Slots 0 to 2 (the root, tvCountdown and ivIcon) are
        // found by layout tag, which the constructor clears after mapping.
        sViewsWithIds.put(R.id.ll_content, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(R.id.tv_type, 5);
        sViewsWithIds.put(R.id.tv_score, 6);
        sViewsWithIds.put(R.id.tv_time, 7);
        sViewsWithIds.put(R.id.tv_ticket_num, 8);
        sViewsWithIds.put(R.id.fl_rv, 9);
        sViewsWithIds.put(R.id.recycler_view, 10);
        sViewsWithIds.put(R.id.ll_empty, 11);
        sViewsWithIds.put(R.id.fl_pro, 12);
        sViewsWithIds.put(R.id.sb_two, 13);
        sViewsWithIds.put(R.id.iv_anim, 14);
        sViewsWithIds.put(R.id.ll_gap, 15);
        sViewsWithIds.put(R.id.tv_gap, 16);
        sViewsWithIds.put(R.id.tv_type_gap, 17);
        sViewsWithIds.put(R.id.line, 18);
        sViewsWithIds.put(R.id.imageView5, 19);
        sViewsWithIds.put(R.id.svga_imageview, 20);
        sViewsWithIds.put(R.id.ll_winer_dialog, 21);
        sViewsWithIds.put(R.id.ll_nomal_pk_result, 22);
        sViewsWithIds.put(R.id.nomal_pk_result_avatar, 23);
    }

    public PkResultBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed fields, so no local observable slots are reserved.
        super(bindingComponent, root, 0);
        // 24 slots covers indices 0 to 23.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.flPro = (FrameLayout) bindings[12];
        this.flRv = (CardView) bindings[9];
        // ivBanner takes the view with id imageView5, and divider below takes the one with id
        // line; these field names differ from the layout ids.
        this.ivBanner = (ImageView) bindings[19];
        this.ivAnim = (ImageView) bindings[14];
        this.ivIcon = (ImageView) bindings[2];
        this.ivIcon.setTag(null);
        this.divider = (View) bindings[18];
        this.llContent = (LinearLayout) bindings[3];
        this.llEmpty = (LinearLayout) bindings[11];
        this.llGap = (LinearLayout) bindings[15];
        this.llNomalPkResult = (ConstraintLayout) bindings[22];
        this.llWinerDialog = (FrameLayout) bindings[21];
        this.nomalPkResultAvatar = (ImageView) bindings[23];
        this.recyclerView = (MaxHeightRecyclerView) bindings[10];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sbTwo = (SeekBar) bindings[13];
        this.svgaImageview = (SVGAImageView) bindings[20];
        this.tvCountdown = (TextView) bindings[1];
        this.tvCountdown.setTag(null);
        this.tvGap = (TextView) bindings[16];
        this.tvScore = (TextView) bindings[6];
        this.tvTicketNum = (TextView) bindings[8];
        this.tvTime = (TextView) bindings[7];
        this.tvTitle = (TextView) bindings[4];
        this.tvType = (TextView) bindings[5];
        this.tvTypeGap = (TextView) bindings[17];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is the full-invalidation bit, covered by mask 3 in executeBindings, so the
            // listener is reapplied even if it never changed.
            this.mDirtyFlags = 2;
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
        boolean variableSet = true;
        // 11 is the id for the listener variable; any other id returns false.
        if (11 == variableId) {
            this.setListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListener(@Nullable View.OnClickListener Listener) {
        this.mListener = Listener;
        synchronized (this) {
            // Bit 1 records that a new listener must be applied; the listener itself is kept in
            // mListener, not in the mask.
            this.mDirtyFlags |= 1;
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
        // Mask 3 matches either bit. A null listener is passed through as well, which removes any
        // listener set earlier.
        if ((dirtyFlags & 3) != 0) {
            this.ivIcon.setOnClickListener(listener);
            this.mboundView0.setOnClickListener(listener);
            this.tvCountdown.setOnClickListener(listener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
