// Stand-in for the carrier one-key-login SDK's OneKeyLoginManager (com.chuanglan.shanyan_sdk, under the
// shrunk names the code calls, not served). There is no carrier here: the page "opens" when the
// device reports its own number (TelephonyManager), the login tap is taken as given, and the tokens
// handed out carry that number for the app's backend to read.
package com.chuanglan.shanyan_sdk;

import android.annotation.SuppressLint;
import android.app.ActivityThread;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.chuanglan.shanyan_sdk.e.b;

import java.util.Random;

public class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private b config;
    private boolean loadingVisible;
    private boolean pageOpen;

    public static OneKeyLoginManager a() {
        return INSTANCE;
    }

    /** The authorisation page's config (portrait, landscape). */
    public void a(b portrait, b landscape) {
        this.config = portrait;
    }

    /** Shows or hides the loading view of the page. */
    public void b(boolean visible) {
        this.loadingVisible = visible;
    }

    /** Opens the authorisation page; the login tap answers the login listener with a token. */
    public void a(boolean finishOnLogin, com.chuanglan.shanyan_sdk.d.a openListener, com.chuanglan.shanyan_sdk.d.c loginListener) {
        String number = deviceNumber();
        handler.post(() -> {
            if (number == null) {
                openListener.a(1002, "{\"innerDesc\":\"运营商信息获取失败\"}");
                return;
            }
            pageOpen = true;
            openListener.a(1000, "{}");
            loginListener.a(1000, "{\"token\":\"" + token(number) + "\"}");
        });
    }

    /** Checks that the number to log in with is this device's own. */
    public void a(com.chuanglan.shanyan_sdk.d.b listener) {
        String number = deviceNumber();
        handler.post(() -> {
            if (number == null) {
                listener.a(2001, "{\"innerDesc\":\"本机号码校验失败\"}");
            } else {
                listener.a(2000, "{\"token\":\"" + token(number) + "\"}");
            }
        });
    }

    /** Closes the authorisation page. */
    public void b() {
        pageOpen = false;
    }

    public boolean isPageOpen() {
        return pageOpen;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String deviceNumber() {
        Context context = ActivityThread.currentApplication();
        TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String number;
        try {
            number = tm == null ? null : tm.getLine1Number();
        } catch (SecurityException e) {
            number = null;
        }
        if (TextUtils.isEmpty(number)) return null;
        number = number.replaceAll("\\D", "");
        return number.length() >= 11 ? number.substring(number.length() - 11) : null;
    }

    private static String token(String number) {
        StringBuilder letters = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < 16; i++) letters.append((char) ('a' + random.nextInt(26)));
        return letters + number;
    }
}
