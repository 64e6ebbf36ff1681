/*
 * Binds the activity_pk_record layout. mapBindings finds the back button, the MagicIndicator tab
 * strip and the ViewPager by id, and a click-listener variable is applied to the back button
 * alone. setClick, reached directly or through setVariable(11, ...), stores the listener, sets bit
 * 0x1 and requests a rebind; unlike the other setters it does not call notifyPropertyChanged.
 * executeBindings takes and clears the flags under the lock and sets the listener whenever any bit
 * was set.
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

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;

/**
 * Binding for activity_pk_record: the back button, the tab strip and the pager, found by id; the click variable (11) goes to the back button.
 */
public class PkRecordBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These are slots 1 to 3 of the bindings array; slot 0 is the root, which gets no field.
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.magic_indicator, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
    }

    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final ViewPager viewPager;
    @Nullable
    private View.OnClickListener mClick;
    private long mDirtyFlags = -1;

    public PkRecordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root and the three ids; the null argument means there are no included
        // layouts.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        this.ivBack = (ImageView) bindings[1];
        this.magicIndicator = (MagicIndicator) bindings[2];
        this.viewPager = (ViewPager) bindings[3];
        // mapBindings has read the root's tag, so it is cleared before setRootTag links the root
        // back to this binding.
        root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // invalidateAll and setClick share bit 0x1, so either one makes the next rebind
            // reapply the listener.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 11 is the generated id of the click variable.
        if (11 == variableId) {
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    public void setClick(@Nullable View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.requestRebind();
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
        // On the first rebind mClick may still be null, which leaves the back button with no
        // listener.
        if (dirtyFlags != 0) {
            this.ivBack.setOnClickListener(mClick);
        }
    }
}
