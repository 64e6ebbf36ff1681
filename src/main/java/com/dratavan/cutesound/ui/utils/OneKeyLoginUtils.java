/*
 * Runs a phone-number one-key login through the OneKeyLoginManager SDK. openOneKeyLogin configures
 * and starts the SDK screen, and a successful result gives a token that queryMobile exchanges
 * through AuthModel for the mobile number. localVerify then gets a second token and calls
 * AuthModel.oneKeyLogin, which posts a LoginEvent on success. The isCanceled flag and the single
 * disposable are shared by these steps, so closeAuthActivity or cancel stops later steps from
 * starting and disposes the request in flight. Errors reach the caller through the
 * OKLErrorCallback passed to openOneKeyLogin.
 */
package com.dratavan.cutesound.ui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.e.b;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.application.XChatApplication;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.event.LoginEvent;
import com.dratavan.xchat_android_core.base.BaseException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

@SuppressLint("CheckResult")
public class OneKeyLoginUtils {

    /**
     * Holds only the latest request; each new subscription overwrites it, and closeAuthActivity
     * disposes and clears it.
     */
    private Disposable disposable;
    private b config;
    /**
     * Set by closeAuthActivity and reset only by openOneKeyLogin; queryMobile and localVerify
     * check it before issuing requests, so a session closed in the meantime does not continue.
     */
    private boolean isCanceled;
    private OKLErrorCallback errorCallback;


    /**
     * 获取一键登录 SDK 所使用的界面配置
     *
     * @param context 上下文对象
     * @return 配置信息
     */
    private b getCJSConfig(Context context) {

        // Built once per instance and then reused, so the drawables come from the context of the
        // first call and the agreement URLs are read from UriProvider only at that time.
        if (config == null) {
            config = new b
                    .a()
                    .b(-1).a("")
                    .b(false)
                    .a(context.getResources().getDrawable(R.drawable.ic_close_black))        // 设置关闭按钮图片
                    .g(24).e(18).d(18).f(24)
                    .b(context.getResources().getDrawable(R.drawable.about_logo))   //  设置logo
                    .h(80).c(80).i(130)
                    .a(0.0f)
                    .f(true)
                    .a(-1).a(false)
                    .j(Color.parseColor("#262626")).k(230).l(20)
                    .w(Color.parseColor("#8C8C8C")).v(13).u(260)

                    .b("本机号码一键登录")
                    .o(-1)
                    .c(context.getResources().getDrawable(R.drawable.shape_01d6f2_20dp))
                    .m(16)
                    .q(46).p(323).n(308)
                    .a("用户协议", UriProvider.getRecommendHelpUrl())                 //  设置协议名称和超链接
                    .b("隐私政策", UriProvider.getPrivacy())                 //  设置协议名称和超链接
                    .a(Color.parseColor("#8C8C8C"),
                            Color.parseColor("#0093FF"))
                    .a("登录/注册即表示同意", "及", "", "", "")
                    .s(20).d(true)
                    .r(11).t(26).c(true).e(true)
                    .a();
        }
        return config;
    }

    /**
     * 一键登录
     *
     * @param errorCallback 一键登录的错误回调
     */
    public void openOneKeyLogin(OKLErrorCallback errorCallback) {
        // Reset before the SDK calls so that a session closed earlier does not block queryMobile
        // or localVerify in this one.
        this.isCanceled = false;
        this.errorCallback = errorCallback;
        OneKeyLoginManager.a().b(true);
        b config = getCJSConfig(XChatApplication.getInstance());
        OneKeyLoginManager.a().a(config, null);
        OneKeyLoginManager.a().a(false, (i, s) -> {
            // Any code other than 1000 from the first callback ends the session; 1011 closes it
            // without reporting, while another code such as 1007 reports "网络请求失败" through getMsg.
            if (1000 != i) {
                closeAuthActivity();
                if (null != this.errorCallback) {
                    if (i != 1011) {
                        this.errorCallback.onError(new BaseException(getMsg(i)));
                    }
                }
            }
        }, (i, s) -> {
            // In the second callback, 1000 with a parseable token moves on to queryMobile; a
            // missing token closes the screen with no error callback.
            if (1000 == i) {
                String token = getToken(s);
                if (TextUtils.isEmpty(token)) {
                    closeAuthActivity();
                } else {
                    queryMobile(token);
                }
            } else {
                if (null != this.errorCallback && (i != 1011)) {
                    this.errorCallback.onError(new BaseException(getMsg(i)));
                }
                closeAuthActivity();
            }
        });
    }

    /**
     * 查询 Mobile 号
     *
     * @param token 一键登录 SDK 返回的token
     */
    private void queryMobile(String token) {
        if (isCanceled) {
            return;
        }
        disposable = AuthModel.get().queryMobile(token)
                .subscribe(response -> {
                    localVerify(response.get("mobile").getAsString());
                }, throwable -> {
                    if (null != errorCallback) {
                        errorCallback.onError(throwable);
                    }
                    closeAuthActivity();
                });
    }

    /**
     * 本机号码校验
     *
     * @param mobile 待校验的手机号
     */
    private void localVerify(String mobile) {
        // Only code 2000 goes on to the login request; every other code closes the screen without
        // calling errorCallback.
        OneKeyLoginManager.a().a((com.chuanglan.shanyan_sdk.d.b) (i, s) -> {
            if (i == 2000) {
                String token = getToken(s);
                if (TextUtils.isEmpty(token)) {
                    closeAuthActivity();
                    return;
                }
                // Checked after token parsing so that a cancel made while verification was running
                // stops before the login request is sent.
                if (isCanceled) {
                    return;
                }
                disposable = AuthModel.get()
                        .oneKeyLogin(mobile, token)
                        .subscribe(user -> {
                            closeAuthActivity();
                            // The screen is closed first, then LoginEvent is posted on the default
                            // EventBus.
                            EventBus.getDefault().post(new LoginEvent());
                        }, throwable -> {
                            if (null != errorCallback) {
                                errorCallback.onError(throwable);
                            }
                            closeAuthActivity();
                        });
            } else {
                closeAuthActivity();
            }
        });
    }

    /**
     * 关闭授权界面
     */
    private void closeAuthActivity() {
        // Disposing also drops the pending request's callbacks, so a cancelled session gets
        // neither a LoginEvent nor an error.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        isCanceled = true;
        OneKeyLoginManager.a().b(false);
        OneKeyLoginManager.a().b();
    }

    /**
     * 关闭授权界面
     */
    public void cancel() {
        // Cleared first so that neither this close nor SDK or request callbacks that still fire
        // can reach the old callback.
        errorCallback = null;
        // Returns early when the session has already closed, so repeated cancel calls do nothing.
        if (isCanceled) {
            return;
        }
        closeAuthActivity();
    }

    // 从 SDK 返回信息中获取 Token
    private String getToken(String result) {
        // Returns null when the result is not JSON or has no "token" field; callers test it with
        // TextUtils.isEmpty and close the session.
        String token = null;
        try {
            JSONObject jObj = new JSONObject(result);
            token = jObj.getString("token");
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
        return token;
    }

    // 根据错误类型返回错误信息
    private String getMsg(int i) {
        String msg;
        // Codes 1002 and 1021 share one message, and any unlisted code falls through to "未知错误".
        switch (i) {
            case 1001:
                msg = "运营商通道关闭";
                break;
            case 1002:
                msg = "运营商信息获取失败";
                break;
            case 1003:
                msg = "获取token失败";
                break;
            case 1007:
                msg = "网络请求失败";
                break;
            case 1018:
                msg = "请开启移动网络后，再使用一键登录功能";
                break;
            case 1021:
                msg = "运营商信息获取失败";
                break;
            case 1031:
                msg = "请求过于频繁";
                break;
            case 1032:
                msg = "账户禁用";
                break;
            default:
                msg = "未知错误";
                break;
        }

        return msg;
    }


    /**
     * Receives SDK failures as a BaseException carrying the getMsg text, and AuthModel failures as
     * their original throwable.
     */
    public interface OKLErrorCallback {
        void onError(Throwable throwable);
    }
}
