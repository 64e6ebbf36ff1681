/*
 * Shows the name of a LabelBean in tv_label_name of item_label_list. setLabel, also reached
 * through setVariable with id 31, stores the bean, sets bit 0x1, notifies property 31 and requests
 * a rebind, while invalidateAll sets bit 0x2. executeBindings writes the name whenever either bit
 * is set. The labelsView field is exposed for code outside to fill; this binding writes nothing to
 * it.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.donkingliang.labels.LabelsView;
import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.user.bean.LabelBean;

/**
 * Binding for item_label_list: its views found by id.
 */
public class ItemLabelListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_label_name, 1);
        sViewsWithIds.put(R.id.labels_view, 2);
    }

    @NonNull
    public final TextView tvLabelName;
    @NonNull
    public final LabelsView labelsView;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private LabelBean mLabel;
    /**
     * Bit 0x1 is the variable and 0x2 the full rebind.
     */
    private long mDirtyFlags = -1;

    public ItemLabelListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root LinearLayout at 0 and the two id-mapped views at 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Slot 0 is the root itself, so clearing mboundView0's tag here does the job that
        // root.setTag(null) does in the other bindings.
        this.mboundView0.setTag(null);
        this.tvLabelName = (TextView) bindings[1];
        this.labelsView = (LabelsView) bindings[2];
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
        if (31 == variableId) {
            setLabel((LabelBean) variable);
            return true;
        }
        return false;
    }

    /**
     * The label group shown: its name above its labels.
     */
    public void setLabel(@Nullable LabelBean label) {
        this.mLabel = label;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are taken and zeroed together under the lock, so a setLabel call during
            // the pass is kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setLabel the flags are 0x1, and 0x1 & 0x3 = 1, so the name is written. A
        // null label writes null, which blanks the text.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelName, mLabel == null ? null : mLabel.getName());
        }
    }
}
