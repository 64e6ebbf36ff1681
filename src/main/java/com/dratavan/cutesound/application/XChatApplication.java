package com.dratavan.cutesound.application;

import android.app.Application;
import android.util.Log;

import com.microquation.linkedme.android.LinkedME;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.tencent.bugly.beta.Beta;

import com.dratavan.cutesound.BuglyUpgradeActivity;
import com.dratavan.cutesound.utils.activity.ActivityStackManager;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.custom.bean.CustomAttachParser;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * The app's Application: the app context for BasicConfig, the backend address and session headers, the
 * IM's custom attachment parser, the activity stack, LinkedME (links opened as URLs), the upgrade screen for a found upgrade (Bugly is not
 * initialised: no upgrade service is reached), the client config. Streams that subscribe with
 * doOnError alone (MainActivity's auto-login) hand their error on to RxJava's handler: it is logged.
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
        RxJavaPlugins.setErrorHandler(e -> Log.w("XChatApplication", "unhandled stream error", e));
        ActivityStackManager.register(this);
        LinkedME.getInstance(this);
        Beta.upgradeListener = (ret, strategy, isManual, isSilence) -> {
            if (strategy != null) {
                BuglyUpgradeActivity.start(this);
            }
        };
        InitialModel.get().init(true).subscribe((result, error) -> { });
    }
}
