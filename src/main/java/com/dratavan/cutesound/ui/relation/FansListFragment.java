/*
 * Loads the current user's fans page by page into a list of avatar and nick rows. initiate sets up
 * the adapter and requests page 1. Reaching the end of the list requests the page after pageNo,
 * and onReloadData starts over at page 1. Each answer updates pageNo and decides whether more
 * pages may follow. Subclasses can pass other arguments through withArguments and change the data
 * source by overriding loadPage.
 */
package com.dratavan.cutesound.ui.relation;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.List;

import io.reactivex.Single;

/** The current user's fans, a page of 20 at a time: avatar and nick. */
public class FansListFragment extends BaseFragment {

    private static final int PAGE_SIZE = 20;

    private BaseQuickAdapter<UserInfo, BaseViewHolder> adapter;
    /**
     * The last page that loaded successfully. It changes only on success, so a failed page is
     * requested again on the next load-more.
     */
    private int pageNo = 1;

    public static FansListFragment newInstance(boolean isInRoom, int type) {
        return withArguments(new FansListFragment(), isInRoom, type);
    }

    /**
     * Generic so that a subclass factory gets its own type back, with the same two arguments
     * stored.
     */
    protected static <F extends FansListFragment> F withArguments(F fragment, boolean isInRoom, int type) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInRoom", isInRoom);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** The same list layout for the subclasses (a @BindLayout is not inherited). */
    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_relation_list;
    }

    /** The page of users this list shows. */
    protected Single<List<UserInfo>> loadPage(long uid, int pageNo, int pageSize) {
        return AttentionModel.get().getFansList(uid, pageNo, pageSize);
    }

    @Override
    public void initiate() {
        RecyclerView recyclerView = mView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseQuickAdapter<UserInfo, BaseViewHolder>(R.layout.item_relation_user) {
            @Override
            protected void convert(BaseViewHolder helper, UserInfo item) {
                helper.setText(R.id.tv_nick, item.getNick());
                ImageLoadUtils.loadAvatar(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar), true);
            }
        };
        // pageNo is read when the listener fires, not when it is set, so each load-more asks for
        // the page after the last successful one.
        adapter.setOnLoadMoreListener(() -> load(pageNo + 1), recyclerView);
        recyclerView.setAdapter(adapter);
        load(1);
    }

    private void load(int page) {
        // The subscription is added to the fragment's composite disposable. The uid is read fresh
        // on every call.
        mCompositeDisposable.add(loadPage(AuthModel.get().getCurrentUid(), page, PAGE_SIZE).subscribe(users -> {
            pageNo = page;
            // Page 1 replaces the data, for example on a reload, and switches between the empty
            // state and the content; later pages are appended.
            if (page == 1) {
                adapter.setNewData(users);
                if (users.isEmpty()) {
                    showNoData();
                } else {
                    hideStatus();
                }
            } else {
                adapter.addData(users);
            }
            // A short page ends paging. With 20 per page, 20 users means another page may exist,
            // while 13 means there is none. loadMoreEnd receives true only when the short page is
            // page 1.
            if (users.size() < PAGE_SIZE) {
                adapter.loadMoreEnd(page == 1);
            } else {
                adapter.loadMoreComplete();
            }
        }, e -> {
            // A failed first page leaves nothing to show, so the network error screen appears. A
            // failed later page keeps the existing rows and marks the load-more footer as failed.
            if (page == 1) {
                showNetworkErr();
            } else {
                adapter.loadMoreFail();
            }
        }));
    }

    @Override
    public void onReloadData() {
        load(1);
    }
}
