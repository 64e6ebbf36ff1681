/*
 * Supplies one page of interaction records to BaseListViewModel, which calls getSingle using its
 * page and pageSize fields. recordType defaults to 0 and is sent as the type parameter.
 */
package com.mellador.siyu.circle.api;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.circle.bean.RecordBean;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 互动记录列表：recordType 0 为收到的赞，其余为评论和@。
 */
public class RecordViewModel extends BaseListViewModel<RecordBean> {

    private RecordApi api = RxNet.create(RecordApi.class);
    public int recordType;

    @Override
    public Single<ServiceResult<List<RecordBean>>> getSingle() {
        // uid and ticket are read on each call, so every page request carries the currently
        // signed-in user. The result is returned still wrapped in ServiceResult.
        return api.getRecords(String.valueOf(AuthModel.get().getCurrentUid()), recordType, page, pageSize, AuthModel.get().getTicket());
    }

    interface RecordApi {

        @GET("momentRec/getRecord")
        Single<ServiceResult<List<RecordBean>>> getRecords(@Query("uid") String uid,
                                                           @Query("type") int type,
                                                           @Query("page") int page,
                                                           @Query("pageSize") int pageSize,
                                                           @Query("ticket") String ticket);
    }
}
