/*
 * Displays a user's name, ID, gender and badge images in a layout inflated into this view, through
 * chainable setters that each return the same instance. Image setters load a non-empty URL with
 * ImageLoadUtils and hide their view otherwise. The name and ID setters only ever show and fill
 * their views, so bad input leaves those views as they were. The bound views exist as soon as
 * construction ends, so the setters may be called in any order right after the view is built.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.coorchice.library.SuperTextView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.utils.CurrentTimeUtils;

public class TagsView extends LinearLayout{

    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.tv_user_id)
    TextView tvUserId;

    @BindView(R.id.iv_gender)
    ImageView ivGender;

    @BindView(R.id.tv_gender)
    SuperTextView tvGender;

    @BindView(R.id.iv_group)
    ImageView ivGroup;

    @BindView(R.id.iv_nameplate_level)
    ImageView ivNamePlateLevel;

    @BindView(R.id.iv_user_level)
    ImageView ivWealthLevel;

    @BindView(R.id.iv_charm_level)
    ImageView ivCharmLevel;

    @BindView(R.id.iv_user_large)
    ImageView ivWealthLarge;

    @BindView(R.id.iv_charm_large)
    ImageView ivCharmLarge;

    @BindView(R.id.iv_guest_card_level)
    ImageView ivGuestCardLevel;

    @BindView(R.id.iv_expert_level)
    ImageView ivExpertLevel;

    /**
     * Kept for the ImageLoadUtils calls in the image setters.
     */
    private Context context;

    public TagsView(Context context) {
        this(context, null);
    }

    public TagsView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends here. Inflating with attachToRoot true adds the layout's views under
     * this LinearLayout, and ButterKnife.bind must follow so the annotated fields are filled
     * before any setter runs.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_tags, this, true);
        ButterKnife.bind(this);
    }

    /**
     * A null or empty name leaves the view's visibility and text untouched rather than hiding it.
     */
    public TagsView setUserName(String userName, int color) {
        if (userName != null && !TextUtils.isEmpty(userName)) {
            tvUserName.setVisibility(View.VISIBLE);
            tvUserName.setText(userName);
            tvUserName.setTextColor(color);
        }
        return this;
    }

    public TagsView setUserNameSize(float userNameSize) {
        tvUserName.setTextSize(userNameSize);
        return this;
    }

    public TagsView setUserNameMaxEms(int userNameMaxEms) {
        tvUserName.setMaxEms(userNameMaxEms);
        return this;
    }

    /**
     * The view is shown for any value, but only 1 and 2 change the image; any other value keeps
     * the previous drawable.
     */
    public TagsView setGender(int gender) {
        //性别 1.男 2.女
        ivGender.setVisibility(View.VISIBLE);
        if (gender == 1) {
            ivGender.setImageResource(R.drawable.ic_male);
        } else if (gender == 2) {
            ivGender.setImageResource(R.drawable.ic_female);
        }
        return this;
    }

    /**
     * The argument is ignored; the group icon is always hidden.
     */
    public TagsView setGroup(boolean group) {
        ivGroup.setVisibility(View.GONE);
        return this;
    }

    /**
     * This is the pattern shared by the image setters below: a null or empty URL hides the view,
     * and anything else shows it and hands the load to ImageLoadUtils.
     */
    public TagsView setNamePlate(String picUrl) {
        if (picUrl != null && !TextUtils.isEmpty(picUrl)) {
            ivNamePlateLevel.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(context, picUrl, ivNamePlateLevel);
        }else {
            ivNamePlateLevel.setVisibility(View.GONE);
        }
        return this;
    }

    public TagsView setWealth(String picUrl) {
        if (picUrl != null && !TextUtils.isEmpty(picUrl)) {
            ivWealthLevel.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(context, picUrl, ivWealthLevel);
        } else {
            ivWealthLevel.setVisibility(View.GONE);
        }
        return this;
    }

    public TagsView setCharm(String picUrl) {
        if (picUrl != null && !TextUtils.isEmpty(picUrl)) {
            ivCharmLevel.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(context, picUrl, ivCharmLevel);
        } else {
            ivCharmLevel.setVisibility(View.GONE);
        }
        return this;
    }

    public TagsView setWealthLarge(String picUrl) {
        if (picUrl != null && !TextUtils.isEmpty(picUrl)) {
            ivWealthLarge.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(context, picUrl, ivWealthLarge);
        } else {
            ivWealthLarge.setVisibility(View.GONE);
        }
        return this;
    }

    public TagsView setCharmLarge(String picUrl) {
        if (picUrl != null && !TextUtils.isEmpty(picUrl)) {
            ivCharmLarge.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(context, picUrl, ivCharmLarge);
        } else {
            ivCharmLarge.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * The URL is ignored; the guest card image is always hidden.
     */
    public TagsView setGuestCard(String picUrl) {
        ivGuestCardLevel.setVisibility(View.GONE);
        return this;
    }

    public TagsView setExpert(String picUrl) {
        if (picUrl != null && !TextUtils.isEmpty(picUrl)) {
            ivExpertLevel.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(context, picUrl, ivExpertLevel);
        } else {
            ivExpertLevel.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Zero or negative IDs leave the view as it was; an id of 12345 shows as ID:12345 in the given
     * colour.
     */
    public TagsView setUserId(long id, int color) {
        if (id > 0) {
            tvUserId.setVisibility(View.VISIBLE);
            tvUserId.setText("ID:" + id);
            tvUserId.setTextColor(color);
        }
        return this;
    }

    /**
     * Shows the view for any gender, but only 1 and 2 set the icon; other values keep the previous
     * drawable. The text is the age in whole 365-day years from a millisecond birth time, using
     * integer division.
     */
    public TagsView setGenderAndBirth(int gender, long birth){
        tvGender.setVisibility(View.VISIBLE);
        if (gender == 1) {
            tvGender.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_gender_male, 0, 0, 0);
            tvGender.a(0xFF00B8FF);
        }
        if (gender == 2) {
            tvGender.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_gender_female, 0, 0, 0);
            tvGender.a(0xFFFF5E8F);
        }
        // Example: a difference of 630,720,000,000 ms divides down to 7,300 days and then to 20.
        // Leap days are ignored, so the age can show one year high in the days just before a
        // birthday.
        tvGender.setText(""+((CurrentTimeUtils.getCurrentTime()-birth)/1000/60/60/24/365));
        return this;
    }
}
