/*
 * Declares the Retrofit call that answers a system notice, with the notice itself supplying where
 * to send it.
 */
package com.dratavan.xchat_android_core.msg.sys;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;

import java.util.Map;

import io.reactivex.Single;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * System notices: agreeing or rejecting one at the url it carries.
 */
public class ErbanSysMsgModel {

    public interface Api {
        @POST
        Single<ServiceResult<ApproveMsgInfo>> requestUrl(@Url String url, @Query("type") int type,
                                                        @Query("clientId") String clientId,
                                                        @QueryMap Map<String, String> params);
    }
}
