/*
 * Binds the activity_preview_photo layout. mapBindings finds the back button, the page indicator
 * text, the save button and the photo ViewPager by id, and one click listener is shared by the
 * back and save buttons. setClick, or setVariable with id 11, stores the listener, sets bit 0x1,
 * notifies observers of property 11 and requests a rebind. executeBindings copies and clears the
 * flags under the lock, then sets the listener on both buttons. The page indicator and the pager
 * are left for callers to drive.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.dratavan.cutesound.R;

/**
 * Binding for activity_preview_photo: its views found by id, and the click listener (variable 11) on the tappable ones.
 */
public class PreviewPhotoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These are slots 1 to 4 of the array that mapBindings returns; slot 0 is the root.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_page_indicator, 2);
        sViewsWithIds.put(R.id.iv_save, 3);
        sViewsWithIds.put(R.id.vp_preview_photo, 4);
    }

    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView pageIndicator;
    @NonNull
    public final ImageView saveButton;
    @NonNull
    public final ViewPager viewPager;
    @Nullable
    private View.OnClickListener mClick;
    private long mDirtyFlags = -1;

    public PreviewPhotoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.backButton = (ImageView) bindings[1];
        this.pageIndicator = (TextView) bindings[2];
        this.saveButton = (ImageView) bindings[3];
        this.viewPager = (ViewPager) bindings[4];
        // The root's tag has been read by mapBindings and is cleared; setRootTag then lets the
        // root be traced back to this binding.
        root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is shared with setClick, so a full rebind also reapplies the listener, even
            // when it is still null.
            this.mDirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void setClick(@Nullable View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (11 == variableId) {
            // A value of another type makes the cast throw ClassCastException; any other id
            // returns false.
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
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
        if ((dirtyFlags & 0x1L) != 0) {
            this.backButton.setOnClickListener(mClick);
            this.saveButton.setOnClickListener(mClick);
        }
    }
}
