/*
 * Loads one page of bill records for a paged list and flattens the server's grouped-by-day reply
 * into one row per bill. Callers set `queryType` (`GOLD`, `SILVER` or `BLACK`) and `type` before
 * loading; `getSingle` sends them with the current uid, ticket and the inherited
 * `page`/`pageSize`. For the outgoing black-bill query it also broadcasts the reply's RMB total on
 * `RxBus`.
 */
package com.dratavan.cutesound.ui.income.viewmodel;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.cutesound.ui.income.event.BlackSettleTotal;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.bills.bean.BillInfo;
import com.dratavan.xchat_android_core.bills.bean.BillItemInfo;
import com.dratavan.xchat_android_core.bills.bean.BillRecordInfo;
import com.dratavan.xchat_android_core.bills.bean.BillRecordItemInfo;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;
import com.dratavan.xchat_android_library.rxbus.RxBus;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * <p> 各种账单数据 </p>
 */

public class BillVm extends BaseListViewModel<BillRecordItemInfo> {

    /**
     * Retrofit endpoint; every filter, including the page, travels as a query parameter of one GET
     * request.
     */
    interface Api {
        @GET("billrecord/get")
        Single<ServiceResult<BillRecordInfo>> getBillRecord(@Query("uid") String uid,
                                                            @Query("ticket") String ticket,
                                                            @Query("queryType") int queryType,
                                                            @Query("type") int type,
                                                            @Query("pageNo") int page,
                                                            @Query("pageSize") int pageSize);
    }

    private Api api = RxNet.create(Api.class);

    public static final int GOLD = 1;
    public static final int SILVER = 2;

    /**
     * `type` values are only meaningful together with `queryType`, and they overlap across groups.
     * For example, `SILVER_ROOM`, `GOLD_SILVER` and `BLACK_INCOME` are all 1, so the pair decides
     * what is fetched.
     */
    public static final int SILVER_ROOM = 1;
    public static final int SILVER_MSG = 2;
    public static final int SILVER_CIRCLE = 3;
    public static final int SILVER_SETTLEMENT = 4;
    public static final int SILVER_RED_PACKAGE = 5;
    public static final int GOLD_SILVER = 1;
    public static final int GOLD_BLACK = 2;
    public static final int GOLD_RECORD = 4;
    public static final int GOLD_BILL = 3;

    public static final int BLACK = 3;
    public static final int BLACK_INCOME = 1;
    public static final int BLACK_OUT = 2;

    /**
     * Both fields are read anew on every `getSingle` call, so they must be set before the first
     * load and left unchanged between pages.
     */
    public int queryType;
    public int type;
    @Override
    public Single<ServiceResult<List<BillRecordItemInfo>>> getSingle() {
        return api.getBillRecord(String.valueOf(AuthModel.get().getCurrentUid()),
                AuthModel.get().getTicket(), queryType, type, page, pageSize)
                .flatMap(billRecordInfoServiceResult -> {
                    // On a non-200 reply, the raw result is reused with its data cleared and cast
                    // to the list type. Its code and message reach the list machinery unchanged,
                    // and no `BlackSettleTotal` event is posted.
                    if (billRecordInfoServiceResult.getCode() != 200) {
                        ServiceResult failure = billRecordInfoServiceResult;
                        failure.setData(null);
                        return Single.just((ServiceResult<List<BillRecordItemInfo>>) failure);
                    }
                    // Only the black outgoing query posts a total, and only when it is positive. A
                    // total of 0 sends no event, so listeners keep their previous value.
                    if (queryType == BLACK && type == BLACK_OUT) {
                        double total = billRecordInfoServiceResult.getData().getTotalRmb();
                        if (total > 0) {
                            RxBus.get().post(new BlackSettleTotal(total));
                        }
                    }
                    // Each element of `billList` maps a time key to that period's details. Every
                    // `BillInfo` under a key becomes its own row that repeats the key and
                    // `getTotalBill`. For example, two keys holding 3 and 1 bills yield 4 rows,
                    // three of them sharing the first key's total. Null day entries are skipped.
                    List<BillRecordItemInfo> resultList = new ArrayList<>();
                    List<Map<String, BillItemInfo>> billList = billRecordInfoServiceResult.getData().getBillList();
                    if (billList != null && !billList.isEmpty()) {
                        for (int i = 0; i < billList.size(); i++) {
                            Map<String, BillItemInfo> billItem = billList.get(i);//每天的账单
                            for (String time : billItem.keySet()) {
                                BillItemInfo dayBillInfo = billItem.get(time); //每天具体的账单详情
                                if (dayBillInfo == null) continue;
                                for (BillInfo billInfo : dayBillInfo.getBillSearchVos()) {
                                    BillRecordItemInfo itemInfo = new BillRecordItemInfo();
                                    itemInfo.setBillInfo(billInfo);
                                    itemInfo.setTotalBill(dayBillInfo.getTotalBill());
                                    itemInfo.setTime(time);
                                    resultList.add(itemInfo);
                                }
                            }
                        }
                    }
                    ServiceResult<List<BillRecordItemInfo>> result = new ServiceResult<>();
                    // Only a code-200 result gets here, so the rebuilt result carries code 200 with
                    // the flattened list.
                    result.setCode(200);
                    result.setData(resultList);
                    return Single.just(result);
                });
    }
}
