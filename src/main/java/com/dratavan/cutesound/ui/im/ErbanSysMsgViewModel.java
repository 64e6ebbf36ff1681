package com.dratavan.cutesound.ui.im;

import com.dratavan.cutesound.utils.FastClickUtils;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.msg.sys.ApproveMsgInfo;
import com.dratavan.xchat_android_core.msg.sys.ErbanSysMsgModel;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.ac;
import io.reactivex.android.b.a;
import io.reactivex.b.h;
import io.reactivex.y;

import java.util.Map;

public class ErbanSysMsgViewModel {

    private ErbanSysMsgModel.Api api = RxNet.create(ErbanSysMsgModel.Api.class);

    public y<ApproveMsgInfo> requestUrl(String url, int type, Map<String, String> param) {
        // Every request carries the client id from FastClickUtils alongside the caller's url, type
        // and params.
        String clientId = String.valueOf(FastClickUtils.getClientId());
        // Only a successful result passes its data on. Any other result becomes a Throwable
        // carrying the server message, so callers see failure on the error path, not as empty
        // data.
        return api.requestUrl(url, type, clientId, param).a(new h<ServiceResult<ApproveMsgInfo>, ac<ApproveMsgInfo>>() {
            @Override
            public ac<ApproveMsgInfo> apply(ServiceResult<ApproveMsgInfo> result) throws Exception {
                if (result.isSuccess()) {
                    return y.a(result.getData());
                } else {
                    return y.a(new Throwable(result.getMessage()));
                }
            }
        }).b(io.reactivex.e.a.b()).a(a.a());
    }
}
