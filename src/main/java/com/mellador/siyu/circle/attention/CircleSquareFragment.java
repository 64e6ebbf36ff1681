/*
 * Shows a list of topics for one page type and reloads it on first setup and on every
 * pull-to-refresh. newInstance stores the page type in the arguments Bundle. onInitArguments
 * copies that value into the view model, and initiate wires the list and the refresh layout before
 * starting the first load. load subscribes to the view model's data. On success or failure it
 * first stops the refresh spinner, then either replaces the adapter's list or shows the error
 * text.
 */
package com.mellador.siyu.circle.attention;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.xchat_android_core.circle.bean.DynamicTopicSquareBean;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.fangpao.youni.R;
import com.mellador.siyu.circle.activity.DynamicTopicDetailActivity;
import com.mellador.siyu.circle.adapter.CircleTopicSquareAdapter;
import com.mellador.siyu.circle.api.TopicSquareViewModel;

/** The topic square tab of the moments page: the topics, pulled down to reload; a topic opens its page. */
@BindLayout(R.layout.fragment_circle_square)
public class CircleSquareFragment extends BaseFragment {

    /**
     * Holds the page type that loads are made for; onInitArguments sets it, and leaves it
     * unchanged when the bundle is null.
     */
    private final TopicSquareViewModel viewModel = new TopicSquareViewModel();
    private CircleTopicSquareAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    public static CircleSquareFragment newInstance(int pageType) {
        Bundle bundle = new Bundle();
        bundle.putInt("pageType", pageType);
        CircleSquareFragment fragment = new CircleSquareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        if (bundle != null) {
            viewModel.pageType = bundle.getInt("pageType");
        }
    }

    @Override
    public void initiate() {
        refreshLayout = mView.findViewById(R.id.swipe_refresh);
        RecyclerView recyclerView = mView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CircleTopicSquareAdapter(R.layout.item_topic_square, 0);
        recyclerView.setAdapter(adapter);
        // Each row is cast to NoRankBean, so the adapter's data must hold only that type; the
        // row's id opens the topic detail page.
        adapter.setOnItemClickListener((a, view, position) -> DynamicTopicDetailActivity.start(getContext(),
                ((DynamicTopicSquareBean.NoRankBean) adapter.getItem(position)).getId()));
        refreshLayout.setOnRefreshListener(this::load);
        load();
    }

    @SuppressWarnings("unchecked")
    private void load() {
        // The subscription goes into mCompositeDisposable rather than a field of its own. Both
        // callbacks clear the spinner first, so a failed pull does not leave it spinning.
        mCompositeDisposable.add(viewModel.loadData(false).subscribe(list -> {
            refreshLayout.setRefreshing(false);
            adapter.setNewData(list);
        }, e -> {
            refreshLayout.setRefreshing(false);
            toast(e.getMessage());
        }));
    }
}
