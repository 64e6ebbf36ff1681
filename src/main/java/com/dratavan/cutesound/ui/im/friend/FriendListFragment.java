/*
 * Shows the signed-in user's friends in a paged, pull-to-refresh list. Taps go to a chat screen,
 * or back to the friend picker when it hosts this fragment. Server pages of 15 arrive through
 * loadFriends into onGetFriendList or onGetFriendListFail, and both reset mPage to the page that
 * was requested. A second path rebuilds the whole list from IM account ids after relationship
 * events, IM login or current-user updates. It looks those ids up as a user-info map and feeds the
 * result in as page 1. The adapter is created in onSetListener, so every list callback depends on
 * that having run first.
 */
package com.dratavan.cutesound.ui.im.friend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.cutesound.decoration.view.SelectFriendActivity;
import com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.cutesound.ui.im.avtivity.NimRoomP2PMessageActivity;
import com.dratavan.cutesound.ui.search.HomeSearchActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.friend.IMFriendModel;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RelationShipEvent;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.utils.LongUtils;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendListFragment extends BaseFragment {

    public static final String TYPE = "type";
    private FriendListAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Stays null unless the host is the picker, and every selection path checks it, so outside the
     * picker selections are dropped.
     */
    private SelectFriendActivity selectFriendActivity;
    private boolean send;
    private int type;
    /**
     * Page the next request asks for; refresh resets it to 1 and load-more increments it before
     * requesting.
     */
    private int mPage = 1;

    public static FriendListFragment newInstance(boolean send, int type) {
        FriendListFragment friendListFragment = new FriendListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSend", send);
        bundle.putInt(TYPE, type);
        friendListFragment.setArguments(bundle);
        return friendListFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SelectFriendActivity) {
            selectFriendActivity = (SelectFriendActivity) activity;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with unregistering in onDestroyView, so a recreated view
        // does not register twice, which EventBus rejects.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFindViews() {
        mView.findViewById(R.id.layout_item_search).setOnClickListener(this);
        swipeRefreshLayout  = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh);
        recyclerView  = (RecyclerView) mView.findViewById(R.id.recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_item_search:
                HomeSearchActivity.start(mContext);
                break;
            default:break;
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void onSetListener() {
        // 64: data binding variable id of the item layout
        adapter = new FriendListAdapter(R.layout.list_item_friend, 64);
        if (getArguments() != null) {
            send = getArguments().getBoolean("isSend");
            type = getArguments().getInt(TYPE);
        }
        adapter.setSend(send);
        adapter.setType(type);
        // Fires only for the send button registered by the adapter; it passes that row's user to
        // the picker.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (selectFriendActivity != null) {
                UserInfo data = (UserInfo) adapter.getData().get(position);
                selectFriendActivity.onSelectFriend(String.valueOf(data.getUid()), data.getAvatar(), data.getNick());
            }
        });
        adapter.setHeaderAndEmpty(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setEmptyView(getEmptyView(recyclerView, getString(R.string.no_frenids_text)));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The bounds and null checks guard against a position outside the current data.
            if (adapter.getData() != null && adapter.getData().size() > position && adapter.getData().get(position) != null) {
                UserInfo data = (UserInfo) adapter.getData().get(position);
                // Type 4 with a picker host selects the friend. Otherwise, when not in send mode,
                // type 5 opens the room chat and any other type opens the normal chat. In send
                // mode with no type 4 picker, the tap does nothing.
                if (type == 4 && selectFriendActivity != null) {
                    selectFriendActivity.onSelectFriend(String.valueOf(data.getUid()), data.getAvatar(), data.getNick());
                } else if (!send) {
                    if (type == 5) {
                        NimRoomP2PMessageActivity.start(getActivity(), String.valueOf(data.getUid()));
                    } else if (type == 6) {
                        NimP2PMessageActivity.start(getActivity(), String.valueOf(data.getUid()));
                    } else {
                        NimP2PMessageActivity.start(getActivity(), String.valueOf(data.getUid()));
                    }
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(() -> {
            mPage = 1;
            onRefreshing();
        });
        adapter.setOnLoadMoreListener(() -> {
            mPage++;
            onRefreshing();
        }, recyclerView);
        // bindToLifecycle ends this subscription with the fragment, so events stop reaching a
        // destroyed view.
        IMNetEaseManager.get().getRelationShipEventObservable()
                .compose(bindToLifecycle())
                .subscribe(((RelationShipEvent relationShipEvent) -> {
                    onGetRelationShipEvent(relationShipEvent);
                }));
    }

    @Override
    public void initiate() {
        // The loading status shown here is cleared by hideStatus in both the success and failure
        // handlers.
        showLoading();
        onRefreshing();
    }

    @SuppressLint("CheckResult")
    private void onRefreshing() {
        loadFriends();

    }


    @Deprecated
    private void oldLoadFriends() {
        //初始数据从IM SDK中获取
        List<String> ids = IMFriendModel.get().getMyFriendsAccounts();
        onFriendListUpdate(ids);
    }

    // 接口获取好友列表
    @SuppressWarnings("unchecked")
    @SuppressLint("CheckResult")
    private void loadFriends() {
        // The page is copied now so that both callbacks receive the page actually sent, even if
        // mPage changes before the response arrives.
        final int page = mPage;
        IMFriendModel.get().getMyFriendList(
                AuthModel.get().getCurrentUid(),
                AuthModel.get().getTicket(),
                page,
                15)
                .doOnError((Throwable throwable) -> {
                    Log.e("peter", "error,,,"+throwable.getMessage());
                    // Both callbacks use the page value sent with the request.
                    onGetFriendListFail(throwable.getMessage(), page);
                })
                .subscribe((List<UserInfo> friendInfos) -> {
                    Log.e("peter", "subscribe onGetFriendList");
                    onGetFriendList(friendInfos, page);
                }, (Throwable throwable) -> {
                    // Already handled in doOnError.
                });
    }

    private void onGetRelationShipEvent(RelationShipEvent relationShipEvent) {
        // Only event 2 carries an account list that rebuilds the friends list; any other event is
        // ignored.
        if (relationShipEvent.event == 2) {
            onFriendListUpdate(relationShipEvent.accounts);
        }
    }

    public void onFriendListUpdate(List<String> ids) {
        if (ids == null) {
            return;
        }
        //ids ==> uids
        List<Long> uids = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            uids.add(LongUtils.toLong(ids.get(i)));
        }
        Log.e("tag", "ids=" + uids.size());
        // The map keys are uids in the order they were given, and its values become the rows.
        LinkedHashMap<Long, UserInfo> ret = UserModel.get().getCacheThenServerUserInfoMapByUidList(uids);
        onRequestUserInfoMap(ret);
    }


    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_friend_list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    private void onRequestUserInfoMap(LinkedHashMap<Long, UserInfo> userInfoMap) {
        hideStatus();
        List<UserInfo> userInfos = new ArrayList<>();
        if (userInfoMap != null && userInfoMap.size() > 0) {
            for (Map.Entry<Long, UserInfo> entry : userInfoMap.entrySet()) {
                userInfos.add(entry.getValue());
            }
        }
        onGetFriendList(userInfos, 1);
    }


    /****
     * 获取好友列表成功
     */
    public void onGetFriendList(List<UserInfo> list, int page) {
        // Adopting the callback's page keeps mPage equal to the page just received.
        mPage = page;
        if (!CollectionUtils.isEmpty(list)) {
            //加载第一页
            if (mPage == 1) {
                hideStatus();
                swipeRefreshLayout.setRefreshing(false);
                adapter.setNewData(list);
                // A short first page means there is nothing more: with 12 items, load-more is
                // turned off, while with 15 it stays on and the next scroll requests page 2.
                if (list.size() < 15) {
                    adapter.setEnableLoadMore(false);
                }
                //其它页
            } else {
                adapter.addData(list);
                adapter.loadMoreComplete();
            }
        } else {
            //加载第一页
            if (mPage == 1) {
                ArrayList arrayList = new ArrayList<>();
                adapter.setNewData(arrayList);
                hideStatus();
                swipeRefreshLayout.setRefreshing(false);
                //其它页
            } else {
                // An empty later page ends load-more; for example, page 3 returning nothing stops
                // further requests.
                adapter.loadMoreEnd(true);
            }
        }


    }

    /***
     * 获取好友列表失败
     */
    public void onGetFriendListFail(String error, int page) {
        // On page 1 failure stops the refresh spinner, while later pages are handled by the
        // load-more footer.
        mPage = page;
        if (mPage == 1) {
            swipeRefreshLayout.setRefreshing(false);
            // On page 1 the network error view appears only when offline. Any other failure hides
            // the loading status and shows the error text.
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                showNetworkErr();
            } else {
                hideStatus();
                toast(error);
            }
        } else {
            adapter.loadMoreFail();
            // The request's page is set and then decremented so the next load-more asks for it
            // again. For example, a failed page 3 leaves mPage at 2, and the next scroll
            // increments it back to 3.
            mPage--;
            toast(error);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////event bus event/////////////////////////////////
    /////////////////////////////////////////////////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(UserInfo cacheLoginUserInfo) {
        // The 250 ms delay defers reading the IM friend accounts before rebuilding the list.
        recyclerView.postDelayed(() -> {
            List<String> ids = IMFriendModel.get().getMyFriendsAccounts();
            onFriendListUpdate(ids);
        }, 250);
    }

    //云信IM登录成功刷新好友列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImLoginSuccess(LoginInfo loginInfo) {
        // IM login reloads the list from the IM friend accounts, replacing whatever rows the
        // server pages had filled in.
        List<String> ids = IMFriendModel.get().getMyFriendsAccounts();
        onFriendListUpdate(ids);
    }

}
