/*
 * Looks up the topic dialog's two text inputs, its error text and its cancel and confirm buttons
 * once in the constructor, and exposes them as final fields for the screen to read and write. No
 * variable or observable is bound, so executeBindings only clears the dirty flag.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.dratavan.cutesound.R;

/**
 * Binding for dialog_create_topic: its views found by id.
 */
public class DialogCreateTopicBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id maps to a slot in the array that mapBindings returns. The constructor casts
        // slots 1 to 5 to the field types, so a view of another type at one of these ids would
        // throw ClassCastException.
        sViewsWithIds.put(R.id.et_topic_name, 1);
        sViewsWithIds.put(R.id.et_topic_content, 2);
        sViewsWithIds.put(R.id.tv_topic_error, 3);
        sViewsWithIds.put(R.id.tv_topic_cancel, 4);
        sViewsWithIds.put(R.id.tv_topic_confirm, 5);
    }

    @NonNull
    public final EditText topicInput;
    @NonNull
    public final EditText contentInput;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView confirmButton;
    private long mDirtyFlags = -1;

    public DialogCreateTopicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable slots, since no field is watched.
        super(bindingComponent, root, 0);
        // 6 slots: the root at 0 plus the five ids above.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.topicInput = (EditText) bindings[1];
        this.contentInput = (EditText) bindings[2];
        this.errorText = (TextView) bindings[3];
        this.cancelButton = (TextView) bindings[4];
        this.confirmButton = (TextView) bindings[5];
        root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 only marks a pass as pending, and no view depends on it.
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
        // Any id is reported as handled, though there is nothing to store.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never ask for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Clearing the flags under the lock makes hasPendingBindings return false after this pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }
}
