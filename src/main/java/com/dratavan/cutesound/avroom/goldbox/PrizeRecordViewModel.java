/*
 * List view model that fetches the current user's prize records from BoxModel one page at a time.
 */
package com.dratavan.cutesound.avroom.goldbox;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.cutesound.utils.FastClickUtils;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;
import com.dratavan.xchat_android_core.room.box.BoxModel;

import io.reactivex.Single;

import java.util.List;

public class PrizeRecordViewModel extends BaseListViewModel<PrizeInfo> {

    private String type;

    private int gameType;

    public PrizeRecordViewModel(String type, int gameType) {
        this.type = type;
        // 300 records per page; page and pageSize are fields inherited from BaseListViewModel.
        this.pageSize = 300;
        this.gameType = gameType;
    }

    @Override
    public Single<ServiceResult<List<PrizeInfo>>> getSingle() {
        // Sends the current page, the page size, the record type, the user id from FastClickUtils
        // and the login credential from AuthModel.
        return BoxModel.get().getPrizeRecord(page, pageSize, type,
                FastClickUtils.getUid(), AuthModel.get().getTicket());
    }
}
