/*
 * Butter Knife binding for RoomMsgActivity. The constructor looks up the indicator and the pager
 * by id, assigns them to the activity's fields and sets a debouncing click listener on fl_back.
 * unbind clears the fields and removes the listener. It may run once; a second call throws
 * IllegalStateException.
 */
package com.dratavan.cutesound.avroom.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;

/**
 * Binds the tab indicator and the pager, and routes taps on fl_back to onViewClicked().
 */
public class RoomMsgActivity_ViewBinding implements Unbinder {
  private RoomMsgActivity target;

  private View flBack;

  @UiThread
  public RoomMsgActivity_ViewBinding(RoomMsgActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomMsgActivity_ViewBinding(final RoomMsgActivity target, View source) {
    this.target = target;

    View view;
    target.viewIndicator = Utils.findRequiredViewAsType(source, R.id.view_indicator, "field 'viewIndicator'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // findRequiredView throws if the id is missing; the text names the bound method in that error.
    view = Utils.findRequiredView(source, R.id.fl_back, "method 'onViewClicked'");
    flBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewIndicator = null;
    target.viewpager = null;

    flBack.setOnClickListener(null);
    flBack = null;
  }
}
