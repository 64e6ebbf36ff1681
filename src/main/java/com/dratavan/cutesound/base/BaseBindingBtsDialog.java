/*
 * Shows a bottom sheet in the app's bottom-sheet style, with content inflated through data binding
 * from the layout id in the subclass's @BindLayout. onCreate reads the annotation, inflates the
 * binding, makes its root the content and then calls init(), so init() can rely on mBinding.
 * openDialog and closeDialog just forward to show and dismiss.
 */
package com.dratavan.cutesound.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;

import com.dratavan.cutesound.R;
import com.dratavan.xchat_android_library.annotation.BindLayout;

/**
 * A bottom sheet whose content is the data-binding layout named by its @BindLayout; init() runs once the
 * binding is made.
 */
public abstract class BaseBindingBtsDialog<B extends ViewDataBinding> extends BottomSheetDialog {

    /**
     * Set in onCreate, which Android runs when the dialog is first created or shown; until then it
     * is null.
     */
    protected B mBinding;

    public BaseBindingBtsDialog(Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BindLayout bindLayout = getClass().getAnnotation(BindLayout.class);
        if (bindLayout == null) {
            // A subclass without @BindLayout fails here instead of showing an empty sheet.
            throw new IllegalStateException(getClass().getName() + " has no @BindLayout");
        }
        // Inflated with no parent; setContentView then puts the root into the dialog's own
        // container.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), bindLayout.value(), null, false);
        setContentView(mBinding.getRoot());
        init();
    }

    protected abstract void init();

    public void openDialog() {
        show();
    }

    public void closeDialog() {
        dismiss();
    }
}
