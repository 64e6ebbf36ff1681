/*
 * Binds the activity_preview_video layout only to find views. mapBindings returns the PlayerView,
 * the back button and the text view held in confirmButton, all by id. No variables or expressions
 * exist, so setVariable returns true without storing anything, and executeBindings only takes and
 * clears the dirty flags. The constructor's invalidateAll sets 0x1 and requests one rebind, after
 * which hasPendingBindings reads false.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.dratavan.cutesound.R;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Binding for activity_preview_video: its views found by id.
 */
public class PreviewVideoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These are slots 1 to 3 of the bindings array; slot 0 is the root, which gets no field
        // here.
        sViewsWithIds.put(R.id.player_view, 1);
        sViewsWithIds.put(R.id.iv_preview_back, 2);
        sViewsWithIds.put(R.id.tv_preview_delete, 3);
    }

    @NonNull
    public final PlayerView playerView;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView confirmButton;
    private long mDirtyFlags = -1;

    public PreviewVideoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root and the three ids; sIncludes is null because nothing is included.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.playerView = (PlayerView) bindings[1];
        this.backButton = (ImageView) bindings[2];
        this.confirmButton = (TextView) bindings[3];
        // Clears the root's tag once mapBindings has read it.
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
        return true;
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
    }
}
