/*
 * Bridges page script in a WebView to native app features. Methods marked @JavascriptInterface are
 * called from script on a thread that is not the UI thread; they open screens, return session,
 * device and room data as strings, copy text, record and upload audio, and start face
 * verification. callJsInterface works the other way, running a script call inside the page. The
 * recorder and its output file are state shared by startRecode and stopRecode, so stopRecode only
 * yields a result after startRecode has run. mPosition is set natively through setPosition and
 * read back by script through getPosition.
 */
package com.dratavan.cutesound.ui.webview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.security.rp.RPSDK;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.dratavan.cutesound.PageNavigator;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.decoration.view.DecorationStoreActivity;
import com.dratavan.cutesound.family.view.activity.FamilyHomeActivity;
import com.dratavan.cutesound.ui.im.RouterHandler;
import com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.cutesound.ui.wallet.activity.MyWalletActivity;
import com.dratavan.cutesound.ui.widget.ShareDialog;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.certification.event.CertificationResultEvent;
import com.dratavan.xchat_android_core.file.FileModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.web.bean.WebJsBeanInfo;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.dratavan.xchat_android_library.record.AudioRetriverProperty;
import com.dratavan.xchat_android_library.record.ExtAudioRecorder;
import com.dratavan.xchat_android_core.utils.ChannelUtil;
import com.dratavan.xchat_android_library.utils.VersionCodeUtil;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.DeviceUtil;
import com.dratavan.xchat_android_library.utils.NetworkUtils;
import com.dratavan.xchat_android_library.utils.VersionNameUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * web端与android交互的接口
 */
public class JSInterface {
    private static final String TAG = "JSInterface";

    /**
     * Bound to the main looper so that bridge calls, which arrive off the UI thread, can hand UI
     * work such as toasts to the main thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    private WebView webView;
    private Context context;

    private ExtAudioRecorder extAudioRecorder;
    private File myRecAudioFile;
    /**
     * Set by the host through setPosition and returned as text by getPosition; it stays 0 until
     * set.
     */
    private int mPosition;

    public JSInterface(@NonNull Context context, @NonNull WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    /**
     * 调用js的方法
     *
     * @param apiName   js方法名
     * @param arguments js方法参数
     */
    public void callJsInterface(final String apiName, final Object... arguments) {
        // Posted to the WebView so that evaluateJavascript runs on the WebView's own thread
        // whatever thread calls this method.
        webView.post(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder()
                        .append("javascript:")
                        .append(apiName)
                        .append("(");
                // Arguments are appended through their toString and joined with commas, without
                // quoting. For example, apiName "cb" with arguments 1 and "a" gives
                // "javascript:cb(1,a)", so string values must carry their own quotes. Null or no
                // arguments gives "javascript:cb()".
                if (arguments != null && arguments.length > 0)
                    for (int i = 0; i < arguments.length; i++) {
                        sb.append(arguments[i]);
                        if (i != arguments.length - 1)
                            sb.append(",");
                    }
                sb.append(")");
                // The callback is null, so whatever the script returns is dropped.
                webView.evaluateJavascript(sb.toString(), null);
            }
        });
    }

    /**
     * 用户uid页面
     *
     * @param uid web端回调的上报用户uid的方法
     */
    @JavascriptInterface
    public void openPersonPage(String uid) {
        LogUtil.i(TAG, "openPersonPage：" + uid);
        // A null or empty uid does nothing. A non-numeric uid throws NumberFormatException, which
        // is caught and only printed, so no page opens.
        if (!TextUtils.isEmpty(uid))
            try {
                long l = Long.parseLong(uid);
                PageNavigator.openPersonalHomepage(context, l);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
    }

    /**
     * 打开充值页面
     */
    @JavascriptInterface
    public void openChargePage() {
        if (context != null) {
            MyWalletActivity.start(context);
        }
    }

    /**
     * 装扮商城页面
     *
     * @param value web端上传的装扮类型
     */
    @JavascriptInterface
    public void openDecorateMallPage(int value) {
        // Values of 0 or below are ignored. The store gets value minus one, so value 1 opens index
        // 0.
        if (value <= 0) return;
        DecorationStoreActivity.start(context, AuthModel.get().getCurrentUid(), value - 1);
    }

    /**
     * 分享页面
     */
    @JavascriptInterface
    public void openSharePage() {
        Log.e(TAG, "openSharePage: ");
        if (context != null) {
            ShareDialog shareDialog = new ShareDialog(context);
            shareDialog.setType(4);
            // The host context must implement ShareDialog.OnShareDialogItemClick, or this cast
            // throws ClassCastException.
            shareDialog.setOnShareDialogItemClick((ShareDialog.OnShareDialogItemClick) context);
            shareDialog.show();
        }
    }

    @JavascriptInterface
    public void openPurse() {
        LogUtil.i(TAG, "openPurse：");
    }

    /**
     * 打开房间页面
     */
    @JavascriptInterface
    public void openRoom(String uid) {
        LogUtil.i(TAG, "openRoom：" + uid);
        if (!TextUtils.isEmpty(uid))
            try {
                long l = Long.parseLong(uid);
                AVRoomActivity.start(context, l);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
    }

    /**
     * @return 服务器回调封装AuthModel中的ticket
     */
    @JavascriptInterface
    public String getTicket() {
        return AuthModel.get().getTicket();
    }

    /**
     * @return 获取设备id
     */
    @JavascriptInterface
    public String getDeviceId() {
        return DeviceUtil.getDeviceId(BasicConfig.INSTANCE.getAppContext());
    }

    /**
     * 获取用户id
     */
    @JavascriptInterface
    public String getUid() {
        return String.valueOf(AuthModel.get().getCurrentUid());
    }

    /**
     * 位置
     */
    @JavascriptInterface
    public String getPosition() {
        return String.valueOf(mPosition);
    }


    /**
     * 设置导航栏信息
     */
    @JavascriptInterface
    public void initNav(String json) {
        // The page's JSON is parsed into WebJsBeanInfo and posted on RxBus inside a ShareH5Event
        // for whichever subscriber applies it to the navigation bar.
        WebJsBeanInfo webJsBeanInfo = JSON.parseObject(json, WebJsBeanInfo.class);
        RxBus.get().post(new ShareH5Event().setWebJsBeanInfo(webJsBeanInfo));
    }


    /**
     * h5页面复制数据到手机剪贴板
     *
     * @param text 剪贴板信息
     */
    @JavascriptInterface
    public void clipboardToPhone(String text) {
        ClipboardManager clipboardManager = null;
        if (context != null) {
            clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        // The clip is built even when no clipboard service was obtained; in that case nothing is
        // copied and no toast appears.
        ClipData clipData = ClipData.newPlainText("text", text);
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
            ToastUtils.show("复制成功!");
        }
    }


    /**
     * h5页面联系某人
     */
    @JavascriptInterface
    public void contactSomeOne(String account) {
        NimP2PMessageActivity.start(context, account);
    }


    /**
     * 打开家族页面
     */
    @JavascriptInterface
    public void openFamilyPage(String familyId) {
        FamilyHomeActivity.start(context, familyId);
    }


    /**
     * 开始录音h5
     */
    @JavascriptInterface
    public boolean startRecode() {
        // Uncompressed recording, which matches the .wav name given to the output file below.
        AudioRetriverProperty property = new AudioRetriverProperty.Builder()
                .setUncompressed(true)
                .build();
        // A recorder left running by an earlier start is stopped and released before it is
        // replaced, so only the newest recording can reach stopRecode.
        if (extAudioRecorder != null) {
            extAudioRecorder.stop();
            extAudioRecorder.release();
        }
        extAudioRecorder = new ExtAudioRecorder(property);

        // The folder lives under the app-specific external music directory. mkdir creates only
        // this last level, and its result is only logged.
        File directory = new File(context.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_MUSIC).getAbsolutePath() + File.separator + "wewawa");
        if (!directory.exists()) {
            boolean mkdirResult = directory.mkdir();
            Log.e(TAG, "startRecode: mkdirResult: " + mkdirResult);
        }
        // The file name carries the current time in milliseconds, so each recording gets its own
        // file.
        myRecAudioFile = new File(directory.getAbsolutePath(), "wewawa-" + System.currentTimeMillis() + ".wav");
        Log.i(TAG, "startRecode: myRecAudioFile path: " + myRecAudioFile.getAbsolutePath());
        extAudioRecorder.setOutputFile(myRecAudioFile.getAbsolutePath());
        extAudioRecorder.prepare();
        extAudioRecorder.start();

        // Returns true whenever prepare and start return without throwing.
        return true;
    }


    /**
     * 停止录音h5
     */
    @JavascriptInterface
    public String stopRecode() {
        // Returns null when no recording was started or it was already stopped.
        if (extAudioRecorder == null || myRecAudioFile == null) {
            return null;
        } else {
            extAudioRecorder.stop();
            extAudioRecorder.release();
            // Both fields are cleared before uploading, so calling stop again returns null instead
            // of uploading the same file twice.
            extAudioRecorder = null;
            File file = myRecAudioFile;
            myRecAudioFile = null;

            try {
                // blockingGet holds the calling bridge thread until the upload finishes. The
                // upload result is returned to script, and it is logged as the URL.
                String result = FileModel.get().uploadFile(file.getAbsolutePath()).blockingGet();
                Log.i(TAG, "stopRecord: url: " + result);
                return result;
            } catch (Exception e) {
                Log.e(TAG, "stopRecord: upload error", e);
                return null;
            } finally {
                // The local recording is deleted whether the upload succeeded or threw.
                file.delete();
            }
        }
    }

    /**
     * 获得房主uid
     */
    @JavascriptInterface
    public String getRoomUid() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Null when no room is current or the room's uid is 0; otherwise the uid as text.
        if (roomInfo != null && roomInfo.getUid() != 0)
            return String.valueOf(roomInfo.getUid());
        return null;
    }


    /**
     * 应用版本
     */
    @JavascriptInterface
    public String getAppVersion() {
        return VersionNameUtil.getVersionName(context.getApplicationContext());
    }

    /**
     * 渠道号
     */
    @JavascriptInterface
    public String getChannel() {
        return ChannelUtil.getChannel();
    }

    /**
     * 审核状态
     */
    @JavascriptInterface
    public int loadingStatus() {
        // Returns 1 when BasicConfig reports check mode, else 0.
        return BasicConfig.INSTANCE.isCheck() ? 1 : 0;
    }


    /**
     * H5
     * 入口
     */
    @JavascriptInterface
    public void jumpAppointPage(String json) {
        com.orhanobut.logger.Logger.e("jumpAppointPage: " + json);
        // The parsed router type and value are handed to RouterHandler, which chooses the page to
        // open.
        WebJsBeanInfo.DataBean dataBeanInfo = JSON.parseObject(json, WebJsBeanInfo.DataBean.class);
        RouterHandler.handle(context, dataBeanInfo.getRouterType(), dataBeanInfo.getRouterVal());
    }

    @JavascriptInterface
    public String getDeviceInfo() {

        // Builds a flat JSON object; numeric readings are stored as strings, and the whole object
        // is returned as one JSON string.
        JSONObject deviceInfo = new JSONObject();
        deviceInfo.put("os", "android");
        deviceInfo.put("osVersion", Build.VERSION.RELEASE);
        deviceInfo.put("app", "tutu");
        deviceInfo.put("ispType", String.valueOf(NetworkUtils.getIspType(context.getApplicationContext())));
        deviceInfo.put("netType", String.valueOf(NetworkUtils.getNetworkType(context.getApplicationContext())));
        deviceInfo.put("model", NetworkUtils.getModel());
        deviceInfo.put("appVersion", VersionNameUtil.getVersionName(context.getApplicationContext()));
        deviceInfo.put("appVersionCode", String.valueOf(VersionCodeUtil.getVersionCode(context.getApplicationContext())));
        deviceInfo.put("deviceId", DeviceUtil.getDeviceId(context.getApplicationContext()));
        deviceInfo.put("channel", ChannelUtil.getChannel());
        return deviceInfo.toJSONString();

    }


    /**
     * 调用人脸识别
     */
    @JavascriptInterface
    public void openFaceLiveness(String verifyToken) {
        Log.d(TAG, "openFaceLiveness() called");
        // Starts verification with the page's token. The callback maps the result to a status: 2
        // passed, 1 failed, -1 not verified, -3 any other result. It then posts that status on
        // EventBus as a CertificationResultEvent.
        RPSDK.start(verifyToken, context, (audit, s) -> {
            int status;
            if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                //认证通过
                status = 2;
                // On a pass, the cached login user, when present, is marked certified and saved
                // back, so later reads of the cache see the new state.
                final UserInfo cacheLoginUserInfo = UserModel.get().getCacheLoginUserInfo();
                if (cacheLoginUserInfo != null) {
                    cacheLoginUserInfo.setCertified(true);
                    UserModel.get().saveCacheLoginUserInfo(cacheLoginUserInfo);
                }
            } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                //认证不通过
                status = 1;
            } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                status = -1;
                //未认证
            } else {
                status = -3;
            }
            EventBus.getDefault().post(new CertificationResultEvent().setStatus(status));
        });
    }

    @JavascriptInterface
    public String getRoomId() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Null when no room is current; otherwise the room id as text.
        if (roomInfo == null)
            return null;
        return String.valueOf(roomInfo.getRoomId());
    }

    @JavascriptInterface
    public void showToast(String msg) {
        // Toasts must be shown on the main thread, so the call is posted through the main-looper
        // handler.
        handler.post(() -> {
            ToastUtils.showToast(context,msg);
        });
    }
}
