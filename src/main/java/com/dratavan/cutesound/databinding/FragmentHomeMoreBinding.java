/*
 * Looks up the refresh layout and the two RecyclerViews by id for code that fills them itself;
 * with no variables or expressions, the rebind pass only clears the dirty flag.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.dratavan.cutesound.R;

/**
 * Binding for fragment_home_more: the tag list, the room list and their refresh layout, found by id; no variables.
 */
public class FragmentHomeMoreBinding extends ViewDataBinding {
    /**
     * Maps layout ids to slots; slot 0 is the root, so the three ids take slots 1 to 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
        sViewsWithIds.put(R.id.tab_recycler_view, 2);
        sViewsWithIds.put(R.id.content_recycler_view, 3);
    }

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final RecyclerView tabRecyclerView;
    @NonNull
    public final RecyclerView contentRecyclerView;
    private long mDirtyFlags = -1;

    public FragmentHomeMoreBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root plus three views; null means there are no included layouts.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, null, sViewsWithIds);
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[1];
        this.tabRecyclerView = (RecyclerView) bindings[2];
        this.contentRecyclerView = (RecyclerView) bindings[3];
        // Clears the root's plain tag before setRootTag links the root to this binding.
        root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit; executeBindings clears it without touching any view.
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
        // Reports any id as set, even though nothing is stored.
        return true;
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
