/*
 * Declares the start-up model: running the init request, its cached and freshly loaded InitInfo,
 * the local splash picture and the public chat hall uid.
 */
package com.dratavan.xchat_android_core.initial;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.initial.bean.InitInfo;

import io.reactivex.Single;

public interface IInitialModel {

    String getPublicChatHallUid();

    Single<ServiceResult<InitInfo>> init(boolean lazyInit);

    SplashComponent getLocalSplashVo();

    InitInfo getCacheInitInfo();

    Single<InitInfo> loadInitInfo();
}
