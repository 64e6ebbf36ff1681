/*
 * Singleton that fetches the app's startup configuration from the server and spreads it across
 * other models and the local cache. Until an init succeeds, a connectivity broadcast receiver
 * starts a new init whenever the network is available and no request is running; the first
 * successful response unregisters it. A successful result syncs the server clock and hands each
 * present part of InitInfo to its consumer, such as face data, splash info, tax, exchange rates
 * and chat hall ids. Cached init data and splash info are served back only within 24 hours of
 * being saved.
 */
package com.dratavan.xchat_android_core.initial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.bumptech.glide.request.FutureTarget;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.xchat_android_core.DemoCache;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.certification.CertificationModel;
import com.dratavan.xchat_android_core.initial.bean.InitInfo;
import com.dratavan.xchat_android_core.public_chat_hall.manager.PublicChatHallDataManager;
import com.dratavan.xchat_android_core.room.face.DynamicFaceModel;
import com.dratavan.xchat_android_core.utils.CurrentTimeUtils;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_core.withdraw.WithdrawModel;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.NetworkUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import retrofit2.http.GET;

public class InitialModel extends BaseModel implements IInitialModel {

    private static final String TAG = "InitialModel";
    /**
     * 24 hours in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000; cached init data and splash info
     * older than this are treated as absent.
     */
    private static final long TIME_EXPIRED = 24 * 60 * 60 * 1000;
    private final Api api = RxNet.create(Api.class);
    private static volatile InitialModel model;

    /**
     * The Single last returned by init; later callers get it back while requesting is true, and it
     * is cleared when a subscription to it ends.
     */
    private Single<ServiceResult<InitInfo>> initResultSingle;

    // 是不是正在请求初始化数据
    private boolean requesting;
    /**
     * Set by the first successful response and never reset here, so every later non-lazy init
     * fails fast.
     */
    private boolean success;
    /**
     * Registered in the constructor and nulled once init succeeds; a null receiver means
     * reconnects no longer trigger init.
     */
    private BroadcastReceiver receiver;
    /**
     * These values are copied from successful init responses and stay null or false until then; an
     * empty value from the server leaves the earlier one in place.
     */
    private String publicChatHallUid;
    private String miniAppId;
    private String tbZfUrl;
    private boolean momentsCertificationSwitch;

    public String getTbZfUrl() {
        return tbZfUrl;
    }

    public static InitialModel get() {
        if (model == null) {
            synchronized (InitialModel.class) {
                if (model == null) {
                    model = new InitialModel();
                }
            }
        }
        return model;
    }

    private InitialModel() {
        // Listens for the platform's connectivity-change broadcast.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean isNetConnected = NetworkUtils.isNetworkAvailable(context);
                // lazyInit is true so the retry is not rejected by the success check; the bare
                // subscribe() ignores both the result and any error.
                if (!requesting && isNetConnected) {
                    init(true).subscribe();
                }
            }
        };
        // A registration failure is swallowed, which leaves the model working but without
        // reconnect retries.
        try {
            BasicConfig.INSTANCE.getAppContext().registerReceiver(receiver, intentFilter);
        } catch (Exception e) {

        }
    }

    public String getMiniAppId() {
        // Falls back to a fixed constant string until the server supplies a non-empty id.
        if (TextUtils.isEmpty(miniAppId)) {
            return "YOUR_MINI_APP_ID";
        }
        return miniAppId;
    }

    @Override
    public String getPublicChatHallUid() {
        return publicChatHallUid;
    }

    //动态是否需要认证
    public boolean isMomentsCertificationSwitch() {
        return momentsCertificationSwitch;
    }

    @Override
    public Single<ServiceResult<InitInfo>> init(boolean lazyInit) {
        // While a request is pending, the same Single is handed back instead of building a new
        // chain.
        if (requesting && initResultSingle != null) return initResultSingle;
        // Only non-lazy calls are rejected after success; lazy calls skip this check and request
        // again.
        if (!lazyInit && success)
            return Single.error(new Exception("已经请求成功了!"));
        // The flag is set before the chain is built, but the request itself starts only when
        // someone subscribes.
        requesting = true;
        initResultSingle = api.init()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        requesting = false;
                        initResultSingle = null;
                    }
                })
                .doOnSuccess(new Consumer<ServiceResult<InitInfo>>() {
                    @Override
                    public void accept(ServiceResult<InitInfo> result) throws Exception {
                        // A null or unsuccessful result still goes downstream unchanged but leaves
                        // success false, so the receiver keeps retrying.
                        if (result == null || !result.isSuccess()) return;
                        success = true;
                        // Unregistered on the first success only; nulling receiver makes later
                        // successes skip this block.
                        if (receiver != null) {
                            try {
                                BasicConfig.INSTANCE.getAppContext().unregisterReceiver(receiver);
                            } catch (Exception e) {

                            }
                            receiver = null;
                        }
                        if (result != null) {
                            // The server timestamp is applied to the clock helper before the data
                            // is cached.
                            CurrentTimeUtils.initTime(result.getTimestamp());
                            cacheInitData(result.getData());
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return initResultSingle;
    }

    private void cacheInitData(InitInfo data) {
        if (data == null) return;
        // The saving time recorded here is what getLocalSplashVo and getCacheInitInfo compare
        // against TIME_EXPIRED.
        DemoCache.saveInitInfo(data);
        DemoCache.saveInitInfoSavingTime(System.currentTimeMillis());
        if (data.getFaceJson() != null) {
            DynamicFaceModel.get().onReceiveOnlineFaceJson(data.getFaceJson().getJson());
        }
        if (data.getSplashVo() != null) {
            DemoCache.saveSplashInfo(data.getSplashVo());
            downloadSplashPicture(data.getSplashVo().getPict());
        }
        if (data.getTax() != null) {
            WithdrawModel.get().setTaxInfo(data.getTax());
        }
        // A zero rate is treated as absent, so a previously stored rate is kept rather than
        // overwritten with 0.
        if (data.getExchangeGoldRate() != 0) {
            SharedPreferenceUtils.setExchangeGoldRate(data.getExchangeGoldRate());
        }
        if (data.getExchangeRate() != 0) {
            SharedPreferenceUtils.setExchangeRate(data.getExchangeRate());
        }
        // The chat hall room id is stored only when the hall uid is non-empty; the room id itself
        // is not checked.
        if (!TextUtils.isEmpty(data.getPublicChatRoomUid())) {
            publicChatHallUid = data.getPublicChatRoomUid();
            PublicChatHallDataManager.get().setPublicChatHallId(data.getPublicChatRoomId());
            PublicChatHallDataManager.get().setPublicChatHallUid(data.getPublicChatRoomUid());
        }
        if (!TextUtils.isEmpty(data.getMiniAppId())) {
            miniAppId = data.getMiniAppId();
        }

        if (!TextUtils.isEmpty(data.getTbZfNo())) {
            tbZfUrl = data.getTbZfNo();
        }
        // Only positive certification types are forwarded to CertificationModel.
        if (data.getCertificationType() > 0) {
            CertificationModel.get().setCertificationType(data.getCertificationType());
        }
        // Written unconditionally, so each successful init replaces the previous switch value.
        momentsCertificationSwitch = data.isMomentsCertificationSwitch();
    }

    @Override
    public SplashComponent getLocalSplashVo() {
        // Returns null when the cache is more than 24 hours old, e.g. saved 25 hours ago gives
        // 90,000,000 > 86,400,000; it also returns null when the splash info or picture path is
        // missing.
        if (System.currentTimeMillis() - DemoCache.readInitInfoSavingTime() > TIME_EXPIRED) {
            return null;
        }
        SplashComponent splashComponent = DemoCache.readSplashInfo();
        if (splashComponent == null) {
            return null;
        }
        String filePath = DemoCache.readSplashPicture();
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        File file = new File(filePath);
        // When the recorded file is gone, a new download is started in the background and this
        // call still returns null.
        if (!file.exists()) {
            downloadSplashPicture(splashComponent.getPict());
            return null;
        }
        return splashComponent;
    }

    @Override
    public InitInfo getCacheInitInfo() {
        // Same 24-hour rule as getLocalSplashVo, so stored data older than that yields null even
        // though it is still on disk.
        if (System.currentTimeMillis() - DemoCache.readInitInfoSavingTime() > TIME_EXPIRED) {
            return null;
        }
        InitInfo initInfo = DemoCache.readInitInfo();
        if (initInfo == null) {
            return null;
        }
        return initInfo;
    }

    private void downloadSplashPicture(String url) {
        if (TextUtils.isEmpty(url)) return;
        // The early return happens only when the stored picture path equals url and a file exists
        // at that path.
        if (url.equals(DemoCache.readSplashPicture())) {
            File file = new File(url);
            if (file.exists()) {
                return;
            }
        }
        Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(SingleEmitter<Object> emitter) throws Exception {
                // Runs on an io thread because Glide's FutureTarget blocks; Integer.MIN_VALUE for
                // both sizes is Glide's value for the original size.
                FutureTarget<File> future = GlideApp.with(BasicConfig.INSTANCE.getAppContext())
                        .asFile()
                        .load(url)
                        .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
                try {
                    // Blocks until Glide returns the file; its absolute path becomes the stored
                    // splash picture path.
                    File file = future.get();
                    if (file != null) {
                        DemoCache.saveSplashPicture(file.getAbsolutePath());
                    }
                    emitter.onSuccess(true);
                } catch (Exception e) {
                    // On failure the stored path is cleared, so getLocalSplashVo returns null
                    // until a later download succeeds.
                    DemoCache.saveSplashPicture("");
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    @Override
    public Single<InitInfo> loadInitInfo() {
        // Separate from init: there is no requesting or success bookkeeping and nothing is cached,
        // and an unsuccessful result becomes an error carrying the server message.
        return api.init().subscribeOn(Schedulers.io()).flatMap(new Function<ServiceResult<InitInfo>, SingleSource<InitInfo>>() {
            @Override
            public SingleSource<InitInfo> apply(ServiceResult<InitInfo> result) throws Exception {
                if (result.isSuccess()) return Single.just(result.getData());
                else return Single.error(new Throwable(result.getMessage()));
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取系统的域名
     */
    public Single<String> getInitUrl() {
        return api.initUrl().compose(RxHelper.singleMainResult());
    }

    /**
     * The init path is resolved against the RxNet base address, while initUrl is declared with a
     * full URL, which Retrofit uses as is in place of the base.
     */
    private interface Api {

        @GET("/client/init")
        Single<ServiceResult<InitInfo>> init();

        /***获取系统的域名**/
        @GET("http://203.0.113.10/domain")
        Single<ServiceResult<String>> initUrl();

    }

}
