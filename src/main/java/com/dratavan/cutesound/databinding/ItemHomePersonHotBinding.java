/*
 * Shows one FunRoomInfo in item_home_person_hot: its avatar as a round cover and its title as
 * text. setItem, or setVariable with id 15, stores the room, sets dirty bit 0x1 and requests a
 * rebind, while invalidateAll sets bit 0x2 instead. executeBindings takes and clears the flags
 * under the lock, then, if either bit is set, writes both views from the room, or writes nulls
 * when no room is set.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.xchat_android_core.home.bean.FunRoomInfo;

/**
 * Binding for item_home_person_hot: one room of the home tab's hot list (variable 15), its avatar and title.
 * Bits: 0x1 the room, 0x2 a full rebind.
 */
public class ItemHomePersonHotBinding extends ViewDataBinding {
    @NonNull
    public final ImageView roomAvatar;
    @NonNull
    public final TextView roomTitle;
    @Nullable
    private FunRoomInfo mItem;
    private long mDirtyFlags = -1;

    public ItemHomePersonHotBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots come back: the root at 0 and the two views at 1 and 2. No id table is
        // passed, so the views are located without one, and their tags are cleared as each is
        // read.
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        root.setTag(null);
        this.roomAvatar = (ImageView) bindings[1];
        this.roomAvatar.setTag(null);
        this.roomTitle = (TextView) bindings[2];
        this.roomTitle.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // 15 is the room. Any other id returns false.
        if (15 == variableId) {
            setItem((FunRoomInfo) variable);
            return true;
        }
        return false;
    }

    public void setItem(@Nullable FunRoomInfo item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(15);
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
            // The flags are copied and then zeroed under the lock, so a setItem call that arrives
            // during the pass sets a fresh bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FunRoomInfo item = this.mItem;
        // Mask 0x3 joins both bits. After setItem the flags are 0x1, and 0x1 & 0x3 = 1; after
        // invalidateAll they are 0x2, and 0x2 & 0x3 = 2. Both results are non-zero, so either path
        // rebinds both views.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            ViewAdapter.setKtvRoundCover(this.roomAvatar, item.getAvatar());
            TextViewBindingAdapter.setText(this.roomTitle, item.getTitle());
        } else if ((dirtyFlags & 0x3L) != 0) {
            ViewAdapter.setKtvRoundCover(this.roomAvatar, null);
            TextViewBindingAdapter.setText(this.roomTitle, null);
        }
    }
}
