/*
 * Supplies room search pages by calling the search/v2/room endpoint through a Retrofit interface
 * created with RxNet. Each request sends the key from setKey together with the inherited page and
 * pageSize.
 */
package com.dratavan.cutesound.ui.search.viewmodel;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 搜索房间ViewModel
 */
public class SearchRoomVm extends BaseListViewModel<SearchRoomInfo> {

    private String key;

    private Api api = RxNet.create(Api.class);

    /**
     * Must be called before getSingle, otherwise the request is built with a null key.
     */
    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public Single<ServiceResult<List<SearchRoomInfo>>> getSingle() {
        return api.getSearchRoom(key, page, pageSize);
    }

    interface Api {
        @GET("search/v2/room")
        Single<ServiceResult<List<SearchRoomInfo>>> getSearchRoom(@Query("key") String key,
                                                                  @Query("page") int page,
                                                                  @Query("pageSize") int pageSize);
    }
}
