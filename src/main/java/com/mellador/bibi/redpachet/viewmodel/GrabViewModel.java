/*
 * Wraps two red-packet endpoints: claiming a packet, and fetching who claimed it. Both calls sign
 * the request with the current uid and ticket from AuthModel. grabRedPacket unwraps the server
 * result into the claimed coin amount. Only when that succeeds does it build an
 * OpenRedPacketAttachment from the cached nick and that amount and send it to the current chat
 * room. Nothing is requested until the returned Single is subscribed, and each subscription sends
 * a new grab request.
 */
package com.mellador.bibi.redpachet.viewmodel;

import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.im.custom.bean.OpenRedPacketAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketDetail;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;
import com.dratavan.xchat_android_library.net.rxnet.callback.DialogActionCallback;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class GrabViewModel extends BaseViewModel {
    /**
     * Built once per view model by RxNet from the Retrofit annotations on GrabApi.
     */
    private GrabApi api = RxNet.create(GrabApi.class);

    /**
     * 抢红包
     *
     * @param pocketId 抢到的红包id
     */
    public Single<Integer> grabRedPacket(String pocketId) {
        // The compose step turns Single<ServiceResult<Integer>> into Single<Integer>, so the value
        // passed to doOnSuccess is the payload alone.
        return api.grab(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(), pocketId)
                .compose(RxHelper.singleMainResult())
                .doOnSuccess(new Consumer<Integer>() {

                    @Override
                    public void accept(Integer goldNum) throws Exception {
                        // 抢到之后发一条聊天室消息
                        OpenRedPacketAttachment attachment = new OpenRedPacketAttachment();
                        // If the cached login user info is null, the exception thrown here inside
                        // doOnSuccess reaches the subscriber as an error instead of the amount.
                        attachment.nick = UserModel.get().getCacheLoginUserInfo().getNick();
                        attachment.goldNum = goldNum;

                        // Concatenating with "" turns the room id into the String that the message
                        // builder takes.
                        ChatRoomMessage message =
                                ChatRoomMessageBuilder.createChatRoomCustomMessage(
                                        AvRoomDataManager.get().getRoomId() + "", attachment);
                        IMNetEaseManager.get().sendChatRoomMessage(message, new DialogActionCallback<ChatRoomMessage>() {
                            @Override
                            public void onSuccess(ChatRoomMessage chatRoomMessage) {
                                // The sent message is handed on to IMNetEaseManager.addMessages
                                // through the helper below.
                                addMessage(chatRoomMessage);
                            }

                            public void addMessage(ChatRoomMessage chatRoomMessage) {
                                IMNetEaseManager.get().addMessages(message);
                            }

                            // A failed send is dropped silently; it raises no error and triggers
                            // no retry, and the grab itself is not undone.
                            @Override
                            public void onFail(int errorCode, String errorMsg) {
                            }
                        });
                    }
                });
    }

    /**
     * 拉取红包抢取详情
     *
     * @param redPacketId 红包id
     */
    public Single<RedPacketDetail> getRedPacketDetail(String redPacketId) {
        // Always asks for page 1 with a page size of 30, so no later page of claimers can be
        // fetched through this method.
        return api.detail(AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(), redPacketId, 1, 30)
                .compose(RxHelper.<RedPacketDetail>singleMainResult());
    }

    /**
     * Both endpoints are form-encoded POSTs whose replies come wrapped in ServiceResult.
     */
    interface GrabApi {

        @FormUrlEncoded
        @POST("/redpacket/grab")
        Single<ServiceResult<Integer>> grab(@Field("uid") long uid,
                                       @Field("ticket") String ticket,
                                       @Field("redPacketId") String redPacketId);

        @FormUrlEncoded
        @POST("/redpacket/detail")
        Single<ServiceResult<RedPacketDetail>> detail(@Field("uid") long uid,
                                                 @Field("ticket") String ticket,
                                                 @Field("redPacketId") String redPacketId,
                                                 @Field("pageNum") int pageNum,
                                                 @Field("pageSize") int pageSize);
    }
}
