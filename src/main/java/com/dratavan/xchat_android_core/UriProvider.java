package com.dratavan.xchat_android_core;

/**
 * Addresses of the backend and its web pages. JAVA_WEB_URL is a setting: the system property
 * "xchat.api.url" (the start and the tests point it at the backend stand-in on this machine).
 */
public class UriProvider {

    public static String JAVA_WEB_URL = System.getProperty("xchat.api.url", "http://127.0.0.1:8080");

    public static String getRecommendHelpUrl() {
        return JAVA_WEB_URL + "/youni/static/user-agreement/";
    }

    public static String getPrivacy() {
        return JAVA_WEB_URL + "/youni/static/privacy/";
    }

    public static String getHelp() {
        return JAVA_WEB_URL + "/youni/static/help/";
    }

    public static String getRules() {
        return JAVA_WEB_URL + "/youni/static/rules/";
    }

    public static String getCharge() {
        return JAVA_WEB_URL + "/youni/static/charge/";
    }

    public static String getCaptcha() {
        return JAVA_WEB_URL + "/youni/static/captcha/";
    }

    public static String contactUs() {
        return JAVA_WEB_URL + "/youni/static/contact-us/";
    }

    public static String getLevelUrl() {
        return JAVA_WEB_URL + "/youni/app/level/";
    }

    public static String getLotteryActivityPage() {
        return JAVA_WEB_URL + "/youni/app/lottery/";
    }

    public static String getMengshengRealNamePage() {
        return JAVA_WEB_URL + "/youni/app/real-name/";
    }
}
