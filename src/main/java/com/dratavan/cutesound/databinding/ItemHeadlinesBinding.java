/*
 * Binds a headline row: a LinearLayout whose text view in slot 1 shows the content of a
 * FunHeadlinesInfo, next to an icon found by id in slot 2. setHeadlines stores the object, sets
 * dirty bit 0x1 and schedules a rebind, while invalidateAll sets bit 0x2. executeBindings copies
 * and clears the flags, reads getContent when either bit is set, and writes the result to the text
 * view.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_core.home.bean.FunHeadlinesInfo;

public class ItemHeadlinesBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final ImageView rightIcon;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView content;
    /**
     * Held by reference and not observed, so a change inside the object only shows after
     * setHeadlines or invalidateAll runs again.
     */
    @Nullable
    private FunHeadlinesInfo headlines;

    private long dirtyFlags = -1L;

    static {
        // Only the icon is mapped by id; the root and the text view in slot 1 are found by their
        // binding tags.
        sViewsWithIds.put(R.id.iv_right, 2);
    }

    public ItemHeadlinesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rightIcon = (ImageView) bindings[2];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.content = (TextView) bindings[1];
        // The text view's binding tag is cleared once it has been found, the same as the root's.
        this.content.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Invalidate-all bit, separate from the headlines bit 0x1.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 20 is the generated binding id of the headlines variable
        if (20 == variableId) {
            setHeadlines((FunHeadlinesInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHeadlines(@Nullable FunHeadlinesInfo headlines) {
        // Stored before the flag so the scheduled rebind sees this object.
        this.headlines = headlines;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Stays null when headlines is null, so an empty item gives the text view null rather than
        // throwing.
        String contentHeadlines = null;
        FunHeadlinesInfo headlines = this.headlines;

        if ((dirtyFlags & 0x3L) != 0) {
            if (headlines != null) {
                // read headlines.content
                contentHeadlines = headlines.getContent();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: after setHeadlines(null) the flags are 0x1, 0x1 & 0x3 is nonzero,
            // contentHeadlines stays null and the text view is given null.
            TextViewBindingAdapter.setText(this.content, contentHeadlines);
        }
    }
}
