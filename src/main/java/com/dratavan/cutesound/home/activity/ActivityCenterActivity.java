/*
 * Shows a pull-to-refresh list of activity banners and opens the target of a tapped banner. init
 * sets up the title bar, wires the refresh listener and the adapter, then fetches once; each
 * pull-to-refresh repeats the same fetch. A successful response replaces the adapter's whole list
 * and stops the spinner, while an error only stops the spinner and leaves the previous list on
 * screen.
 */
package com.dratavan.cutesound.home.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.databinding.ActivityCenterBinding;
import com.dratavan.cutesound.home.adapter.ActivityCenterAdapter;
import com.dratavan.cutesound.ui.im.RouterHandler;
import com.dratavan.xchat_android_core.home.BannerBean;
import com.dratavan.xchat_android_core.home.HomeModel;
import com.dratavan.xchat_android_core.home.PersonalViewBean;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.utils.LongUtils;

/**
 * 活动中心
 */
@BindLayout(R.layout.activity_activity_center)
public class ActivityCenterActivity extends BaseVmActivity<ActivityCenterBinding, BaseViewModel> implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in initViews before loadData is first called, so showBanners can write into it when
     * the response arrives.
     */
    private ActivityCenterAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ActivityCenterActivity.class));

    }


    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @Override
    protected void init() {
        initTitleBar("");
        // Must run before loadData, since the response handler fills the adapter created here.
        initViews();
        loadData();
    }

    private void initViews() {
        mBinding.swipeRefresh.setOnRefreshListener(this);
        adapter = new ActivityCenterAdapter();
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The lambda's adapter parameter shadows the field, and its item is cast to BannerBean
        // because this adapter only ever holds banners.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            BannerBean bannerBean = (BannerBean) adapter.getItem(position);
            // The banner's skip type passes through LongUtils.toInt and is handed to
            // RouterHandler.bannerSkip along with the skip URI.
            RouterHandler.bannerSkip(this, LongUtils.toInt(bannerBean.getSkipType()), bannerBean.getSkipUri());
        });
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @SuppressLint("CheckResult")
    private void loadData() {
        // The request is composed with bindToLifecycle before subscribing. The subscriber's error
        // consumer is empty, so the doOnError step is the only place a failure has any effect: it
        // stops the refresh indicator.
        HomeModel.get().getActivityCenter()
                .compose(bindToLifecycle())
                .doOnError(throwable -> mBinding.swipeRefresh.setRefreshing(false))
                .subscribe(bean -> showBanners(bean), throwable -> {});
    }

    private void showBanners(PersonalViewBean bean) {
        mBinding.swipeRefresh.setRefreshing(false);
        // setNewData replaces the list instead of appending, so repeated refreshes never duplicate
        // banners.
        adapter.setNewData(bean.getBanner());
    }
}
