/*
 * Loads a paged visit list for one tab and feeds it into an RVDelegate that drives the adapter,
 * the refresh layout and load-more. Pull-to-refresh and the adapter's load-more both call load,
 * which tracks the last page fetched successfully.
 */
package com.dratavan.cutesound.ui.im.visitor;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseFragment;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.ui.utils.RVDelegate;
import com.dratavan.xchat_android_core.im.visit.VisitBean;
import com.dratavan.xchat_android_core.im.visit.VisitModel;

/**
 * One tab of the visitors screen: who visited the user (VisitorListActivity.TYPE_PASSIVE) or whom
 * the user visited (TYPE_PROACTIVE), 20 a page, each row a list_item_visit (variable 69).
 */
public class VisitorListFragment extends BaseFragment {
    private static final int PAGE_SIZE = 20;

    /**
     * Read from the arguments; 2 is used when there are no arguments or no "type" key.
     */
    private int type;
    /**
     * Last page delivered successfully; it starts at 1.
     */
    private int page = 1;
    private SwipeRefreshLayout refreshLayout;
    private RVDelegate<VisitBean> rvDelegate;

    public static VisitorListFragment newInstance(int type) {
        VisitorListFragment fragment = new VisitorListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_visitor_list;
    }

    @Override
    public void onFindViews() {
        type = getArguments() == null ? 2 : getArguments().getInt("type", 2);
        refreshLayout = mView.findViewById(R.id.swipe_refresh);
        RecyclerView recyclerView = mView.findViewById(R.id.recycler_view);
        BaseAdapter<VisitBean> adapter = new BaseAdapter<>(R.layout.list_item_visit, 69);
        // The delegate gets this fragment as its data status and the same page size that the
        // requests use.
        rvDelegate = new RVDelegate.Builder<VisitBean>()
                .setAdapter(adapter)
                .setRecyclerView(recyclerView)
                .setLayoutManager(new LinearLayoutManager(mContext))
                .setRefreshLayout(refreshLayout)
                .setDataStatus(this)
                .setPageSize(PAGE_SIZE)
                .build();
        // Both triggers share load and differ only in the refresh flag.
        refreshLayout.setOnRefreshListener(() -> load(true));
        adapter.setOnLoadMoreListener(() -> load(false), recyclerView);
    }

    @Override
    public void initiate() {
        load(true);
    }

    private void load(boolean refresh) {
        int nextPage = refresh ? 1 : page + 1;
        // Refresh asks for page 1 and load-more for the last success plus one; for example, page 3
        // gives 4. bindToLifecycle ties the request to the fragment's lifecycle.
        VisitModel.get().getVisitList(type, nextPage, PAGE_SIZE)
                .compose(bindToLifecycle())
                .subscribe((list, e) -> {
                    if (e != null) {
                        rvDelegate.loadErr(refresh);
                        return;
                    }
                    // Advanced only on success, so a failed request for page 4 leaves page at 3
                    // and the next load-more asks for 4 again.
                    page = nextPage;
                    rvDelegate.loadData(list, refresh);
                });
    }
}
