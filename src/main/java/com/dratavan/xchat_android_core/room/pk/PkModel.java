/*
 * Runs a room PK contest: it starts, fetches, closes and votes on a PK through Retrofit endpoints,
 * and broadcasts the start and vote results as custom chat room messages. Each request reads the
 * room uid, ticket and current uid from AvRoomDataManager and AuthModel at call time. The shared
 * instance also owns one countdown subscription, which each countDown call replaces, posting the
 * remaining time on the RxBus once per second. The score update methods change and return the same
 * RoomPkInfo they are given, matching a team by its first member's uid, and leave it untouched
 * when its status is 13.
 */
package com.dratavan.xchat_android_core.room.pk;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.im.custom.bean.PkAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.PkVoteAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.room.RoomPkInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.callback.DialogActionCallback;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class PkModel {

    /**
     * Retrofit service built once in the constructor through RxNet.
     */
    private Api api;

    /**
     * Current countdown subscription, kept so that a new countdown can dispose the previous one
     * and only one posts events at a time.
     */
    private Disposable subscribe;

    public PkModel() {
        api = RxNet.create(Api.class);
    }

    /**
     * Returns the instance held by Helper, created once when Helper is first loaded.
     */
    public static PkModel get() {
        return Helper.INSTANCE;
    }

    /**
     * Emits max / 1000 ticks one second apart, the first immediately; tick l posts max - l*1000 on
     * the main thread. Example max 5000: posts 5000, 4000, 3000, 2000, 1000 and never 0. Any max
     * below 1000 gives take(0), so nothing is posted.
     */
    public void countDown(long max){
        // Stops an earlier countdown so two sequences do not post interleaved events.
        if (subscribe != null){
            subscribe.dispose();
        }

        subscribe = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .take(max / 1000)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap((Long l) -> {
                    // Turns the tick index into the remaining time, in the same millisecond unit
                    // as max.
                    return Observable.just(max -  l * 1000);
                })
                .subscribe((l) -> {
                    RxBus.get().post(new CountDowmEvent(l));
                });
    }

    /**
     * Sends pkType 0, pkModel 2 when all votes are shown and 0 otherwise, the current uid as both
     * operUid and uid, and the topic behind a fixed prefix; the ServiceResult is unwrapped onto
     * the main thread.
     */
    public Single<RoomPkInfo> startPk(String teams, long duration,
                                        String topic, boolean show_all_votes, int voteCount) {
        return api.startPk(
                teams,
                0,
                show_all_votes ? 2 : 0,
                duration,
                AvRoomDataManager.get().getRoomUid(),
                AuthModel.get().getCurrentUid(),
                AuthModel.get().getTicket(),
                AuthModel.get().getCurrentUid(),
                "PK惩罚：" + topic,
                voteCount)
                .compose(RxHelper.singleMainResult(true));
    }

    /**
     * Fetches the running PK of the current room; unlike start, close and vote it calls
     * singleMainResult without the true flag.
     */
    public Single<RoomPkInfo> getPkInfo(){
        return api
                .getPkingInfo(AvRoomDataManager.get().getRoomUid(), AuthModel.get().getTicket(),
                        AuthModel.get().getCurrentUid())
                .compose(RxHelper.singleMainResult());
    }

    public Single<String> closePk(){
        return api
                .closePk(
                        AvRoomDataManager.get().getRoomUid(),
                        AuthModel.get().getTicket(),
                        AuthModel.get().getCurrentUid())
                .compose(RxHelper.singleMainResult(true));
    }

    /**
     * Sums all team scores into an int; e.g. teams at 300 and 200 give 500, and an empty team list
     * gives 0.
     */
    public static int getMax(RoomPkInfo roomPkInfo){
        int max = 0;
        for (RoomPkInfo.PkTeamsBean pkTeamsBean : roomPkInfo.getPkTeams()) {
            max += pkTeamsBean.getScore();
        }
        return max;
    }

    /**
     * Wraps the info in a PkAttachment built with 512 and sends it to the current room, whose id
     * is turned into a string by concatenation.
     */
    public void sendPkStartMsg(RoomPkInfo roomPkInfo, DialogActionCallback callback){
        PkAttachment attachment = new PkAttachment(512);
        attachment.roomPkInfo = roomPkInfo;
        ChatRoomMessage message = ChatRoomMessageBuilder
                .createChatRoomCustomMessage(AvRoomDataManager.get().getRoomId() + "", attachment);
        IMNetEaseManager.get().sendChatRoomMessage(message, callback);
    }

    /**
     * 送礼收到更新分数
     */
    public RoomPkInfo updateOnePkScore(RoomPkInfo roomPkInfo, GiftReceiveInfo giftReceiveInfo){
        // A receipt without a gift, or a PK in status 13, leaves the scores as they are.
        if (giftReceiveInfo.getGift() == null || roomPkInfo.getPkStatus() == 13) return roomPkInfo;
        for (RoomPkInfo.PkTeamsBean pkTeamsBean : roomPkInfo.getPkTeams()) {
            // Only the first member of each team is compared, so a gift to any other member adds
            // nothing.
            if (pkTeamsBean.getTeamMembers().get(0).getUid() == giftReceiveInfo.getTargetUid()){
                // Gifts whose currency is "5" add nothing; others add gold price times count, e.g.
                // price 10 and count 3 adds 30.
                if (!giftReceiveInfo.getGift().getCurrency().equals("5")) {
                    pkTeamsBean.setScore(pkTeamsBean.getScore() + giftReceiveInfo.getGift().getGoldPrice() * giftReceiveInfo.getGiftNum());
                }
            }
        }
        return roomPkInfo;
    }

    /**
     * Multi-target variant: checks every uid in getTargetUids, so a gift sent to two team leaders
     * adds its full value to both teams.
     */
    public RoomPkInfo updateAllPkScore(RoomPkInfo roomPkInfo, GiftReceiveInfo giftReceiveInfo){
        if (giftReceiveInfo.getGift() == null || roomPkInfo.getPkStatus() == 13) return roomPkInfo;
        for (Long targetUid : giftReceiveInfo.getTargetUids()) {
            for (RoomPkInfo.PkTeamsBean pkTeamsBean : roomPkInfo.getPkTeams()) {
                if (pkTeamsBean.getTeamMembers().get(0).getUid() == targetUid){
                    if (!giftReceiveInfo.getGift().getCurrency().equals("5")) {
                        pkTeamsBean.setScore(pkTeamsBean.getScore() + giftReceiveInfo.getGift().getGoldPrice() * giftReceiveInfo.getGiftNum());
                    }
                }
            }
        }


        return roomPkInfo;
    }

    /**
     * Batch variant: entries without a gift are skipped rather than ending the loop, and each
     * entry's single target uid is used.
     */
    public RoomPkInfo updateAllPkScore(RoomPkInfo roomPkInfo, List<GiftReceiveInfo> giftReceiveInfos){
        if (CollectionUtils.isEmpty(giftReceiveInfos) || roomPkInfo.getPkStatus() == 13) return roomPkInfo;
        for (GiftReceiveInfo giftReceiveInfo : giftReceiveInfos) {
            if (giftReceiveInfo.getGift() == null) continue;
            for (RoomPkInfo.PkTeamsBean pkTeamsBean : roomPkInfo.getPkTeams()) {
                if (pkTeamsBean.getTeamMembers().get(0).getUid() == giftReceiveInfo.getTargetUid()){
                    if (!giftReceiveInfo.getGift().getCurrency().equals("5")) {
                        pkTeamsBean.setScore(pkTeamsBean.getScore() + giftReceiveInfo.getGift().getGoldPrice() * giftReceiveInfo.getGiftNum());
                    }
                }
            }
        }
        return roomPkInfo;
    }

    /**
     * Treats pkVal as the team's new total and only ever raises it: score 40 with pkVal 35 stays
     * 40, with pkVal 55 becomes 55.
     */
    public RoomPkInfo updateVoteScore(RoomPkInfo roomPkInfo, PkVoteAttachment attachment){
        if (roomPkInfo.getPkStatus() == 13) return roomPkInfo;
        for (RoomPkInfo.PkTeamsBean pkTeamsBean : roomPkInfo.getPkTeams()) {
            if(pkTeamsBean.getTeamMembers().get(0).getUid() == attachment.uid){
                if (attachment.pkVal > pkTeamsBean.getScore()){
                    pkTeamsBean.setScore(attachment.pkVal);
                }
            }
        }
        return roomPkInfo;
    }

    /**
     * Casts one vote (voteNum fixed at 1); after the server succeeds it broadcasts the returned
     * uid and pkVal as a PkVoteAttachment.
     */
    public Single<PkVoteInfo> vote(long targetUid, String pkId){
        return api.vote(
                AvRoomDataManager.get().getRoomUid(),
                targetUid,
                AuthModel.get().getCurrentUid(),
                1,
                AuthModel.get().getTicket(),
                pkId)
                .compose(RxHelper.singleMainResult(true))
                .doOnSuccess(result -> {
                    PkVoteAttachment attachment = new PkVoteAttachment();
                    attachment.uid = result.uid;
                    attachment.pkVal = result.pkVal;
                    ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(AvRoomDataManager.get().getRoomId() + "", attachment);
                    // The broadcast runs asynchronously inside doOnSuccess, so the Single emits
                    // its result whether or not the message is sent, and a send failure is
                    // ignored.
                    IMNetEaseManager.get().sendChatRoomMessage(message, new DialogActionCallback<ChatRoomMessage>() {
                        @Override
                        public void onSuccess(ChatRoomMessage chatRoomMessage) {
                            // Raises room event 811 with the sent message so local listeners also
                            // see this vote.
                            IMNetEaseManager.get().noticeRoomEvent(chatRoomMessage, 811);
                        }
                        @Override
                        public void onFail(int code, String error) {
                        }
                    });
                });
    }

    /**
     * Holder class: class loading initializes INSTANCE once, on first access through get().
     */
    private static final class Helper {
        public static final PkModel INSTANCE = new PkModel();
    }

    /**
     * Retrofit endpoints; changes are form-encoded POSTs and the running PK is read with a GET
     * query, each wrapped in a ServiceResult that RxHelper unwraps.
     */
    interface Api {
        @POST(value = "room/pk/begin")
        @FormUrlEncoded
        Single<ServiceResult<RoomPkInfo>> startPk(
                @Field(value = "teams") String teams,
                @Field(value = "pkType") int pkType,
                @Field(value = "pkModel") int pkModel,
                @Field(value = "duration") long duration,
                @Field(value = "roomUid") long roomUid,
                @Field(value = "operUid") long operUid,
                @Field(value = "ticket") String ticket,
                @Field(value = "uid") long uid,
                @Field( value = "pkTopic") String pkTopic,
                @Field( value = "voteCount") int voteCount
        );

        @GET(value = "room/pk/getRuning")
        Single<ServiceResult<RoomPkInfo>> getPkingInfo(
                @Query(value = "roomUid") long roomUid,
                @Query(value = "ticket") String ticket,
                @Query(value = "uid") long uid
        );

        @POST(value = "room/pk/close")
        @FormUrlEncoded
        Single<ServiceResult<String>> closePk(
                @Field(value = "roomUid")long roomUid,
                @Field(value = "ticket") String ticket,
                @Field(value = "uid") long uid
        );

        @POST(value = "room/pk/vote")
        @FormUrlEncoded
        Single<ServiceResult<PkVoteInfo>> vote(
                @Field(value = "roomUid") long roomUid,
                @Field(value = "targetUid") long targetUid,
                @Field(value = "uid") long uid,
                @Field(value = "voteNum") int voteNum,
                @Field(value = "ticket") String ticket,
                @Field(value = "pkId")String pkId);
    }

}
