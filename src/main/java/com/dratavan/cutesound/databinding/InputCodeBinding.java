/*
 * Exposes the screen's phone label, code field and three tappable texts as public fields, and
 * binds two variables: a phone string shown in tvPhone and a click listener attached to the three
 * tappable texts. Each setter stores its value, sets bit 0x1, notifies its property id and
 * schedules a pass. Because one bit stands for both variables, executeBindings applies both values
 * together.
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

/**
 * Binding for activity_input_code: its views found by id and a click listener set on the tappable ones.
 */
public class InputCodeBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_phone, 1);
        sViewsWithIds.put(R.id.et_code, 2);
        sViewsWithIds.put(R.id.tv_get_code, 3);
        sViewsWithIds.put(R.id.tv_get_voice_code, 4);
        sViewsWithIds.put(R.id.tv_not_get_code, 5);
    }

    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final TextView tvGetCode;
    @NonNull
    public final TextView tvGetVoiceCode;
    @NonNull
    public final TextView tvNotGetCode;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private View.OnClickListener mClick;

    /**
     * setVariable routes property id 11 here. Passing null removes the listener from all three
     * texts on the next pass.
     */
    public void setClick(@Nullable View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Nullable
    private String mPhone;

    /**
     * setVariable reaches this through id 41. A null phone empties the label through
     * TextViewBindingAdapter on the next pass.
     */
    public void setPhone(@Nullable String phone) {
        this.mPhone = phone;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    /**
     * Bit 0x1 is the variable and 0x2 the full rebind.
     */
    private long mDirtyFlags = -1;

    public InputCodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 slots: the root LinearLayout at 0 and the five id-mapped views at 1 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPhone = (TextView) bindings[1];
        this.etCode = (EditText) bindings[2];
        this.tvGetCode = (TextView) bindings[3];
        this.tvGetVoiceCode = (TextView) bindings[4];
        this.tvNotGetCode = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks the full rebind, and it passes the 0x3 masks in executeBindings just as a
            // variable change does.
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
        // Ids other than 41 and 11 return false, so the caller learns the variable does not belong
        // to this layout.
        if (41 == variableId) {
            setPhone((String) variable);
            return true;
        }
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener click = mClick;
        // Both checks use 0x3, so a change to either variable reapplies both the listener and the
        // phone text. For example, setPhone alone sets 0x1; since 0x1 & 0x3 is nonzero, all three
        // listeners are set again with the current mClick.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvGetCode.setOnClickListener(click);
            this.tvGetVoiceCode.setOnClickListener(click);
            this.tvNotGetCode.setOnClickListener(click);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPhone, mPhone);
        }
    }
}
