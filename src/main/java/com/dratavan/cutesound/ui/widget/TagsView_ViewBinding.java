/*
 * Copies the user-tag views found by id in the source view into TagsView's fields, and in unbind
 * sets those same fields back to null so the views can be released. Each lookup is required: a
 * missing id or a view of another type fails at bind time, with the quoted field name in the
 * error. A binding can be cleared only once.
 */
package com.dratavan.cutesound.ui.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.dratavan.cutesound.R;

/**
 * Binds the views of view_tags into TagsView's fields and clears them again in unbind().
 */
public class TagsView_ViewBinding implements Unbinder {
  private TagsView target;

  @UiThread
  public TagsView_ViewBinding(TagsView target) {
    // With no separate source, the TagsView itself is searched for the views.
    this(target, target);
  }

  @UiThread
  public TagsView_ViewBinding(TagsView target, View source) {
    this.target = target;

    // The quoted field names are used only in the error message when a view is missing or of the
    // wrong type.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", SuperTextView.class);
    target.ivGroup = Utils.findRequiredViewAsType(source, R.id.iv_group, "field 'ivGroup'", ImageView.class);
    target.ivNamePlateLevel = Utils.findRequiredViewAsType(source, R.id.iv_nameplate_level, "field 'ivNamePlateLevel'", ImageView.class);
    target.ivWealthLevel = Utils.findRequiredViewAsType(source, R.id.iv_user_level, "field 'ivWealthLevel'", ImageView.class);
    target.ivCharmLevel = Utils.findRequiredViewAsType(source, R.id.iv_charm_level, "field 'ivCharmLevel'", ImageView.class);
    target.ivWealthLarge = Utils.findRequiredViewAsType(source, R.id.iv_user_large, "field 'ivWealthLarge'", ImageView.class);
    target.ivCharmLarge = Utils.findRequiredViewAsType(source, R.id.iv_charm_large, "field 'ivCharmLarge'", ImageView.class);
    target.ivGuestCardLevel = Utils.findRequiredViewAsType(source, R.id.iv_guest_card_level, "field 'ivGuestCardLevel'", ImageView.class);
    target.ivExpertLevel = Utils.findRequiredViewAsType(source, R.id.iv_expert_level, "field 'ivExpertLevel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagsView target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields marks the binding as spent.
    this.target = null;

    target.tvUserName = null;
    target.tvUserId = null;
    target.ivGender = null;
    target.tvGender = null;
    target.ivGroup = null;
    target.ivNamePlateLevel = null;
    target.ivWealthLevel = null;
    target.ivCharmLevel = null;
    target.ivWealthLarge = null;
    target.ivCharmLarge = null;
    target.ivGuestCardLevel = null;
    target.ivExpertLevel = null;
  }
}
