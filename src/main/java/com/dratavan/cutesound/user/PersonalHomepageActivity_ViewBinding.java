/*
 * Connects the view fields of PersonalHomepageActivity to the views of an inflated layout and
 * later disconnects them. The constructor looks up each resource id inside the given source view,
 * checks the view's class and writes it straight into the activity's field, so those fields must
 * be reachable from this package and must not be private. unbind sets each of those fields back to
 * null and drops the reference to the activity. It may run only once per binding. Any field added
 * to one method needs the matching line in the other.
 */
package com.dratavan.cutesound.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.widget.magicindicator.MagicIndicator;
import com.zhpan.bannerview.BannerViewPager;

/**
 * An instance holds one activity from construction until unbind, which is the only place that link
 * is released.
 */
public class PersonalHomepageActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared at the start of unbind; a null value here is how a
     * repeated unbind is detected.
     */
    private PersonalHomepageActivity target;

    /**
     * Runs on the UI thread because it walks the view hierarchy under source, and every lookup
     * must succeed or construction stops at the first id that fails.
     */
    @UiThread
    public PersonalHomepageActivity_ViewBinding(PersonalHomepageActivity target, View source) {
        this.target = target;

        // Each lookup finds the id under source and casts it to the given class. A missing view,
        // or a view of another class, raises an exception whose message uses the quoted field
        // description. A layout change that drops or retypes one of these ids therefore breaks the
        // screen as soon as it opens.
        target.mBottomViewLayout = Utils.findRequiredViewAsType(source, R.id.bottom_view_layout, "field 'mBottomViewLayout'", LinearLayout.class);
        target.mSendMsgButtonLayout = Utils.findRequiredViewAsType(source, R.id.send_msg_layout, "field 'mSendMsgButtonLayout'", LinearLayout.class);
        target.mAttentionButtonLayout = Utils.findRequiredViewAsType(source, R.id.attention_layout, "field 'mAttentionButtonLayout'", LinearLayout.class);
        target.mAttentionImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mAttentionImageView'", ImageView.class);
        target.mTextAttention = Utils.findRequiredViewAsType(source, R.id.text_attention, "field 'mTextAttention'", TextView.class);
        target.miPersonIndicator = Utils.findRequiredViewAsType(source, R.id.mi_person_indicator, "field 'miPersonIndicator'", MagicIndicator.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);

        // From here the fields cover the avatar, tags, stats, voice intro, view counts, tab
        // buttons, pager and toolbar of the header. The order of the lookups does not matter
        // because each one is independent.
        target.mAvatarLayout = Utils.findRequiredViewAsType(source, R.id.rl_avatar, "field 'mAvatarLayout'", RelativeLayout.class);
        target.mAvatarImage = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatarImage'", CircleImageView.class);
        target.mAvatarHeadWear = Utils.findRequiredViewAsType(source, R.id.iv_avatar_head_wear, "field 'mAvatarHeadWear'", ImageView.class);
        target.mUserTagLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_tag, "field 'mUserTagLayout'", LinearLayout.class);
        target.mUserTagOfficial = Utils.findRequiredViewAsType(source, R.id.tv_user_tag_official, "field 'mUserTagOfficial'", TextView.class);
        target.mUserTagNew = Utils.findRequiredViewAsType(source, R.id.iv_user_tag_new, "field 'mUserTagNew'", ImageView.class);
        target.mUserNickTV = Utils.findRequiredViewAsType(source, R.id.tv_user_nick, "field 'mUserNickTV'", TextView.class);
        target.mUserSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'mUserSignature'", TextView.class);
        target.mUerIDTV = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'mUerIDTV'", TextView.class);
        target.mLevelImageView = Utils.findRequiredViewAsType(source, R.id.iv_personal_level, "field 'mLevelImageView'", ImageView.class);
        target.mCharmImageView = Utils.findRequiredViewAsType(source, R.id.iv_personal_charm, "field 'mCharmImageView'", ImageView.class);
        target.mSexView = Utils.findRequiredViewAsType(source, R.id.iv_personal_sex, "field 'mSexView'", ImageView.class);
        target.mUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'mUserInfoLayout'", LinearLayout.class);
        target.mUserInfoFansLayout = Utils.findRequiredViewAsType(source, R.id.ll_fans, "field 'mUserInfoFansLayout'", LinearLayout.class);
        target.mUserInfoFansText = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'mUserInfoFansText'", TextView.class);
        target.mVoiceLayout = Utils.findRequiredViewAsType(source, R.id.rl_voice, "field 'mVoiceLayout'", RelativeLayout.class);
        target.mVoiceDurationTV = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mVoiceDurationTV'", TextView.class);
        target.mVoicePlayIV = Utils.findRequiredViewAsType(source, R.id.iv_play_audio, "field 'mVoicePlayIV'", ImageView.class);
        target.mVoicePlayTV = Utils.findRequiredViewAsType(source, R.id.tv_play_voice, "field 'mVoicePlayTV'", TextView.class);
        target.mViewCountLayout = Utils.findRequiredViewAsType(source, R.id.ll_view_count, "field 'mViewCountLayout'", LinearLayout.class);
        target.mViewCountToday = Utils.findRequiredViewAsType(source, R.id.tv_today_add, "field 'mViewCountToday'", TextView.class);
        target.mViewCountAll = Utils.findRequiredViewAsType(source, R.id.tv_all_view, "field 'mViewCountAll'", TextView.class);
        target.mTabGroup = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'mTabGroup'", RadioGroup.class);
        target.mTabUserInfo = Utils.findRequiredViewAsType(source, R.id.rb_tab_user_info, "field 'mTabUserInfo'", RadioButton.class);
        target.mTabVoiceWorks = Utils.findRequiredViewAsType(source, R.id.rb_tab_voice_works, "field 'mTabVoiceWorks'", RadioButton.class);
        target.mTabVoiceLikes = Utils.findRequiredViewAsType(source, R.id.rb_tab_voice_likes, "field 'mTabVoiceLikes'", RadioButton.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_personal_homepage, "field 'mViewPager'", ViewPager.class);
        target.mToolBarLayout = Utils.findRequiredViewAsType(source, R.id.rl_nav, "field 'mToolBarLayout'", RelativeLayout.class);
        target.mBackImage = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mBackImage'", ImageView.class);
        target.mTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleText'", TextView.class);
        // The edit and more controls are bound as ImageView even though their ids and field names
        // say text, so the layout must declare ImageViews for tv_edit and tv_more or the cast
        // fails.
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mEditText'", ImageView.class);
        target.mMoreText = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mMoreText'", ImageView.class);

        // These last bindings follow the same pattern: bvp_header_pics must be a BannerViewPager
        // and user_info_svga_car an SVGAImageView in the layout.
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.ctl_personal_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.bannerViewPager = Utils.findRequiredViewAsType(source, R.id.bvp_header_pics, "field 'bannerViewPager'", BannerViewPager.class);
        target.mSVGAImageView = Utils.findRequiredViewAsType(source, R.id.user_info_svga_car, "field 'mSVGAImageView'", SVGAImageView.class);
        target.mInRoomLinearLayout =  Utils.findRequiredViewAsType(source, R.id.in_room, "field 'mInRoomLinearLayout'", LinearLayout.class);
        target.mAnimalImageView = Utils.findRequiredViewAsType(source, R.id.iv_animal, "field 'mAnimalImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local lets the field be cleared first while the activity stays reachable
        // for the nulling below.
        PersonalHomepageActivity target = this.target;
        // A second call finds the field already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding stops referencing the activity before the activity's view fields are
        // released.
        this.target = null;

        // Setting every view field to null lets the old view tree be collected while the activity
        // object lives on. It also makes any later access fail with a NullPointerException rather
        // than touch views that are no longer shown.
        target.mBottomViewLayout = null;
        target.mSendMsgButtonLayout = null;
        target.mAttentionButtonLayout = null;
        target.mAttentionImageView = null;
        target.mTextAttention = null;
        target.miPersonIndicator = null;
        target.mAppBarLayout = null;
        target.mAvatarLayout = null;
        target.mAvatarImage = null;
        target.mAvatarHeadWear = null;
        target.mUserTagLayout = null;
        target.mUserTagOfficial = null;
        target.mUserTagNew = null;
        target.mUserNickTV = null;
        target.mUserSignature = null;
        target.mUerIDTV = null;
        target.mLevelImageView = null;
        target.mCharmImageView = null;
        target.mSexView = null;
        target.mUserInfoLayout = null;
        target.mUserInfoFansLayout = null;
        target.mUserInfoFansText = null;
        target.mVoiceLayout = null;
        target.mVoiceDurationTV = null;
        target.mVoicePlayIV = null;
        target.mVoicePlayTV = null;
        target.mViewCountLayout = null;
        target.mViewCountToday = null;
        target.mViewCountAll = null;
        target.mTabGroup = null;
        target.mTabUserInfo = null;
        target.mTabVoiceWorks = null;
        target.mTabVoiceLikes = null;
        target.mViewPager = null;
        target.mToolBarLayout = null;
        target.mBackImage = null;
        target.mTitleText = null;
        target.mEditText = null;
        target.mMoreText = null;

        target.mCollapsingToolbarLayout = null;
        target.bannerViewPager = null;
        target.mSVGAImageView = null;
        target.mInRoomLinearLayout = null;
        target.mAnimalImageView = null;
    }
}
