/*
 * Combines a paged topic search, driven by BaseListViewModel through getSingle, with two one-off
 * calls, hot topics and topic creation, which compose RxHelper's result handling. Only creation
 * sends the signed-in uid and ticket; search and the hot list send no login data.
 */
package com.mellador.siyu.circle.api;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 话题搜索（按 keyword 分页）、热门话题与新建话题。
 */
public class TopicViewModel extends BaseListViewModel<TopicSearchBean> {

    private TopicApi api = RxNet.create(TopicApi.class);
    /**
     * Read on each page request, so it must be set before loading; a null keyword is left out of
     * the query by Retrofit.
     */
    public String keyword;

    @Override
    public Single<ServiceResult<List<TopicSearchBean>>> getSingle() {
        // The base class's page is sent as pageNum here, while RecordViewModel sends it as page.
        return api.search(keyword, page, pageSize);
    }

    public Single<List<TopicSearchBean>> loadHotTopics() {
        return api.getHotTopics()
                .compose(RxHelper.singleMainResult());
    }

    public Single<TopicSearchBean> createTopic(String topic, String content) {
        // topic is sent as topicText and content as comment.
        return api.create(String.valueOf(AuthModel.get().getCurrentUid()), topic, content, AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult());
    }

    interface TopicApi {

        @GET("topic/search")
        Single<ServiceResult<List<TopicSearchBean>>> search(@Query("keyword") String keyword,
                                                            @Query("pageNum") int pageNum,
                                                            @Query("pageSize") int pageSize);

        @GET("topic/hot")
        Single<ServiceResult<List<TopicSearchBean>>> getHotTopics();

        /**
         * Sent as a form body, so Retrofit URL-encodes the topic text and comment.
         */
        @FormUrlEncoded
        @POST("topic/create")
        Single<ServiceResult<TopicSearchBean>> create(@Field("uid") String uid,
                                                      @Field("topicText") String topicText,
                                                      @Field("comment") String comment,
                                                      @Field("ticket") String ticket);
    }
}
