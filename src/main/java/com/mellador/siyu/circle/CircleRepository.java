/*
 * Wraps a Retrofit-style interface, created through RxNet, that covers the red-point counter,
 * record lists, topic lookup and topic voting. Each public call reads the logged-in uid, and the
 * ticket where the endpoint takes one, from AuthModel. It then composes the result with
 * RxHelper.singleMainResult(), which turns Single<ServiceResult<T>> into Single<T>. It also builds
 * tab parameter maps and maps tab type numbers to labels. One shared instance comes from
 * getInstance().
 */
package com.mellador.siyu.circle;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.circle.bean.DynamicTopicSquareBean;
import com.dratavan.xchat_android_core.circle.bean.RecordBean;
import com.dratavan.xchat_android_core.circle.bean.RedPointInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class CircleRepository {

    /**
     * Created once per repository. Because the repository is held by SingletonHolder, every caller
     * shares this one API proxy.
     */
    private CircleApi api = RxNet.create(CircleApi.class);

    public static CircleRepository getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialized only when getInstance() first touches it, so INSTANCE is
     * created lazily and exactly once by class initialization.
     */
    private static final class SingletonHolder {
        public static final CircleRepository INSTANCE = new CircleRepository();
    }

    public Single<RedPointInfo> getRedPointInfo() {
        return api.fetchRedPoint(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult());
    }

    /**
     * Always asks for page 1 with a page size of 15, so only the first 15 records are ever
     * fetched. The uid goes as a string here, while fetchRedPoint takes it as a long.
     */
    public Single<List<RecordBean>> getRecords(int type) {
        return api.fetchRecords(String.valueOf(AuthModel.get().getCurrentUid()), type, 1, 15, AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult());
    }


    /**
     * Example: tabType 2, uid "7", imageNum "3" give {"TabTabName": "推荐", "uid": "7", "ImageNu":
     * "3"}; the key spellings are sent exactly as written.
     */
    public Map<String, String> buildTabParams(int tabType, String uid, String imageNum) {
        Map<String, String> map = new HashMap<>();
        String tabName = getTabName(tabType);
        map.put("TabTabName", tabName);
        map.put("uid", uid);
        map.put("ImageNu", imageNum);
        return map;
    }

    /**
     * Unlike the other user calls, the vote sends only uid, topic text and option index, with no
     * ticket.
     */
    public Single<String> voteTopic(String topic, int index) {
        return api.voteOnly(String.valueOf(AuthModel.get().getCurrentUid()), topic, index)
                .compose(RxHelper.singleMainResult());
    }

    public Single<DynamicTopicSquareBean.NoRankBean> getTopic(String topicId) {
        return api.fetchTopic(topicId)
                .compose(RxHelper.singleMainResult());
    }

    /**
     * Any value outside 1 to 6, such as 0 or 7, falls back to the same label as 2.
     */
    public String getTabName(int tabType) {
        switch (tabType) {
            case 1:
                return "关注";
            case 2:
                return "推荐";
            case 3:
                return "热门";
            case 4:
                return "最新";
            case 5:
                return "我的";
            case 6:
                return "他的";
            default:
                return "推荐";
        }
    }

    /**
     * The GET endpoints take query parameters; the vote endpoint is a form-encoded POST, so its
     * arguments go as form fields.
     */
    interface CircleApi {

        @GET("momentRec/counter")
        Single<ServiceResult<RedPointInfo>> fetchRedPoint(
                @Query("uid") long uid,
                @Query("ticket") String ticket
        );

        @GET("topic/get")
        Single<ServiceResult<DynamicTopicSquareBean.NoRankBean>> fetchTopic(
                @Query("id") String id
        );

        @GET("momentRec/getRecord")
        Single<ServiceResult<List<RecordBean>>> fetchRecords(
                @Query("uid") String uid,
                @Query("type") int type,
                @Query("page") int page,
                @Query("pageSize") int pageSize,
                @Query("ticket") String ticket
        );

        @POST("topic/voteOnly")
        @FormUrlEncoded
        Single<ServiceResult<String>> voteOnly(
                @Field("uid") String uid,
                @Field("topicText") String topic,
                @Field("index") int index
        );

    }
}
