/*
 * Binds dialog_gold_more_sheet, passing one caller-supplied click listener to four views and
 * exposing the message switch by id. setListener or setVariable(11, ...) stores the listener, ORs
 * in bit 0x1 and schedules a rebind. executeBindings then takes and clears the bits under the lock
 * and reassigns the listener to all four views.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Switch;

import com.dratavan.cutesound.R;

/**
 * Binding for dialog_gold_more_sheet: the four tagged entries (binding_1 to binding_4) share one
 * click listener (id 11); gameType (id 62) is only stored. Dirty bits: 0x1 listener, 0x2 full
 * rebind.
 */
public class DialogGoldMoreSheetBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The switch has no binding expression, so it is reached by id at slot 5, after the four
        // tagged views in slots 1 to 4.
        sViewsWithIds.put(R.id.msg_switch, 5);
    }

    @NonNull
    public final View ivCloseDialog;
    @NonNull
    public final View getWishLucky;
    @NonNull
    public final View recordList;
    @NonNull
    public final View wishOrLuckyIllustrate;
    @NonNull
    public final Switch msgSwitch;
    @Nullable
    private View.OnClickListener mListener;
    @Nullable
    private Integer mGameType;
    private long mDirtyFlags = -1;

    public DialogGoldMoreSheetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, null, sViewsWithIds);
        this.ivCloseDialog = (View) bindings[1];
        // Only the four tagged views have their binding tags cleared; msgSwitch, found by id, is
        // left as is.
        this.ivCloseDialog.setTag(null);
        this.getWishLucky = (View) bindings[2];
        this.getWishLucky.setTag(null);
        this.recordList = (View) bindings[3];
        this.recordList.setTag(null);
        this.wishOrLuckyIllustrate = (View) bindings[4];
        this.wishOrLuckyIllustrate.setTag(null);
        this.msgSwitch = (Switch) bindings[5];
        root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x2, the full-rebind bit, which the 0x3 mask in executeBindings also
            // matches, so an invalidate reapplies the listener.
            this.mDirtyFlags = 0x2L;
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
        // Ids 11 and 62 cast the value to their setter's type, and a wrong type throws
        // ClassCastException; any other id returns false.
        if (11 == variableId) {
            setListener((View.OnClickListener) variable);
        } else if (62 == variableId) {
            setGameType((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setListener(@Nullable View.OnClickListener listener) {
        this.mListener = listener;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 11, then requestRebind schedules executeBindings; several
        // setter calls before that pass merge into one, because bits only accumulate.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    public void setGameType(@Nullable Integer gameType) {
        this.mGameType = gameType;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and reset happen together under the lock, so a setter that runs during this
            // pass marks its bit again for the next rebind instead of losing it.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener listener = this.mListener;
        // 0x3 covers the listener bit and the full-rebind bit; a null listener removes click
        // handling from all four views.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivCloseDialog.setOnClickListener(listener);
            this.getWishLucky.setOnClickListener(listener);
            this.recordList.setOnClickListener(listener);
            this.wishOrLuckyIllustrate.setOnClickListener(listener);
        }
    }
}
