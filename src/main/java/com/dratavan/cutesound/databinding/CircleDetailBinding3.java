/*
 * Maps the title bar, back and more buttons, and content frame of its layout, and applies one
 * OnClickListener to both buttons. setClick, called directly or through setVariable with id 11,
 * stores the listener, raises bit 0x1 and requests a rebind. invalidateAll raises the same bit, so
 * executeBindings treats both cases alike and assigns the stored listener to the two buttons. The
 * title bar and container are only exposed for callers.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.TitleBar;

/**
 * Binding for activity_circle_detail: its views found by id, and the click listener (variable 11) on the tappable ones.
 */
public class CircleDetailBinding3 extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.ib_back, 2);
        sViewsWithIds.put(R.id.ib_more, 3);
        sViewsWithIds.put(R.id.fl_container, 4);
    }

    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final ImageButton moreButton;
    @NonNull
    public final FrameLayout container;
    @Nullable
    private View.OnClickListener mClick;
    /**
     * -1 marks everything pending until invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1;

    public CircleDetailBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 slots: the root plus the four ids.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.titleBar = (TitleBar) bindings[1];
        this.backButton = (ImageButton) bindings[2];
        this.moreButton = (ImageButton) bindings[3];
        this.container = (FrameLayout) bindings[4];
        root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            // Uses the same bit as invalidateAll, since the listener is the only bound value.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners of variable 11 before the rebind request.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (11 == variableId) {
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
            // Snapshot and reset under the lock, so a setClick that arrives during the pass
            // triggers another one.
            this.mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The same listener serves both buttons. A null listener clears any earlier one on
            // both.
            this.backButton.setOnClickListener(mClick);
            this.moreButton.setOnClickListener(mClick);
        }
    }
}
