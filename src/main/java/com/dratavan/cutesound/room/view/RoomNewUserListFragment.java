/*
 * Shows a paged three-column grid of new users with an all/male/female filter. The first page
 * loads lazily, and only once the page is both created and visible to the user. onCreateView
 * inflates the root, inserts the list content into it and binds views; onViewCreated then builds
 * the adapter and RVDelegate. RoomNewUserListPresenter fetches data and answers through
 * showUserList and showLoadError, and the load-more callback requests further pages.
 */
package com.dratavan.cutesound.room.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.PageNavigator;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpFragment;
import com.dratavan.cutesound.room.adapter.RoomNewUserPagerUserListAdapter;
import com.dratavan.cutesound.room.presenter.RoomNewUserListPresenter;
import com.dratavan.cutesound.room.widget.RoomItemDecoration;
import com.dratavan.cutesound.ui.utils.RVDelegate;
import com.dratavan.xchat_android_core.home.bean.RoomNewUserInfo;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_library.base.annotation.BindPresenter;

import java.util.List;

@BindPresenter(RoomNewUserListPresenter.class)
public class RoomNewUserListFragment extends BaseMvpFragment<RoomNewUserListView, RoomNewUserListPresenter>
        implements RoomNewUserListView {

    @BindView(R.id.rb_filter_male)
    RadioButton filterMaleButton;
    @BindView(R.id.rb_filter_female)
    RadioButton filterFemaleButton;
    @BindView(R.id.rb_filter_all)
    RadioButton filterAllButton;
    @BindView(R.id.rg_filter_gender)
    RadioGroup radioGroup;

    /**
     * Lives in the separately inflated content layout, so it is found there by hand rather than
     * bound.
     */
    private RecyclerView recyclerView;
    private RoomNewUserPagerUserListAdapter adapter;

    /**
     * Together with isViewCreated, gates the first load in tryLoadData; both are cleared after
     * loading.
     */
    private boolean isVisibleToUser;
    private boolean isViewCreated;
    private RVDelegate<RoomNewUserInfo> listDelegate;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Sets mView itself, since this override builds the view instead of calling
        // super.onCreateView.
        mView = inflater.inflate(getRootLayoutId(), null);
        View content = inflater.inflate(R.layout.fragment_room_new_user_list_content, null, false);
        recyclerView = (RecyclerView) content.findViewById(R.id.recycler_new_user_list);
        ((LinearLayout) mView.findViewById(R.id.layout_room_new_user_list)).addView(content,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        ButterKnife.bind(this, mView);
        // Marks the view ready and tries the first load now, in case the page is already visible.
        isViewCreated = true;
        tryLoadData();
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-applies a visible hint when the page starts, which sets the flag again and retries
        // the first load, for example when the network was unavailable earlier.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (this.isVisibleToUser) {
            tryLoadData();
        }
    }

    /**
     * Loads only when the view exists, the page is visible and the network is up. Clearing both
     * flags afterwards means later visibility changes do not reload until onCreateView runs again.
     */
    private void tryLoadData() {
        if (isViewCreated && isVisibleToUser && NetworkUtil.isNetAvailable(mContext)) {
            loadData();
            isViewCreated = false;
            isVisibleToUser = false;
        }
    }

    public void loadData() {
        if (NetworkUtil.isNetAvailable(mContext)) {
            // true requests a refresh of the first page; load-more passes false.
            getMvpPresenter().loadData(true);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_room_new_user_list;
    }

    @Override
    public void onFindViews() {
        getMvpPresenter().attachMvpView(this);
    }

    @Override
    public void onSetListener() {
        // Sex codes sent to the presenter are 0 for all, 1 for male and 2 for female. Only the
        // male and female choices are also logged as statistics events.
        radioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            int id = radioGroup.getCheckedRadioButtonId();
            if (id == R.id.rb_filter_all) {
                getMvpPresenter().filterBySex(0);
            } else if (id == R.id.rb_filter_male) {
                StatUtil.onEvent("newuser_boy", "萌新_萌新男生");
                getMvpPresenter().filterBySex(1);
            } else if (id == R.id.rb_filter_female) {
                StatUtil.onEvent("newuser_girl", "萌新_萌新女生");
                getMvpPresenter().filterBySex(2);
            }
        });
    }

    private void setupRecyclerView() {
        // 14dp spacing between grid items, converted to pixels.
        recyclerView.addItemDecoration(new RoomItemDecoration(ScreenUtil.dip2px(14.0F)));
        adapter = new RoomNewUserPagerUserListAdapter(mContext, R.layout.item_room_new_user_list, null);
        // RVDelegate ties the adapter, the 3-column grid and this view together, and pages by 15
        // items.
        listDelegate = new RVDelegate.Builder<RoomNewUserInfo>()
                .setAdapter(adapter)
                .setDataStatus(this)
                .setLayoutManager(new GridLayoutManager(mContext, 3))
                .setPageSize(15)
                .setRecyclerView(recyclerView)
                .build();
        adapter.setOnLoadMoreListener(() -> getMvpPresenter().loadData(false), recyclerView);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            RoomNewUserInfo data = adapter.getUserInfo(position);
            // Skips rows with no data or a zero uid, so no homepage is opened for them.
            if (null != data && 0 != data.getUid()) {
                PageNavigator.openPersonalHomepage(mContext, data.getUid());
            }
        });
    }

    @Override
    public void showUserList(List<RoomNewUserInfo> data, boolean isRefresh) {
        // The batch is applied when the list is idle or not in a layout pass; only when it is both
        // scrolling and computing layout is the batch not shown. isRefresh replaces the list,
        // otherwise the items are appended.
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                || !recyclerView.isComputingLayout()) {
            if (isRefresh) {
                listDelegate.setNewData(data);
            } else {
                listDelegate.addData(data);
            }
        }
    }

    @Override
    public void showLoadError(boolean isFirstPage) {
        // Passes whether the failure was on the first page, so the delegate knows whether the
        // initial load or a load-more failed.
        listDelegate.loadErr(isFirstPage);
    }

    @Override
    public void initiate() {
    }
}
