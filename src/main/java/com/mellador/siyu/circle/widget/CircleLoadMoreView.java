/*
 * Tells the adapter library which layout to inflate for the list footer, and which view ids in it
 * to show for the loading, failed and no-more states; the layout must contain all three ids.
 */
package com.mellador.siyu.circle.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.fangpao.youni.R;

/**
 * 圈子列表底部的加载更多：加载中、加载失败、没有更多了。
 */
public class CircleLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.layout_circle_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.circle_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.circle_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.circle_load_more_end;
    }
}
