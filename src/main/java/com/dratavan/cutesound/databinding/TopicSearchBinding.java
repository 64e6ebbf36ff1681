package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dratavan.cutesound.R;

/**
 * Binding for activity_topic_search: its views found by id, and the click listener (variable 11) on the tappable ones.
 */
public class TopicSearchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.search_input, 1);
        sViewsWithIds.put(R.id.cancel, 2);
        sViewsWithIds.put(R.id.ll_topic_hot, 3);
        sViewsWithIds.put(R.id.rv_topic_hot, 4);
        sViewsWithIds.put(R.id.rv_topic_search, 5);
        sViewsWithIds.put(R.id.ll_topic_create, 6);
    }

    @NonNull
    public final EditText searchInput;
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final LinearLayout hotLayout;
    @NonNull
    public final RecyclerView hotRecyclerView;
    @NonNull
    public final RecyclerView searchRecyclerView;
    @NonNull
    public final LinearLayout createTopicLayout;
    @Nullable
    private View.OnClickListener mClick;
    private long mDirtyFlags = -1;

    public TopicSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.searchInput = (EditText) bindings[1];
        this.cancelButton = (TextView) bindings[2];
        this.hotLayout = (LinearLayout) bindings[3];
        this.hotRecyclerView = (RecyclerView) bindings[4];
        this.searchRecyclerView = (RecyclerView) bindings[5];
        this.createTopicLayout = (LinearLayout) bindings[6];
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

    public void setClick(@Nullable View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (11 == variableId) {
            setClick((View.OnClickListener) variable);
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
        if ((dirtyFlags & 0x1L) != 0) {
            this.cancelButton.setOnClickListener(mClick);
            this.createTopicLayout.setOnClickListener(mClick);
        }
    }
}
