/*
 * Loads pages of a user's works and likes a work. getWorksList keys its cache by uid, queryUid,
 * page number and page size, and it serves a cached page only when the caller passes useCache.
 * Otherwise it fetches and stores each successful page over the older copy. Nothing here removes
 * or expires entries.
 */
package com.dratavan.xchat_android_core.friendscircle;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.friendscircle.bean.PersonalHomepageWorksListInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * A user's voice works (作品) and their likes. A page asked for with useCache is answered from the
 * last copy of it when there is one.
 */
public class FCModel extends BaseModel {
    private static final FCModel INSTANCE = new FCModel();

    private final Api api = RxNet.create(Api.class);
    /**
     * A concurrent map lets result callbacks store pages while other callers read them, with no
     * extra locking.
     */
    private final Map<String, List<PersonalHomepageWorksListInfo>> cache = new ConcurrentHashMap<>();

    public static FCModel get() {
        return INSTANCE;
    }

    public Single<List<PersonalHomepageWorksListInfo>> getWorksList(long uid, long queryUid, int pageNum, int pageSize,
                                                                   String ticket, boolean useCache) {
        // Example: uid 5, queryUid 9, page 1 and size 20 give the key 5:9:1:20. The ticket is not
        // part of the key, so a cached page answers the same request made with another ticket.
        String key = uid + ":" + queryUid + ":" + pageNum + ":" + pageSize;
        List<PersonalHomepageWorksListInfo> cached = cache.get(key);
        if (useCache && cached != null) {
            return Single.just(cached);
        }
        // Only a successful result reaches doOnSuccess, so a failed fetch leaves any older cached
        // page in place.
        return api.worksList(uid, queryUid, pageNum, pageSize, ticket)
                .compose(RxHelper.singleMainResult())
                .doOnSuccess(list -> cache.put(key, list));
    }

    /**
     * Liking leaves the cached pages untouched, so a cached page keeps its old like count and
     * liked flag until it is fetched again.
     */
    public Single<String> worksLike(String workId) {
        return api.like(AuthModel.get().getCurrentUid(), workId, AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult());
    }

    private interface Api {
        @GET("works/user/list")
        Single<ServiceResult<List<PersonalHomepageWorksListInfo>>> worksList(@Query("uid") long uid, @Query("queryUid") long queryUid,
                                                                            @Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                                            @Query("ticket") String ticket);

        @POST("works/like")
        Single<ServiceResult<String>> like(@Query("uid") long uid, @Query("workId") String workId, @Query("ticket") String ticket);
    }
}
