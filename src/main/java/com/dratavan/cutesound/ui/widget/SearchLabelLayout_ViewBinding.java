/*
 * Binds SearchLabelLayout's views: it looks up the LabelsView into mLabelHistory and wires the
 * clear view's clicks to onClear, and unbind undoes both.
 */
package com.dratavan.cutesound.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.dratavan.cutesound.R;

public class SearchLabelLayout_ViewBinding implements Unbinder {
  private SearchLabelLayout target;

  private View tvClear;

  @UiThread
  public SearchLabelLayout_ViewBinding(SearchLabelLayout target) {
    // Uses the layout itself as the root in which views are looked up.
    this(target, target);
  }

  @UiThread
  public SearchLabelLayout_ViewBinding(final SearchLabelLayout target, View source) {
    this.target = target;

    View view;
    target.mLabelHistory = Utils.findRequiredViewAsType(source, R.id.labels_history, "field 'mLabelHistory'", LabelsView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "method 'onClear'");
    tvClear = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double press opens a single
    // confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClear();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLabelLayout target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabelHistory = null;

    tvClear.setOnClickListener(null);
    tvClear = null;
  }
}
