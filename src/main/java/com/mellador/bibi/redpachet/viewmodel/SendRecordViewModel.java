/*
 * Feeds BaseListViewModel one page of sent red-packet records through getSingle, using the page
 * and pageSize fields of the base class. A 200 reply is posted on RxBus as a RedSendEvent with the
 * whole RedSendInfo. Its sendRecordList is then copied into a ServiceResult with code 200. Any
 * other code ends the Single with an error.
 */
package com.mellador.bibi.redpachet.viewmodel;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.redPacket.bean.RedSendInfo;
import com.dratavan.xchat_android_core.redPacket.bean.SendRecordListBean;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.mellador.bibi.redpachet.event.RedSendEvent;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class SendRecordViewModel extends BaseListViewModel<SendRecordListBean> {
    private SendRecordApi api = RxNet.create(SendRecordApi.class);

    @Override
    public Single<ServiceResult<List<SendRecordListBean>>> getSingle() {
        // The uid is sent as a String; page and pageSize are read at the moment getSingle is
        // called.
        return api.fetchSendRecords(String.valueOf(AuthModel.get().getCurrentUid()), AuthModel.get().getTicket(), page, pageSize)
                .flatMap(result -> {
                    // A code of 500, for example, fails the Single with "send record request
                    // failed, code 500", and no event is posted.
                    if (result.getCode() != 200) {
                        return Single.error(new Exception("send record request failed, code " + result.getCode()));
                    }
                    // The event goes out before the list is built, so listeners see the page's
                    // info even if copying the list then fails.
                    RxBus.get().post(new RedSendEvent(result.getData()));
                    List<SendRecordListBean> dataList = new ArrayList<>();
                    // The list is copied into a new ArrayList, so the page returned to the base
                    // class is separate from the object carried by the event.
                    dataList.addAll(result.getData().getSendRecordList());
                    ServiceResult<List<SendRecordListBean>> results = new ServiceResult<>();
                    results.setCode(200);
                    results.setData(dataList);
                    return Single.just(results);
                });
    }

    interface SendRecordApi {

        /**
         * Query parameters are sent on a POST with no body.
         */
        @POST("redpacket/record/send")
        Single<ServiceResult<RedSendInfo>> fetchSendRecords(@Query("uid") String uid,
                                                       @Query("ticket") String ticket,
                                                       @Query("pageNum") int pageNum,
                                                       @Query("pageSize") int pageSize);
    }
}
