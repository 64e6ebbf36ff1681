/*
 * Callbacks through which the black-list presenter delivers the looked-up users or the failure.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.dratavan.xchat_android_library.base.IBaseView;

import java.util.List;

public interface IBlackListManageView extends IBaseView {
    void onGetBlackListInfoSuccess(List<NimUserInfo> list);

    void onGetBlackListInfoFail(Throwable throwable);
}
