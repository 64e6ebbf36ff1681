/*
 * Holds a gift panel's views as typed fields and shares one click listener across four of them:
 * the header layout, a private text view, the send text and the diamond text. The constructor maps
 * thirteen slots from the root, clears the tags on the tagged views and calls invalidateAll.
 * setClickListener sets bit 1 and requests a rebind. executeBindings takes the pending flags under
 * the lock and applies the listener when bit 1 or the invalidate-all bit 2 is set.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.gift.ArcRecyclerView;
import com.dratavan.cutesound.avroom.gift.CanvasView;

public class GiftPanelBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.canvas, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
        sViewsWithIds.put(R.id.rv_merber, 7);
        sViewsWithIds.put(R.id.tv_num, 8);
        sViewsWithIds.put(R.id.tv_red_diamon, 9);
        sViewsWithIds.put(R.id.tv_gold_num, 10);
        sViewsWithIds.put(R.id.gift_circle, 11);
        sViewsWithIds.put(R.id.rg_tab, 12);
    }

    /**
     * Bit 1 marks a new listener and bit 2 forces a full rebind; the initial -1 keeps
     * hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private View.OnClickListener mClickListener;
    @NonNull
    public final CanvasView canvasView;
    @NonNull
    public final ImageView giftCircle;
    @NonNull
    public final LinearLayout headerLayout;
    /**
     * Kept private, so outside code cannot reach this view through the binding; it only receives
     * the shared click listener.
     */
    @NonNull
    private final TextView clickableText;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final RadioGroup tabGroup;
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final ArcRecyclerView memberRecycler;
    @NonNull
    public final TextView sendButton;
    @NonNull
    public final TextView goldNumText;
    @NonNull
    public final TextView diamondText;
    @NonNull
    public final TextView numText;
    @NonNull
    public final TextView diamondCountText;

    public GiftPanelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 13 slots, indexes 0 to 12: five tagged views plus the eight ids in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.canvasView = (CanvasView) bindings[5];
        this.giftCircle = (ImageView) bindings[11];
        this.headerLayout = (LinearLayout) bindings[1];
        this.headerLayout.setTag(null);
        this.clickableText = (TextView) bindings[3];
        this.clickableText.setTag(null);
        this.recycler = (RecyclerView) bindings[6];
        this.tabGroup = (RadioGroup) bindings[12];
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.memberRecycler = (ArcRecyclerView) bindings[7];
        this.sendButton = (TextView) bindings[2];
        this.sendButton.setTag(null);
        this.goldNumText = (TextView) bindings[10];
        this.diamondText = (TextView) bindings[4];
        this.diamondText.setTag(null);
        this.numText = (TextView) bindings[8];
        this.diamondCountText = (TextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with bit 2, so the next pass redoes every binding, which
            // here is only the listener.
            this.mDirtyFlags = 2L;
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
        // Only variable id 11 is recognised; any other id leaves the binding untouched and reports
        // false.
        boolean variableSet = true;
        if (11 == variableId) {
            this.setClickListener((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Observers of property 11 hear of the change at once, while the views get the listener
        // only when the requested rebind runs.
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Zeroing inside the lock lets a listener change made during this pass queue bit 1 for
            // a later pass.
            this.mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.mClickListener;

        // Mask 3 joins bit 1 and bit 2; after invalidateAll the flags are 2, so 2 & 3 = 2 and the
        // current listener, null if none was set, is put on all four views.
        if ((dirtyFlags & 3) != 0) {
            this.headerLayout.setOnClickListener(clickListener);
            this.clickableText.setOnClickListener(clickListener);
            this.sendButton.setOnClickListener(clickListener);
            this.diamondText.setOnClickListener(clickListener);
        }
    }
}
