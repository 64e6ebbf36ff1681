/*
 * Callbacks for showing a personal homepage's works: isRefresh tells the view whether a list comes
 * from a refresh, and showHasMore reports whether further pages remain.
 */
package com.dratavan.cutesound.user.view;

import com.dratavan.xchat_android_core.friendscircle.bean.PersonalHomepageWorksListInfo;
import com.dratavan.xchat_android_library.base.IBaseView;

import java.util.List;

/**
 * <p> 个人主页作品 视图页 </p>
 *
 */
public interface HomepageWorksView extends IBaseView {


    void showWorks(List<PersonalHomepageWorksListInfo> works, boolean isRefresh);

    void showHasMore(boolean hasMore);

}
