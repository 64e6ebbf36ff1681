/*
 * Shows star-family items from an ObservableList through data binding and keeps the RecyclerView
 * in step with changes to that list. getItemView inflates each row as a binding and stores it in a
 * view tag; createBaseViewHolder reads that tag to build a BindingViewHolder, and convert casts to
 * that holder to set the item variable. The constructor registers a list callback that holds the
 * adapter weakly and forwards each list change as the matching notify call.
 */
package com.dratavan.cutesound.home.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.home.viewmodel.StarFamilyItem;

import java.lang.ref.WeakReference;

/**
 * 找找星族的adapter
 */
public class FindStarFamilyAdapter extends BaseQuickAdapter<StarFamilyItem, BaseViewHolder> {

    /**
     * Stored by the constructor; nothing in this class reads it.
     */
    private Context context;

    @Override
    protected void convert(BaseViewHolder helper, StarFamilyItem item) {
        // The cast holds only when createBaseViewHolder found a binding tag; a row layout inflated
        // without data binding would give a plain holder and fail here.
        bindItem((BindingViewHolder) helper, item);
    }

    /**
     * Lets callers build adapters through an interface; factory() returns one that just calls the
     * constructor.
     */
    public interface Factory {
        FindStarFamilyAdapter create(Context context, ObservableList<StarFamilyItem> recStarFamilys);
    }

    public static Factory factory() {
        return new Factory() {
            @Override
            public FindStarFamilyAdapter create(Context context, ObservableList<StarFamilyItem> recStarFamilys) {
                return new FindStarFamilyAdapter(context, recStarFamilys);
            }
        };
    }

    /**
     * The list passed in serves both as the adapter's data and as the source of change callbacks.
     */
    public FindStarFamilyAdapter(Context context, ObservableList<StarFamilyItem> recStarFamilys) {
        super(R.layout.list_item_find_star_family_list, recStarFamilys);
        this.context = context;
        // The callback is never removed in this class; because it holds the adapter weakly, the
        // list does not keep the adapter from being collected.
        recStarFamilys.addOnListChangedCallback(new AdapterListCallback<>(this));
    }

    protected void bindItem(BindingViewHolder helper, StarFamilyItem item) {
        ViewDataBinding binding = helper.getBinding();
        // 67: generated BR id of the item variable
        binding.setVariable(67, item);
        // Applies the binding right away, so a recycled row does not briefly show the previous
        // item.
        binding.executePendingBindings();
    }

    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        // DataBindingUtil.inflate returns null for a layout that is not a data-binding layout,
        // which falls back to plain inflation.
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        if (binding == null) {
            return super.getItemView(layoutResId, parent);
        }
        View view = binding.getRoot();
        // This tag hands the binding to createBaseViewHolder, which receives the view returned
        // here.
        view.setTag(R.id.BaseQuickAdapter_databinding_support, binding);
        return view;
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        ViewDataBinding binding = (ViewDataBinding) view.getTag(R.id.BaseQuickAdapter_databinding_support);
        return binding == null ? super.createBaseViewHolder(view) : new BindingViewHolder(binding);
    }

    private static class AdapterListCallback<T> extends ObservableList.OnListChangedCallback<ObservableList<T>> {
        /**
         * Held weakly so that the list, which can outlive the adapter, does not hold on to it.
         */
        final WeakReference<RecyclerView.Adapter> adapterRef;

        public AdapterListCallback(RecyclerView.Adapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void onChanged(ObservableList<T> recFamilys) {
            // Each callback first checks that the adapter still exists; once it has been
            // collected, every change is ignored.
            RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(ObservableList<T> recFamilys, int positionStart, int itemCount) {
            RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            adapter.notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(ObservableList<T> recFamilys, int positionStart, int itemCount) {
            RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            adapter.notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(ObservableList<T> recFamilys, int fromPosition, int toPosition, int itemCount) {
            RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            // Moves are reported one item at a time. Example: fromPosition 2, toPosition 5,
            // itemCount 3 gives the moves 2→5, 3→6 and 4→7.
            for (int i = 0; i < itemCount; i++) {
                adapter.notifyItemMoved(fromPosition + i, toPosition + i);
            }
        }

        @Override
        public void onItemRangeRemoved(ObservableList<T> recGiftWalls, int positionStart, int itemCount) {
            RecyclerView.Adapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }
            adapter.notifyItemRangeRemoved(positionStart, itemCount);
        }
    }
}
