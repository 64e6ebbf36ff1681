/*
 * Lists the users a given user follows, one page at a time, reusing the fans list and swapping
 * only where a page comes from.
 */
package com.dratavan.cutesound.home.fragment;

import com.dratavan.cutesound.ui.relation.FansListFragment;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.List;

import io.reactivex.Single;

/** The users the current user follows, a page at a time. */
public class AttentionListFragment extends FansListFragment {

    public static AttentionListFragment newInstance(boolean isInRoom, int type) {
        // Arguments are set by the shared helper, so this behaves like the fans list in everything
        // but its data.
        return withArguments(new AttentionListFragment(), isInRoom, type);
    }

    @Override
    protected Single<List<UserInfo>> loadPage(long uid, int pageNo, int pageSize) {
        // Pages come from the follow list instead of the fans list.
        return AttentionModel.get().getAttentionList(uid, pageNo, pageSize);
    }
}
