/*
 * Binds a circle detail header to a MeCircleBean and a click listener: the post text goes to
 * titleText, a visit label to commentCountText and the creation time to likeCountText, while
 * contentText receives the listener. Setting either value stores it, sets its own dirty bit and
 * requests a rebind. executeBindings then swaps the bits out under the object lock, reads the bean
 * once, builds the visit label from a string resource, and pushes values only into the views whose
 * inputs changed.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.mellador.siyu.circle.binding.BindingAdapters;
import com.mellador.siyu.circle.widget.CanClickRecyclerView;
import com.mellador.siyu.circle.widget.ExpandableTextView;

public class CircleDetailBinding2 extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps the ids of the expand button, recycler view and time layout to slots 5 to 7, which the
     * constructor reads by index.
     */
    @Nullable
    private static final SparseIntArray sViewIds = new SparseIntArray();
    @NonNull
    public final ExpandableTextView contentText;
    @NonNull
    public final TextView expandButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final CanClickRecyclerView recyclerView;
    @NonNull
    public final RelativeLayout timeLayout;
    @NonNull
    public final TextView commentCountText;
    @NonNull
    public final TextView likeCountText;
    private long dirtyFlags = -1L;
    @Nullable
    private View.OnClickListener clickListener;
    @Nullable
    private MeCircleBean circle;

    public CircleDetailBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: 0 to 4 hold the views tagged for binding, with the root at 0, and 5 to 7
        // come from sViewIds.
        Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, sViewIds);
        this.contentText = (ExpandableTextView) bindings[1];
        // Clearing the tag on each tagged view removes the marker that mapBindings used to find
        // it.
        this.contentText.setTag(null);
        this.expandButton = (TextView) bindings[5];
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (CanClickRecyclerView) bindings[6];
        this.timeLayout = (RelativeLayout) bindings[7];
        this.commentCountText = (TextView) bindings[4];
        this.commentCountText.setTag(null);
        this.likeCountText = (TextView) bindings[3];
        this.likeCountText.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    static {
        sViewIds.put(R.id.expand_collapse, 5);
        sViewIds.put(R.id.recycler_view, 6);
        sViewIds.put(R.id.rl_circle_time, 7);
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x4 matches both masks tested in executeBindings (0x5 and 0x6), so the first pass
            // binds every view.
            this.dirtyFlags = 4;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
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

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Bit 0x1 is only tested through the 0x5 mask, so a new listener touches contentText
            // alone.
            this.dirtyFlags |= 0x1;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setCircle(@Nullable MeCircleBean circle) {
        this.circle = circle;
        synchronized (this) {
            // Bit 0x2 is only tested through the 0x6 mask, so a new circle refreshes the title,
            // visit label and time.
            this.dirtyFlags |= 0x2;
        }
        this.notifyPropertyChanged(30);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags in one locked step keeps a setter that runs during
            // this pass from being lost; it sets a fresh bit and triggers another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        MeCircleBean circle = this.circle;

        java.lang.String circleText = null;
        java.lang.String commentCountTextResourcesGetStringViewNum = null;
        java.lang.String commentCountTextResourcesGetStringViewNumVisits = null;
        java.lang.String circleText1 = null;
        long circleCreateAt = 0;
        long circleVisits = 0;
        if ((dirtyFlags & 0x6) != 0) {
            // With a null circle the text stays null and both visits and createAt stay 0, so the
            // title is cleared and the label ends in 0.
            if (circle != null) {
                // read circle.createAt
                circleCreateAt = circle.getCreateAt();
                // read circle.visits
                circleVisits = circle.getVisits();
                // read circle.text
                circleText1 = circle.getText();
            }


            // read circle.text
            circleText = circleText1;

            // The resource string is read again on every circle change rather than cached.
            commentCountTextResourcesGetStringViewNum = commentCountText.getResources().getString(R.string.view_num);

            // read commentCountText.resources.getString(R.string.view_num) + (circle.visits)
            commentCountTextResourcesGetStringViewNumVisits = commentCountTextResourcesGetStringViewNum + (circleVisits);
        }
        if ((dirtyFlags & 0x5) != 0) {

            // Only contentText gets the listener, and a null listener clears its click handling.
            this.contentText.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x6) != 0) {

            TextViewBindingAdapter.setText(this.titleText, circleText);
            TextViewBindingAdapter.setText(this.commentCountText, commentCountTextResourcesGetStringViewNumVisits);
            // createAt is handed to bindTime, which writes to likeCountText.
            BindingAdapters.bindTime(this.likeCountText, circleCreateAt);
        }
    }

    /* flag mapping
        0x1: clickListener
        0x2: circle
        0x4: invalidate all
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks anything dirty.
        return false;
    }

}
