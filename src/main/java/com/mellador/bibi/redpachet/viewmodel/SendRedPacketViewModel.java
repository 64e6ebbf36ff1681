/*
 * Holds the send-red-packet form as observable fields and checks it in sendRedPacket before
 * posting to redpacket/send. The checks run in a fixed order: count, amount, then greeting. The
 * first check that fails shows a toast and returns an error Single without making any request.
 * After the server accepts the send, the amount is subtracted from the local gold balance through
 * PayModel. maxCount and minAmount start at 0 and must be set before sending; while maxCount is 0,
 * every count above 0 is rejected.
 */
package com.mellador.bibi.redpachet.viewmodel;

import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.text.TextUtils;

import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;
import com.dratavan.xchat_android_library.utils.LongUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public class SendRedPacketViewModel extends BaseViewModel {
    /**
     * Count and amount are kept as raw text; they are parsed only inside sendRedPacket and sent to
     * the server as these same strings.
     */
    public ObservableField<String> count = new ObservableField<>("");
    public ObservableField<String> amount = new ObservableField<>("");

    public ObservableField<String> greeting = new ObservableField<>("土豪撒钱啦，快抢快抢");

    /**
     * Sent unchanged as the type field of the request.
     */
    public ObservableInt type = new ObservableInt(6);

    public int maxCount;
    public int minAmount;

    private SendRedPacketApi api = RxNet.create(SendRedPacketApi.class);

    /**
     * 发送红包
     */
    public Single<String> sendRedPacket() {
        if (LongUtils.toInteger(count.get()) == 0) {
            ToastUtils.show("请输入红包个数");
            return Single.error(new Throwable("红包个数不能多于" + maxCount));
        }
        if (LongUtils.toInteger(count.get()) > maxCount) {
            ToastUtils.show("红包个数不能多于" + maxCount);
            return Single.error(new Throwable("红包个数不能多于" + maxCount));
        }

        // Declared before the request so that doOnSuccess can capture it; the amount deducted
        // locally is the value checked here.
        Long amountValue = LongUtils.toLong(amount.get());
        if (amountValue < minAmount) {
            ToastUtils.show("红包玩币不能少于" + minAmount);
            return Single.error(new Throwable("红包玩币不能少于" + minAmount));
        }
        // For example, 1050 leaves 50 and is rejected, while 1100 leaves 0 and passes.
        if (amountValue % 100 != 0) {
            ToastUtils.show("红包玩币必须是100的倍数");
            return Single.error(new Throwable("红包玩币必须是100的倍数"));
        }
        // The limit is inclusive: 1000000 passes, while 1000100 is rejected.
        if (amountValue > 1000000) {
            ToastUtils.show("红包玩币数目不可大于一百万");
            return Single.error(new Throwable("红包玩币数目不可大于一百万"));
        }

        if (TextUtils.isEmpty(greeting.get())) {
            ToastUtils.show("请输入喊话内容");
            return Single.error(new Throwable("请输入喊话内容"));
        }


        // The fields are read again here, at the moment the Single is built, right after they were
        // checked.
        return api.send(AuthModel.get().getCurrentUid(),
                AuthModel.get().getTicket(),
                AvRoomDataManager.get().getRoomUid(),
                type.get(),
                amount.get(),
                count.get(),
                greeting.get())
                .compose(RxHelper.singleMainResult(true))
                .doOnSuccess(new Consumer<String>() {
                    // Runs only after the server accepts the send, so a rejected send leaves the
                    // local balance unchanged.
                    @Override
                    public void accept(String s) throws Exception {
                        // 扣掉本地金额
                        PayModel.get().minusGold(amountValue);
                    }
                });
    }

    /**
     * One form-encoded POST; amount and count are posted as the form's original strings.
     */
    interface SendRedPacketApi {
        /**
         * @param uid      用户id
         * @param roomUid  房间id
         * @param type     红包类型
         * @param amount   金额
         * @param count    个数
         * @param text     说的话
         */
        @FormUrlEncoded
        @POST("redpacket/send")
        Single<ServiceResult<String>> send(@Field("uid") long uid,
                                      @Field("ticket") String ticket,
                                      @Field("roomUid") long roomUid,
                                      @Field("type") int type,
                                      @Field("amount") String amount,
                                      @Field("count") String count,
                                      @Field("text") String text);
    }
}
