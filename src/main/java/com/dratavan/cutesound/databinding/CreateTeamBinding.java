/*
 * Binds a create-team form layout to a single variable, a click listener, and attaches it to the
 * confirm button, the three member-selection rows and the switch. The constructor resolves 14 view
 * slots once via mapBindings and then calls invalidateAll. Ids fill slots 6 to 13 and layout tags
 * fill slots 0 to 5. setClickListener sets a dirty bit under the instance lock and requests a
 * rebind. executeBindings clears the bits and reapplies the listener when either the listener bit
 * or the full-rebind bit was set.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.xchat_android_library.widget.IOSSwitchView;

public class CreateTeamBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 6 to 13 come from these ids. Slots 0 to 5 are tag-found views whose tags the
     * constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.title_bar, 6);
        sViewsWithIds.put(R.id.iv_team_icon, 7);
        sViewsWithIds.put(R.id.iv_team_icon_more, 8);
        sViewsWithIds.put(R.id.et_team_name, 9);
        sViewsWithIds.put(R.id.iv_select_member_1, 10);
        sViewsWithIds.put(R.id.iv_select_member_2, 11);
        sViewsWithIds.put(R.id.iv_select_member_3, 12);
        sViewsWithIds.put(R.id.tv_select_member, 13);
    }
    // views
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final android.widget.EditText teamNameEdit;
    @NonNull
    public final com.dratavan.cutesound.common.widget.CircleImageView member1Avatar;
    @NonNull
    public final com.dratavan.cutesound.common.widget.CircleImageView member2Avatar;
    @NonNull
    public final com.dratavan.cutesound.common.widget.CircleImageView member3Avatar;
    @NonNull
    public final com.makeramen.roundedimageview.RoundedImageView teamIcon;
    @NonNull
    public final ImageView teamIconMore;
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout selectMemberLayout1;
    @NonNull
    public final RelativeLayout selectMemberLayout2;
    @NonNull
    public final RelativeLayout selectMemberLayout3;
    @NonNull
    public final IOSSwitchView teamSwitch;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView selectMemberText;
    // variables
    @Nullable
    private android.view.View.OnClickListener mClickListener;

    public CreateTeamBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // super gets 0 because no observable fields are tracked, so onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0);
        // Each cast must match the view type found at that slot, or construction fails with
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.confirmButton = (Button) bindings[5];
        this.confirmButton.setTag(null);
        this.teamNameEdit = (android.widget.EditText) bindings[9];
        this.member1Avatar = (com.dratavan.cutesound.common.widget.CircleImageView) bindings[10];
        this.member2Avatar = (com.dratavan.cutesound.common.widget.CircleImageView) bindings[11];
        this.member3Avatar = (com.dratavan.cutesound.common.widget.CircleImageView) bindings[12];
        this.teamIcon = (com.makeramen.roundedimageview.RoundedImageView) bindings[7];
        this.teamIconMore = (ImageView) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The member rows fill slots in reverse order: row 1 is slot 4, row 2 is slot 2 and row 3
        // is slot 1.
        this.selectMemberLayout1 = (RelativeLayout) bindings[4];
        this.selectMemberLayout1.setTag(null);
        this.selectMemberLayout2 = (RelativeLayout) bindings[2];
        this.selectMemberLayout2.setTag(null);
        this.selectMemberLayout3 = (RelativeLayout) bindings[1];
        this.selectMemberLayout3.setTag(null);
        this.teamSwitch = (IOSSwitchView) bindings[3];
        this.teamSwitch.setTag(null);
        this.titleBar = (TitleBar) bindings[6];
        this.selectMemberText = (TextView) bindings[13];
        setRootTag(root);
        // Runs after every field is assigned, so the first scheduled pass can touch all five
        // listener targets.
        invalidateAll();
    }

    /**
     * Sets bit 0x2 alone, replacing the all-ones starting value. Because the 0x3 mask includes it,
     * the listener is applied on the first pass even if setClickListener was never called, in
     * which case null is set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true from a setter or invalidateAll until executeBindings zeroes the bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 11 is accepted. Any other id returns false and leaves state unchanged, and a
     * non-listener value throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before bit 0x1 is set, so the pass that clears the bit sees the new
     * listener.
     */
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so no change is ever reported here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the bits under the lock the setters use, so a bit set by a concurrent
        // setter survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = mClickListener;

        // All five views get the same listener, which may be null, so a handler has to tell them
        // apart by the View argument.
        if ((dirtyFlags & 0x3L) != 0) {

            this.confirmButton.setOnClickListener(clickListener);
            this.selectMemberLayout1.setOnClickListener(clickListener);
            this.selectMemberLayout2.setOnClickListener(clickListener);
            this.selectMemberLayout3.setOnClickListener(clickListener);
            this.teamSwitch.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
