/*
 * Shows user search results in a list and opens the tapped user's personal homepage. A key passed
 * to setKey before initiate is held in mKey and searched once the RecyclerView has its adapter.
 * loadData clears that pending key, hands the key to SearchUserVm, and then either shows the
 * no-data status or hides it depending on the result.
 */
package com.dratavan.cutesound.ui.search.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.FragmentSearchUserBinding;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.ui.search.adapter.SearchUserAdapter;
import com.dratavan.cutesound.ui.search.viewmodel.SearchUserVm;
import com.dratavan.cutesound.PageNavigator;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

/**
 * 搜索用户
 */
@BindLayout(R.layout.fragment_search_user)
public class SearchUserFragment extends BaseVmFragment<FragmentSearchUserBinding, SearchUserVm> {
    /**
     * Pending search key; empty means nothing is searched when initiate runs.
     */
    private String mKey = "";
    private SearchUserAdapter mAdapter;


    @Override
    protected SearchUserVm creatModel() {
        return new SearchUserVm();
    }

    @Override
    public void initiate() {
        getBinding().setViewModel(getViewModel());
        mAdapter = new SearchUserAdapter(R.layout.item_search_user, 52);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            UserInfo info = mAdapter.getItem(position);
            // A tap on a position without an item does nothing: no navigation, no event.
            if (info == null) return;
            PageNavigator.openPersonalHomepage(getActivity(), info.getUid());
            StatisticManager.Instance().onEvent("Btn_Home_SearchData", "首页-搜索-他人资料");
        });
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        getBinding().recyclerView.setAdapter(mAdapter);
        if (!TextUtils.isEmpty(mKey)) loadData(mKey);
    }

    public void loadData(String key) {
        // Emptying the pending key stops a later initiate from running this search again.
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
