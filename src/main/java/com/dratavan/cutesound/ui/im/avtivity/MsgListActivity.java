/*
 * Paged list of message notifications of one kind, picked by the msg_list_type extra: 1 for likes,
 * 2 for mentions and 3 for comments, as the empty-state texts show. The presenter fetches pages:
 * onStart and pull-to-refresh ask for the first page with refresh set, and reaching the list end
 * asks for the next page with refresh cleared. Results come back through showListData or loadFail,
 * which stop the refresh spinner and pass the page and the flag to RVDelegate. RVDelegate fills
 * the adapter and also reports the page status back to this view. Tapping a row's avatar opens
 * that user's homepage.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.PageNavigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.ui.im.adapter.MsgListAdapter;
import com.dratavan.cutesound.ui.im.adapter.MsgListInfoVM;
import com.dratavan.cutesound.ui.im.presenter.MsgListPresenter;
import com.dratavan.cutesound.ui.utils.RVDelegate;
import com.dratavan.xchat_android_library.base.annotation.BindPresenter;

import java.util.List;

@BindPresenter(value = MsgListPresenter.class)
public class MsgListActivity extends BaseMvpActivity<IMsgListView, MsgListPresenter> implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, IMsgListView {
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Defaults to 1, which is also the fallback when the launch intent has no type.
     */
    private int msgListType = 1;
    private RVDelegate<MsgListInfoVM> rvDelegate;

    public static void start(Context context, int msgListType) {
        Intent intent = new Intent(context, MsgListActivity.class);
        intent.putExtra("msg_list_type", msgListType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            // Any value other than 1, 2 or 3 leaves the title unset and makes showNoData show
            // nothing.
            msgListType = getIntent().getIntExtra("msg_list_type", 1);
        }
        if (msgListType == 1) {
            initTitleBar("");
        }else if (msgListType == 2){
            initTitleBar("");
        }else if (msgListType == 3){
            initTitleBar("");
        }
        initRecyclerView();
        // Pull-to-refresh reloads from the first page of the same type.
        refreshLayout.setOnRefreshListener(() -> getMvpPresenter().getMsgList(true,msgListType));
        // Attaches this activity as the presenter's view so results from getMsgList reach
        // showListData and loadFail.
        getMvpPresenter().attachMvpView(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the screen becomes visible again, so coming back to it reloads
        // the first page.
        showLoading();
        getMvpPresenter().getMsgList(true,msgListType);
    }

    private void initRecyclerView() {

        // The adapter starts with no data; pages are added only through rvDelegate.loadData.
        MsgListAdapter msListAdapter = new MsgListAdapter(null, msgListType);
        rvDelegate = new RVDelegate.Builder<MsgListInfoVM>()
                .setAdapter(msListAdapter)
                .setRecyclerView(mRecyclerView)
                .setDataStatus(this)
                .setPageSize(20)
                .setRefreshLayout(refreshLayout)
                .setLayoutManager(new LinearLayoutManager(context)).build();
        msListAdapter.setOnItemClickListener(this);
        msListAdapter.setOnItemChildClickListener(this);
        // Load-more passes false so the delegate appends the page instead of replacing the list.
        msListAdapter.setOnLoadMoreListener(() -> getMvpPresenter().getMsgList(false, msgListType), mRecyclerView);
    }

    @Override
    public void showListData(boolean isRefresh, List<MsgListInfoVM> rooms) {
        // The spinner is stopped on both the data path and the error path so it never stays
        // visible after a request ends.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        rvDelegate.loadData(rooms, isRefresh);
    }

    @Override
    public void loadFail(boolean isRefresh) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        rvDelegate.loadErr(isRefresh);
    }

    /**
     * The empty-state text depends on the list type; an unknown type shows no empty state at all.
     */
    @Override
    public void showNoData() {
        if (msgListType == 1) {
            super.showNoData("暂时没有收到赞哦");
        } else if (msgListType == 2){
            super.showNoData("暂时没有被@哦");
        }else if (msgListType == 3){
            super.showNoData("暂时没有收到评论");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MsgListInfoVM info = (MsgListInfoVM) adapter.getItem(position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MsgListInfoVM info = (MsgListInfoVM) adapter.getItem(position);
        // A position without an item is ignored before the view id is checked.
        if (info == null) return;

        if (view.getId() == R.id.iv_user_avatar) {
            PageNavigator.openPersonalHomepage(this, info.getSourceUid());
        }
    }
}
