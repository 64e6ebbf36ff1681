package com.dratavan.config;

import com.dratavan.xchat_android_core.UriProvider;

/** The hosts the app's pages are served from: the web pages live on the API's host. */
public class HostConfig {
    public static String WEB_HOST = UriProvider.JAVA_WEB_URL;
}
