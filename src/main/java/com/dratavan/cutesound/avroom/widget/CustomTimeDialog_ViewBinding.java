/*
 * Binds CustomTimeDialog's minutes field and sends taps on tv_cancel and tv_ok to its
 * onViewClicked, both through ButterKnife's debouncing click listener. The constructor looks up
 * each view and throws if one is missing or of the wrong type. unbind drops the field and both
 * click listeners, and may run only once per binding.
 */
package com.dratavan.cutesound.avroom.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

/**
 * Binds the minutes field and routes taps on tv_cancel and tv_ok to onViewClicked.
 */
public class CustomTimeDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which doubles as the marker that the bindings are cleared.
   */
  private CustomTimeDialog target;

  private View tvCancel;

  private View tvOk;

  @UiThread
  public CustomTimeDialog_ViewBinding(final CustomTimeDialog target, View source) {
    this.target = target;

    View view;
    target.editTime = Utils.findRequiredViewAsType(source, R.id.edit_time, "field 'editTime'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    tvCancel = view;
    // DebouncingOnClickListener drops a click that comes right after another one, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
    tvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomTimeDialog target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTime = null;

    // Detaching the listeners stops a late tap from reaching a dialog whose editTime is already
    // null.
    tvCancel.setOnClickListener(null);
    tvCancel = null;
    tvOk.setOnClickListener(null);
    tvOk = null;
  }
}
