/*
 * Pages through a user's works list, 20 per request, for a HomepageWorksView. pageIndex starts at
 * 1, is reset by a refresh, and advances after each result that reaches an attached view. Requests
 * are bound to DESTROY. likeWork sends a like and ignores its result.
 */
package com.dratavan.cutesound.user.presenter;

import com.dratavan.cutesound.base.BaseMvpPresenter;
import com.dratavan.cutesound.user.view.HomepageWorksView;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.friendscircle.FCModel;
import com.dratavan.xchat_android_core.friendscircle.bean.PersonalHomepageWorksListInfo;
import com.dratavan.xchat_android_library.base.PresenterEvent;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class PersonalHomepageVoiceListPresenter extends BaseMvpPresenter<HomepageWorksView> {

    private int pageIndex = 1;
    /**
     * Example: a refresh requests page 1, and on success the works are shown with refresh true and
     * pageIndex becomes 2, so the next non-refresh call asks for page 2. If the view is null on
     * success, the index does not advance and the same page is requested again.
     */
    public void loadWorksList(long userId, boolean useCache, final boolean refresh) {
        if (refresh) {
            pageIndex = 1;
        }
        FCModel.get().getWorksList(AuthModel.get().getCurrentUid(), userId,  pageIndex, 20, AuthModel.get().getTicket(), useCache )
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new SingleObserver<List<PersonalHomepageWorksListInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<PersonalHomepageWorksListInfo> personalHomepageWorksListInfoList) {
                        handleWorksList(personalHomepageWorksListInfoList);
                    }
                    public void handleWorksList(List<PersonalHomepageWorksListInfo> list) {
                        if (getMvpView() != null) {
                            getMvpView().showWorks(list, refresh);
                            pageIndex++;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The index is left unchanged on failure; the view receives
                        // showHasMore(refresh), and then the error message is toasted.
                        if (getMvpView() != null) {
                            getMvpView().showHasMore(refresh);
                        }
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Subscribed with no observer and not bound to DESTROY, so the like's outcome has no effect
     * here.
     */
    public void likeWork(String workId){
        FCModel.get().worksLike(workId).subscribe();
    }
}
