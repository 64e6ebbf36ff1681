/*
 * Feeds BaseListViewModel one page of received red-packet records through getSingle, using the
 * page and pageSize fields of the base class. On a good reply it posts the whole RedReceiveInfo on
 * RxBus as a RedReceiveEvent. It then repackages that info's receiveRecordList as a ServiceResult
 * with code 200. On a bad code or null data, it posts no event and returns a result that carries
 * only the server's code.
 */
package com.mellador.bibi.redpachet.viewmodel;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.redPacket.bean.ReceiveRecordListBean;
import com.dratavan.xchat_android_core.redPacket.bean.RedReceiveInfo;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.mellador.bibi.redpachet.event.RedReceiveEvent;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class ReceiveRecordViewModel extends BaseListViewModel<ReceiveRecordListBean> {
    private ReceiveRecordApi api = RxNet.create(ReceiveRecordApi.class);


    @Override
    public Single<ServiceResult<List<ReceiveRecordListBean>>> getSingle() {
        // page and pageSize are read when getSingle is called, so the base class must set them
        // before calling it.
        return api.fetchReceiveRecords(String.valueOf(AuthModel.get().getCurrentUid()), AuthModel.get().getTicket(), page, pageSize)
                .flatMap(result -> {
                    // Comparing through equals means a null code, if one is returned, counts as a
                    // failure instead of throwing on unboxing.
                    if (!Integer.valueOf(200).equals(result.getCode()) || result.getData() == null) {
                        ServiceResult<List<ReceiveRecordListBean>> failed = new ServiceResult<>();
                        failed.setCode(result.getCode());
                        return Single.just(failed);
                    }
                    // The event carries the full info object, not only the list, and is posted
                    // once for each successful page.
                    RxBus.get().post(new RedReceiveEvent(result.getData()));
                    // If getReceiveRecordList returns null, addAll throws, and the page load ends
                    // as an error.
                    List<ReceiveRecordListBean> dataList = new ArrayList<>();
                    dataList.addAll(result.getData().getReceiveRecordList());
                    ServiceResult<List<ReceiveRecordListBean>> results = new ServiceResult<>();
                    results.setCode(200);
                    results.setData(dataList);
                    return Single.just(results);
                });
    }

    interface ReceiveRecordApi {

        /**
         * A POST whose parameters all travel in the query string; the relative path is resolved
         * against the base URL that RxNet is set up with.
         */
        @POST("redpacket/record/receive")
        Single<ServiceResult<RedReceiveInfo>> fetchReceiveRecords(@Query("uid") String uid,
                                                             @Query("ticket") String ticket,
                                                             @Query("pageNum") int pageNum,
                                                             @Query("pageSize") int pageSize);
    }
}
