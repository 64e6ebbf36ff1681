/*
 * Binds the topic-search screen: it takes six views from the inflated layout, puts the click
 * listener on the cancel text and the create-topic layout, and feeds the search RecyclerView from
 * a list view model. Setters and field-change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the lock and redoes only the
 * steps whose bits are set. Bits 0 to 3 follow the observed fields, bit 4 the click listener, bit
 * 5 the view model and bit 6 a full invalidation.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.cutesound.bindadapter.RvAdapter;

/**
 * Binding for activity_topic_search: its views found by id, the click listener (variable 11) on the tappable ones,
 * and the search list bound to its list view model (variable 66) as CircleListBinding does. Observed fields:
 * 0 loadData, 1 isLode, 2 data, 3 throwable.
 */
public class TopicSearchBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id maps to a slot in the array mapBindings returns; the six views take slots 1 to
        // 6, which is why the constructor asks mapBindings for 7 slots.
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
    @Nullable
    private BaseListViewModel mViewModel;
    /**
     * Starts as all ones, but the constructor's invalidateAll replaces it with 64 before any
     * binding runs.
     */
    private long mDirtyFlags = -1;

    public TopicSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is how many observable fields this binding may register, matching slots 0 to 3
        // used by updateRegistration in executeBindings.
        super(bindingComponent, root, 4);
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
            // Assigns bit 6 (64) alone rather than OR-ing it in, which is enough because both
            // masks in executeBindings include 64, so one pass redoes the listeners and the list.
            this.mDirtyFlags = 64L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Bit 4 (16) is in mask 80 but not in mask 111, so a new listener resets the two click targets
     * without rebinding the list.
     */
    public void setClick(@Nullable View.OnClickListener click) {
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other id returns false, telling the caller this layout has no such variable.
        if (11 == variableId) {
            setClick((View.OnClickListener) variable);
            return true;
        }
        if (66 == variableId) {
            setViewModel((BaseListViewModel) variable);
            return true;
        }
        return false;
    }

    /**
     * Bit 5 (32) is in mask 111 but not in mask 80, so a new view model rebinds the list and
     * leaves the listeners alone.
     */
    public void setViewModel(@Nullable BaseListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 32L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // localFieldId is the registration slot, so a change in data (slot 2) sets 1 << 2 = 4,
            // which mask 111 picks up; returning true asks for a rebind.
            this.mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags under the lock means a change landing during this pass
            // sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // 80 is 16 | 64, so the listeners are reset only after setClick or a full invalidation.
        if ((dirtyFlags & 80L) != 0) {
            this.cancelButton.setOnClickListener(mClick);
            this.createTopicLayout.setOnClickListener(mClick);
        }
        BaseListViewModel viewModel = this.mViewModel;
        ObservableArrayList loadData = null;
        ObservableArrayList data = null;
        ObservableBoolean isLode = null;
        ObservableField<Throwable> throwable = null;
        BaseQuickAdapter.RequestLoadMoreListener loadMoreListener = null;
        int pageSize = 0;
        // With no view model every value stays null, isLode is passed as false and pageSize as 0.
        if (viewModel != null) {
            loadData = viewModel.loadData;
            data = viewModel.data;
            isLode = viewModel.isLode;
            throwable = viewModel.throwable;
            loadMoreListener = viewModel.loadMoreListener;
            pageSize = viewModel.pageSize;
        }
        // These run on every pass, so each slot follows the current view model's objects, and a
        // slot given null has nothing registered.
        updateRegistration(0, loadData);
        updateRegistration(1, isLode);
        updateRegistration(2, data);
        updateRegistration(3, throwable);
        // 111 is 1 | 2 | 4 | 8 | 32 | 64: any observed field, a new view model or a full
        // invalidation, while a click change alone (16) skips this. For example, setViewModel sets
        // 32, and 32 & 111 = 32, so the list is rebound.
        if ((dirtyFlags & 111L) != 0) {
            RvAdapter.bindRvData(this.searchRecyclerView, data, loadData, isLode != null && isLode.get(),
                    throwable == null ? null : throwable.get(), pageSize, loadMoreListener, false);
        }
    }
}
