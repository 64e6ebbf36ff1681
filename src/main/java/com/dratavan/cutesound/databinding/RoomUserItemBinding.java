/*
 * Binds one UserInfo to a card that shows the avatar, nickname, gender icon, and charm and wealth
 * level images. setUserInfo stores the user and sets bit 0x1, invalidateAll sets bit 0x2, and each
 * then asks for a rebind. executeBindings later takes and clears the flags under the object lock.
 * When either bit is set, it reads every needed field once and pushes the values into the views
 * through ViewAdapter and the platform binding adapters. The follow button and room tag text are
 * found only by id and exposed as fields, and the binding never writes to them.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.ui.widget.AvatarView;
import com.dratavan.cutesound.ui.widget.VisitorStateButtonView;
import com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.user.bean.UserInRoomInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

public class RoomUserItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The two views found by resource id alone take slots 6 and 7 of the mapBindings array.
        // Slots 0 to 5 belong to the root and the five views that carry binding expressions.
        sViewsWithIds.put(R.id.room_tag, 6);
        sViewsWithIds.put(R.id.follow_btn, 7);
    }

    @NonNull
    public final VisitorStateButtonView followButton;
    @NonNull
    public final ImageView charmImage;
    @NonNull
    public final ImageView wealthImage;
    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final TextView roomTagText;
    @NonNull
    private final CardView rootCard;
    @NonNull
    private final TextView nickText;
    @NonNull
    private final ImageView genderIcon;
    @Nullable
    private UserInfo mUserInfo;
    /**
     * Bit 0x1 means the userInfo variable changed and 0x2 means everything must be rebound, and
     * executeBindings acts when either is set (mask 0x3). The all-ones start value is replaced by
     * 0x2 in the constructor through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public RoomUserItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.followButton = (VisitorStateButtonView) bindings[7];
        this.charmImage = (ImageView) bindings[5];
        // Clearing the tag that mapBindings used to locate a bound view frees that view's tag. The
        // follow button and room tag text were found by id and keep their tags.
        this.charmImage.setTag(null);
        this.wealthImage = (ImageView) bindings[4];
        this.wealthImage.setTag(null);
        this.avatarView = (AvatarView) bindings[1];
        this.avatarView.setTag(null);
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        this.nickText = (TextView) bindings[2];
        this.nickText.setTag(null);
        this.genderIcon = (ImageView) bindings[3];
        this.genderIcon.setTag(null);
        this.roomTagText = (TextView) bindings[6];
        setRootTag(root);
        // Marks every binding dirty so the first frame has the views filled in even before
        // setUserInfo is called. With no user, the nickname and URLs are null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which is enough because 0x2 alone passes the 0x3 check and
            // rebinds every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 64 is the generated id of the userInfo variable
        if (64 == variableId) {
            setUserInfo((UserInfo) variable);
        } else {
            // Any id other than userInfo's returns false, so the caller can tell the variable does
            // not belong to this layout.
            variableSet = false;
        }
        return variableSet;
    }

    public void setUserInfo(@Nullable UserInfo UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one locked step means a setter that runs during
            // this bind leaves a fresh bit and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        boolean userInfoGetGenderEqual2 = false;
        String userInfoGetNick = null;
        String userLevelVoGetCharmUrl = null;
        HeadWearInfo userInfoGetUserHeadwear = null;
        boolean userInfoGetGenderEqual1 = false;
        int userInfoGetGender1 = 0;
        boolean charmUrlNotEmpty = false;
        boolean wealthUrlNotEmpty = false;
        boolean userInfoGetOnlineEqual1 = false;
        boolean userInRoomInfoGetUidGreaterThan0 = false;
        long userInRoomInfoGetUid = 0;
        UserInRoomInfo userInfoGetUserInRoom = null;
        String userLevelVoGetWealthUrl = null;
        UserInfo userInfo = mUserInfo;
        String userInfoGetAvatar = null;
        UserLevelVo userInfoGetUserLevelVo = null;
        int userInfoGetGender = 0;
        int userInfoGetOnline = 0;
        Drawable genderDrawable = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null user leaves every local at its default. The views then get null text and
            // URLs, the female drawable (gender 0 is not 1), and false for all three avatar flags.
            if (userInfo != null) {
                // read userInfo.gender
                userInfoGetGender = userInfo.getGender();
                userInfoGetGender1 = userInfo.getGender();
                // read userInfo.userLevelVo
                userInfoGetUserLevelVo = userInfo.getUserLevelVo();
                // read userInfo.userInRoom
                userInfoGetUserInRoom = userInfo.getUserInRoom();
                // read userInfo.online
                userInfoGetOnline = userInfo.getOnline();
                // read userInfo.userHeadwear
                userInfoGetUserHeadwear = userInfo.getUserHeadwear();
                // read userInfo.avatar
                userInfoGetAvatar = userInfo.getAvatar();
                // read userInfo.nick
                userInfoGetNick = userInfo.getNick();
            }
            // read userInfo.gender == 2
            userInfoGetGenderEqual2 = (userInfoGetGender) == (2);
            // read userInfo.gender == 1
            userInfoGetGenderEqual1 = (userInfoGetGender1) == (1);
            // read userInfo.online == 1
            userInfoGetOnlineEqual1 = (userInfoGetOnline) == (1);

            if ((dirtyFlags & 0x3L) != 0) {
                if (userInfoGetGenderEqual1) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // A missing level object leaves both URLs null, which makes charmUrlNotEmpty and
            // wealthUrlNotEmpty false below.
            if (userInfoGetUserLevelVo != null) {
                // read userInfo.userLevelVo.charmUrl
                userLevelVoGetCharmUrl = userInfoGetUserLevelVo.getCharmUrl();
                // read userInfo.userLevelVo.wealthUrl
                userLevelVoGetWealthUrl = userInfoGetUserLevelVo.getWealthUrl();
            }

            // Without a userInRoom object the uid stays 0, so the in-room flag is false; a uid of
            // 12 would make it true.
            if (userInfoGetUserInRoom != null) {
                // read userInfo.userInRoom.uid
                userInRoomInfoGetUid = userInfoGetUserInRoom.getUid();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Gender 1 picks ic_male, and any other value, including 2 and 0, picks ic_female. The
            // separate gender == 2 flag goes only to setOnRoomOrLine.
            if (userInfoGetGenderEqual1) {
                // read userInfo.gender == 1 ? ic_male : ic_female
                genderDrawable = getDrawableFromResource(this.genderIcon, R.drawable.ic_male);
            } else {
                // read userInfo.gender == 1 ? ic_male : ic_female
                genderDrawable = getDrawableFromResource(this.genderIcon, R.drawable.ic_female);
            }

            // read !TextUtils.isEmpty(userInfo.userLevelVo.charmUrl)
            charmUrlNotEmpty = !TextUtils.isEmpty(userLevelVoGetCharmUrl);

            // read !TextUtils.isEmpty(userInfo.userLevelVo.wealthUrl)
            wealthUrlNotEmpty = !TextUtils.isEmpty(userLevelVoGetWealthUrl);

            // read userInfo.userInRoom.uid > 0
            userInRoomInfoGetUidGreaterThan0 = userInRoomInfoGetUid > 0;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Each level image gets its URL and then a boolean saying whether that URL is
            // non-empty. TextUtils.isEmpty treats both null and "" as empty.
            ViewAdapter.setNomalUrl(this.charmImage, userLevelVoGetCharmUrl);
            ViewAdapter.setAvatarUrl(this.charmImage, charmUrlNotEmpty);
            ViewAdapter.setNomalUrl(this.wealthImage, userLevelVoGetWealthUrl);
            ViewAdapter.setAvatarUrl(this.wealthImage, wealthUrlNotEmpty);
            ViewAdapter.setAvatarUrl(this.avatarView, userInfoGetAvatar);
            // Passes, in order, in a room (uid > 0), gender == 2, and online == 1. A user with uid
            // 0, gender 2 and online 1 gives false, true, true.
            ViewAdapter.setOnRoomOrLine(this.avatarView, userInRoomInfoGetUidGreaterThan0, userInfoGetGenderEqual2, userInfoGetOnlineEqual1);
            // Only the headwear comes from the user; the other five arguments are fixed zeros.
            ViewAdapter.setHeadWearAndLive(this.avatarView, userInfoGetUserHeadwear, 0L, 0, 0, 0, 0);
            TextViewBindingAdapter.setText(this.nickText, userInfoGetNick);
            ImageViewBindingAdapter.setImageDrawable(this.genderIcon, genderDrawable);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observable field change asks for a rebind. The constructor
        // passes 0 local fields to the superclass, so none are watched.
        return false;
    }
}
