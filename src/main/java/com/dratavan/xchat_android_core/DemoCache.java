/*
 * Reads and writes a few app values through SharedPreferenceUtils under fixed keys. Objects are
 * stored as Gson JSON strings and parsed back on read; the saving time, the splash picture path
 * and the guide flag are stored as plain values.
 */
package com.dratavan.xchat_android_core;

import com.google.gson.Gson;
import com.dratavan.xchat_android_core.initial.SplashComponent;
import com.dratavan.xchat_android_core.initial.bean.InitInfo;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;

/** Small app data kept across runs (in SharedPreferenceUtils): init info, splash, guides shown. */
public class DemoCache {

    /**
     * One Gson instance serves every save and read here.
     */
    private static final Gson GSON = new Gson();

    public static void saveInitInfo(InitInfo info) {
        SharedPreferenceUtils.put("init_info", GSON.toJson(info));
    }

    public static InitInfo readInitInfo() {
        return GSON.fromJson((String) SharedPreferenceUtils.get("init_info", ""), InitInfo.class);
    }

    public static void saveInitInfoSavingTime(long time) {
        SharedPreferenceUtils.put("init_info_time", time);
    }

    public static long readInitInfoSavingTime() {
        // The default is 0L, so the cast to Long also holds when nothing was saved yet.
        return (Long) SharedPreferenceUtils.get("init_info_time", 0L);
    }

    public static void saveSplashInfo(SplashComponent splash) {
        SharedPreferenceUtils.put("splash_info", GSON.toJson(splash));
    }

    public static SplashComponent readSplashInfo() {
        // Same pattern as readInitInfo: the JSON saved by saveSplashInfo is parsed back into a
        // SplashComponent.
        return GSON.fromJson((String) SharedPreferenceUtils.get("splash_info", ""), SplashComponent.class);
    }

    public static void saveSplashPicture(String path) {
        SharedPreferenceUtils.put("splash_picture", path);
    }

    public static String readSplashPicture() {
        return (String) SharedPreferenceUtils.get("splash_picture", "");
    }

    public static void saveCircleFirstGuide(boolean shown) {
        SharedPreferenceUtils.put("circle_first_guide", shown);
    }
}
