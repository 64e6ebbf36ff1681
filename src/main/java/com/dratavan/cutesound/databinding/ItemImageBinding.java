/*
 * Loads one image URL into the iv_img view of item_image. setUrl, reached directly or through
 * setVariable with id 63, stores the string, marks bit 0x1 and requests a rebind. executeBindings
 * clears the flags and hands the view and the URL to ViewAdapter.setNomalUrl. invalidateAll sets
 * the same bit 0x1, so a full rebind and a new URL take the same path.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import com.dratavan.cutesound.R;

/**
 * Binding for item_image: one picture of a post, its URL being variable 63.
 */
public class ItemImageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_img, 1);
    }

    @NonNull
    public final ImageView ivImage;
    @Nullable
    private String mUrl;
    private long mDirtyFlags = -1;

    public ItemImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root at 0 and iv_img at index 1, taken from the id table.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.ivImage = (ImageView) bindings[1];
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

    public void setUrl(@Nullable String url) {
        this.mUrl = url;
        synchronized (this) {
            // The bit is set under the same lock that executeBindings uses to take and clear the
            // flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (63 == variableId) {
            setUrl((String) variable);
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
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // On the first pass mUrl is still null, so setNomalUrl receives null until setUrl is
        // called.
        if ((dirtyFlags & 0x1L) != 0) {
            com.dratavan.cutesound.bindadapter.ViewAdapter.setNomalUrl(this.ivImage, mUrl);
        }
    }
}
