/*
 * Loads the new-user list from the home/newUsers request for the gender last chosen and hands each
 * page to the view. filterBySex stores the gender and reloads from the first page. Later
 * loadData(false) calls ask for the page after the last one that loaded.
 */
package com.dratavan.cutesound.room.presenter;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.room.view.RoomNewUserListView;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.home.bean.RoomNewUserInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;

import java.util.List;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** Pages through the new users, 15 a page, of one gender (1 male, 2 female) or of all (0). */
public class RoomNewUserListPresenter extends BaseMvpPresenter<RoomNewUserListView> {

    private static final int PAGE_SIZE = 15;

    private final Api api = RxNet.create(Api.class);
    private int page = 1;
    /**
     * Stays 0 until filterBySex is called, so the first loads ask for all genders.
     */
    private int gender;

    public void filterBySex(int gender) {
        this.gender = gender;
        loadData(true);
    }

    public void loadData(boolean isRefresh) {
        // A refresh always asks for page 1; otherwise it asks for the next one, so after page 3
        // has loaded the request is for page 4.
        int requested = isRefresh ? 1 : page + 1;
        api.getNewUsers(gender, requested, PAGE_SIZE)
                .compose(RxHelper.singleMainResult())
                .compose(bindToLifecycle())
                .subscribe(list -> {
                    // Set only on success, so after page 4 fails the next loadData(false) asks for
                    // page 4 again.
                    page = requested;
                    if (getMvpView() != null) {
                        getMvpView().showUserList(list, isRefresh);
                    }
                }, e -> {
                    if (getMvpView() != null) {
                        getMvpView().showLoadError(isRefresh);
                    }
                });
    }

    private interface Api {
        @GET("home/newUsers")
        Single<ServiceResult<List<RoomNewUserInfo>>> getNewUsers(@Query("gender") int gender, @Query("pageNum") int pageNum,
                                                                 @Query("pageSize") int pageSize);
    }
}
