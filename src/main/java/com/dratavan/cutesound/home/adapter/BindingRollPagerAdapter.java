/*
 * Supplies page views for a rolling banner from an observable list. Each page is inflated from
 * item_find_adv through data binding, with the list item set as a binding variable. The
 * constructor registers a change callback on the list, and every kind of list change triggers a
 * full notifyDataSetChanged. The callback holds the adapter only weakly, so once the adapter is
 * collected later changes are dropped. The factory lets callers create adapters through an
 * interface instead of the constructor.
 */
package com.dratavan.cutesound.home.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jude.rollviewpager.a.b;
import com.dratavan.cutesound.R;

import java.lang.ref.WeakReference;

public class BindingRollPagerAdapter<T> extends b {

    private ObservableList<T> items;
    private Context context;
    /**
     * Variable id handed to setVariable for every page; it has to equal the id the generated
     * binding class uses for the layout's variable.
     */
    private static final int BR_VIEW_MODEL_IN_ADV = 67;

    // 工厂接口类
    public interface BindingViewFactory<T> {
        BindingRollPagerAdapter<T> createAdapter(Context context, ObservableList<T> items);
    }

    /*
     * 创建广告界面工厂
     */
    public static <T> BindingViewFactory<T> newFactory() {
        // Each call returns a new factory object whose createAdapter builds a fresh adapter and
        // registers a new callback on the given list.
        return new BindingViewFactory<T>() {

            @Override
            public BindingRollPagerAdapter<T> createAdapter(Context context, ObservableList<T> items) {
                return new BindingRollPagerAdapter<>(context, items);
            }
        };
    }

    @SuppressWarnings("ConstantConditions")
    public BindingRollPagerAdapter(Context context, ObservableList<T> items) {
        this.context = context;
        this.items = items;
        // The callback references this adapter through a WeakReference, so this registration alone
        // does not keep the adapter reachable from the list.
        items.addOnListChangedCallback(new ItemsChangeCallback<>(this));
    }

    @Override
    public View a(ViewGroup container, final int position) {
        // A new view is inflated on every call; position has to lie in 0..size-1, otherwise get
        // throws.
        T item = items.get(position);
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_find_adv, container, false);
        binding.setVariable(BR_VIEW_MODEL_IN_ADV, item);
        // Applies the binding right away so the returned root already shows the item instead of
        // waiting for the next frame.
        binding.executePendingBindings();
        return binding.getRoot();

    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Every override ignores the range arguments and asks for a full refresh, after returning
     * early if the adapter has been collected.
     */
    private static class ItemsChangeCallback<T> extends ObservableList.OnListChangedCallback<ObservableList<T>> {

        final WeakReference<BindingRollPagerAdapter<T>> listRef;

        public ItemsChangeCallback(BindingRollPagerAdapter<T> adapter) {
            listRef = new WeakReference<>(adapter);
        }

        @Override
        public void onChanged(ObservableList<T> list) {
            BindingRollPagerAdapter<T> adapter = listRef.get();
            if (adapter == null) return;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(ObservableList<T> list, int positionStart, int itemCount) {
            BindingRollPagerAdapter<T> adapter = listRef.get();
            if (adapter == null) return;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(ObservableList<T> list, int positionStart, int itemCount) {
            BindingRollPagerAdapter<T> adapter = listRef.get();
            if (adapter == null) return;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeMoved(ObservableList<T> list, int fromPosition, int toPosition, int itemCount) {
            BindingRollPagerAdapter<T> adapter = listRef.get();
            if (adapter == null) return;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(ObservableList<T> list, int positionStart, int itemCount) {
            BindingRollPagerAdapter<T> adapter = listRef.get();
            if (adapter == null) return;
            adapter.notifyDataSetChanged();
        }
    }
}
