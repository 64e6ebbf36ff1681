/*
 * Gives a message screen typed access to seven views found by id and nothing more. There are no
 * variables or expressions, so executeBindings only clears the dirty flag, and all content and
 * listeners must be set by whoever holds the binding. The constructor maps the views, then
 * invalidateAll schedules one pass that has nothing to apply.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;

/**
 * Binding for fragment_msg_new: the favourite and clear buttons, the likes, comments and visitors
 * entries, the tab strip and the pager, found by id; no variables.
 */
public class FragmentMsgNewBinding extends ViewDataBinding {
    /**
     * Slot numbers 1 to 7 match the casts in the constructor; slot 0 is the root, which is why
     * mapBindings gets a size of 8.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.home_msg_favourite, 1);
        sViewsWithIds.put(R.id.home_msg_clear, 2);
        sViewsWithIds.put(R.id.magic_indicator, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
        sViewsWithIds.put(R.id.msg_like, 5);
        sViewsWithIds.put(R.id.msg_comment, 6);
        sViewsWithIds.put(R.id.msg_visitor, 7);
    }

    @NonNull
    public final ImageView homeMsgFavourite;
    @NonNull
    public final ImageView homeMsgClear;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final TextView msgLike;
    @NonNull
    public final TextView msgComment;
    @NonNull
    public final TextView msgVisitor;
    /**
     * Holds -1 until invalidateAll sets 0x1, and a pass resets it to 0; hasPendingBindings reports
     * nothing but this value.
     */
    private long mDirtyFlags = -1;

    public FragmentMsgNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The tagged root plus the seven id-mapped views come back in one array, indexed by the
        // slot numbers above.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, null, sViewsWithIds);
        this.homeMsgFavourite = (ImageView) bindings[1];
        this.homeMsgClear = (ImageView) bindings[2];
        this.magicIndicator = (MagicIndicator) bindings[3];
        this.viewPager = (ViewPager) bindings[4];
        this.msgLike = (TextView) bindings[5];
        this.msgComment = (TextView) bindings[6];
        this.msgVisitor = (TextView) bindings[7];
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
        // Answers true for every id and stores nothing; the binding has no variable fields to put
        // a value in.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass, because no view value depends on binding state.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
