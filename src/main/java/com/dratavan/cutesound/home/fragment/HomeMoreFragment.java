/*
 * Home "more" page with two linked lists, a tab column and a content column, both fed the same
 * List<HomeMoreList> from HomeModel.getMoreList(). Tapping a tab selects it and smooth-scrolls the
 * content list to the section at the same index. When the user scrolls the content and it comes to
 * rest, the tab is chosen from the first item that is mostly on screen. The ignoreScroll flag, set
 * by a tab tap, makes the next idle event skip that sync so the tapped tab stays selected.
 * Pull-to-refresh repeats the load, which is bound to the fragment lifecycle.
 */
package com.dratavan.cutesound.home.fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.databinding.FragmentHomeMoreBinding;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.home.adapter.HomeMoreAdapter;
import com.dratavan.cutesound.home.adapter.HomeMoreTabAdapter;
import com.dratavan.cutesound.home.weight.TopSmoothScroller;
import com.dratavan.cutesound.room.view.HomeMoreView;
import com.dratavan.xchat_android_core.home.HomeModel;
import com.dratavan.xchat_android_core.home.bean.HomeMoreList;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.annotation.BindLayout;

import java.util.List;

/**
 * 首页 - 更多 Fragment
 */
@BindLayout(R.layout.fragment_home_more)
public class HomeMoreFragment extends BaseVmFragment<FragmentHomeMoreBinding, BaseViewModel> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, HomeMoreView {

    /**
     * Used both to find the first visible section and to run the smooth scrolls started by tab
     * taps.
     */
    private LinearLayoutManager contentLayoutManager;
    private LinearLayoutManager tabLayoutManager;
    private HomeMoreAdapter contentAdapter;
    private HomeMoreTabAdapter tabAdapter;

    /**
     * Assigned only by showMoreList when the result is non-empty; both adapters receive this same
     * list, so the select flags changed in selectTab are what the tab adapter redraws.
     */
    private List<HomeMoreList> moreList;// 数据列表

    /**
     * Set by a tab tap so the idle event that ends the resulting smooth scroll is consumed once,
     * instead of deriving the tab again from the scroll position.
     */
    private boolean ignoreScroll = false;

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    /**
     * Left empty because all listeners are attached in setupRecyclerViews.
     */
    @Override
    public void onSetListener() {

    }

    @Override
    public void initiate() {
        init();
        // Logged after init has only started the load, which finishes asynchronously.
        StatisticManager.Instance().onEvent("Page_Home_Fun","首页-更多");
    }

    @SuppressLint("CheckResult")
    private void init() {
        // 设置 RecyclerView
        setupRecyclerViews();
        // 加载数据
        loadMoreList();
    }

    private void setupRecyclerViews() {
        // 设置 tab RecyclerView
        tabAdapter = new HomeMoreTabAdapter();
        mBinding.tabRecyclerView.setAdapter(tabAdapter);
        tabLayoutManager = new LinearLayoutManager(getContext());
        mBinding.tabRecyclerView.setLayoutManager(tabLayoutManager);

        // 设置 Content RecyclerView
        contentAdapter = new HomeMoreAdapter();
        mBinding.contentRecyclerView.setAdapter(contentAdapter);
        contentLayoutManager = new LinearLayoutManager(getContext());
        mBinding.contentRecyclerView.setLayoutManager(contentLayoutManager);

        // A pull gesture calls onRefresh, which reloads the list.
        mBinding.swipeRefreshLayout.setOnRefreshListener(this);

        // 内容列表滚动监听，切换tab
        mBinding.contentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Nothing happens during scrolling; tab syncing waits for the idle state.
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滑动停止时，切换tab。
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // This idle state ends a scroll started by a tab tap, so the flag is cleared
                    // and the tapped tab stays selected.
                    if (ignoreScroll) {
                        ignoreScroll = false;
                    }
                    else {
                        // 获取第一个可见的item位置
                        int position = contentLayoutManager.findFirstVisibleItemPosition();
                        // With no items there is no view to measure and no tab to select.
                        if (contentAdapter.getItemCount() > 0) {
                            View view = recyclerView.getLayoutManager().findViewByPosition(position);
                            Rect rect = new Rect();
                            // Measures how many pixels of the first visible item are on screen;
                            // under 180 px the next item counts as the current section, for
                            // example if item 2 shows only 120 px then tab 3 is selected.
                            view.getLocalVisibleRect(rect);
                            int height = rect.bottom - rect.top;
                            if (height < 180) {
                                position ++;
                            }

                            // getItemCount includes the footer added in showMoreList, so the
                            // footer position is moved back to the last section; with 5 sections
                            // the count is 6, and position 5 becomes 4.
                            if (position == contentAdapter.getItemCount() - 1) {
                                position--;
                            }

                            selectTab(position);
                            // Keeps the selected tab visible in the tab column.
                            mBinding.tabRecyclerView.scrollToPosition(position);
                        }
                    }
                }
            }
        });

        // 设置tab选择监听
        tabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Set before the scroll starts so the idle event at its end is ignored.
                ignoreScroll = true;
                selectTab(position);
                // Tabs and content rows share indexes because both adapters hold moreList, so the
                // tab position is also the target content position.
                RecyclerView.SmoothScroller smoothScroller = new TopSmoothScroller(getContext());
                smoothScroller.setTargetPosition(position);
                contentLayoutManager.startSmoothScroll(smoothScroller);
            }
        });
    }

    /**
     * Clears every flag and then sets one, so exactly one tab is selected; position must be within
     * moreList, which must already be loaded.
     */
    private void selectTab(int position) {
        // 切换tab选择状态
        for (int i = 0; i < moreList.size(); i++) {
            moreList.get(i).setSelect(false);
        }
        moreList.get(position).setSelect(true);
        tabAdapter.notifyDataSetChanged();
    }

    @SuppressLint("CheckResult")
    private void loadMoreList() {
        // bindToLifecycle ties the request to the fragment's lifecycle; on error the spinner is
        // stopped here because showMoreList is never reached, and results go to showMoreList.
        HomeModel.get().getMoreList()
                .compose(this.<List<HomeMoreList>>bindToLifecycle())
                .doOnError(it -> mBinding.swipeRefreshLayout.setRefreshing(false))
                .subscribe(it -> showMoreList(it), Throwable::printStackTrace);
    }

    /**
     * Shows a progress dialog with the message rather than a toast.
     */
    @Override
    public void showToast(String msg) {
        getDialogManager().showProgressDialog(getActivity(), msg);
    }

    @Override
    public void dismissDialog() {
        getDialogManager().dismissDialog();
    }

    @Override
    public void openAvRoom(long uid) {
        AVRoomActivity.start(getActivity(), uid, 1);
    }

    @Override
    public void onRefresh() {
        loadMoreList();
    }

    private void showMoreList(List<HomeMoreList> list) {
        // The spinner is stopped before the checks, so a null or empty result still ends the
        // refresh while leaving the previous list and selection in place.
        mBinding.swipeRefreshLayout.setRefreshing(false);

        if (null != list && list.size() > 0) {
            moreList = list;
            // 设置默认选择第一个
            list.get(0).setSelect(true);
            tabAdapter.setNewData(moreList);
            contentAdapter.setNewData(moreList);

            // Existing footers are removed before one is added, so repeated refreshes leave
            // exactly one footer.
            if (contentAdapter.getFooterLayoutCount() > 0) {
                contentAdapter.removeAllFooterView();
            }
            View footview = LayoutInflater.from(getContext()).inflate(R.layout.home_more_fragment_foot, null);
            contentAdapter.addFooterView(footview);
        }
    }
}
