/*
 * Connects one View.OnClickListener to the profile-edit views. setClickListener stores the
 * listener and sets bit 0x1; executeBindings then applies it to the avatar, background, nick
 * label, both radio buttons and the gender label. No observables are registered, so a rebind
 * follows only setClickListener or invalidateAll.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;

public class ProfileEditBinding2 extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The nick EditText is found by its id at index 7 rather than by a tag, which is why the
        // constructor does not clear its tag.
        sViewsWithIds.put(R.id.tv_nick, 7);
    }

    @Nullable
    private View.OnClickListener clickListener;
    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final ImageView background;
    @NonNull
    public final TextView genderLabel;
    @NonNull
    public final TextView nickLabel;
    @NonNull
    public final EditText nickEdit;
    @NonNull
    public final RadioButton radioButton1;
    @NonNull
    public final RadioButton radioButton2;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1;

    public ProfileEditBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observable slots, so onFieldChange has nothing to handle and returns false.
        super(bindingComponent, root, 0);
        // 8 slots: 0 is the root LinearLayout, 1 to 6 are tagged views, and 7 is the nick EditText
        // located through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.avatar = (CircleImageView) bindings[2];
        this.avatar.setTag(null);
        this.background = (ImageView) bindings[1];
        this.background.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nickLabel = (TextView) bindings[6];
        this.nickLabel.setTag(null);
        this.radioButton1 = (RadioButton) bindings[4];
        this.radioButton1.setTag(null);
        this.radioButton2 = (RadioButton) bindings[5];
        this.radioButton2.setTag(null);
        this.genderLabel = (TextView) bindings[3];
        this.genderLabel.setTag(null);
        this.nickEdit = (EditText) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full pass; the listener bit is 0x1.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 11 is the variable id for the click listener; other ids return false.
        if (11 == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = this.clickListener;
        // 0x3 matches either a new listener (0x1) or invalidation (0x2). Calling setClickListener
        // before the first pass gives 0x2 | 0x1 = 0x3, which still runs as a single pass.
        if ((dirtyFlags & 0x3L) != 0) {

            // The same listener, null included, goes to each of these six views; nickEdit is not
            // given it.
            this.avatar.setOnClickListener(clickListener);
            this.background.setOnClickListener(clickListener);
            this.nickLabel.setOnClickListener(clickListener);
            this.radioButton1.setOnClickListener(clickListener);
            this.radioButton2.setOnClickListener(clickListener);
            this.genderLabel.setOnClickListener(clickListener);
        }
    }
}
