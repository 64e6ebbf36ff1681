// Stand-in for BaseRecyclerViewAdapterHelper's LoadMoreView (com.chad.library): the footer shown
// while a list loads its next page; one layout with a loading, a failed and an end view.
package com.chad.library.adapter.base.loadmore;

public abstract class LoadMoreView {

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    public final int loadingViewId() {
        return getLoadingViewId();
    }

    public final int loadFailViewId() {
        return getLoadFailViewId();
    }

    public final int loadEndViewId() {
        return getLoadEndViewId();
    }
}
