/*
 * Fetches one page of fun records of the kind held in type from home/funRecords, and keeps the
 * ServiceResult wrapper for the list base class; page and pageSize come from that base class and
 * are read when getSingle runs.
 */
package com.dratavan.cutesound.home.viewmodel;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.home.bean.FunHeadlinesInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The fun records of one kind (type 4 PK, 5 red packets, 6 headlines), newest first, a page at a time. */
public class HeadLinesViewModel extends BaseListViewModel<FunHeadlinesInfo> {

    /**
     * The record kind sent as the type query parameter; it is 0 until set, so callers set it
     * before the first load.
     */
    public int type;

    private final Api api = RxNet.create(Api.class);

    @Override
    public Single<ServiceResult<List<FunHeadlinesInfo>>> getSingle() {
        return api.getRecords(type, page, pageSize).compose(RxHelper.handleSchedulers());
    }

    private interface Api {
        @GET("home/funRecords")
        Single<ServiceResult<List<FunHeadlinesInfo>>> getRecords(@Query("type") int type, @Query("pageNum") int pageNum,
                                                                 @Query("pageSize") int pageSize);
    }
}
