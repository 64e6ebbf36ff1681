/*
 * Loads the sections of the homepage's info tab into a UserProfileView. loadUserInfo fills the
 * intro, level and photos, then chains into loadFamilyInfo; while the view is attached, that chain
 * ends in showFamily or onRefreshComplete. loadUserDetail fills medals, gift wall, moments, labels
 * and level independently of it. Callbacks check for a null view because a response can arrive
 * after the view detaches, and each request is bound to DESTROY.
 */
package com.dratavan.cutesound.user.presenter;

import android.text.TextUtils;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.user.view.UserProfileView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.family.bean.FamilyInfo;
import com.dratavan.xchat_android_core.family.model.FamilyModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.GiftWallInfo;
import com.dratavan.xchat_android_core.user.bean.UserDetail;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.BeanObserver;
import com.dratavan.xchat_android_library.base.PresenterEvent;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.realm.RealmList;

import java.util.List;

/**
 * 个人主页
 */

public class PersonalHomepageUserInfoPresenter extends BaseMvpPresenter<UserProfileView> {

    public void loadUserInfo(long userId) {
        UserModel.get().getUserInfo(userId, true)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe( new SingleObserver<UserInfo>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        handleUserInfo(userInfo);
                    }

                    public void handleUserInfo(UserInfo user) {
                        if(getMvpView() == null) return;
                        if (user != null) {
                            // A null or empty description is shown as "".
                            getMvpView().showIntro(TextUtils.isEmpty(user.getUserDesc()) ? "" : user.getUserDesc());
                            getMvpView().showLevel(user.getUserLevelVo());
                            getMvpView().showPhotos(user.getPrivatePhoto());
                            loadFamilyInfo(user);
                        } else {
                            getMvpView().showIntro("");
                            getMvpView().showPhotos((RealmList) null);
                            loadFamilyInfo(null);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(getMvpView() == null) return;
                        getMvpView().showIntro("");
                        getMvpView().showPhotos((RealmList) null);
                        loadFamilyInfo(null);
                    }
                });
    }

    /**
     * Only called from callbacks that have already checked that the view is non-null, which is why
     * the view is used directly here.
     */
    private void loadFamilyInfo(UserInfo userInfo) {
        if(userInfo == null) {
            getMvpView().onRefreshComplete();
            return;
        }
        // No family request is made when the family id is "0" or empty, or when
        // BasicConfig.isCheck() is true; the refresh is completed directly. The "0".equals test is
        // null-tolerant, so its order before isEmpty is harmless.
        if ("0".equals(userInfo.getFamilyId()) || TextUtils.isEmpty(userInfo.getFamilyId()) || BasicConfig.INSTANCE.isCheck()) {
            getMvpView().onRefreshComplete();
            return;
        }
        FamilyModel.Instance().loadFamilySimpleInfo(userInfo.getFamilyId())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe( new BeanObserver<FamilyInfo>() {

                    @Override
                    public void onSuccess(FamilyInfo familyInfo) {
                        handleFamilyInfo(familyInfo);
                    }

                    public void handleFamilyInfo(FamilyInfo familyInfo) {
                        if(getMvpView() == null) return;

                        // A null result still completes the refresh, so the view is not left
                        // waiting.
                        if (familyInfo != null) {
                            getMvpView().showFamily(familyInfo);
                        }else
                            getMvpView().onRefreshComplete();
                    }


                    @Override
                    public void onErrorMsg(String msg) {
                        if(getMvpView() == null) return;
                        getMvpView().onRefreshComplete();

                    }
                });
    }

    /**
     * Sends the signed-in uid and the AuthModel.getTicket value together with the visited uid.
     */
    public void loadUserDetail(long visitedUid) {
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        UserModel.get().getUserDetail(uid, ticket, visitedUid)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe( new SingleObserver<UserDetail>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(UserDetail userDetail) {
                        handleUserDetail(userDetail);
                    }

                    public void handleUserDetail(UserDetail userDetail) {
                        if(getMvpView() == null) return;

                        // A non-null detail fills five sections. A null detail, like an error,
                        // resets medals to (0, null) and clears the gift wall and moments, but
                        // leaves labels and level as they were.
                        if(userDetail != null) {
                            getMvpView().showMedals(userDetail.getUserDetailMedalVo().getMedalCount(),
                                    userDetail.getUserDetailMedalVo().getUserMedalVos());

                            getMvpView().showGiftWall(userDetail.getGiftWallVo().getItemVos());

                            getMvpView().showMoment(userDetail.getUserDetailMomentVo());

                            getMvpView().showLabels(userDetail.getPersonLabelList(), userDetail.getHobbyLabelList());

                            getMvpView().showLevel(userDetail.getUserLevelVo());
                        }else{
                            getMvpView().showMedals(0, null);

                            getMvpView().showGiftWall((List<GiftWallInfo>)null);

                            getMvpView().showMoment((UserDetail.UserDetailMomentVoBean)null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The toast comes before the view check, so the message shows even after
                        // the view has gone.
                        ToastUtils.show(e.getMessage());
                        if(getMvpView() == null) return;

                        getMvpView().showMedals(0, null);

                        getMvpView().showGiftWall((List<GiftWallInfo>)null);

                        getMvpView().showMoment((UserDetail.UserDetailMomentVoBean)null);
                    }
                });
    }
}
