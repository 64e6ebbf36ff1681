/*
 * Drives the personal homepage: follow and unfollow, the praise check, recording a visit, and
 * loading the user's info and detail. Each request is bound to the presenter's DESTROY event.
 * Successful results are cached in userInfo and userDetail, which playUserVoice, getAvatarUrl and
 * getUserDetail2 read later; the gift page fragment pulls the detail through getUserDetail2.
 * setAttention and checkPraised share the praised flag. loadUserDetail also broadcasts each result
 * on EventBus as a UserDetailHolder.
 */
package com.dratavan.cutesound.user.presenter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.user.event.UserDetailHolder;
import com.dratavan.cutesound.user.view.UserInfoView;
import com.dratavan.cutesound.utils.rx.ResultFunction;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.praise.PraiseModel;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserDetail;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.ErrorTipUtils;
import com.dratavan.xchat_android_core.utils.StringUtils;
import com.dratavan.xchat_android_library.base.PresenterEvent;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人主页
 */

public class PersonalHomepagePresenter extends BaseMvpPresenter<UserInfoView> {
    /**
     * Written by checkPraised (the server's answer, or false on error) and by a successful
     * setAttention (the follow value); read through isPraised2.
     */
    private boolean praised = false;
    private UserInfo userInfo;
    private UserDetail userDetail;

    /**
     * follow true adds the attention and false removes it; the return keeps the two requests
     * exclusive. An error passes through ResultFunction first, and then the observer toasts its
     * message.
     */
    public void setAttention(final long followId, final boolean follow) {
        if (follow) {
            AttentionModel.get().addAttention(AuthModel.get().getCurrentUid(), followId)
                    .doOnError(new ResultFunction<>(true))
                    .compose(bindUntilEvent(PresenterEvent.DESTROY))
                    .subscribe(new SingleObserver<String>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(String o) {
                            handleAttentionResult(o);
                        }

                        public void handleAttentionResult(String json) {
                            // The response string is not read: a successful follow sets praised
                            // true and calls setLoading(true), and an unfollow sets both to false.
                            praised = follow;
                            getMvpView().setLoading(follow);
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.show(e.getMessage());
                        }
                    });
            return;
        }
        AttentionModel.get().removeAttention(AuthModel.get().getCurrentUid(), followId)
                .doOnError( new ResultFunction<>(true))
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe( new SingleObserver<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String o) {
                        handleAttentionResult(o);
                    }

                    public void handleAttentionResult(String json) {
                        praised = follow;
                        getMvpView().setLoading(follow);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Does nothing until user info has loaded with a non-empty voice value; that value is then
     * handed to the view's showError.
     */
    public void playUserVoice() {
        if (userInfo == null || StringUtils.isEmpty(userInfo.getUserVoice())) {
            return;
        }

        getMvpView().showError(userInfo.getUserVoice());
    }

    /**
     * Both consumers are empty, so the outcome of the visit request, success or error, has no
     * effect here.
     */
    public void visitUser2(long visitedUid) {
        long uid = AuthModel.get().getCurrentUid();
        UserModel.get().visitUser(uid, visitedUid)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }


    /**
     * On the user's own profile no praise request is made: the view gets onLoadFinished and
     * praised keeps its current value.
     */
    public void checkPraised(long uid) {
        if (AuthModel.get().getCurrentUid() == uid) {
            getMvpView().onLoadFinished();
            return;
        }
        PraiseModel.get().isPraised(AuthModel.get().getCurrentUid(), uid)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe( new SingleObserver<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Boolean date) {
                        handlePraised(date);
                    }


                    // The parameter shadows the field, hence the qualified this to update the
                    // shared flag.
                    public void handlePraised(Boolean praised) {
                        PersonalHomepagePresenter.this.praised = praised;
                        getMvpView().showFollowState(praised);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure counts as not praised. The view check guards against a response
                        // that arrives after the view is gone.
                        PersonalHomepagePresenter.this.praised = false;
                        if (getMvpView() != null) {
                            getMvpView().showFollowState(Boolean.valueOf(false));
                        }
                    }
                });
    }

    public void loadUserInfo(long userId) {
        UserModel.get().getUserInfo(userId, true)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new SingleObserver<UserInfo>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        handleUserInfo(userInfo);
                    }

                    // The field is set before display, so the car check below reads this same
                    // user. The effect toast appears only when the car is in use, its status is 3,
                    // and its effect is non-empty.
                    public void handleUserInfo(UserInfo user) {
                        PersonalHomepagePresenter.this.userInfo = user;
                        getMvpView().showUserInfo(user);

                        if(userInfo != null && userInfo.getCarInfo() != null && userInfo.getCarInfo().isUsing()
                                && userInfo.getCarInfo().getStatus() == 3 && !TextUtils.isEmpty(userInfo.getCarInfo().getEffect())) {
                            getMvpView().showToast(userInfo.getCarInfo().getEffect());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorTipUtils.showNetErrorTip(e);
                    }
                });
    }

    public boolean isPraised2() {
        return praised;
    }

    /**
     * Sends the signed-in uid and the AuthModel.getTicket value together with the profile's
     * userId.
     */
    public void loadUserDetail(long userId) {
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        UserModel.get().getUserDetail(uid, ticket, userId)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe( new SingleObserver<UserDetail>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(UserDetail userDetail) {
                        handleUserDetail(userDetail);
                    }

                    // A null detail is cached too and is not shown on the view. The EventBus post
                    // still happens, so subscribers such as the gift page receive it and render
                    // their empty state.
                    public void handleUserDetail(UserDetail userDetail) {
                        PersonalHomepagePresenter.this.userDetail = userDetail;
                        if(userDetail != null ) {
                            getMvpView().showUserDetail(userDetail);
                        }
                        EventBus.getDefault().post( new UserDetailHolder(userDetail));
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Null until a loadUserDetail success is delivered.
     */
    public UserDetail getUserDetail2() {
        return userDetail;
    }

    /**
     * Returns null for both missing info and an empty avatar, so callers need only one null check.
     */
    @Nullable
    public String getAvatarUrl() {

        if (userInfo == null || TextUtils.isEmpty(userInfo.getAvatar())) {
            return null;
        }

        return userInfo.getAvatar();
    }
}
