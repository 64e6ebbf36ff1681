/*
 * Compound avatar widget that inflates view_avatar. It stacks a circular avatar image, a head-wear
 * overlay, an animated live ring and a room tag. Avatar and head-wear sizes start from dimens, can
 * be overridden by the first two UserAvatarView attributes, and are applied once in init. Setters
 * return this so calls can be chained. setHeadWear should run before setOnline(long, int), because
 * the placeholder's visibility there depends on the stored head wear. drawable keeps the current
 * live animation so cleanAllAnimation can stop it.
 */
package com.dratavan.cutesound.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.noble.NobleUtil;

public class AvatarView extends RelativeLayout {

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.iv_head_wear)
    ImageView ivAvatarHeadWear;
    @BindView(R.id.im_live_bg)
    ImageView imLiveBg;
    @BindView(R.id.tv_room_tag)
    TextView tvRoomTag;
    @BindView(R.id.view_placeholder)
    View placeholder;
    private Context mContext;
    private AnimationDrawable drawable;

    /**
     * Field initializers run after the superclass constructor and before init, so these dimen
     * defaults exist when init reads attributes with them as fallbacks.
     */
    private float AVATAR_HEIGHT = getResources().getDimension(R.dimen.avatar_height);
    private float HEAD_WEAR_HEIGHT = getResources().getDimension(R.dimen.head_wear_height);

    private HeadWearInfo mHeadWearInfo = null;

    public AvatarView(Context context) {
        super(context);
        init(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        // Inflated with this view as parent and attached; ButterKnife.bind then fills the
        // @BindView fields from the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_avatar, this, true);
        ButterKnife.bind(this);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserAvatarView);
            // Attributes are read by index, 0 for avatar size and 1 for head-wear size. Each falls
            // back to its dimen value when not set in XML.
            AVATAR_HEIGHT = typedArray.getDimension(0, AVATAR_HEIGHT);
            HEAD_WEAR_HEIGHT = typedArray.getDimension(1, HEAD_WEAR_HEIGHT);
            typedArray.recycle();
        }
        setHeight(AVATAR_HEIGHT, HEAD_WEAR_HEIGHT);

    }

    private void setHeight(float AVATAR_HEIGHT, float HEAD_WEAR_HEIGHT) {
        ViewGroup.LayoutParams layoutParams = ivAvatar.getLayoutParams();
        // Both views are made square. The float size is truncated to whole pixels, so 48.7 becomes
        // 48.
        layoutParams.height = layoutParams.width = (int) AVATAR_HEIGHT;
        ivAvatar.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams pLayoutParams = ivAvatarHeadWear.getLayoutParams();
        pLayoutParams.height = pLayoutParams.width = (int) HEAD_WEAR_HEIGHT;
        ivAvatarHeadWear.setLayoutParams(pLayoutParams);
    }

    public AvatarView setAvatar(String avatar) {
        // A null or empty URL shows the bundled default avatar instead of loading.
        if (avatar != null && !TextUtils.isEmpty(avatar)) {
            ImageLoadUtils.loadAvatar(mContext, avatar, ivAvatar);
        } else {
            ivAvatar.setImageResource(R.drawable.default_avatar);
        }
        return this;
    }

    public AvatarView setBorder(int borderColor, int borderWidth) {
        ivAvatar.setBorderColor(borderColor);
        ivAvatar.setBorderWidth((float) borderWidth);
        return this;
    }

    public AvatarView setHeadWear(HeadWearInfo headWearInfo) {
        // The object is stored even when its effect is empty, so setOnline(long, int) still treats
        // head wear as present in that case.
        mHeadWearInfo = headWearInfo;
        // Head wear is drawn only when an effect is given; otherwise the overlay image is cleared.
        if (headWearInfo != null && !TextUtils.isEmpty(headWearInfo.getEffect())) {
            NobleUtil.loadHeadWear(R.id.head_tag_id, headWearInfo.getEffect(),
                    headWearInfo.getTimeInterval(), ivAvatarHeadWear);
        } else {
            ivAvatarHeadWear.setImageDrawable(null);
        }
        return this;
    }

    /**
     * 给头像设置在线标签
     *
     * @param uid      房间id
     * @param roomType 房间类型
     * @return AvatarView
     */
    public AvatarView setOnline(long uid, int roomType) {
        // Either value being 0 hides the tag. Room type 1 shows the guild-room label, and any
        // other nonzero type shows the personal-room label. The placeholder is hidden when head
        // wear is stored.
        if (uid == 0 || roomType == 0) {
            tvRoomTag.setVisibility(GONE);
        } else {
            tvRoomTag.setVisibility(VISIBLE);

            if (mHeadWearInfo != null) {
                placeholder.setVisibility(GONE);
            } else {
                placeholder.setVisibility(VISIBLE);
            }

            if (roomType == 1) {
                tvRoomTag.setText("公会房中");
                tvRoomTag.setBackgroundResource(R.drawable.bg_room_tag_permit);
            } else {
                tvRoomTag.setText("个人房中");
                tvRoomTag.setBackgroundResource(R.drawable.bg_room_tag_personal);
            }

            // Tapping the avatar opens the room for uid. The hide branch above does not remove a
            // listener set by an earlier call.
            setOnClickListener(v -> AVRoomActivity.startWithType(getContext(), uid, 1));
        }
        return this;
    }

    public void cleanAllAnimation() {
        ivAvatar.clearAnimation();
        this.clearAnimation();
        if (drawable != null)
            drawable.stop();
    }

    /**
     * This overload always hides the room tag and only toggles the live ring.
     */
    public AvatarView setOnline(boolean online, boolean sex_lady) {
        tvRoomTag.setVisibility(GONE);
        if (online) {
            if (sex_lady) {
                // The resource is cast to AnimationDrawable and picked by sex. It is started, set
                // to loop, and kept in drawable so cleanAllAnimation can stop it.
                drawable = (AnimationDrawable) mContext.getResources().
                        getDrawable(R.drawable.anim_avatar_live_female);
            } else {
                drawable = (AnimationDrawable) mContext.getResources().
                        getDrawable(R.drawable.anim_avatar_live_male);
            }
            drawable.start();
            drawable.setOneShot(false);
            imLiveBg.setImageDrawable(drawable);
        } else {
            imLiveBg.setImageDrawable(null);
        }
        return this;
    }

    /**
     * Unlike the two-argument overload, this one also toggles imLiveBg's visibility. When offline,
     * it hides the room tag only if roomOrUid is false.
     */
    public AvatarView setOnline(boolean online, boolean sex_lady, boolean roomOrUid) {
        if (online) {
            imLiveBg.setVisibility(VISIBLE);
            tvRoomTag.setVisibility(GONE);
            if (sex_lady) {
                drawable = (AnimationDrawable) mContext.getResources().
                        getDrawable(R.drawable.anim_avatar_live_female);
            } else {
                drawable = (AnimationDrawable) mContext.getResources().
                        getDrawable(R.drawable.anim_avatar_live_male);
            }
            drawable.start();
            drawable.setOneShot(false);
            imLiveBg.setImageDrawable(drawable);
        } else {
            imLiveBg.setVisibility(GONE);
            imLiveBg.setImageDrawable(null);
            if (!roomOrUid) {
                tvRoomTag.setVisibility(GONE);
            }
        }
        return this;
    }

    public void setAvatarDecoration(HeadWearInfo headWear, long uid, int roomType, int charm, int wealth, int goddessState) {
        // Head wear is dropped only when uid, wealth and charm are all nonzero; otherwise the
        // given head wear is applied.
        if (uid != 0 && wealth != 0 && charm != 0) {
            setHeadWear(null);
        } else {
            setHeadWear(headWear);
        }
    }
}
