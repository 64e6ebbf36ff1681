/*
 * Binds a bottom bar of like, comment and share views to a MeCircleBean and one shared click
 * listener. The constructor collects the seven views from the inflated layout, then calls
 * invalidateAll, which marks everything dirty and requests a rebind. setCircle and
 * setClickListener each store their value, set their own dirty bit and request a rebind.
 * executeBindings later takes and clears the bits under the object lock and refreshes only what
 * changed: the four clickable views get the listener, and likeText gets its top drawable, text
 * colour and like count from the bean's like state.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.mellador.siyu.circle.binding.BindingAdapters;

public class CircleBottomBarBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sViewIds = new SparseIntArray();
    @NonNull
    public final ImageView aitButton;
    @NonNull
    public final EditText sendMessageEdit;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final RelativeLayout likeLayout;
    @NonNull
    public final TextView commentCountText;
    @NonNull
    public final TextView likeText;
    @NonNull
    public final TextView shareText;
    /**
     * Bit set of pending changes; invalidateAll in the constructor replaces the initial value with
     * 0x4 before any pass runs, and executeBindings resets it to 0.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private View.OnClickListener clickListener;
    @Nullable
    private MeCircleBean circle;

    public CircleBottomBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: 0 to 4 hold the views tagged for binding, with the root container at 0, and
        // 5 and 6 come from sViewIds.
        Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, sViewIds);
        this.aitButton = (ImageView) bindings[5];
        this.sendMessageEdit = (EditText) bindings[6];
        this.container = (LinearLayout) bindings[0];
        // Clearing the tag on each tagged view removes the marker that mapBindings used to find
        // it.
        this.container.setTag(null);
        this.likeLayout = (RelativeLayout) bindings[1];
        this.likeLayout.setTag(null);
        this.commentCountText = (TextView) bindings[3];
        this.commentCountText.setTag(null);
        this.likeText = (TextView) bindings[2];
        this.likeText.setTag(null);
        this.shareText = (TextView) bindings[4];
        this.shareText.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    static {
        sViewIds.put(R.id.ait_button, 5);
        sViewIds.put(R.id.et_send_message, 6);
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-refresh bit and matches both masks tested in executeBindings (0x5
            // and 0x6), so the next pass rebinds every view.
            this.dirtyFlags = 4;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the full-refresh bit, means executeBindings still has work to
            // do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 11 = click listener, 30 = circle
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 11:
                setClickListener((android.view.View.OnClickListener) variable);
                return true;
            case 30:
                setCircle((MeCircleBean) variable);
                return true;
            default:
                return false;
        }
    }

    public void setCircle(@Nullable MeCircleBean circle) {
        this.circle = circle;
        synchronized (this) {
            // Bit 0x2 is only tested through the 0x6 mask, so a new circle refreshes the like
            // views and leaves the listeners alone.
            this.dirtyFlags |= 0x2;
        }
        this.notifyPropertyChanged(30);
        super.requestRebind();
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Bit 0x1 is only tested through the 0x5 mask, so a new listener rebinds the four
            // clickable views without re-reading the bean.
            this.dirtyFlags |= 0x1;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a setter running after this point
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        long thumbsupCount = 0;
        MeCircleBean circle = this.circle;
        android.graphics.drawable.Drawable androidDrawableDrawableBackground = null;
        int roidColorColorBackground = 0;
        int circleIsThumbsup = 0;
        boolean circleNotThumbsup = false;
        int circleIsThumbsupRoidColorCommonColor = 0;

        if ((dirtyFlags & 0x6) != 0) {
            // With a null circle the count stays 0 and the like state stays 0, so the views show
            // the not-liked look with a zero count.
            if (circle != null) {
                // read circle.thumbsup
                thumbsupCount = circle.getThumbsup();
                // read circle.isThumbsup
                circleIsThumbsup = circle.getIsThumbsup();
            }
            // Only 0 counts as not liked; for example 1 selects the comment_liked colour and
            // ic_circle_liked_2, while 0 selects common_color_9 and ic_circle_like_2.
            circleNotThumbsup = (circleIsThumbsup) == (0);
            if ((dirtyFlags & 0x6) != 0) {
                if (circleNotThumbsup) {
                    dirtyFlags |= 0x10;
                    dirtyFlags |= 0x40;
                } else {
                    dirtyFlags |= 0x8;
                    dirtyFlags |= 0x20;
                }
            }

            // not liked: R.color.common_color_9, liked: R.color.comment_liked
            circleIsThumbsupRoidColorCommonColor = circleNotThumbsup ? getColorFromResource(likeText, R.color.common_color_9) : getColorFromResource(likeText, R.color.comment_liked);
            // not liked: R.drawable.ic_circle_like_2, liked: R.drawable.ic_circle_liked_2
            androidDrawableDrawableBackground = circleNotThumbsup ? getDrawableFromResource(likeText, R.drawable.ic_circle_like_2) : getDrawableFromResource(likeText, R.drawable.ic_circle_liked_2);
            roidColorColorBackground = circleIsThumbsupRoidColorCommonColor;
        }

        if ((dirtyFlags & 0x5) != 0) {
            // A null listener clears click handling on all four views.
            this.likeLayout.setOnClickListener(clickListener);
            this.commentCountText.setOnClickListener(clickListener);
            this.likeText.setOnClickListener(clickListener);
            this.shareText.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6) != 0) {
            TextViewBindingAdapter.setDrawableTop(this.likeText, androidDrawableDrawableBackground);
            this.likeText.setTextColor(roidColorColorBackground);
            // The count is drawn on likeText itself, handed to bindLikeCount together with the
            // constant 2.
            BindingAdapters.bindLikeCount(this.likeText, thumbsupCount, 2);
        }
    }

    /* flag mapping
        0x1: clickListener
        0x2: circle
        0x4: invalidate all
        0x8, 0x20: circle is liked
        0x10, 0x40: circle is not liked
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks anything dirty.
        return false;
    }

}
