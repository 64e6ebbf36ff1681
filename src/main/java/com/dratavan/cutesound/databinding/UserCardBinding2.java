/*
 * Binds a user card from three inputs: a headline, a subtitle and a UserInfo. Each setter stores
 * its value, ORs in its own bit (0x1 headline, 0x2 subtitle, 0x4 user) and requests a rebind, and
 * invalidateAll sets 0x8. executeBindings snapshots and clears the bits and, for each group,
 * updates only the views tied to a set bit. The user group spreads avatar, level URLs, name plate,
 * gender and nick over the avatar and two tag views.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.widget.TagsView;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.bean.UserNamePlateInfo;

public class UserCardBinding2 extends ViewDataBinding {

    @NonNull
    public final CircleImageView avatar;
    @NonNull
    public final TagsView badgeTags;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final TextView headlineText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TagsView nameTags;
    @Nullable
    private String headline;
    @Nullable
    private String subtitle;
    @Nullable
    private UserInfo userInfo;
    private long mDirtyFlags = -1L;

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public UserCardBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots, all found by tag: 0 the root, 1 the avatar, 2 the name tags, 3 the badge
        // tags, 4 the subtitle, 5 the headline.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.avatar = (CircleImageView) bindings[1];
        this.avatar.setTag(null);
        this.badgeTags = (TagsView) bindings[3];
        this.badgeTags.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headlineText = (TextView) bindings[5];
        this.headlineText.setTag(null);
        this.subtitleText = (TextView) bindings[4];
        this.subtitleText.setTag(null);
        this.nameTags = (TagsView) bindings[2];
        this.nameTags.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full-refresh bit, which every group test below includes, so the first pass fills all
            // views.
            mDirtyFlags = 0x8L;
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
        // Each id here matches the one its setter passes to notifyPropertyChanged; any other id
        // returns false.
        if (2 == variableId) {
            setHeadline((String) variable);
        } else if (58 == variableId) {
            setSubtitle((String) variable);
        } else if (64 == variableId) {
            setUserInfo((UserInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHeadline(@Nullable String headline) {
        this.headline = headline;
        // ORs in only this bit, so changing the headline alone leaves the user and subtitle views
        // untouched in the next pass.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    public void setUserInfo(@Nullable UserInfo userInfo) {
        this.userInfo = userInfo;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the bits in one locked step, so setter calls from another thread
            // are never lost between passes.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String headline = this.headline;
        java.lang.String subtitle = this.subtitle;
        UserInfo userInfo = this.userInfo;
        int userInfoGender = 0;
        java.lang.String userInfoNamePlatePic = null;
        UserNamePlateInfo userNamePlate = null;
        java.lang.String userLevelCharmUrl = null;
        UserLevelVo userLevelVo = null;
        java.lang.String userInfoAvatar = null;
        java.lang.String userLevelWealthUrl = null;
        java.lang.String userInfoNick = null;

        // 0xc matches a user change (0x4) or a full refresh (0x8).
        if ((dirtyFlags & 0xcL) != 0) {

                // A null userInfo leaves gender 0 and every string null, and the nested lookups
                // below are skipped.
                if (userInfo != null) {
                    // read userInfo.userNamePlate
                    userNamePlate = userInfo.getUserNamePlate();
                    // read userInfo.gender
                    userInfoGender = userInfo.getGender();
                    // read userInfo.userLevelVo
                    userLevelVo = userInfo.getUserLevelVo();
                    // read userInfo.avatar
                    userInfoAvatar = userInfo.getAvatar();
                    // read userInfo.nick
                    userInfoNick = userInfo.getNick();
                }


                // Nested objects are checked on their own, so a user with no name plate still gets
                // avatar, nick and level URLs.
                if (userNamePlate != null) {
                    // read userInfo.userNamePlate.pic
                    userInfoNamePlatePic = userNamePlate.getPic();
                }

                if (userLevelVo != null) {
                    // read userInfo.userLevelVo.charmUrl
                    userLevelCharmUrl = userLevelVo.getCharmUrl();
                    // read userInfo.userLevelVo.wealthUrl
                    userLevelWealthUrl = userLevelVo.getWealthUrl();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.dratavan.cutesound.bindadapter.ViewAdapter.setAvatarUrl(this.avatar, userInfoAvatar);
            // The badge tags receive three calls in turn: charm URL, name plate picture, then
            // wealth URL.
            com.dratavan.cutesound.bindadapter.ViewAdapter.setCharm(this.badgeTags, userLevelCharmUrl);
            com.dratavan.cutesound.bindadapter.ViewAdapter.setNamePlate(this.badgeTags, userInfoNamePlatePic);
            com.dratavan.cutesound.bindadapter.ViewAdapter.setWealth(this.badgeTags, userLevelWealthUrl);
            com.dratavan.cutesound.bindadapter.ViewAdapter.setGender(this.nameTags, userInfoGender);
            // getColorFromResource resolves color_262626 through nameTags, and the result is
            // passed along with the nick.
            com.dratavan.cutesound.bindadapter.ViewAdapter.setUserName(this.nameTags, userInfoNick, getColorFromResource(nameTags, R.color.color_262626));
        }
        // 0x9 is headline or full refresh. For example, calling setSubtitle alone leaves 0x2, so
        // only the 0xa block below runs.
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.headlineText, headline);
        }
        // 0xa is subtitle or full refresh; a null subtitle passes null to the text adapter.
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always returns false.
        return false;
    }
}
