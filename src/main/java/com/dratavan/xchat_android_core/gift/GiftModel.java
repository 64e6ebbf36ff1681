package com.dratavan.xchat_android_core.gift;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The room's gifts: the gift list as last loaded, looked up by id.
 */
public class GiftModel {

    private static final GiftModel INSTANCE = new GiftModel();

    private final List<GiftInfo> giftInfos = new ArrayList<>();

    public static GiftModel get() {
        return INSTANCE;
    }

    /** The gifts as last loaded. */
    public List<GiftInfo> getGiftInfos() {
        return giftInfos;
    }

    /**
     * Sends giftNum of a gift to a moment's author (giftKey: the moment's id), paid in gold or, with
     * useKnap, from the gift bag; answers what was received.
     */
    public Single<GiftReceiveInfo> sendSquarePersonGift(String giftKey, long targetUid, int giftId, int giftNum, boolean useKnap) {
        return RxNet.create(Api.class).sendSquarePersonGift(AuthModel.get().getCurrentUid(), targetUid, giftKey, giftId,
                giftNum, useKnap ? 1 : 0, AuthModel.get().getTicket()).compose(RxHelper.singleMainResult());
    }

    /**
     * Sends giftNum of a gift to a user in a private chat, paid in gold or, with useKnap, from the
     * gift bag; the receiver gets it as a gift message.
     */
    public Single<GiftReceiveInfo> sendPersonalGift(long targetUid, int giftId, int giftNum, boolean useKnap) {
        return RxNet.create(Api.class).sendPersonalGift(AuthModel.get().getCurrentUid(), targetUid, giftId, giftNum,
                useKnap ? 1 : 0, AuthModel.get().getTicket()).compose(RxHelper.singleMainResult());
    }

    public GiftInfo findGiftInfoById(int giftId) {
        for (GiftInfo giftInfo : giftInfos) {
            if (giftInfo.getGiftId() == giftId) {
                return giftInfo;
            }
        }
        return null;
    }

    private interface Api {
        @POST("gift/sendSquarePersonGift")
        Single<ServiceResult<GiftReceiveInfo>> sendSquarePersonGift(@Query("uid") long uid, @Query("targetUid") long targetUid,
                                                                    @Query("momentId") String momentId, @Query("giftId") int giftId,
                                                                    @Query("giftNum") int giftNum, @Query("useKnap") int useKnap,
                                                                    @Query("ticket") String ticket);

        @POST("gift/sendPersonalGift")
        Single<ServiceResult<GiftReceiveInfo>> sendPersonalGift(@Query("uid") long uid, @Query("targetUid") long targetUid,
                                                                @Query("giftId") int giftId, @Query("giftNum") int giftNum,
                                                                @Query("useKnap") int useKnap, @Query("ticket") String ticket);
    }
}
