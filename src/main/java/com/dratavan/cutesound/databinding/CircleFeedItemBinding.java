/*
 * Binds one feed item to a MeCircleBean and a click listener. The bean drives the author's avatar,
 * online or in-room state and headwear, the name and badge tags, the post text, time, order tags,
 * and the visit and like counts; the listener goes only to actionText. setCircle and
 * setClickListener store their value, set separate dirty bits and request a rebind.
 * executeBindings swaps the bits out under the object lock, then walks from the circle to its me
 * user and on to the in-room, name plate and level records, using null or zero wherever a link is
 * missing. It then pushes the results into the views through the ViewAdapter and BindingAdapters
 * helpers.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.widget.AvatarView;
import com.dratavan.cutesound.ui.widget.TagsView;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.user.bean.UserInRoomInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.bean.UserNamePlateInfo;
import com.dratavan.xchat_android_core.utils.StringUtils;
import com.mellador.siyu.circle.widget.CanClickRecyclerView;
import com.mellador.siyu.circle.widget.TTextView;

public class CircleFeedItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps twelve layout ids to slots 11 to 22 so the constructor can read those views by index.
     */
    @Nullable
    private static final SparseIntArray sViewIds = new SparseIntArray();
    @NonNull
    public final AvatarView avatar;
    @NonNull
    public final RelativeLayout contributeLayout;
    @NonNull
    public final CardView videoCard;
    @NonNull
    public final TTextView nameText;
    @NonNull
    public final CircleImageView avatar1;
    @NonNull
    public final CircleImageView avatar2;
    @NonNull
    public final CircleImageView avatar3;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final LabelsView labelsView;
    @NonNull
    public final LinearLayout orderLayout;
    @NonNull
    public final LinearLayout userInfoLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView timeText;
    @NonNull
    private final TagsView nameTags;
    @NonNull
    private final TagsView badgeTags;
    @NonNull
    private final TextView orderTagText;
    @NonNull
    private final TextView receOrderText;
    @NonNull
    private final TextView visitsText;
    @NonNull
    public final CanClickRecyclerView recyclerView;
    @NonNull
    public final TextView thumbsUpText;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final TextView timeTagText;
    @NonNull
    public final ImageView videoCover;
    /**
     * Bit set of pending changes; invalidateAll in the constructor replaces the initial value with
     * 0x4, and executeBindings resets it to 0.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private MeCircleBean circle;
    @Nullable
    private View.OnClickListener clickListener;

    public CircleFeedItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twenty-three slots: 0 to 10 hold the views tagged for binding, with the root at 0, and
        // 11 to 22 come from sViewIds.
        Object[] bindings = mapBindings(bindingComponent, root, 23, includedLayouts, sViewIds);
        this.avatar = (AvatarView) bindings[1];
        // Clearing the tag on each tagged view removes the marker that mapBindings used to find
        // it.
        this.avatar.setTag(null);
        this.contributeLayout = (RelativeLayout) bindings[18];
        this.videoCard = (CardView) bindings[15];
        this.nameText = (com.mellador.siyu.circle.widget.TTextView) bindings[7];
        this.nameText.setTag(null);
        this.avatar1 = (CircleImageView) bindings[19];
        this.avatar2 = (CircleImageView) bindings[20];
        this.avatar3 = (CircleImageView) bindings[21];
        this.playIcon = (ImageView) bindings[17];
        this.labelsView = (LabelsView) bindings[22];
        this.orderLayout = (LinearLayout) bindings[12];
        this.userInfoLayout = (LinearLayout) bindings[11];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeText = (TextView) bindings[10];
        this.timeText.setTag(null);
        this.nameTags = (TagsView) bindings[2];
        this.nameTags.setTag(null);
        this.badgeTags = (TagsView) bindings[3];
        this.badgeTags.setTag(null);
        this.orderTagText = (TextView) bindings[5];
        this.orderTagText.setTag(null);
        this.receOrderText = (TextView) bindings[6];
        this.receOrderText.setTag(null);
        this.visitsText = (TextView) bindings[9];
        this.visitsText.setTag(null);
        this.recyclerView = (CanClickRecyclerView) bindings[14];
        this.thumbsUpText = (TextView) bindings[8];
        this.thumbsUpText.setTag(null);
        this.actionText = (TextView) bindings[4];
        this.actionText.setTag(null);
        this.timeTagText = (TextView) bindings[13];
        this.videoCover = (ImageView) bindings[16];
        this.setRootTag(root);
        invalidateAll();
    }

    static {
        sViewIds.put(R.id.ll_user_info, 11);
        sViewIds.put(R.id.ll_order, 12);
        sViewIds.put(R.id.tv_time, 13);
        sViewIds.put(R.id.recycler_view, 14);
        sViewIds.put(R.id.cv_item_video, 15);
        sViewIds.put(R.id.video_cover, 16);
        sViewIds.put(R.id.iv_play_video, 17);
        sViewIds.put(R.id.contribute_list, 18);
        sViewIds.put(R.id.iv_avatar1, 19);
        sViewIds.put(R.id.iv_avatar2, 20);
        sViewIds.put(R.id.iv_avatar3, 21);
        sViewIds.put(R.id.labels_view, 22);
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x4 matches both masks tested later (0x5 and 0x6), so the first pass binds every
            // view.
            this.dirtyFlags = 0x4;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 14 = circle, 11 = click listener
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 14:
                setCircle((MeCircleBean) variable);
                return true;
            case 11:
                setClickListener((android.view.View.OnClickListener) variable);
                return true;
            default:
                return false;
        }
    }

    public void setCircle(@Nullable MeCircleBean circle) {
        this.circle = circle;
        synchronized (this) {
            // Bit 0x1 is only tested through the 0x5 mask, so a new circle rebinds every
            // bean-driven view but not actionText.
            this.dirtyFlags |= 0x1;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            // Bit 0x2 is only tested through the 0x6 mask, so a new listener touches actionText
            // alone.
            this.dirtyFlags |= 0x2;
        }
        this.notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a setter that runs during
            // this pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MeCircleBean circle = this.circle;
        View.OnClickListener clickListener = this.clickListener;

        java.lang.String circleReceOrder = null;
        long circleVisits = 0;
        java.lang.String circleOrderTag = null;
        java.lang.String userAvatar = null;
        boolean userInRoomInfoUidLongZeroUserInRoomUidLong0 = false;
        java.lang.String stringRefreshEditTextUICircleText = null;
        long userInRoomInfoUidLong = 0;
        java.lang.String userCharmUrl = null;
        boolean userGenderInt2 = false;
        boolean userOnlineInt1 = false;
        java.lang.String userUserNamePlatePic = null;
        java.lang.String userWealthUrl = null;
        HeadWearInfo userUserHeadwear = null;
        int userGender = 0;
        java.lang.String userNick = null;
        UserNamePlateInfo userUserNamePlate = null;
        int userOnline = 0;
        UserInRoomInfo userUserInRoom = null;
        UserInfo userCircleMe = null;
        java.lang.String circleText = null;
        long circleCreateAt = 0;
        long circleThumbsup = 0;
        UserLevelVo userUserLevelVo = null;
        if ((dirtyFlags & 0x5) != 0) {
            // With a null circle every string and object stays null and every count stays 0, so
            // all views are bound with empty or zero values.
            if (circle != null) {
                // read circle.me
                userCircleMe = circle.getMe();
                // read circle.visits
                circleVisits = circle.getVisits();
                // read circle.receOrder
                circleReceOrder = circle.getReceOrder();
                // read circle.orderTag
                circleOrderTag = circle.getOrderTag();
                // read circle.createAt
                circleCreateAt = circle.getCreateAt();
                // read circle.thumbsup
                circleThumbsup = circle.getThumbsup();
                // read circle.text
                circleText = circle.getText();
            }


            // A null me user leaves the avatar, nick, headwear and the three nested records null
            // and gender and online at 0.
            if (userCircleMe != null) {
                // read circle.me.avatar
                userAvatar = userCircleMe.getAvatar();
                // read circle.me.nick
                userNick = userCircleMe.getNick();
                // read circle.me.userHeadwear
                userUserHeadwear = userCircleMe.getUserHeadwear();
                // read circle.me.userInRoom
                userUserInRoom = userCircleMe.getUserInRoom();
                // read circle.me.userNamePlate
                userUserNamePlate = userCircleMe.getUserNamePlate();
                // read circle.me.userLevelVo
                userUserLevelVo = userCircleMe.getUserLevelVo();
                // read circle.me.gender
                userGender = userCircleMe.getGender();
                // read circle.me.online
                userOnline = userCircleMe.getOnline();
            }


            // read StringUtils.refreshEditTextUI(circle.text)
            stringRefreshEditTextUICircleText = StringUtils.refreshEditTextUI(circleText);


            // A missing in-room record leaves uid at 0, which the test below treats as not in a
            // room.
            if (userUserInRoom != null) {
                // read circle.me.userInRoom.uid
                userInRoomInfoUidLong = userUserInRoom.getUid();
            }
            if (userUserNamePlate != null) {
                // read circle.me.userNamePlate.pic
                userUserNamePlatePic = userUserNamePlate.getPic();
            }

            if (userUserLevelVo != null) {
                // read circle.me.userLevelVo.charmUrl
                userCharmUrl = userUserLevelVo.getCharmUrl();
                // read circle.me.userLevelVo.wealthUrl
                userWealthUrl = userUserLevelVo.getWealthUrl();
            }

            // read (circle.me.userInRoom.uid) > (0L)
            userInRoomInfoUidLongZeroUserInRoomUidLong0 = (userInRoomInfoUidLong) > (0L);
            // read (circle.me.gender) == (2)
            userGenderInt2 = (userGender) == (2);
            // read (circle.me.online) == (1)
            userOnlineInt1 = (userOnline) == (1);
        }

        if ((dirtyFlags & 0x5) != 0) {

            // The avatar view is bound in three steps: image URL, then the in-room, gender and
            // online flags, then the headwear.
            com.dratavan.cutesound.bindadapter.ViewAdapter.setAvatarUrl(this.avatar, userAvatar);
            com.dratavan.cutesound.bindadapter.ViewAdapter.setOnRoomOrLine(this.avatar, userInRoomInfoUidLongZeroUserInRoomUidLong0, userGenderInt2, userOnlineInt1);
            // Headwear is passed together with zero for each of the five remaining arguments.
            com.dratavan.cutesound.bindadapter.ViewAdapter.setHeadWearAndLive(this.avatar, userUserHeadwear, (long) 0, 0, 0, 0, 0);
            // The processed post text is written to nameText.
            TextViewBindingAdapter.setText(this.nameText, stringRefreshEditTextUICircleText);
            com.mellador.siyu.circle.binding.BindingAdapters.bindTime(this.timeText, circleCreateAt);
            // The nick is shown in nameTags with the color_262626 colour, read from resources on
            // each pass.
            com.dratavan.cutesound.bindadapter.ViewAdapter.setUserName(this.nameTags, userNick, getColorFromResource(nameTags, R.color.color_262626));
            // Four adapters write to the same badgeTags view, in the order gender, name plate,
            // charm, wealth.
            com.dratavan.cutesound.bindadapter.ViewAdapter.setGender(this.badgeTags, userGender);
            com.dratavan.cutesound.bindadapter.ViewAdapter.setNamePlate(this.badgeTags, userUserNamePlatePic);
            com.dratavan.cutesound.bindadapter.ViewAdapter.setCharm(this.badgeTags, userCharmUrl);
            com.dratavan.cutesound.bindadapter.ViewAdapter.setWealth(this.badgeTags, userWealthUrl);
            TextViewBindingAdapter.setText(this.orderTagText, circleOrderTag);
            TextViewBindingAdapter.setText(this.receOrderText, circleReceOrder);
            // Visits go to visitsText with the constant 1, and the like count to thumbsUpText with
            // the constant 2.
            com.mellador.siyu.circle.binding.BindingAdapters.bindVisitState(this.visitsText, circleVisits, 1);
            com.mellador.siyu.circle.binding.BindingAdapters.bindLikedState(this.thumbsUpText, circleThumbsup, 2);
        }
        if ((dirtyFlags & 0x6) != 0) {

            // A null listener clears click handling on actionText.
            this.actionText.setOnClickListener(clickListener);
        }
    }

    /* flag mapping
        0x1: circle
        0x2: clickListener
        0x4: invalidate all
    flag mapping end*/
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks anything dirty.
        return false;
    }

}
