/*
 * Requests one page of inbox records for the current uid and ticket, wraps each record in a
 * MsgListInfoVM and hands the rows to the view. The page counter is shared by refresh and
 * load-more calls and advances only after a successful response.
 */
package com.dratavan.cutesound.ui.im.presenter;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.ui.im.adapter.MsgListInfoVM;
import com.dratavan.cutesound.ui.im.avtivity.IMsgListView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.circle.bean.RecordBean;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Loads the inbox page by page (20 a page): likes for list type 1, comments and @ for 2 and 3.
 */
public class MsgListPresenter extends BaseMvpPresenter<IMsgListView> {
    private static final int PAGE_SIZE = 20;

    private final Api api = RxNet.create(Api.class);
    /**
     * Last page loaded successfully; it starts at 1.
     */
    private int page = 1;

    public void getMsgList(boolean isRefresh, int msgListType) {
        // Refresh always asks for page 1, and load-more asks for one past the last success; for
        // example, page 2 gives 3.
        int nextPage = isRefresh ? 1 : page + 1;
        // List type 1 maps to server type 0, and every other list type maps to 1. The compose step
        // unwraps the ServiceResult so the callback receives the record list.
        api.getRecords(String.valueOf(AuthModel.get().getCurrentUid()), msgListType == 1 ? 0 : 1, nextPage, PAGE_SIZE,
                AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult())
                .subscribe((records, e) -> {
                    // The view may have detached while the request ran, and the response is then
                    // ignored, with page unchanged.
                    if (getMvpView() == null) {
                        return;
                    }
                    if (e != null) {
                        getMvpView().loadFail(isRefresh);
                        return;
                    }
                    // Set only on success, so after a failed load-more from page 2 the next
                    // attempt asks for page 3 again.
                    page = nextPage;
                    List<MsgListInfoVM> rows = new ArrayList<>();
                    for (RecordBean record : records) {
                        rows.add(new MsgListInfoVM(record));
                    }
                    getMvpView().showListData(isRefresh, rows);
                });
    }

    private interface Api {
        @GET("momentRec/getRecord")
        Single<ServiceResult<List<RecordBean>>> getRecords(@Query("uid") String uid, @Query("type") int type,
                                                            @Query("page") int page, @Query("pageSize") int pageSize,
                                                            @Query("ticket") String ticket);
    }
}
