/*
 * Binds a UserInfo to a row with an avatar, nickname, gender icon, and the experience and charm
 * level images. setUserInfo records the user and sets bit 0x1, and invalidateAll sets 0x2.
 * executeBindings takes and clears the flags under lock, then reads the user once and writes the
 * results to the views when either bit is set. The remove text is found by id only and is exposed
 * without being bound.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

public class UserRemoveItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 6 holds the remove text. Slots 0 to 5 are the root and the five bound views.
        sViewsWithIds.put(R.id.remove_operation, 6);
    }

    @NonNull
    public final CircleImageView avatarView;
    @NonNull
    public final ImageView charmImage;
    @NonNull
    public final ImageView genderIcon;
    @NonNull
    public final ImageView experImage;
    @NonNull
    public final TextView nickText;
    @NonNull
    public final TextView removeText;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private UserInfo mUserInfo;
    /**
     * Bit 0x1 flags a new user and bit 0x2 a full rebind. The all-ones start value is overwritten
     * with 0x2 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public UserRemoveItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: indices 0 to 5 from the layout's bound views plus slot 6 from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.avatarView = (CircleImageView) bindings[1];
        this.avatarView.setTag(null);
        this.charmImage = (ImageView) bindings[5];
        this.charmImage.setTag(null);
        this.genderIcon = (ImageView) bindings[3];
        this.genderIcon.setTag(null);
        this.experImage = (ImageView) bindings[4];
        this.experImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nickText = (TextView) bindings[2];
        this.nickText.setTag(null);
        this.removeText = (TextView) bindings[6];
        setRootTag(root);
        // Schedules the first bind so all five bound views get values even if setUserInfo is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            // Ids other than the userInfo id return false, so the caller knows this layout has no
            // such variable.
            variableSet = false;
        }
        return variableSet;
    }

    public void setUserInfo(@Nullable UserInfo UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized (this) {
            // Updated under the object lock because executeBindings reads and clears the flags in
            // one locked step, so a user set mid-bind leaves bit 0x1 for the next pass.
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
            mDirtyFlags = 0;
        }
        String userInfoGetNick = null;
        String userInfoGetAvatar = null;
        String userLevelVoGetExperUrl = null;
        boolean userInfoGetGenderEqual1 = false;
        UserLevelVo userInfoGetUserLevelVo = null;
        String userLevelVoGetCharmUrl = null;
        Drawable genderDrawable = null;
        int userInfoGetGender = 0;
        UserInfo userInfo = mUserInfo;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null user leaves the nickname, avatar and level URLs null and the gender at 0,
            // which selects ic_female.
            if (userInfo != null) {
                // read userInfo.nick
                userInfoGetNick = userInfo.getNick();
                // read userInfo.avatar
                userInfoGetAvatar = userInfo.getAvatar();
                // read userInfo.userLevelVo
                userInfoGetUserLevelVo = userInfo.getUserLevelVo();
                // read userInfo.gender
                userInfoGetGender = userInfo.getGender();
            }

            // Both level URLs depend on the level object; without it the two images receive null
            // URLs.
            if (userInfoGetUserLevelVo != null) {
                // read userInfo.userLevelVo.experUrl
                userLevelVoGetExperUrl = userInfoGetUserLevelVo.getExperUrl();
                // read userInfo.userLevelVo.charmUrl
                userLevelVoGetCharmUrl = userInfoGetUserLevelVo.getCharmUrl();
            }
            // read userInfo.gender == 1
            userInfoGetGenderEqual1 = (userInfoGetGender) == (1);

            if ((dirtyFlags & 0x3L) != 0) {
                if (userInfoGetGenderEqual1) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Gender 1 gives ic_male and every other value gives ic_female; for example, gender 2
            // shows ic_female.
            if (userInfoGetGenderEqual1) {
                // read userInfo.gender == 1 ? ic_male : ic_female
                genderDrawable = getDrawableFromResource(this.genderIcon, R.drawable.ic_male);
            } else {
                // read userInfo.gender == 1 ? ic_male : ic_female
                genderDrawable = getDrawableFromResource(this.genderIcon, R.drawable.ic_female);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The level URLs go to setNomalUrl as they are, with no emptiness check alongside
            // them.
            ViewAdapter.setAvatarUrl(this.avatarView, userInfoGetAvatar);
            ViewAdapter.setNomalUrl(this.charmImage, userLevelVoGetCharmUrl);
            ImageViewBindingAdapter.setImageDrawable(this.genderIcon, genderDrawable);
            ViewAdapter.setNomalUrl(this.experImage, userLevelVoGetExperUrl);
            TextViewBindingAdapter.setText(this.nickText, userInfoGetNick);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so field changes never trigger a rebind.
        return false;
    }
}
