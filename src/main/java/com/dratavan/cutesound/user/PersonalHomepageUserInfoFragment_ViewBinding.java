/*
 * Connects PersonalHomepageUserInfoFragment to its layout. The constructor looks up each view by
 * id in source and assigns it, cast to its type, to the matching field of target. unbind then sets
 * all those fields to null, so the fragment holds no views after its view is gone. The binding
 * needs the inflated layout as source. unbind may run only once: a second call throws
 * IllegalStateException because target is already cleared.
 */
package com.dratavan.cutesound.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

/**
 * Binds the layout views of PersonalHomepageUserInfoFragment into its fields and clears them again in unbind().
 */
public class PersonalHomepageUserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a repeated call is detected.
   */
  private PersonalHomepageUserInfoFragment target;

  /**
   * The look-ups touch views, so the constructor is marked for the main thread.
   */
  @UiThread
  public PersonalHomepageUserInfoFragment_ViewBinding(PersonalHomepageUserInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not found in source or the view has another type;
    // the quoted field name goes into that error message.
    target.bottomPlaceholderView = Utils.findRequiredViewAsType(source, R.id.bottom_placeholder, "field 'bottomPlaceholderView'", View.class);
    // The personality and hobby label sections each have a container, an arrow image and a
    // LabelsView.
    target.personalityLabel = Utils.findRequiredViewAsType(source, R.id.ll_person_label, "field 'personalityLabel'", LinearLayout.class);
    target.personalityArrow = Utils.findRequiredViewAsType(source, R.id.fl_person_label_arrow, "field 'personalityArrow'", ImageView.class);
    target.personalityLabelView = Utils.findRequiredViewAsType(source, R.id.person_label_view, "field 'personalityLabelView'", LabelsView.class);
    target.hobbyLabel = Utils.findRequiredViewAsType(source, R.id.ll_hobby_label, "field 'hobbyLabel'", LinearLayout.class);
    target.hobbyArrow = Utils.findRequiredViewAsType(source, R.id.fl_hobby_label_arrow, "field 'hobbyArrow'", ImageView.class);
    target.hobbyLabelView = Utils.findRequiredViewAsType(source, R.id.hobby_label_view, "field 'hobbyLabelView'", LabelsView.class);
    // Next come the two level images, then the circle count, hint, list and container.
    target.mLevelWeathImage = Utils.findRequiredViewAsType(source, R.id.iv_level_weath, "field 'mLevelWeathImage'", ImageView.class);
    target.mLevelCharmImage = Utils.findRequiredViewAsType(source, R.id.iv_level_charm, "field 'mLevelCharmImage'", ImageView.class);
    target.mTvCircleCount = Utils.findRequiredViewAsType(source, R.id.tv_homies_circle_count, "field 'mTvCircleCount'", TextView.class);
    target.mTvCircleHint = Utils.findRequiredViewAsType(source, R.id.tv_homies_circle_hint, "field 'mTvCircleHint'", TextView.class);
    target.mRvCircle = Utils.findRequiredViewAsType(source, R.id.rv_homies_circle, "field 'mRvCircle'", RecyclerView.class);
    target.mLlCircleContainer = Utils.findRequiredViewAsType(source, R.id.ll_homies_circle, "field 'mLlCircleContainer'", LinearLayout.class);
    // The rank, photo, medal and gift sections each pair a list with a no-data hint, plus their
    // containers and count views.
    target.mRankContainer = Utils.findRequiredViewAsType(source, R.id.ll_rank_container, "field 'mRankContainer'", LinearLayout.class);
    target.mRankRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'mRankRecyclerView'", RecyclerView.class);
    target.mRankNoDataHint = Utils.findRequiredViewAsType(source, R.id.tv_rank_no_data_hint, "field 'mRankNoDataHint'", TextView.class);
    target.mPhotoDataLayout = Utils.findRequiredViewAsType(source, R.id.fl_photos, "field 'mPhotoDataLayout'", FrameLayout.class);
    target.mPhotoUserDesc = Utils.findRequiredViewAsType(source, R.id.iv_user_intro, "field 'mPhotoUserDesc'", TextView.class);
    target.mPhotoRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_gallery, "field 'mPhotoRecyclerView'", RecyclerView.class);
    target.mPhotoNoDataHint = Utils.findRequiredViewAsType(source, R.id.tv_photo_no_data_hint, "field 'mPhotoNoDataHint'", TextView.class);
    target.mMedalContainer = Utils.findRequiredViewAsType(source, R.id.ll_medal_container, "field 'mMedalContainer'", LinearLayout.class);
    target.mMedalRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_medal, "field 'mMedalRecyclerView'", RecyclerView.class);
    target.mMedalNoDataHint = Utils.findRequiredViewAsType(source, R.id.tv_medal_no_data_hint, "field 'mMedalNoDataHint'", TextView.class);
    target.mMedalCountView = Utils.findRequiredViewAsType(source, R.id.tv_medal_count, "field 'mMedalCountView'", TextView.class);
    target.mGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_gift_num, "field 'mGiftNum'", TextView.class);
    target.mGiftNoDataHint = Utils.findRequiredViewAsType(source, R.id.tv_gift_no_data_hint, "field 'mGiftNoDataHint'", TextView.class);
    target.mGiftRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_gift, "field 'mGiftRecyclerView'", RecyclerView.class);
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    PersonalHomepageUserInfoFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above fires on any later call.
    this.target = null;

    // Each field set in the constructor is set back to null here, so a view added above needs a
    // matching line here.
    target.bottomPlaceholderView = null;
    target.personalityLabel = null;
    target.personalityArrow = null;
    target.personalityLabelView = null;
    target.hobbyLabel = null;
    target.hobbyArrow = null;
    target.hobbyLabelView = null;
    target.mLevelWeathImage = null;
    target.mLevelCharmImage = null;
    target.mTvCircleCount = null;
    target.mTvCircleHint = null;
    target.mRvCircle = null;
    target.mLlCircleContainer = null;
    target.mRankContainer = null;
    target.mRankRecyclerView = null;
    target.mRankNoDataHint = null;
    target.mPhotoDataLayout = null;
    target.mPhotoUserDesc = null;
    target.mPhotoRecyclerView = null;
    target.mPhotoNoDataHint = null;
    target.mMedalContainer = null;
    target.mMedalRecyclerView = null;
    target.mMedalNoDataHint = null;
    target.mMedalCountView = null;
    target.mGiftNum = null;
    target.mGiftNoDataHint = null;
    target.mGiftRecyclerView = null;
  }
}
