/*
 * Screen that lists the accounts the current user has blocked. The presenter bound by the
 * annotation loads them when the view is set up and again on reload, and answers through
 * onGetBlackListInfoSuccess or onGetBlackListInfoFail. Those callbacks switch the page between the
 * list, an empty state and a network-error state. Unblocking from a row is handled entirely by
 * BlackListAdapter.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.databinding.TitleRecyclerBinding;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.base.annotation.BindPresenter;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import java.util.List;

@BindPresenter(value = BlackListManagePresenter.class)
public class BlackListManageActivity extends BaseMvpActivity<IBlackListManageView, BlackListManagePresenter>
        implements IBlackListManageView{

    private TitleRecyclerBinding manageBinding;

    private BlackListAdapter adapter;

    /**
     * CLEAR_TOP with SINGLE_TOP reuses an instance already in the task and finishes the screens
     * above it instead of stacking a second copy.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BlackListManageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manageBinding = DataBindingUtil.setContentView(this, R.layout.activity_friend_black_list_manage);
        initTitleBar("");
        initView();
        StatisticManager.Instance().onEvent("Page_Mine_Option_Black", "我的-设置-黑名单管理");
    }

    /**
     * The loading state is shown before the request so it covers the empty list until a callback
     * replaces it.
     */
    private void initView() {
        showLoading();
        manageBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before the request below, because the success callback hands the
        // result to it.
        adapter = new BlackListAdapter(R.layout.item_friend_black_list_manage);
        manageBinding.recyclerView.setAdapter(adapter);
        getMvpPresenter().getMyBlackListUsers();
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        showLoading();
        // Reload repeats the same request, so the success and failure callbacks handle both the
        // first load and any retry.
        getMvpPresenter().getMyBlackListUsers();
    }

    @Override
    public void onGetBlackListInfoSuccess(List<NimUserInfo> list) {
        // A null and an empty list both show the no-data state; in that case the adapter keeps
        // whatever rows it already had.
        if(CollectionUtils.isEmpty(list)){
            showNoData();
        }else {
            hideStatus();
            adapter.setNewData(list);

        }
    }

    @Override
    public void onGetBlackListInfoFail(Throwable throwable) {
        showNetworkErr();
        toast("");
    }
}
