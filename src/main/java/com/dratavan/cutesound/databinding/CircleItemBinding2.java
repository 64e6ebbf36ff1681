/*
 * Binds one MeCircleBean post to a feed item layout: the poster's avatar with headwear and online
 * or in-room state, a tags row with level icons, gender, name plate and name, the post text,
 * counts for comments, gifts, visits and thumbs-up, the creation time, and a follow button whose
 * text, colour and background follow the poster's isLike value. setMeCircleBean stores the bean
 * and marks bit 0x1, invalidateAll marks 0x2, and either requests a rebind. executeBindings then
 * snapshots and clears the flags under the lock, derives every value from the bean and its nested
 * UserInfo, and pushes them into the views in one pass.
 */
package com.dratavan.cutesound.databinding;

import android.content.res.Resources;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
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
import com.mellador.siyu.circle.binding.BindingAdapters;
import com.mellador.siyu.circle.widget.CanClickRecyclerView;
import com.mellador.siyu.circle.widget.ExpandableTextView;
import com.mellador.siyu.circle.widget.TTextView;

public class CircleItemBinding2 extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.ll_avatar, 13);
        viewIdMap.put(R.id.ll_user_info, 14);
        viewIdMap.put(R.id.fl_state, 15);
        viewIdMap.put(R.id.iv_state, 16);
        viewIdMap.put(R.id.tv_state, 17);
        viewIdMap.put(R.id.tv_chat, 18);
        viewIdMap.put(R.id.iv_more, 19);
        viewIdMap.put(R.id.ll_order, 20);
        viewIdMap.put(R.id.tv_time, 21);
        viewIdMap.put(R.id.expand, 22);
        viewIdMap.put(R.id.expand_collapse, 23);
        viewIdMap.put(R.id.recycler_view, 24);
        viewIdMap.put(R.id.cv_item_video, 25);
        viewIdMap.put(R.id.video_cover, 26);
        viewIdMap.put(R.id.iv_play_video, 27);
        viewIdMap.put(R.id.contribute_list, 28);
        viewIdMap.put(R.id.iv_avatar1, 29);
        viewIdMap.put(R.id.iv_avatar2, 30);
        viewIdMap.put(R.id.iv_avatar3, 31);
        viewIdMap.put(R.id.labels_view, 32);
        viewIdMap.put(R.id.fl_comment, 33);
        viewIdMap.put(R.id.fl_thumb, 34);
        viewIdMap.put(R.id.fl_gift, 35);
    }

    /**
     * Bit 0x1 marks a new bean and 0x2 a full refresh; bits 0x4 to 0x200 are only set in the local
     * copy inside executeBindings to note which follow and thumbs-up branches were chosen.
     */
    private long dirtyFlags = -1;
    @Nullable
    private MeCircleBean meCircleBean;
    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final RelativeLayout contributeList;
    @NonNull
    public final CardView videoCard;
    @NonNull
    public final ExpandableTextView expandableText;
    @NonNull
    public final TextView expandCollapse;
    @NonNull
    public final TTextView content;
    @NonNull
    public final FrameLayout commentLayout;
    @NonNull
    public final FrameLayout giftLayout;
    @NonNull
    public final FrameLayout stateLayout;
    @NonNull
    public final FrameLayout thumbLayout;
    @NonNull
    public final CircleImageView avatarOne;
    @NonNull
    public final CircleImageView avatarTwo;
    @NonNull
    public final CircleImageView avatarThree;
    @NonNull
    public final ImageView moreIcon;
    @NonNull
    public final ImageView playIcon;
    @NonNull
    public final ImageView stateIcon;
    @NonNull
    public final LabelsView labelsView;
    @NonNull
    public final RelativeLayout avatarLayout;
    @NonNull
    public final LinearLayout orderLayout;
    @NonNull
    public final LinearLayout userInfoLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView commentCount;
    @NonNull
    private final TagsView tagsView;
    @NonNull
    private final TextView orderTag;
    @NonNull
    private final TextView receOrder;
    @NonNull
    private final TextView thumbsUpCount;
    @NonNull
    private final TextView visitCount;
    @NonNull
    private final TextView createTime;
    @NonNull
    public final CanClickRecyclerView recyclerView;
    @NonNull
    public final TextView attentionButton;
    @NonNull
    public final TextView chatButton;
    @NonNull
    public final TextView giftCount;
    @NonNull
    public final TextView stateText;
    @NonNull
    public final TextView likeButton;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final ImageView videoCover;

    public CircleItemBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Thirty-six slots: 0 to 12 are views found by the tags they carry in the layout, which
        // have their tags cleared below, and 13 to 35 are found through the id map above. Views
        // only in the id map, such as the video card or the comment and gift frames, are exposed
        // to callers but get no values in executeBindings.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 36, includedLayouts, viewIdMap);
        this.avatarView = (AvatarView) bindings[1];
        this.avatarView.setTag(null);
        this.contributeList = (RelativeLayout) bindings[28];
        this.videoCard = (CardView) bindings[25];
        this.expandableText = (ExpandableTextView) bindings[22];
        this.expandCollapse = (TextView) bindings[23];
        this.content = (TTextView) bindings[6];
        this.content.setTag(null);
        this.commentLayout = (FrameLayout) bindings[33];
        this.giftLayout = (FrameLayout) bindings[35];
        this.stateLayout = (FrameLayout) bindings[15];
        this.thumbLayout = (FrameLayout) bindings[34];
        this.avatarOne = (CircleImageView) bindings[29];
        this.avatarTwo = (CircleImageView) bindings[30];
        this.avatarThree = (CircleImageView) bindings[31];
        this.moreIcon = (ImageView) bindings[19];
        this.playIcon = (ImageView) bindings[27];
        this.stateIcon = (ImageView) bindings[16];
        this.labelsView = (LabelsView) bindings[32];
        this.avatarLayout = (RelativeLayout) bindings[13];
        this.orderLayout = (LinearLayout) bindings[20];
        this.userInfoLayout = (LinearLayout) bindings[14];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.commentCount = (TextView) bindings[10];
        this.commentCount.setTag(null);
        this.tagsView = (TagsView) bindings[2];
        this.tagsView.setTag(null);
        this.orderTag = (TextView) bindings[4];
        this.orderTag.setTag(null);
        this.receOrder = (TextView) bindings[5];
        this.receOrder.setTag(null);
        this.thumbsUpCount = (TextView) bindings[7];
        this.thumbsUpCount.setTag(null);
        this.visitCount = (TextView) bindings[8];
        this.visitCount.setTag(null);
        this.createTime = (TextView) bindings[9];
        this.createTime.setTag(null);
        this.recyclerView = (CanClickRecyclerView) bindings[24];
        this.attentionButton = (TextView) bindings[3];
        this.attentionButton.setTag(null);
        this.chatButton = (TextView) bindings[18];
        this.giftCount = (TextView) bindings[12];
        this.giftCount.setTag(null);
        this.stateText = (TextView) bindings[17];
        this.likeButton = (TextView) bindings[11];
        this.likeButton.setTag(null);
        this.timeText = (TextView) bindings[21];
        this.videoCover = (ImageView) bindings[26];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 14 is taken; any other id returns false.
        if (14 == variableId) {
            setMeCircleBean((MeCircleBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMeCircleBean(@Nullable MeCircleBean meCircleBean) {
        // Storing the bean before setting bit 0x1 makes the rebind requested next read this bean,
        // not the previous one.
        this.meCircleBean = meCircleBean;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags together under the lock lets a setter that runs during
            // this pass set new bits and schedule another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The locals below keep their defaults when the bean or a nested object is null, so a null
        // bean shows empty text, zero counts, the not-liked icon and the unfollowed button state.
        MeCircleBean meCircleBean = this.meCircleBean;
        long meVisits = 0;
        long meCreateAt = 0;
        long meThumbsup = 0;
        java.lang.String meAvatar = null;
        boolean meInRoom = false;
        java.lang.String contentText = null;
        java.lang.String commentCountText = null;
        java.lang.String meMeUserLevelVoCharmUrl = null;
        boolean meMeOnline = false;
        int meMeGender = 0;
        java.lang.String meMeUserNamePlatePic = null;
        java.lang.String meOrderTag = null;
        java.lang.String meMeUserLevelVoWealthUrl = null;
        boolean meMeGenderMale = false;
        java.lang.String meNick = null;
        HeadWearInfo meUserHeadwear = null;
        java.lang.String meReceOrder = null;
        Drawable attentionBackground = null;
        java.lang.String attentionText = null;
        int attentionTextColor = 0;
        java.lang.String giftCountText = null;
        Drawable likeDrawable = null;

        // Values are computed only when bit 0x1 or 0x2 is set; with both clear the method only
        // resets the flags.
        if ((dirtyFlags & 0x3L) != 0) {
            long meCommentCount = 0;
            long meGiftVal = 0;
            java.lang.String meText = null;
            int meIsThumbsup = 0;
            UserInfo meMe = null;

            // A null bean leaves meMe null, so the whole UserInfo block below is skipped as well.
            if (meCircleBean != null) {
                // read meCircleBean.giftVal
                meGiftVal = meCircleBean.getGiftVal();
                // read meCircleBean.isThumbsup
                meIsThumbsup = meCircleBean.getIsThumbsup();
                // read meCircleBean.me
                meMe = meCircleBean.getMe();
                // read meCircleBean.visits
                meVisits = meCircleBean.getVisits();
                // read meCircleBean.receOrder
                meReceOrder = meCircleBean.getReceOrder();
                // read meCircleBean.orderTag
                meOrderTag = meCircleBean.getOrderTag();
                // read meCircleBean.createAt
                meCreateAt = meCircleBean.getCreateAt();
                // read meCircleBean.thumbsup
                meThumbsup = meCircleBean.getThumbsup();
                // read meCircleBean.commentCount
                meCommentCount = meCircleBean.getCommentCount();
                // read meCircleBean.text
                meText = meCircleBean.getText();
            }
            // read StringUtils.formatCirclePlazaGiftCount(meGiftVal)
            giftCountText = StringUtils.formatCirclePlazaGiftCount(meGiftVal);
            // read (meIsThumbsup) == (0)
            boolean notThumbsup = meIsThumbsup == 0;
            // read String.valueOf(meCommentCount)
            commentCountText = java.lang.String.valueOf(meCommentCount);
            // read StringUtils.refreshEditTextUI(meText)
            contentText = StringUtils.refreshEditTextUI(meText);

            // record which branch each conditional binding took
            if ((dirtyFlags & 0x3L) != 0) {
                // isThumbsup of 0 takes the not-liked branch and sets 0x80; any other value sets
                // 0x40.
                if (notThumbsup) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }

            int meMeIsLike = 0;
            UserInRoomInfo meMeUserInRoom = null;
            UserLevelVo meMeUserLevelVo = null;
            int meOnlineState = 0;
            UserNamePlateInfo meMeUserNamePlate = null;
            int meGenderValue = 0;
            if (meMe != null) {
                // read meCircleBean.me.userInRoom
                meMeUserInRoom = meMe.getUserInRoom();
                // read meCircleBean.me.gender
                meGenderValue = meMe.getGender();
                // Gender is read twice: meGenderValue feeds the comparison with 2 used for the
                // avatar state, while meMeGender goes unchanged to the tags view's gender icon.
                meMeGender = meMe.getGender();
                // read meCircleBean.me.userHeadwear
                meUserHeadwear = meMe.getUserHeadwear();
                // read meCircleBean.me.online
                meOnlineState = meMe.getOnline();
                // read meCircleBean.me.userNamePlate
                meMeUserNamePlate = meMe.getUserNamePlate();
                // read meCircleBean.me.avatar
                meAvatar = meMe.getAvatar();
                // read meCircleBean.me.userLevelVo
                meMeUserLevelVo = meMe.getUserLevelVo();
                // read meCircleBean.me.isLike
                meMeIsLike = meMe.getIsLike();
                // read meCircleBean.me.nick
                meNick = meMe.getNick();
            }
            // isThumbsup 0 gives ic_circle_like_2 and any nonzero value gives ic_circle_liked_2;
            // the drawable is placed left of the like count near the end of the pass.
            likeDrawable = notThumbsup ? getDrawableFromResource(this.likeButton, R.drawable.ic_circle_like_2)
                    : getDrawableFromResource(this.likeButton, R.drawable.ic_circle_liked_2);
            // read meCircleBean.me.gender==2
            meMeGenderMale = meGenderValue == 2;
            // read meCircleBean.me.online==1
            meMeOnline = meOnlineState == 1;
            // read (meMeIsLike) == (1)
            boolean meIsLike = meMeIsLike == 1;

            if ((dirtyFlags & 0x3L) != 0) {
                // isLike of exactly 1 counts as followed; 0, 2 or any other value takes the
                // unfollowed branch and sets 0x4, 0x10 and 0x100 instead.
                if (meIsLike) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
                }
            }

            // read meCircleBean.me.userInRoom.uid
            long meUserInRoomUid = (meMeUserInRoom != null) ? meMeUserInRoom.getUid() : 0;
            // read meCircleBean.me.userNamePlate.pic
            meMeUserNamePlatePic = (meMeUserNamePlate != null) ? meMeUserNamePlate.getPic() : null;
            // With no level object the charm and wealth URLs stay null and are passed to the tags
            // view as null.
            if (meMeUserLevelVo != null) {
                // read meCircleBean.me.userLevelVo.charmUrl
                meMeUserLevelVoCharmUrl = meMeUserLevelVo.getCharmUrl();
                // read meCircleBean.me.userLevelVo.wealthUrl
                meMeUserLevelVoWealthUrl = meMeUserLevelVo.getWealthUrl();
            }
            // Resources come from the follow button itself, so the string, colour and drawable
            // lookups use that view's context.
            Resources resources = this.attentionButton.getResources();
            // Followed shows label_had_attention in white on shape_gray_round; not followed shows
            // label_attention in appColor on shape_stroke_pink_20dp.
            attentionText = meIsLike ? resources.getString(R.string.label_had_attention)
                    : resources.getString(R.string.label_attention);
            attentionTextColor = meIsLike ? getColorFromResource(this.attentionButton, R.color.white)
                    : getColorFromResource(this.attentionButton, R.color.appColor);
            attentionBackground = meIsLike ? getDrawableFromResource(this.attentionButton, R.drawable.shape_gray_round)
                    : getDrawableFromResource(this.attentionButton, R.drawable.shape_stroke_pink_20dp);
            // read meCircleBean.me.userInRoom.uid>0
            meInRoom = meUserInRoomUid > 0;
        }
        // The same mask guards the view updates, so every bound view is written in the same pass;
        // no single field is updated on its own.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewAdapter.setAvatarUrl(this.avatarView, meAvatar);
            // The avatar state takes three flags: in-room when userInRoom.uid is above 0 (uid 0 or
            // a null userInRoom gives false), the result of gender == 2, and online when online
            // equals exactly 1.
            ViewAdapter.setOnRoomOrLine(this.avatarView, meInRoom, meMeGenderMale, meMeOnline);
            // Headwear is the only value taken from the bean here; the remaining arguments are
            // fixed at 0L and 0.
            ViewAdapter.setHeadWearAndLive(this.avatarView, meUserHeadwear, 0L, 0, 0, 0, 0);
            TextViewBindingAdapter.setText(this.content, contentText);
            TextViewBindingAdapter.setText(this.commentCount, commentCountText);
            ViewAdapter.setCharm(this.tagsView, meMeUserLevelVoCharmUrl);
            ViewAdapter.setGender(this.tagsView, meMeGender);
            ViewAdapter.setNamePlate(this.tagsView, meMeUserNamePlatePic);
            ViewAdapter.setWealth(this.tagsView, meMeUserLevelVoWealthUrl);
            // The name colour is looked up from the tags view's resources on each pass.
            ViewAdapter.setUserName(this.tagsView, meNick, getColorFromResource(this.tagsView, R.color.color_262626));
            TextViewBindingAdapter.setText(this.orderTag, meOrderTag);
            TextViewBindingAdapter.setText(this.receOrder, meReceOrder);
            // The thumbs-up count feeds both this view and likeButton at the end of the pass, each
            // with the constant 2, while the visit count uses 1.
            BindingAdapters.bindLikedState(this.thumbsUpCount, meThumbsup, 2);
            BindingAdapters.bindVisitState(this.visitCount, meVisits, 1);
            BindingAdapters.bindTime(this.createTime, meCreateAt);
            // Background, text and text colour of the follow button are set together so all three
            // reflect the same isLike branch.
            ViewBindingAdapter.setBackground(this.attentionButton, attentionBackground);
            TextViewBindingAdapter.setText(this.attentionButton, attentionText);
            this.attentionButton.setTextColor(attentionTextColor);
            TextViewBindingAdapter.setText(this.giftCount, giftCountText);
            // The drawable is set before bindLikeCount writes the count, both on likeButton.
            TextViewBindingAdapter.setDrawableLeft(this.likeButton, likeDrawable);
            BindingAdapters.bindLikeCount(this.likeButton, meThumbsup, 2);
        }
    }
}
