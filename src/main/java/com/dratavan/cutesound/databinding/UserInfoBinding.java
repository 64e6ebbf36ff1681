/*
 * Binds a user to a profile row: an avatar with headwear and live state, a tag strip with charm,
 * gender, name plate, wealth and name, the nickname, and an "ID:" line. setUserInfo or setVariable
 * stores the user, sets dirty bit 0x1 and schedules a rebind. executeBindings snapshots and clears
 * the bits under the lock, reads the user and its nested room, level and name-plate objects with a
 * null check at each level, then calls the adapters. The tag strip's name and colour call depends
 * on bit 0x2, which only invalidateAll sets, so it runs at construction and after later full
 * invalidations but not after setUserInfo alone.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.ui.widget.AvatarView;
import com.dratavan.cutesound.ui.widget.TagsView;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

public class UserInfoBinding extends ViewDataBinding {

    private static final IncludedLayouts includes = null;
    /**
     * Maps three image ids to slots 5 to 7; these slot numbers must agree with the casts in the
     * constructor.
     */
    private static final SparseIntArray viewsIdMap = new SparseIntArray();
    static {
        viewsIdMap.put(R.id.blue_splash, 5);
        viewsIdMap.put(R.id.purple_splash, 6);
        viewsIdMap.put(R.id.live, 7);
    }

    @NonNull
    public final AvatarView avatarView;
    @NonNull
    public final ImageView blueSplashImage;
    @NonNull
    public final ImageView liveImage;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView purpleSplashImage;
    @NonNull
    public final TagsView tagsView;
    @NonNull
    public final TextView nickText;
    @NonNull
    public final TextView idText;
    @Nullable
    private UserInfo userInfo;
    /**
     * Bit 0x1 means the user changed, bit 0x2 a full rebind; -1 starts with every bit set.
     */
    private long dirtyFlags = -1;

    public UserInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: 0 is the root, 1 to 4 the views this class binds, and 5 to 7 the id-mapped
        // images.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includes, viewsIdMap);
        this.avatarView = (AvatarView) bindings[1];
        this.avatarView.setTag(null);
        this.blueSplashImage = (ImageView) bindings[5];
        // The three images found by id keep their tags and get no values from this binding.
        this.liveImage = (ImageView) bindings[7];
        this.purpleSplashImage = (ImageView) bindings[6];
        this.tagsView = (TagsView) bindings[3];
        this.tagsView.setTag(null);
        this.nickText = (TextView) bindings[2];
        this.nickText.setTag(null);
        this.idText = (TextView) bindings[4];
        this.idText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x2 still yields a complete bind, and it is the one way to reach
                // the 0x2-only block in executeBindings.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                // Pending while any bit is set.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 52 is the binding variable id of the user info
        if (52 == variableId) {
            setUserInfo((UserInfo) variable);
        }
        else {
            // Any other id returns false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserInfo(@Nullable UserInfo userInfo) {
        this.userInfo = userInfo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies observers, then schedules executeBindings; no view changes here.
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // A locked snapshot-and-clear, so a user set during binding re-marks the flags instead
            // of being lost.
            this.dirtyFlags = 0;
        }
        java.lang.String idStringJavaLangStringOfLong = null;
        int isPermitRoom = 0;
        com.dratavan.xchat_android_core.level.UserLevelVo userLevelVo = null;
        java.lang.String avatarString = null;
        java.lang.String charmUrlString = null;
        int genderInt = 0;
        java.lang.String picString = null;
        long erbanNoJava = 0;
        int online = 0;
        java.lang.String wealthUrlString = null;
        java.lang.String nickString = null;
        int isFollowInRoom = 0;
        long uid = 0;
        java.lang.String javaLangObjectNullString = null;

        com.dratavan.xchat_android_core.user.bean.UserInfo userInfo = this.userInfo;
        com.dratavan.xchat_android_core.decoration.headwear.bean.HeadWearInfo userHeadwear = null;
        com.dratavan.xchat_android_core.user.bean.UserNamePlateInfo userNamePlate = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null user leaves every value at its default of 0 or null, yet all adapters
                // still run, and idText becomes "ID:0".
                if (userInfo != null) {
                    // read userInfo.gender
                    genderInt = userInfo.getGender();
                    // read userInfo.userInRoom
                    com.dratavan.xchat_android_core.user.bean.UserInRoomInfo userInfoUserInRoom = userInfo.getUserInRoom();
                    // read userInfo.online
                    online = userInfo.getOnline();
                    // read userInfo.userLevelVo
                    userLevelVo = userInfo.getUserLevelVo();
                    // read userInfo.userNamePlate
                    userNamePlate = userInfo.getUserNamePlate();
                    // read userInfo.avatar
                    avatarString = userInfo.getAvatar();
                    // read userInfo.isFollowInRoom
                    isFollowInRoom = userInfo.getIsFollowInRoom();
                    // read userInfo.erbanNo
                    erbanNoJava = userInfo.getErbanNo();
                    // read userInfo.userHeadwear
                    userHeadwear = userInfo.getUserHeadwear();
                    // read userInfo.nick
                    nickString = userInfo.getNick();


                    // Each nested object is checked separately: a user without room info sends uid
                    // 0 and isPermitRoom 0 to the headwear adapter while still passing its own
                    // gender, follow and online values.
                    if (userInfoUserInRoom != null) {
                        // read userInfo.userInRoom.isPermitRoom
                        isPermitRoom = userInfoUserInRoom.getIsPermitRoom();
                        // read userInfo.userInRoom.uid
                        uid = userInfoUserInRoom.getUid();
                    }


                    // A missing level object leaves both URLs null for setCharm and setWealth; a
                    // missing name plate likewise sends null to setNamePlate.
                    if (userLevelVo != null) {
                        // read userInfo.userLevelVo.charmUrl
                        charmUrlString = userLevelVo.getCharmUrl();
                        // read userInfo.userLevelVo.wealthUrl
                        wealthUrlString = userLevelVo.getWealthUrl();
                    }


                    if (userNamePlate != null) {
                        // read userInfo.userNamePlate.pic
                        picString = userNamePlate.getPic();
                    }
                }


                // read ("ID:") + (userInfo.erbanNo)
                idStringJavaLangStringOfLong = ("ID:") + (erbanNoJava);
        }
        // Example: erbanNo 123456 gives idText "ID:123456", plain concatenation of the literal and
        // the long.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewAdapter.setAvatarUrl(this.avatarView, avatarString);
            // Both avatar adapters act on the same AvatarView, the URL call first, then headwear
            // and live state.
            ViewAdapter.setHeadWearAndLive(this.avatarView, userHeadwear, uid, isPermitRoom, genderInt, isFollowInRoom, online);
            // The four tag adapters run in this order on one TagsView whenever either dirty bit is
            // set.
            ViewAdapter.setCharm(this.tagsView, charmUrlString);
            ViewAdapter.setGender(this.tagsView, genderInt);
            ViewAdapter.setNamePlate(this.tagsView, picString);
            ViewAdapter.setWealth(this.tagsView, wealthUrlString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickText, nickString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.idText, idStringJavaLangStringOfLong);
        }
        // After setUserInfo alone only 0x1 is set, so this block is skipped; after invalidateAll
        // it runs, passing the null held in javaLangObjectNullString along with the colour
        // resolved from the resource.
        if ((dirtyFlags & 0x2L) != 0) {

            ViewAdapter.setUserName(this.tagsView, javaLangObjectNullString, getColorFromResource(this.tagsView, R.color.color_262626));
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this returns false.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): userInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
