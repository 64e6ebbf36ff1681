/*
 * Maps the close button, the version, size, publish-time and notes texts, the progress bar, and
 * the cancel and update buttons of its layout into public fields. No values are bound:
 * executeBindings only clears the dirty flag. Callers fill the texts and progress and attach click
 * handling through the fields themselves.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * Binding for activity_buglyupgrade: the upgrade dialog's views, no variables.
 */
public class BuglyUpgradeBinding extends ViewDataBinding {
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(com.dratavan.cutesound.R.id.close_button, 1);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.version_text, 2);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.size_text, 3);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.publish_time_text, 4);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.notes_text, 5);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.progress_bar, 6);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.cancel_button, 7);
        sViewsWithIds.put(com.dratavan.cutesound.R.id.update_button, 8);
    }

    /**
     * -1 keeps every bit raised until the constructor's invalidateAll sets 0x1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final android.widget.ImageView closeButton;
    @NonNull
    public final android.widget.TextView versionText;
    @NonNull
    public final android.widget.TextView sizeText;
    @NonNull
    public final android.widget.TextView publishTimeText;
    @NonNull
    public final android.widget.TextView notesText;
    @NonNull
    public final android.widget.ProgressBar progressBar;
    @NonNull
    public final android.widget.Button cancelButton;
    @NonNull
    public final android.widget.Button updateButton;

    public BuglyUpgradeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 9 slots: the root plus the eight ids. Each cast below must match the view type at that
        // id in the layout, or construction fails with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, null, sViewsWithIds);
        this.closeButton = (android.widget.ImageView) bindings[1];
        this.versionText = (android.widget.TextView) bindings[2];
        this.sizeText = (android.widget.TextView) bindings[3];
        this.publishTimeText = (android.widget.TextView) bindings[4];
        this.notesText = (android.widget.TextView) bindings[5];
        this.progressBar = (android.widget.ProgressBar) bindings[6];
        this.cancelButton = (android.widget.Button) bindings[7];
        this.updateButton = (android.widget.Button) bindings[8];
        // Clears the root's plain tag, then setRootTag stores this binding on the root.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id returns true, because no variable is declared.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flag is the whole pass, since none of the eight views is written from
        // here.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
