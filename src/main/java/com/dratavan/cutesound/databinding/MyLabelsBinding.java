/*
 * Binds the activity_my_labels layout. mapBindings finds the root, the recycler view and the save
 * button by id, and the one variable, a click listener, is applied to the save button. setClick or
 * setVariable(11, ...) stores the listener, sets dirty bit 0x1 and asks for a rebind.
 * executeBindings later takes and clears the flags under the lock and applies the listener.
 * invalidateAll sets bit 0x2 instead, so a full rebind also reapplies the listener, even when it
 * is null.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import com.dratavan.cutesound.R;

/**
 * Binding for activity_my_labels: its views found by id and a click listener set on the tappable ones.
 */
public class MyLabelsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These are slots 1 and 2 of the array that mapBindings returns; slot 0 is the root.
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.btn_save, 2);
    }

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Button btnSave;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private View.OnClickListener mClick;

    public void setClick(@Nullable View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    /**
     * Bit 0x1 is the variable and 0x2 the full rebind.
     */
    private long mDirtyFlags = -1;

    public MyLabelsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two ids above; with no included layouts, sIncludes stays
        // null.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.btnSave = (Button) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (11 == variableId) {
            // A value that is not a View.OnClickListener makes the cast throw ClassCastException.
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
            // The flags are copied and cleared together under the lock, so a setClick that lands
            // during the rebind sets a fresh bit and is picked up on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener click = mClick;
        // Mask 0x3 matches either bit: after the constructor's invalidateAll (0x2) or after a
        // setClick (0x1).
        if ((dirtyFlags & 0x3L) != 0) {
            this.btnSave.setOnClickListener(click);
        }
    }
}
