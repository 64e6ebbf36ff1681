/*
 * View callbacks that fill a user profile section by section (gift wall, medals, family, photos,
 * intro, level, labels and latest moment), plus a signal that a refresh has completed.
 */
package com.dratavan.cutesound.user.view;

import android.support.annotation.Nullable;

import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.level.UserLevelVo;
import com.dratavan.xchat_android_core.user.bean.GiftWallInfo;
import com.dratavan.xchat_android_core.user.bean.UserDetail;
import com.dratavan.xchat_android_core.user.bean.UserDetailMedalInfo;
import com.dratavan.xchat_android_core.user.bean.UserPhoto;
import com.dratavan.xchat_android_library.base.IBaseView;

import io.realm.RealmList;

import java.util.List;

/**
 * <p> 用户详细信息的View接口 </p>
 */
public interface UserProfileView extends IBaseView {

    /**
     * The list may be null, so implementations must handle null as well as empty.
     */
    void showGiftWall(@Nullable List<GiftWallInfo> list);

    /**
     * The medal list may also be null; type is passed through as given.
     */
    void showMedals(int type,@Nullable List<UserDetailMedalInfo> list);

    void showFamily(FamilyInfo familyInfo);

    void showPhotos(RealmList<UserPhoto> list);

    void showIntro(String intro);

    void showLevel(UserLevelVo levelVoBean);

    /**
     * Personality and hobby labels come in together so the view can lay out both groups in one
     * pass.
     */
    void showLabels(List<UserDetail.PersonLabelListBean> personLabelList, List<UserDetail.HobbyLabelListBean> hobbyLabelList);

    void showMoment(UserDetail.UserDetailMomentVoBean momentVo);

    void onRefreshComplete();

}
