package com.dratavan.cutesound.application;

import android.app.Application;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachParser;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

/**
 * The app's Application: the app context for BasicConfig, the backend address and session headers, the
 * IM's custom attachment parser.
 */
public class XChatApplication extends Application {

    private static XChatApplication instance;

    public static XChatApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        BasicConfig.INSTANCE.setAppContext(this);
        UriProvider.JAVA_WEB_URL = System.getProperty("xchat.api.url", UriProvider.JAVA_WEB_URL);
        RxNet.init(UriProvider.JAVA_WEB_URL, chain -> chain.proceed(chain.request().newBuilder()
                .header("pub_uid", String.valueOf(AuthModel.get().getCurrentUid()))
                .header("pub_ticket", AuthModel.get().getTicket())
                .build()));
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
    }
}
