/*
 * Lists the users a given user follows a page at a time, with the base list's behaviour, on the
 * relation-list layout named by its annotation.
 */
package com.dratavan.cutesound.home.fragment;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.relation.FansListFragment;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.annotation.BindLayout;

import java.util.List;

import io.reactivex.Single;

/** The users the current user follows, a page at a time: avatar and nick. */
@BindLayout(R.layout.fragment_relation_list)
public class FollowListFragment extends FansListFragment {

    /**
     * Created through the shared helper, which stores isInRoom and type as arguments.
     */
    public static FollowListFragment newInstance(boolean isInRoom, int type) {
        return withArguments(new FollowListFragment(), isInRoom, type);
    }

    @Override
    protected Single<List<UserInfo>> loadPage(long uid, int pageNo, int pageSize) {
        // Only the data source differs from the fans list: each page is fetched from the follow
        // list for uid.
        return AttentionModel.get().getAttentionList(uid, pageNo, pageSize);
    }
}
