/*
 * Binds one circle feed post to a MeCircleBean, which comes in through setBean or setVariable. It
 * fills the author's avatar and name tags, the post text and creation time, and the like, comment,
 * visit and gift figures. setBean and invalidateAll set bits in mDirtyFlags under the object's
 * lock and request a rebind. executeBindings reads and clears them, derives display values from
 * the bean and its author UserInfo, and writes the thirteen bound views; the avatar's
 * setOnRoomOrLine call runs only on a full rebind. Many other views are exposed as public fields
 * and are not written here.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.widget.AvatarView;
import com.dratavan.cutesound.ui.widget.TagsView;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.bean.UserNamePlateInfo;
import com.dratavan.xchat_android_core.utils.StringUtils;
import com.mellador.siyu.circle.binding.BindingAdapters;
import com.mellador.siyu.circle.widget.ExpandableTextView;
import com.mellador.siyu.circle.widget.TTextView;
import com.zhouwei.mzbanner.MZBannerView;

public class CircleItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 13 to 39 of the mapBindings array are located by layout id, each entry mapping one id
     * to its slot, for example ll_avatar to 13 and fl_gift to 39. Slots 0 to 12 are the views with
     * binding expressions.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final MZBannerView bannerView;
    @NonNull
    public final RelativeLayout contributeList;
    @NonNull
    public final CardView cvItemPhone;
    @NonNull
    public final CardView cvItemVideo;
    @NonNull
    public final ExpandableTextView expandText;
    @NonNull
    public final TextView expandCollapse;
    @NonNull
    public final TTextView tvContent;
    @NonNull
    public final FrameLayout flComment;
    @NonNull
    public final FrameLayout flGift;
    @NonNull
    public final FrameLayout flThumb;
    @NonNull
    public final CircleImageView ivAvatar1;
    @NonNull
    public final CircleImageView ivAvatar2;
    @NonNull
    public final CircleImageView ivAvatar3;
    @NonNull
    public final ImageView ivComment;
    @NonNull
    public final ImageView ivLike;
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final ImageView ivMusicLive;
    @NonNull
    public final ImageView ivPlayVideo;
    @NonNull
    public final ImageView ivStart;
    @NonNull
    public final ConstraintLayout llAvatar;
    @NonNull
    public final LinearLayout llBackgroundMusic;
    @NonNull
    public final LinearLayout llComment;
    @NonNull
    public final LinearLayout llLike;
    @NonNull
    public final LinearLayout llShareReport;
    @NonNull
    public final LinearLayout llStart;
    /**
     * The post currently bound; null is allowed and yields zero counts and null texts.
     */
    @Nullable
    private MeCircleBean bean;
    /**
     * Bit 1 marks a new bean and bit 2 a full rebind. executeBindings tests mask 3 for the data
     * views and bit 2 alone for the setOnRoomOrLine call.
     */
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout llRoot;
    @NonNull
    private final TextView tvCommentCount;
    @NonNull
    private final TextView tvThumbsUp;
    @NonNull
    private final TextView tvVisits;
    @NonNull
    public final ImageView ivPlayImage;
    @NonNull
    public final TagsView tagsView;
    @NonNull
    public final TextView tvCreateAt;
    @NonNull
    public final TextView tvCommentNum;
    @NonNull
    public final TextView tvGift;
    @NonNull
    public final TextView tvLikeCount;
    @NonNull
    public final TextView tvStart;
    @NonNull
    public final TextView tvLike;
    @NonNull
    public final TextView tvVoiceTime;
    @NonNull
    public final ImageView ivVideoCover;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_avatar, 13);
        sViewsWithIds.put(R.id.iv_more, 14);
        sViewsWithIds.put(R.id.ll_background_music, 15);
        sViewsWithIds.put(R.id.play_image, 16);
        sViewsWithIds.put(R.id.iv_music_live, 17);
        sViewsWithIds.put(R.id.tv_voice_time, 18);
        sViewsWithIds.put(R.id.cv_item_phone, 19);
        sViewsWithIds.put(R.id.banner_view, 20);
        sViewsWithIds.put(R.id.cv_item_video, 21);
        sViewsWithIds.put(R.id.video_cover, 22);
        sViewsWithIds.put(R.id.iv_play_video, 23);
        sViewsWithIds.put(R.id.expand, 24);
        sViewsWithIds.put(R.id.expand_collapse, 25);
        sViewsWithIds.put(R.id.ll_share_report, 26);
        sViewsWithIds.put(R.id.ll_start, 27);
        sViewsWithIds.put(R.id.iv_start, 28);
        sViewsWithIds.put(R.id.tv_start, 29);
        sViewsWithIds.put(R.id.ll_like, 30);
        sViewsWithIds.put(R.id.ll_comment, 31);
        sViewsWithIds.put(R.id.iv_comment, 32);
        sViewsWithIds.put(R.id.contribute_list, 33);
        sViewsWithIds.put(R.id.iv_avatar1, 34);
        sViewsWithIds.put(R.id.iv_avatar2, 35);
        sViewsWithIds.put(R.id.iv_avatar3, 36);
        sViewsWithIds.put(R.id.fl_comment, 37);
        sViewsWithIds.put(R.id.fl_thumb, 38);
        sViewsWithIds.put(R.id.fl_gift, 39);
    }

    public CircleItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts fully dirty; invalidateAll at the end of the constructor narrows the bits to 2.
        this.mDirtyFlags = -1L;
        // Forty slots: the tagged bound views fill 0 to 12 and have their tags cleared below,
        // while sViewsWithIds places the id-only views at 13 to 39.
        Object[] bindings = mapBindings(bindingComponent, root, 40, includedLayouts, sViewsWithIds);
        this.avatarView = (AvatarView) bindings[1];
        this.avatarView.setTag(null);
        this.bannerView = (MZBannerView) bindings[20];
        this.contributeList = (RelativeLayout) bindings[33];
        this.cvItemPhone = (CardView) bindings[19];
        this.cvItemVideo = (CardView) bindings[21];
        this.expandText = (ExpandableTextView) bindings[24];
        this.expandCollapse = (TextView) bindings[25];
        this.tvContent = (TTextView) bindings[4];
        this.tvContent.setTag(null);
        this.flComment = (FrameLayout) bindings[37];
        this.flGift = (FrameLayout) bindings[39];
        this.flThumb = (FrameLayout) bindings[38];
        this.ivAvatar1 = (CircleImageView) bindings[34];
        this.ivAvatar2 = (CircleImageView) bindings[35];
        this.ivAvatar3 = (CircleImageView) bindings[36];
        this.ivComment = (ImageView) bindings[32];
        this.ivLike = (ImageView) bindings[5];
        this.ivLike.setTag(null);
        this.ivMore = (ImageView) bindings[14];
        this.ivMusicLive = (ImageView) bindings[17];
        this.ivPlayVideo = (ImageView) bindings[23];
        this.ivStart = (ImageView) bindings[28];
        this.llAvatar = (ConstraintLayout) bindings[13];
        this.llBackgroundMusic = (LinearLayout) bindings[15];
        this.llComment = (LinearLayout) bindings[31];
        this.llLike = (LinearLayout) bindings[30];
        this.llShareReport = (LinearLayout) bindings[26];
        this.llStart = (LinearLayout) bindings[27];
        this.llRoot = (LinearLayout) bindings[0];
        this.llRoot.setTag(null);
        this.tvCommentCount = (TextView) bindings[10];
        this.tvCommentCount.setTag(null);
        this.tvThumbsUp = (TextView) bindings[8];
        this.tvThumbsUp.setTag(null);
        this.tvVisits = (TextView) bindings[9];
        this.tvVisits.setTag(null);
        this.ivPlayImage = (ImageView) bindings[16];
        this.tagsView = (TagsView) bindings[3];
        this.tagsView.setTag(null);
        this.tvCreateAt = (TextView) bindings[2];
        this.tvCreateAt.setTag(null);
        this.tvCommentNum = (TextView) bindings[7];
        this.tvCommentNum.setTag(null);
        this.tvGift = (TextView) bindings[12];
        this.tvGift.setTag(null);
        this.tvLikeCount = (TextView) bindings[6];
        this.tvLikeCount.setTag(null);
        this.tvStart = (TextView) bindings[29];
        this.tvLike = (TextView) bindings[11];
        this.tvLike.setTag(null);
        this.tvVoiceTime = (TextView) bindings[18];
        this.ivVideoCover = (ImageView) bindings[22];
        setRootTag(root);
        // Schedules the first bind, which with bit 2 runs both the data writes and the
        // setOnRoomOrLine call, even before a bean is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits with 2: that value passes the mask 3 test and is the only bit that
            // triggers the avatar's setOnRoomOrLine call.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the bean's variable id is accepted; any other id returns false, so the caller can
        // tell that the layout lacks it.
        if (14 == variableId) {
            setBean((MeCircleBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setBean(@Nullable MeCircleBean bean) {
        this.bean = bean;
        synchronized (this) {
            // Bit 1 alone rebinds the data views but not the setOnRoomOrLine call, which needs bit
            // 2.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        // Copies and zeroes the bits under one lock, so a setBean during binding sets new bits and
        // schedules another pass. The local copy later gathers branch markers 4 to 32, which never
        // reach the field.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Reads the field once, so the whole pass works from one bean even if setBean runs
        // meanwhile.
        MeCircleBean bean2 = this.bean;
        long dirtyFlags3 = mDirtyFlags & 3;
        String charmUrl;
        Drawable ivLikeDrawable;
        String content;
        long thumbsup;
        long visits;
        String commentCountText;
        String avatar;
        int gender;
        String namePlatePic;
        String wealthUrl;
        String nick;
        long createAt;
        String giftCountText;
        Drawable tvLikeDrawable;
        if (dirtyFlags3 != 0) {
            long commentCount;
            long giftVal;
            String text;
            UserInfo me;
            int isThumbsup;
            // Reads every count and the author from the bean once; for a null bean every count is
            // 0 and the text and author are null.
            if (bean2 != null) {
                giftVal = bean2.getGiftVal();
                isThumbsup = bean2.getIsThumbsup();
                me = bean2.getMe();
                visits = bean2.getVisits();
                createAt = bean2.getCreateAt();
                thumbsup = bean2.getThumbsup();
                commentCount = bean2.getCommentCount();
                text = bean2.getText();
            } else {
                commentCount = 0;
                giftVal = 0;
                visits = 0;
                createAt = 0;
                thumbsup = 0;
                text = null;
                me = null;
                isThumbsup = 0;
            }
            // StringUtils turns the gift value into display text, and the comment count becomes
            // its plain decimal string, which is reused for both comment views.
            giftCountText = StringUtils.formatCirclePlazaGiftCount(giftVal);
            // Only 0 counts as not liked; any other value, for example 1, selects the liked icons.
            boolean notThumbsup = isThumbsup == 0;
            commentCountText = String.valueOf(commentCount);
            content = StringUtils.refreshEditTextUI(text);
            // dirtyFlags3 is already known to be nonzero here, so one of the two marker pairs is
            // always added: 8 and 32 for not liked, 4 and 16 for liked, in this pass's local copy
            // only.
            if (dirtyFlags3 != 0) {
                if (notThumbsup) {
                    mDirtyFlags = mDirtyFlags | 8 | 32;
                } else {
                    mDirtyFlags = mDirtyFlags | 4 | 16;
                }
            }
            UserNamePlateInfo userNamePlate;
            UserLevelVo userLevelVo;
            // A null author leaves the nickname, avatar, name plate and level data null and the
            // gender 0.
            if (me != null) {
                gender = me.getGender();
                userNamePlate = me.getUserNamePlate();
                avatar = me.getAvatar();
                userLevelVo = me.getUserLevelVo();
                nick = me.getNick();
            } else {
                nick = null;
                gender = 0;
                userNamePlate = null;
                avatar = null;
                userLevelVo = null;
            }
            // The two like views use separate icon pairs: tvLike takes a left drawable and ivLike
            // an image drawable, each resolved from that view's own resources.
            if (notThumbsup) {
                tvLikeDrawable = getDrawableFromResource(this.tvLike, R.drawable.ic_circle_like_2);
            } else {
                tvLikeDrawable = getDrawableFromResource(this.tvLike, R.drawable.ic_circle_liked_2);
            }
            int ivLikeDrawableRes;
            if (notThumbsup) {
                ivLikeDrawableRes = R.drawable.ic_circle_attention_unlike;
            } else {
                ivLikeDrawableRes = R.drawable.ic_circle_attention_liked;
            }
            ivLikeDrawable = getDrawableFromResource(this.ivLike, ivLikeDrawableRes);
            // The name plate picture and the charm and wealth URLs are read only when their holder
            // objects exist; otherwise they stay null.
            if (userNamePlate != null) {
                namePlatePic = userNamePlate.getPic();
            } else {
                namePlatePic = null;
            }
            if (userLevelVo != null) {
                charmUrl = userLevelVo.getCharmUrl();
                wealthUrl = userLevelVo.getWealthUrl();
            } else {
                charmUrl = null;
                wealthUrl = null;
            }
        } else {
            charmUrl = null;
            ivLikeDrawable = null;
            content = null;
            thumbsup = 0;
            visits = 0;
            commentCountText = null;
            avatar = null;
            gender = 0;
            namePlatePic = null;
            wealthUrl = null;
            nick = null;
            createAt = 0;
            giftCountText = null;
            tvLikeDrawable = null;
        }
        // All data views are written on bit 1 or bit 2. commentCountText feeds both tvCommentCount
        // and tvCommentNum, and thumbsup feeds tvThumbsUp, tvLikeCount and tvLike.
        if ((mDirtyFlags & 3) != 0) {
            ViewAdapter.setAvatarUrl(this.avatarView, avatar);
            TextViewBindingAdapter.setText(this.tvContent, content);
            ImageViewBindingAdapter.setImageDrawable(this.ivLike, ivLikeDrawable);
            TextViewBindingAdapter.setText(this.tvCommentCount, commentCountText);
            BindingAdapters.bindLikedState(this.tvThumbsUp, thumbsup, 2);
            BindingAdapters.bindVisitState(this.tvVisits, visits, 1);
            // TagsView gets charm, gender, name plate, wealth and nickname through separate
            // adapter calls, and the nickname comes with a color read from resources.
            ViewAdapter.setCharm(this.tagsView, charmUrl);
            ViewAdapter.setGender(this.tagsView, gender);
            ViewAdapter.setNamePlate(this.tagsView, namePlatePic);
            ViewAdapter.setWealth(this.tagsView, wealthUrl);
            ViewAdapter.setUserName(this.tagsView, nick, getColorFromResource(this.tagsView, R.color.color_262626));
            // The raw creation time, 0 for a null bean, is handed unchanged to
            // BindingAdapters.bindTime.
            BindingAdapters.bindTime(this.tvCreateAt, createAt);
            TextViewBindingAdapter.setText(this.tvCommentNum, commentCountText);
            TextViewBindingAdapter.setText(this.tvGift, giftCountText);
            BindingAdapters.bindLikeCount(this.tvLikeCount, thumbsup, 2);
            // tvLike gets its icon first and then its count, from the same thumbs-up number used
            // for tvLikeCount.
            TextViewBindingAdapter.setDrawableLeft(this.tvLike, tvLikeDrawable);
            BindingAdapters.bindLikeCount(this.tvLike, thumbsup, 2);
        }
        // Only a full rebind (bit 2) makes this call, so replacing the bean with setBean does not
        // repeat it.
        if ((mDirtyFlags & 2) != 0) {
            ViewAdapter.setOnRoomOrLine(this.avatarView, false, false, false);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes 0 to super), so there is
        // never a field change to handle.
        return false;
    }
}
