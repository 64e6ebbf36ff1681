package com.dratavan.xchat_android_library.net.rxnet;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one Retrofit factory. The base URL is a setting: {@link #init(String)} (called by the
 * Application with UriProvider.JAVA_WEB_URL) or the system property "xchat.api.url".
 */
public class RxNet {

    private static String baseUrl;
    private static Retrofit retrofit;

    public static synchronized void init(String url) {
        if (!url.equals(baseUrl)) {
            baseUrl = url;
            retrofit = null;
        }
    }

    private static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            String url = baseUrl != null ? baseUrl : System.getProperty("xchat.api.url", "http://127.0.0.1:8080");
            retrofit = new Retrofit.Builder()
                    .baseUrl(url.endsWith("/") ? url : url + "/")
                    .client(new OkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static <T> T create(Class<T> service) {
        return retrofit().create(service);
    }
}
