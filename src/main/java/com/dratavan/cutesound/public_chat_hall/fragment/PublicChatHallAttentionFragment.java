/*
 * Shows the current user's followed users as a paged, selectable list. initiate builds the adapter
 * once and starts the first fetch. Load-more then raises pageNo and fetches again through
 * AttentionModel, 15 users per page. showAttentionPage and showLoadError share pageNo to decide
 * between first-page handling (status views, replacing data) and load-more handling (appending,
 * load-more states). Each subscription is added to mCompositeDisposable.
 */
package com.dratavan.cutesound.public_chat_hall.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.cutesound.public_chat_hall.adapter.PublicChatHallAttentionListAdapter;
import com.dratavan.cutesound.public_chat_hall.bean.PublicChatHallAttentionInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PublicChatHallAttentionFragment extends BaseFragment {

    public static PublicChatHallAttentionFragment newInstance() {
        return new PublicChatHallAttentionFragment();
    }

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private List<PublicChatHallAttentionInfo> attentionList = new ArrayList<>();
    private PublicChatHallAttentionListAdapter adapter;
    /**
     * This is the 1-based page currently being requested. It is incremented before a load-more
     * fetch and rolled back on a failed one.
     */
    private int pageNo = 1;

    @Override
    public void onFindViews() {
        recyclerView = mView.findViewById(R.id.recycler_view);
        refreshLayout = mView.findViewById(R.id.swipe_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onSetListener() {
        // Pull-to-refresh is turned off. Only the load-more footer and onReloadData trigger
        // fetches.
        refreshLayout.setEnabled(false);
    }

    @Override
    public void initiate() {
        // The adapter and first fetch are created only once, so a later initiate call keeps
        // existing data. The listeners and setAdapter below still run every time, rebinding to the
        // current RecyclerView.
        if (adapter == null) {
            adapter = new PublicChatHallAttentionListAdapter(attentionList);
            showLoading();
            loadAttentionList();

        }
        // Tapping the row container flips the checkbox, which then runs the adapter's own
        // check-change handling.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            CheckBox checkBox = view.findViewById(R.id.cb_friend);
            checkBox.setChecked(!checkBox.isChecked());
        });
        adapter.setOnLoadMoreListener(() -> {
            pageNo++;
            loadAttentionList();
        }, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private void loadAttentionList() {
        AttentionModel.get().getAttentionList(AuthModel.get().getCurrentUid(), pageNo, 15).subscribe(new SingleObserver<List<UserInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onSuccess(List<UserInfo> userInfos) {
                onAttentionLoaded(userInfos);
            }

            @Override
            public void onError(Throwable e) {
                showLoadError(e.getMessage(), pageNo);
            }
        });
    }

    private void onAttentionLoaded(List<UserInfo> userInfos) {
        showAttentionPage(userInfos, pageNo);
    }

    /**
     * Wraps each UserInfo in an unselected PublicChatHallAttentionInfo. The local list shadows the
     * field.
     */
    public void showAttentionPage(List<UserInfo> userInfos, int currentPage) {
        this.pageNo = currentPage;
        if (!CollectionUtils.isEmpty(userInfos)) {
            List<PublicChatHallAttentionInfo> attentionList = new ArrayList<>();
            PublicChatHallAttentionInfo info;
            for (UserInfo userInfo : userInfos) {
                info = new PublicChatHallAttentionInfo();
                info.setAttentionInfo(userInfo);
                info.setSelected(false);
                attentionList.add(info);
            }
            // On page 1 the field list, which was handed to the adapter constructor, is cleared
            // and the data replaced. A page shorter than 15, e.g. 9 users, disables load-more
            // because no further page can exist.
            if (this.pageNo == 1) {
                hideStatus();
                refreshLayout.setRefreshing(false);
                this.attentionList.clear();
                adapter.setNewData(attentionList);
                if (userInfos.size() < 15) {
                    adapter.setEnableLoadMore(false);
                }
            } else {
                // A later page only appends, even if it is short. Only an empty later page ends
                // loading via loadMoreEnd(true), which hides the end footer.
                adapter.loadMoreComplete();
                adapter.addData(attentionList);
            }
        } else {
            // An empty first page shows the no-attention message rather than an empty list.
            if (this.pageNo == 1) {
                refreshLayout.setRefreshing(false);
                showNoData(getString(R.string.no_attention_text));
            } else {
                adapter.loadMoreEnd(true);
            }
        }
    }

    /**
     * A failed later page steps pageNo back so the next load-more retries the same page. For
     * example, if page 3 fails, pageNo becomes 2, and the next load-more raises it to 3 again.
     */
    public void showLoadError(String msg, int pageNo) {
        this.pageNo = pageNo;
        if (this.pageNo == 1) {
            refreshLayout.setRefreshing(false);
            showNetworkErr();
        } else {
            this.pageNo--;
            adapter.loadMoreFail();
            toast(msg);
        }
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        pageNo = 1;
        showLoading();
        loadAttentionList();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_public_chat_hall_attention;
    }
}
