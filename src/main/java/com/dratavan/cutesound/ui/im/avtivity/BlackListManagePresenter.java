/*
 * Fetches the black-listed users through NimFriendModel and passes the list or the error to the
 * attached view.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import com.dratavan.cutesound.base.BaseMvpPresenter;

public class BlackListManagePresenter extends BaseMvpPresenter<IBlackListManageView> {

    public void getMyBlackListUsers() {
        NimFriendModel.get().getMyBlackListUsers().subscribe((list, throwable) -> {
            // The view may detach during the lookup, and the result is then dropped.
            if (getMvpView() == null) {
                return;
            }
            if (throwable != null) {
                getMvpView().onGetBlackListInfoFail(throwable);
            } else {
                getMvpView().onGetBlackListInfoSuccess(list);
            }
        });
    }
}
