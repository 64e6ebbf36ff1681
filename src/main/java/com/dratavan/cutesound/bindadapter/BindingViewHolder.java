/*
 * A BaseViewHolder that keeps the row's ViewDataBinding, or null when it was built from a plain
 * view.
 */
package com.dratavan.cutesound.bindadapter;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * A list row holder that keeps the data binding of its row.
 */
public class BindingViewHolder extends BaseViewHolder {

    private final ViewDataBinding binding;

    public BindingViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    BindingViewHolder(View view) {
        super(view);
        this.binding = null;
    }

    /**
     * The cast is unchecked: the caller picks the generated binding type, and a wrong one fails
     * with ClassCastException at the caller's assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends ViewDataBinding> T getBinding() {
        return (T) binding;
    }
}
