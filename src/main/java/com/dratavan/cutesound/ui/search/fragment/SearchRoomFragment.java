/*
 * Shows room search results in a list and opens the tapped room. A key given to setKey before
 * initiate waits in mKey and is searched once the list is wired up. loadData clears that pending
 * key, passes the real key to SearchRoomVm, and then shows the no-data status or hides it
 * depending on the result.
 */
package com.dratavan.cutesound.ui.search.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.databinding.FragmentSearchRoomBinding;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.ui.search.adapter.SearchRoomAdapter;
import com.dratavan.cutesound.ui.search.viewmodel.SearchRoomVm;
import com.dratavan.xchat_android_core.room.bean.SearchRoomInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

/**
 * 搜索房间
 */
@BindLayout(R.layout.fragment_search_room)
public class SearchRoomFragment extends BaseVmFragment<FragmentSearchRoomBinding, SearchRoomVm> {
    /**
     * Pending search key; empty means initiate has nothing to load.
     */
    private String mKey = "";
    private SearchRoomAdapter mAdapter;

    @Override
    protected SearchRoomVm creatModel() {
        return new SearchRoomVm();
    }

    @Override
    public void initiate() {
        getBinding().setViewModel(getViewModel());
        mAdapter = new SearchRoomAdapter(R.layout.item_search_room, 51);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            SearchRoomInfo info = mAdapter.getItem(position);
            // Taps on a position with no item are ignored, so no room is opened and no event is
            // logged.
            if (info == null) return;
            AVRoomActivity.start(mContext, info.getUid(), 1, 3);
            StatisticManager.Instance().onEvent("Btn_Home_SearchGo", "首页-搜索-去TA房");
        });
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getBinding().recyclerView.setAdapter(mAdapter);
        if (!TextUtils.isEmpty(mKey)) loadData(mKey);
    }

    public void loadData(String key) {
        // Clearing the pending key here keeps a later initiate from repeating this search.
        mKey = "";
        getViewModel().setKey(key);
        getViewModel().loadData(false).subscribe(bestUsers -> {
            if (CollectionUtils.isEmpty(bestUsers)) {
                showNoData(getString(R.string.search_no_data));
            } else {
                hideStatus();
            }
        }, throwable -> showNoData(getString(R.string.search_no_data)));
    }

    public void setKey(String mKey) {
        this.mKey = mKey;
    }

}
