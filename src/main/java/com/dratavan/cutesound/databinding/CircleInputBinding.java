/*
 * Holds the three views of a message input row (root layout, text field and send label), which the
 * constructor finds by id, and stores a click listener and a circle bean passed in by variable id.
 * No view property is set from either value: the setters only keep the reference, and
 * executeBindings only takes and clears the pending dirty flags. A rebind after invalidateAll
 * therefore leaves the views as they were inflated.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;

public class CircleInputBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so every bit reads dirty until the constructor's invalidateAll narrows it to 4.
     * hasPendingBindings reports true until executeBindings sets it to zero.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private View.OnClickListener mClickListener;
    @Nullable
    private MeCircleBean mCircleBean;
    @NonNull
    public final EditText messageInput;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView sendText;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.et_send_message, 1);
        CircleInputBinding.sViewsWithIds.put(R.id.tv_circle_send, 2);
    }

    public CircleInputBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, CircleInputBinding.sIncludes, CircleInputBinding.sViewsWithIds);
        this.messageInput = (EditText) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.sendText = (TextView) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Id 11 goes to the click listener and id 30 to the circle bean; any other id returns false
     * and changes neither. The casts throw ClassCastException if the value has the wrong type.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            this.setClickListener((View.OnClickListener) variable);
        } else {
            if (30 != variableId) {
                variableSet = false;
                return variableSet;
            }
            this.setCircleBean((MeCircleBean) variable);
        }
        return variableSet;
    }

    public void setClickListener(@Nullable final View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
    }

    public void setCircleBean(@Nullable final MeCircleBean circleBean) {
        this.mCircleBean = circleBean;
    }

    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            final long mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
