/*
 * Loads the square's moment feed page by page and, after each load ends, keeps a live mm:ss
 * countdown on every moment whose order end time lies in the future. getSingle sends tagType,
 * targetUid and topicText with the base class's page and pageSize, unwraps the list from the outer
 * bean, and one second after the stream ends starts a five-minute CountDownTimer. Each tick
 * rewrites the cut time of pending items in the base class's data list and pings the tick consumer
 * so the view can redraw. The timer stops itself when nothing is pending and restarts when it
 * finishes with items still pending. Other methods fetch recommended and followed users and hot
 * topics, and like, delete or change the privacy of a moment.
 */
package com.mellador.siyu.circle.api;

import android.os.CountDownTimer;

import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.circle.bean.MeCircleOutBean;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;
import com.mellador.siyu.circle.bean.ThumbsupReponseBean;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * <p>  广场圈子视图模型
 */

public class MeCircleListViewModel extends BaseListViewModel<MeCircleBean> {
    /**
     * Created once; all requests below go through this proxy.
     */
    private MeCircleApi api = RxNet.create(MeCircleApi.class);
    /**
     * The single running countdown. Null means none is active, and startOrderTimer uses this as
     * its guard so at most one timer runs.
     */
    private CountDownTimer orderTimer;
    /**
     * tagType, targetUid and topicText are sent as filters by getSingle, so set them before a
     * load.
     */
    public int tagType;
    public long targetUid;
    public String topicText;
    public Boolean refreshing;
    /**
     * Receives an empty string after each tick that updated at least one item. Single.subscribe
     * rejects a null consumer, so set this before the first load completes.
     */
    private Consumer<String> tickConsumer;


    public void setTickConsumer(Consumer<String> tickConsumer) {
        this.tickConsumer = tickConsumer;
    }

    @Override
    public Single<ServiceResult<List<MeCircleBean>>> getSingle() {
        // observeOn places the mapping and the after-terminate action below on the main thread.
        return api.getMoments("" + AuthModel.get().getCurrentUid(), page, pageSize, AuthModel.get().getTicket(), tagType, targetUid, topicText).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<ServiceResult<MeCircleOutBean>, SingleSource<ServiceResult<List<MeCircleBean>>>>() {
                    @Override
                    public SingleSource<ServiceResult<List<MeCircleBean>>> apply(ServiceResult<MeCircleOutBean> meCircleListServiceResult) throws Exception {
                        // On success a new ServiceResult copies the code, message and timestamp
                        // and carries only the inner list, matching the list type the base class
                        // expects. A failed result becomes an error built by
                        // RxHelper.createThrowable.
                        if (meCircleListServiceResult.isSuccess()) {
                            ServiceResult<List<MeCircleBean>> mMeCircleListServiceResult = new ServiceResult<>();
                            mMeCircleListServiceResult.setCode(meCircleListServiceResult.getCode());
                            mMeCircleListServiceResult.setMessage(meCircleListServiceResult.getMessage());
                            mMeCircleListServiceResult.setTimestamp(meCircleListServiceResult.getTimestamp());
                            mMeCircleListServiceResult.setData(meCircleListServiceResult.getData().getList());
                            return Single.just(mMeCircleListServiceResult);
                        } else {
                            return Single.error(RxHelper.createThrowable(meCircleListServiceResult));
                        }
                    }
                })
                .doAfterTerminate(new Action() {
                    // Single.delay runs on RxJava's computation scheduler, so the result is moved
                    // back to the main thread before the CountDownTimer is created.
                    @Override
                    public void run() throws Exception {
                        // 延迟一秒后启动倒计时
                        Single.just("")
                                .delay(1000, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        // If a timer is already running, this call does nothing.
                                        startOrderTimer();
                                    }
                                });
                    }
                });
    }

    /**
     *  获取推荐用户列表
     */
    public Single<ServiceResult<List<UserInfo>>> getRecommendUsers() {
        // Only the uid is sent for recommendations; the raw ServiceResult is returned with
        // schedulers applied.
        long uid = AuthModel.get().getCurrentUid();
        return api.getRecommendUsers(uid)
                .compose(bindToLifecycle())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     *  获取关注用户列表
     */
    public Single<ServiceResult<List<UserInfo>>> getFocusUsers() {
        long uid = AuthModel.get().getCurrentUid();
        // Fetches a fixed first page of 10 followed users; no paging is exposed here.
        return api.getFocusUsers(uid, 1, 10, AuthModel.get().getTicket())
                .compose(bindToLifecycle())
                .compose(RxHelper.handleSchedulers());
    }

    /*
     *  获取热门话题
     */
    public Single<List<TopicSearchBean>> getHotTopics() {
        // Only the data unwrapping is applied, with no scheduler transformer, so the caller
        // decides the threads.
        return api.getHotTopics()
                .compose(RxHelper.handleBeanData());
    }


    /**
     *  广场animoji点赞
     */
    public Single<ServiceResult<ThumbsupReponseBean>> thumbsUpMoment(MeCircleBean mSelectedMoment,
                                                                      int emoji) {
        // The moment id goes as parent and its author's long uid as targetUid, and the emoji goes
        // as the flag field. A null getMe() throws before the request is built.
        return api.thumbsUpMoment(emoji,
                AuthModel.get().getCurrentUid(),
                mSelectedMoment.getId(),
                mSelectedMoment.getMe()
                        .getUid(),
                AuthModel.get().getTicket())
                .compose(bindToLifecycle())
                .compose(RxHelper.singleMainResultFullData(false));
    }

    /*
     *  删除朋友圈
     */
    public Single<String> deleteMoment(String momentId) {
        return api.deleteMoment(AuthModel.get().getCurrentUid(), momentId)
                .compose(bindToLifecycle())
                .compose(RxHelper.singleMainResult(true));
    }

    /*
     *  设置朋友圈隐私
     */
    public Single<String> setMomentPrivacy(String momentId, int privacy) {
        // Same transformer order as deleteMoment: lifecycle binding first, then unwrapping of the
        // String payload.
        return api.setMomentPrivacy(AuthModel.get().getCurrentUid(), momentId, privacy, AuthModel.get().getTicket())
                .compose(bindToLifecycle())
                .compose(RxHelper.singleMainResult(true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks, which would otherwise keep updating data and calling the
        // tick consumer after the view model is destroyed.
        if (orderTimer != null) {
            orderTimer.cancel();
            orderTimer = null;
        }
    }

    private void startOrderTimer() {
        if (orderTimer == null) {
            // Total length is 5 minutes (300000 ms), with a tick every 1000 ms.
            orderTimer = new CountDownTimer(5 * 60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    boolean needRefresh = false;
                    for (int i = 0, size = data.size(); i < size; i++) {
                        MeCircleBean rxRoomOrderListBean = data.get(i);
                        // Only items still pending get a new cut time; expired items keep their
                        // last text.
                        if (rxRoomOrderListBean.getOrderEndTime() > System.currentTimeMillis()) {
                            // Example: for an end time 90000 ms ahead, 90000 plus 57600000 ms (16
                            // hours) is passed to TimeUtil.getDateTimeString with the pattern
                            // mm:ss.
                            rxRoomOrderListBean.setCutTime(TimeUtil.getDateTimeString(rxRoomOrderListBean.getOrderEndTime() - System.currentTimeMillis() + 16 * 60 * 60 * 1000, "mm:ss"));
                            needRefresh = true;
                        }
                    }
                    if (needRefresh) {
                        // Delivers an empty string synchronously to tickConsumer on the tick's
                        // thread.
                        Single.just("").subscribe(tickConsumer);
                    } else {
                        // When no item is pending, the timer is stopped and cleared so a later
                        // load can start a fresh one.
                        orderTimer.cancel();
                        orderTimer = null;
                    }
                }

                @Override
                public void onFinish() {
                    // The field is cleared first so that the startOrderTimer call below passes its
                    // null guard and creates a new five-minute timer.
                    orderTimer = null;
                    boolean needStart = false;
                    for (int i = 0, size = data.size(); i < size; i++) {
                        // The loop stops at the first pending item, since one is enough to
                        // restart.
                        if (data.get(i).getOrderEndTime() > System.currentTimeMillis()) {
                            needStart = true;
                            break;
                        }
                    }
                    if (needStart) {
                        startOrderTimer();
                    }
                }
            };
            orderTimer.start();
        }
    }

    interface MeCircleApi {
        /**
         * Paths with a leading slash resolve from the host root of the base URL, unlike the
         * relative moment and topic paths below.
         */
        @GET(value = "/user/recommend")
        Single<ServiceResult<List<UserInfo>>> getRecommendUsers(@Query(value = "uid") long uid);

        @GET(value = "/user/focus/list")
        Single<ServiceResult<List<UserInfo>>> getFocusUsers(@Query(value = "uid") long uid,
                                                             @Query(value = "pageNum") int pageNum,
                                                             @Query(value = "pageSize") int pageSize,
                                                             @Query(value = "ticket") String ticket);


        @GET(value = "moments/list")
        Single<ServiceResult<MeCircleOutBean>> getMoments(@Query(value = "uid") String uid,
                                                          @Query(value = "pageNum") int pageNum,
                                                          @Query(value = "pageSize") int pageSize,
                                                          @Query(value = "ticket") String ticket,
                                                          @Query(value = "tagType") int tagType,
                                                          @Query(value = "targetUid") long targetUid,
                                                          @Query(value = "topicText") String topicText);

        @GET(value = "topic/hot")
        Single<ServiceResult<List<TopicSearchBean>>> getHotTopics();

        @FormUrlEncoded
        @POST(value = "moments/thumbsup")
        Single<ServiceResult<ThumbsupReponseBean>> thumbsUpMoment(@Field(value = "flag ") int flag,
                                                             @Field(value = "uid") long uid,
                                                             @Field(value = "parent") String parent,
                                                             @Field(value = "targetUid") long targetUid,
                                                             @Field(value = "ticket") String ticket);

        @FormUrlEncoded
        @POST(value = "moments/del")
        Single<ServiceResult<String>> deleteMoment(@Field(value = "uid") long uid, @Field(value = "id") String id);

        @FormUrlEncoded
        @POST(value = "moments/privacy")
        Single<ServiceResult<String>> setMomentPrivacy(@Field(value = "uid") long uid,
                                                       @Field(value = "id") String id,
                                                       @Field(value = "privacy") int privacy,
                                                       @Field(value = "ticket") String ticket);

    }
}
