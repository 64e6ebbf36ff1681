/*
 * List view model whose getSingle supplies the base list loading with BoxModel's prize request for
 * the single level fixed at construction.
 */
package com.dratavan.cutesound.avroom.goldbox;

import com.dratavan.cutesound.base.BaseListViewModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.room.bean.PrizeInfo;
import com.dratavan.xchat_android_core.room.box.BoxModel;

import io.reactivex.Single;

import java.util.List;

public class JackpotViewModel extends BaseListViewModel<PrizeInfo> {

    private int level;

    public JackpotViewModel(int level) {
        this.level = level;
    }

    @Override
    public Single<ServiceResult<List<PrizeInfo>>> getSingle() {
        return BoxModel.get().getPrizes(level);
    }
}
