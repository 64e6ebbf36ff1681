/*
 * Singleton that fetches the signed-in user's bill records from the backend through an annotated
 * Retrofit interface built by RxNet. Each public method reads the current uid and ticket from
 * AuthModel at call time and passes on the caller's day time. It then wraps the returned Single
 * with RxHelper.handleSchedulers. The model keeps no state besides the shared api object.
 */
package com.dratavan.xchat_android_core.bills;

import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.base.BaseModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.bills.bean.ExpendListInfo;
import com.dratavan.xchat_android_core.bills.bean.IncomeListInfo;
import com.dratavan.xchat_android_core.bills.bean.RedBagListInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The user's bill listings, by page and by day. */
public class BillModel extends BaseModel {

    /**
     * Created eagerly when the class loads, so get always returns this same instance.
     */
    private static final BillModel INSTANCE = new BillModel();

    public static BillModel get() {
        return INSTANCE;
    }

    /**
     * Built once and shared by all four methods. Every endpoint takes uid, pageNo, pageSize, date
     * and ticket as query parameters.
     */
    private final Api api = RxNet.create(Api.class);

    /** Red packet records of the day of {@code time} (milliseconds), newest first. */
    public Single<ServiceResult<RedBagListInfo>> getRedBagBills(int pageNo, int pageSize, long time) {
        // uid and ticket are read anew on each call, so a login change between calls is picked up.
        // Whatever AuthModel returns at that moment is sent unchanged.
        return api.getRedBagBills(AuthModel.get().getCurrentUid(), pageNo, pageSize, time, AuthModel.get().getTicket())
                .compose(RxHelper.handleSchedulers());
    }

    /** Diamond withdrawals of the day of {@code time}. */
    public Single<ServiceResult<IncomeListInfo>> getWithdrawBills(long time) {
        // Paging is fixed at page 1 with page size 50, and this method offers no way to ask for a
        // later page.
        return api.getWithdrawBills(AuthModel.get().getCurrentUid(), 1, 50, time, AuthModel.get().getTicket())
                .compose(RxHelper.handleSchedulers());
    }

    /** Red packet withdrawals of the day of {@code time}. */
    public Single<ServiceResult<RedBagListInfo>> getRedWithdrawBills(long time) {
        // Uses the same fixed page 1 and size 50 as getWithdrawBills, but calls
        // /packetrecord/withdraw and returns the red packet result type.
        return api.getRedWithdrawBills(AuthModel.get().getCurrentUid(), 1, 50, time, AuthModel.get().getTicket())
                .compose(RxHelper.handleSchedulers());
    }

    /** Charge records of the day of {@code time}. */
    public Single<ServiceResult<ExpendListInfo>> getChargeBills(int pageNo, int pageSize, long time) {
        // Here paging is the caller's choice, unlike in the withdraw methods. For example, pageNo
        // 2 with pageSize 20 asks for the second block of 20 rows of that day.
        return api.getChargeBills(AuthModel.get().getCurrentUid(), pageNo, pageSize, time, AuthModel.get().getTicket())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Package-private, so only this model builds it. The annotations give each method its path and
     * its query names.
     */
    interface Api {
        /**
         * The date parameter carries the caller's millisecond time unchanged.
         */
        @GET("/packetrecord/get")
        Single<ServiceResult<RedBagListInfo>> getRedBagBills(@Query("uid") long uid, @Query("pageNo") int pageNo,
                                                             @Query("pageSize") int pageSize, @Query("date") long date,
                                                             @Query("ticket") String ticket);

        /**
         * Charge records, parsed into ExpendListInfo.
         */
        @GET("/chargerecord/get")
        Single<ServiceResult<ExpendListInfo>> getChargeBills(@Query("uid") long uid, @Query("pageNo") int pageNo,
                                                             @Query("pageSize") int pageSize, @Query("date") long date,
                                                             @Query("ticket") String ticket);

        /**
         * Diamond withdrawals, parsed into IncomeListInfo.
         */
        @GET("/withdrawrecord/get")
        Single<ServiceResult<IncomeListInfo>> getWithdrawBills(@Query("uid") long uid, @Query("pageNo") int pageNo,
                                                               @Query("pageSize") int pageSize, @Query("date") long date,
                                                               @Query("ticket") String ticket);

        /**
         * Shares the packetrecord path prefix and the result type with getRedBagBills and differs
         * only in the last path segment.
         */
        @GET("/packetrecord/withdraw")
        Single<ServiceResult<RedBagListInfo>> getRedWithdrawBills(@Query("uid") long uid, @Query("pageNo") int pageNo,
                                                                  @Query("pageSize") int pageSize, @Query("date") long date,
                                                                  @Query("ticket") String ticket);
    }
}
