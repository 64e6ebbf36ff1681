/*
 * Exposes the tv_room_state text and the enter_room_view area of item_person_acty_rv for code
 * outside to fill, and holds a PersonActyModel handed in through setItem. setItem only stores the
 * model: unlike the setters in the other item bindings, it sets no dirty bit and requests no
 * rebind. executeBindings only clears the flag that invalidateAll sets.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.home.PersonActyModel;

/**
 * Binding for item_person_acty_rv: the room badge and the enter-room area, found by id; the item variable is kept for the adapter.
 */
public class ItemPersonActyRvBinding extends ViewDataBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_room_state, 1);
        sViewsWithIds.put(R.id.enter_room_view, 2);
    }

    @NonNull
    public final TextView tvRoomState;
    @NonNull
    public final View enterRoomView;
    @Nullable
    private PersonActyModel mItem;
    /**
     * Starts at -1, with all bits set, until invalidateAll in the constructor sets it to 0x1.
     */
    private long mDirtyFlags = -1;

    public ItemPersonActyRvBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0 and the two id-mapped views at 1 and 2; no included layouts
        // are passed.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        this.tvRoomState = (TextView) bindings[1];
        // The cast is to plain View, so a view of any type under that id fits.
        this.enterRoomView = (View) bindings[2];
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
        // Returns true for any id without storing the value; the model reaches this binding only
        // through setItem.
        return true;
    }

    public void setItem(@Nullable PersonActyModel item) {
        this.mItem = item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
