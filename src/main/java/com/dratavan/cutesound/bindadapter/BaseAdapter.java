/*
 * A generic BaseQuickAdapter whose rows are data-binding layouts. Holders created from a layout id
 * carry a binding; convert sets each item on it under one variable id and registers the optional
 * child click ids. Holders created from a ready view carry no binding and only get the click
 * registration.
 */
package com.dratavan.cutesound.bindadapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * A list adapter over data-binding rows: each row's item is set as the binding variable with the
 * given id; clicks on the given child views go to the OnItemChildClickListener.
 */
public class BaseAdapter<T> extends BaseQuickAdapter<T, BindingViewHolder> {

    private final int variableId;
    private final int[] clickIds;

    public BaseAdapter(int layoutResId, int variableId) {
        this(layoutResId, variableId, new int[0]);
    }

    /**
     * clickIds must not be null, because convert reads its length; the two-argument constructor
     * passes an empty array.
     */
    public BaseAdapter(int layoutResId, int variableId, int[] clickIds) {
        super(layoutResId);
        this.variableId = variableId;
        this.clickIds = clickIds;
    }

    @Override
    protected BindingViewHolder createBaseViewHolder(ViewGroup parent, int layoutResId) {
        // layoutResId must be a data-binding layout, because the holder takes the binding's root
        // as its item view.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutResId, parent, false);
        return new BindingViewHolder(binding);
    }

    @Override
    protected BindingViewHolder createBaseViewHolder(View view) {
        return new BindingViewHolder(view);
    }

    @Override
    protected void convert(BindingViewHolder helper, T item) {
        if (helper.getBinding() != null) {
            helper.getBinding().setVariable(variableId, item);
            // Applies the binding now rather than on the next frame, so a recycled row never shows
            // or measures with the previous item's values.
            helper.getBinding().executePendingBindings();
        }
        // With no ids nothing is registered, and child clicks never reach the listener.
        if (clickIds.length > 0) {
            helper.addOnClickListener(clickIds);
        }
    }
}
