package com.dratavan.xchat_android_library.net.rxnet;

import com.google.gson.Gson;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one Retrofit factory. The base URL is a setting: {@link #init} (called by the
 * Application with UriProvider.JAVA_WEB_URL) or the system property "xchat.api.url". Every request
 * goes to the base URL in force when it is sent (absolute addresses in the Api interfaces too), and
 * the Application's interceptor adds the common headers (the session).
 */
public class RxNet {

    private static String baseUrl;
    private static Interceptor interceptor;
    private static Retrofit retrofit;

    public static synchronized void init(String url, Interceptor commonParams) {
        baseUrl = url;
        interceptor = commonParams;
    }

    private static String baseUrl() {
        return baseUrl != null ? baseUrl : System.getProperty("xchat.api.url", "http://127.0.0.1:8080");
    }

    private static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
                HttpUrl base = HttpUrl.get(baseUrl());
                Request request = chain.request();
                request = request.newBuilder().url(request.url().newBuilder()
                        .scheme(base.scheme()).host(base.host()).port(base.port()).build()).build();
                return chain.proceed(request);
            }).addInterceptor(chain -> interceptor == null ? chain.proceed(chain.request())
                    : interceptor.intercept(chain)).build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl() + "/")
                    .client(client)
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
