/*
 * Backs the comment screen of a moment by building Retrofit calls through the nested CommentApi
 * and returning RxJava Singles for listing and posting comments, emoji and animoji likes on
 * comments and moments, the comment count, privacy changes, deletion and reloading one moment.
 * Every request sends the signed-in user's uid, read from AuthModel at call time and turned into a
 * string, and most also send the session ticket. The setters store the list query (moment id, root
 * flag, sort fields, page) in fields that both getSingle and getCommentList read, so they must be
 * called before either is subscribed. Depending on the RxHelper transformer each method composes,
 * results are either unwrapped to their data or kept whole as ServiceResult.
 */
package com.mellador.siyu.circle.api;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.circle.bean.CommentsBean;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;
import com.mellador.siyu.circle.bean.CommentResponseBean;
import com.mellador.siyu.circle.bean.ThumbsupReponseBean;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The element type CommentsBean is what the base list class pages through via getSingle.
 */
public class CommentViewModel extends BaseListViewModel<CommentsBean> {
    /**
     * Retrofit proxy created once per view model; every network method below goes through it.
     */
    private CommentApi api = RxNet.create(CommentApi.class);
    private String momentId;
    /**
     * Root flag sent as isRoot; the value 1 selects the full page size, and any other value caps
     * the page at 3 items.
     */
    private int isRoot;
    private int sortType;
    private int sort;
    /**
     * Page index read only by getCommentList; getSingle uses the base class's page counter
     * instead, so the two paths page independently.
     */
    private int pageNum;

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }

    public void setIsRoot(int isRoot) {
        this.isRoot = isRoot;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    public Single<ServiceResult<List<CommentsBean>>> getSingle() {
        // Worked example: with isRoot 0 and a base pageSize of 20 the request asks for 3 items,
        // and with isRoot 1 it asks for 20. The raw ServiceResult is returned so the base list
        // class can handle paging and errors itself.
        return api.getCommentList(momentId, isRoot, AuthModel.get().getCurrentUid() + "", page, isRoot == 1 ? pageSize : 3, sortType, sort, AuthModel.get().getTicket());
    }

    public Single<List<CommentsBean>> getCommentList() {
        // Same query as getSingle but paged by the pageNum field. The first transformer turns the
        // ServiceResult into its list data and the second applies the schedulers, so subscribers
        // receive the list directly.
        return api.getCommentList(momentId, isRoot, AuthModel.get().getCurrentUid() + "", pageNum, isRoot == 1 ? pageSize : 3, sortType, sort, AuthModel.get().getTicket())
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * 发布评论
     */
    public Single<ServiceResult<CommentResponseBean>> postComment(
            String text, String moId, String targetUid, String atUsers, String belongTo,
            int isRoot) {
        // The isRoot parameter shadows the field and is sent as given. Attachments go as an empty
        // string, and targetUid, atUsers and belongTo pass through unchanged. The full
        // ServiceResult is kept so the caller can read the CommentResponseBean.
        return api.postComment(AuthModel.get().getCurrentUid() + "",
                text, moId,
                "", targetUid, atUsers, belongTo,
                isRoot,
                AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResultFullData(true));
    }


    public Single<ServiceResult<ThumbsupReponseBean>> crazyThumbsUpComment(CommentsBean commentsBeanBean) {
        // The liked comment's id goes as parent and its author's uid, taken from getMe(), as
        // targetUid. A null getMe() throws here, before any request is built.
        return api.crazyThumbsUpComment(AuthModel.get().getCurrentUid() + "",
                commentsBeanBean.getId(),
                commentsBeanBean.getMe()
                        .getUid() + "", AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResultFullData(false));
    }

    public Single<ServiceResult<ThumbsupReponseBean>> thumbsUpComment(CommentsBean commentsBeanBean,
                                                                      int emoji) {
        // Uses the same parent and targetUid as crazyThumbsUpComment, plus the chosen emoji value
        // sent as the first form field of comment/thumbsup.
        return api.thumbsUpComment(emoji,
                AuthModel.get().getCurrentUid() + "",
                commentsBeanBean.getId(),
                commentsBeanBean.getMe()
                        .getUid() + "",
                AuthModel.get().getTicket()).compose(RxHelper.singleMainResultFullData(false));
    }


    /*
     *  广场animoji点赞
     */
    public Single<ServiceResult<ThumbsupReponseBean>> crazyThumbsUpMoment(MeCircleBean
                                                                                  momentsBean) {
        // Mirrors crazyThumbsUpComment for a whole moment: the moment id is the parent and its
        // author's uid the target, posted to moments/crazy/thumbsup.
        return api.crazyThumbsUpMoment(AuthModel.get().getCurrentUid() + "",
                momentsBean.getId(),
                momentsBean.getMe()
                        .getUid() + "",
                AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResultFullData(false));
    }

    public Single<String> getCommentCount(String momentId) {
        // singleMainResult turns ServiceResult<String> into its String payload, so the count
        // arrives as text and is not parsed here.
        return api.getCommentCount(momentId, AuthModel.get().getCurrentUid() + "", AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult());
    }

    public Single<String> setMomentPrivacy(String momentId, int privacy) {
        // bindToLifecycle is composed before the result transformer, so it wraps the raw response
        // stream.
        return api.setMomentPrivacy(AuthModel.get().getCurrentUid() + "", momentId, privacy, AuthModel.get().getTicket())
                .compose(bindToLifecycle())
                .compose(RxHelper.singleMainResult(true));
    }

    /*
     *  删除朋友圈
     */
    public Single<String> deleteMoment(String momentId) {
        // Posts only the uid and the moment id to moments/del, then unwraps the String payload
        // after the lifecycle binding.
        return api.deleteMoment(AuthModel.get().getCurrentUid() + "", momentId)
                .compose(bindToLifecycle())
                .compose(RxHelper.singleMainResult(true));
    }

    /**
     *  根据id获取朋友圈动态
     */
    public Single<MeCircleBean> getMomentById(String momentId) {
        // Reloads one moment by id; the bean is unwrapped from ServiceResult and scheduled the
        // same way as in getCommentList.
        return api.getMomentById(AuthModel.get().getCurrentUid() + "", momentId, AuthModel.get().getTicket())
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    interface CommentApi {
        @FormUrlEncoded
        @POST(value = "comment/thumbsup")
        Single<ServiceResult<ThumbsupReponseBean>> thumbsUpComment(@Field(value = "flag ") int flag,
                                                                   @Field(value = "uid") String uid,
                                                                   @Field(value = "parent") String parent,
                                                                   @Field(value = "targetUid") String targetUid,
                                                                   @Field(value = "ticket") String ticket);

        /**
         * pageNum and pageSize are supplied by either getSingle or getCommentList, depending on
         * which path made the call.
         */
        @GET(value = "comment/list")
        Single<ServiceResult<List<CommentsBean>>> getCommentList(@Query(value = "id") String id,
                                                                 @Query(value = "isRoot") int isRoot,
                                                                 @Query(value = "uid") String uid,
                                                                 @Query(value = "pageNum") int pageNum,
                                                                 @Query(value = "pageSize") int pageSize,
                                                                 @Query(value = "sortType") int sortType,
                                                                 @Query(value = "sort") int sort,
                                                                 @Query(value = "ticket") String ticket);

        @FormUrlEncoded
        @POST(value = "moments/privacy")
        Single<ServiceResult<String>> setMomentPrivacy(@Field(value = "uid") String uid,
                                                       @Field(value = "id") String id,
                                                       @Field(value = "privacy") int privacy,
                                                       @Field(value = "ticket") String ticket);


        @FormUrlEncoded
        @POST(value = "moments/del")
        Single<ServiceResult<String>> deleteMoment(@Field(value = "uid") String uid,
                                                   @Field(value = "id") String id);

        @GET(value = "moments/comment/count")
        Single<ServiceResult<String>> getCommentCount(@Query(value = "id") String id,
                                                      @Query(value = "uid") String uid,
                                                      @Query(value = "ticket") String ticket);

        @FormUrlEncoded
        @POST(value = "comment/crazy/thumbsup")
        Single<ServiceResult<ThumbsupReponseBean>> crazyThumbsUpComment(@Field(value = "uid") String uid,
                                                                        @Field(value = "parent") String parent,
                                                                        @Field(value = "targetUid") String targetUid,
                                                                        @Field(value = "ticket") String ticket);

        /**
         * Arguments are positional, so the order at the postComment call site must match this
         * parameter list; swapping two String parameters would send the wrong values without any
         * compile error.
         */
        @FormUrlEncoded
        @POST(value = "moments/comment")
        Single<ServiceResult<CommentResponseBean>> postComment(
                @Field(value = "uid") String uid,
                @Field(value = "text") String text,
                @Field(value = "id") String id,
                @Field(value = "attachments") String attachments,
                @Field(value = "targetUid") String targetUid,
                @Field(value = "atUsers") String atUsers,
                @Field(value = "belongTo") String belongTo,
                @Field(value = "isRoot") int isRoot,
                @Field(value = "ticket") String ticket);

        /**
         *  根据id获取朋友圈动态
         @param uid 当前用户uid
         @param id  动态id
         */
        @GET(value = "moments/list/id")
        Single<ServiceResult<MeCircleBean>> getMomentById(@Query(value = "uid") String uid,
                                                          @Query(value = "id") String id,
                                                          @Query(value = "ticket") String ticket);


        /*
         *  广场animoji点赞
         */
        @FormUrlEncoded
        @POST(value = "moments/crazy/thumbsup")
        Single<ServiceResult<ThumbsupReponseBean>> crazyThumbsUpMoment(@Field(value = "uid") String uid,
                                                                       @Field(value = "parent") String parent,
                                                                       @Field(value = "targetUid") String targetUid,
                                                                       @Field(value = "ticket") String ticket);


    }
}
