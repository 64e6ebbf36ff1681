/*
 * Sends a request to a url the caller chooses, through the RxNet-created ErbanSysMsgModel.Api, and
 * turns the wrapped server reply into a Single of ApproveMsgInfo. The network work runs on the io
 * scheduler, while success and error both reach subscribers on the Android main thread.
 */
package com.dratavan.cutesound.ui.im;

import com.dratavan.cutesound.utils.FastClickUtils;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.msg.sys.ApproveMsgInfo;
import com.dratavan.xchat_android_core.msg.sys.ErbanSysMsgModel;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class ErbanSysMsgViewModel {

    private ErbanSysMsgModel.Api api = RxNet.create(ErbanSysMsgModel.Api.class);

    public Single<ApproveMsgInfo> requestUrl(String url, int type, Map<String, String> param) {
        // The client id from FastClickUtils goes out with each request, together with the caller's
        // url, type and parameters.
        String clientId = String.valueOf(FastClickUtils.getClientId());
        return api.requestUrl(url, type, clientId, param).flatMap(new Function<ServiceResult<ApproveMsgInfo>, SingleSource<ApproveMsgInfo>>() {
            @Override
            public SingleSource<ApproveMsgInfo> apply(ServiceResult<ApproveMsgInfo> result) throws Exception {
                // A non-success result becomes an error that carries the server message.
                // Subscribers therefore see a rejection in onError, not as a success value.
                if (result.isSuccess()) {
                    return Single.just(result.getData());
                } else {
                    return Single.error(new Throwable(result.getMessage()));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
