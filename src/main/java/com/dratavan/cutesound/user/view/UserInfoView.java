/*
 * View callbacks for a user info screen: separate calls deliver basic UserInfo and fuller
 * UserDetail, follow state, loading toggles, toasts and errors, and a signal that loading has
 * finished.
 */
package com.dratavan.cutesound.user.view;

import com.dratavan.xchat_android_core.user.bean.UserDetail;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.base.IBaseView;

/**
 * <p> 用户详细信息的View接口 </p>
 *
 */
public interface UserInfoView extends IBaseView {

    void showUserInfo(UserInfo userInfo);

    void showUserDetail(UserDetail detail);

    void onLoadFinished();

    void showFollowState(Boolean isNew);

    void showToast(String msg);

    void setLoading(boolean isLoading);

    void showError(String msg);

}
