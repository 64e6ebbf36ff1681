/*
 * Shows the root comments of one post, identified by circleId, in a list and keeps that list in
 * step with replies, likes and sorting. initiate builds the empty view and the adapter, then loads
 * through CommentViewModel. The view model's request parameters are set one by one before each
 * call, so root loads and child-comment fetches share them. A tap on an item can open the attached
 * CircleInputBar for a reply, open a profile, fetch more replies or like the comment. EventBus
 * events reload the list after a send or a sort, or append a just-sent reply locally to the item
 * at the recorded position.
 */
package com.mellador.siyu.circle.attention;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fangpao.youni.R;
import com.dratavan.cutesound.databinding.RefreshListBinding3;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.PageNavigator;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.circle.bean.CommentsBean;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.PreventDoubleClickUtil;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.mellador.siyu.circle.adapter.CircleCommentsAdapter;
import com.mellador.siyu.circle.event.ChildCommentSendEvent;
import com.mellador.siyu.circle.event.CircleRefreshEvent;
import com.mellador.siyu.circle.event.CommentSentEvent;
import com.mellador.siyu.circle.event.CommentSortEvent;
import com.mellador.siyu.circle.input.CircleInputBar;
import com.mellador.siyu.circle.api.CommentViewModel;
import com.mellador.siyu.circle.widget.CircleLoadMoreView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p> 动态评论列表
 */

@BindLayout(R.layout.fragment_circle_comment)
public class CircleCommentFragment extends BaseVmFragment {
    /**
     * Current query state: page, sortType and sortOrder all start at 1. A send event resets all
     * three to 1, and a sort event replaces the last two.
     */
    private int page = 1;
    private String circleId;
    private int sortType = 1;
    private int sortOrder = 1;
    private View emptyView;
    private CircleCommentsAdapter adapter;
    /**
     * Optional. If it is set before initiate, it also becomes the adapter's reply listener. Item
     * clicks read it at click time, so a null value only disables replying.
     */
    private CircleInputBar inputHelper;

    public void setInputHelper(CircleInputBar helper) {
        this.inputHelper = helper;
    }

    @Override protected BaseViewModel creatModel() {
        return createViewModel();
    }

    /**
     * Stores the post id under the key circleId, which onInitArguments reads back.
     */
    public static CircleCommentFragment newInstance(String circleId) {
        CircleCommentFragment circleCommentFragment = new CircleCommentFragment();
        Bundle args = new Bundle();
        args.putString("circleId", circleId);
        circleCommentFragment.setArguments(args);
        return circleCommentFragment;
    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        super.onInitArguments(bundle);
        if (null != bundle) {
            // A missing key gives an empty id. With a null bundle, circleId stays null.
            circleId = bundle.getString("circleId", "");
        }
    }

    protected CommentViewModel createViewModel() {
        return new CommentViewModel();
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered for the fragment's whole life, so the @Subscribe methods below get
        // events on the main thread until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The order matters: loadComments' callback hands emptyView to the adapter, so both must exist
     * before the first load.
     */
    @Override public void initiate() {
        // init empty view
        initEmptyView();
        initAdapter();
        loadComments(circleId, page, sortType, sortOrder);
    }

    // 初始化评论回复列表
    private void initAdapter() {
        adapter = new CircleCommentsAdapter(R.layout.item_circle_comment, 12);
        if (null != inputHelper) {
            adapter.setReplyListener(inputHelper);
        }
        adapter.setLoadMoreView(new CircleLoadMoreView());
        adapter.setSourceId(circleId);
        // Each click first resolves the CommentsBean at position, and the click is ignored if
        // there is none.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            CommentsBean commentsBean = (CommentsBean) adapter.getItem(position);
            if (null == commentsBean) {
                return;
            }
            switch (view.getId()) {
                case R.id.ll_content://回复某人显示输入框
                    if (null != inputHelper) {
                        // A reply to a root comment uses commentType 1, so onChildCommentSendEvent
                        // will not set a target user on the local copy.
                        inputHelper.replyTo(circleId, commentsBean.getId(), commentsBean.getMe(), position, 1);
                    }
                    break;
                case R.id.tags_userName://点击用户头像和名字，进入主页
                    PageNavigator.openPersonalHomepage(getActivity(), commentsBean.getMe().getUid());
                    break;
                case R.id.tv_circle_comment_more://查看更多子评论
                    ((CommentViewModel) getViewModel()).setMomentId(commentsBean.getId());
                    ((CommentViewModel) getViewModel()).setIsRoot(0);
                    ((CommentViewModel) getViewModel()).setSortType(2);
                    ((CommentViewModel) getViewModel()).setSort(1);
                    ((CommentViewModel) getViewModel()).setPageNum(commentsBean.getChildPage() + 1);
                    ((CommentViewModel) getViewModel()).getCommentList().subscribe(comments -> {
                        // The child fetch reuses the shared view model with isRoot 0 and sort type
                        // 2. It requests the page after childPage, so childPage 0 fetches page 1.
                        // An empty or null result changes nothing.
                        if (null != comments && !comments.isEmpty()) {
                            List<String> childIdList1 = commentsBean.getChildIdList();
                            if (null != childIdList1) {
                                // 去掉已在本地显示过的子评论
                                for (String id : childIdList1) {
                                    // For a childIdList of [a] and a fetched page of [a, b], only
                                    // b is appended, because a was already added locally by
                                    // onChildCommentSendEvent.
                                    Iterator<CommentsBean> iterator = comments.iterator();
                                    while (iterator.hasNext()) {
                                        if (id.equals(iterator.next().getId())) {
                                            iterator.remove();
                                        }
                                    }
                                }
                            }
                            // New replies go after the existing children, and childPage advances
                            // so the next tap asks for the following page. childLoadMore becomes 1
                            // here and 2 after a local send.
                            List<CommentsBean> childrenBean = commentsBean.getChildrenVo();
                            childrenBean.addAll(comments);
                            commentsBean.setChildrenVo(childrenBean);
                            commentsBean.setChildLoadMore(1);
                            commentsBean.setChildPage(commentsBean.getChildPage() + 1);
                            adapter.notifyItemChanged(position);
                        }
                    }, throwable -> ToastUtils.show(throwable.getMessage()));
                    break;

                case R.id.tv_circle_fans:
                    //防止连续点击
                    if (PreventDoubleClickUtil.isFastClick()) return;
                    ((CommentViewModel) getViewModel()).crazyThumbsUpComment(commentsBean).doOnError(throwable -> ToastUtils.show(throwable.getMessage())).subscribe(serviceResult->{
                        // On a result, the item is marked liked and its count goes up by one; a
                        // code of 206 also shows the server's message. Errors are toasted in
                        // doOnError, and the empty error consumer only absorbs them.
                        commentsBean.setIsThumbsup(1);
                        commentsBean.setThumbsup(commentsBean.getThumbsup() + 1);
                        adapter.notifyItemChanged(position);
                        if (serviceResult.getCode()==206) {
                            ToastUtils.show(serviceResult.getMessage());
                        }
                    }, throwable -> {});
                    break;
            }

        });
        ((RefreshListBinding3) mBinding).recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((RefreshListBinding3) mBinding).recyclerView.setAdapter(adapter);
        ((RefreshListBinding3) mBinding).swipeRefresh.setOnRefreshListener(() -> {
            // Refresh reloads with the current sort instead of resetting it, and posts a
            // CircleRefreshEvent carrying this post's id.
            loadComments(circleId, page, sortType, sortOrder);
            //发送通知刷新dynamicCommentBean
            EventBus.getDefault().post(new CircleRefreshEvent().setCircleId(circleId));
        });
    }

    // 加载评论列表
    private void loadComments(String circleId, int page, int sortType, int sortOrder) {
        ((CommentViewModel) getViewModel()).setMomentId(circleId);
        ((CommentViewModel) getViewModel()).setIsRoot(page);
        ((CommentViewModel) getViewModel()).setSortType(sortType);
        ((CommentViewModel) getViewModel()).setSort(sortOrder);
        ((CommentViewModel) getViewModel()).loadData(false).subscribe(commentBeans -> {
            // With page 1, the root request sets isRoot to 1, unlike the child fetch's 0. Only a
            // null or empty result is handled here, by installing the empty view; errors are
            // toasted.
            if (null == commentBeans || commentBeans.isEmpty()) {
                this.adapter.setEmptyView(emptyView);
            }
        }, throwable -> ToastUtils.show(throwable.getMessage()));
    }

    private void initEmptyView() {
        // Inflated without a parent so that the adapter can attach it later as its empty view.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_circle_detail_empty, null, false);
        ((TextView) emptyView.findViewById(R.id.tv_circle_detail_empty)).setText("来都来了，说句话再走呗");
    }

    // 发送评论后重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSendEvent(CommentSentEvent commentSentEvent) {
        // A sent root comment resets page and sorting to their defaults before reloading, which
        // drops any sort chosen through CommentSortEvent.
        page = 1;
        sortType = 1;
        sortOrder = 1;
        loadComments(circleId, page, sortType, sortOrder);
    }

    // 发送子评论后更新状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildCommentSendEvent(ChildCommentSendEvent event) {
        // Ignores events for other posts. circleId must be non-null here.
        if (!circleId.equals(event.getCircleId())) {
            return;
        }
        UserInfo userInfo = event.getUserInfo();
        int position = event.getPosition();
        String text = event.getText();
        String commentId = event.getCommentId();
        // With commentType 2, the local reply also gets the event's user as its target. Type 1,
        // used for root replies, leaves the target unset.
        int childLoadMore = event.getCommentType();
        List<CommentsBean> comments = new ArrayList<>();
        CommentsBean commentsBean = new CommentsBean();
        commentsBean.setText(text);
        // The author is the current user, taken from the user cache, because the reply is built
        // locally rather than reloaded.
        commentsBean.setMe(UserModel.get().getCacheUserInfoByUid(AuthModel.get().getCurrentUid()));
        if (childLoadMore == 2) {
            commentsBean.setTarget(userInfo);
        }
        comments.add(commentsBean);
        // position was captured when the reply started, so it must still point to the same
        // comment.
        CommentsBean commentBeans1 = (CommentsBean) adapter.getItem(position);
        List<CommentsBean> childrenVo = commentBeans1.getChildrenVo();
        if (childrenVo == null) {
            childrenVo = new ArrayList<>();
        }
        // The new reply goes after the existing children. Its id is recorded in childIdList so
        // that a later "more" fetch drops the server's copy.
        childrenVo.addAll(comments);
        List<String> childIdList = commentBeans1.getChildIdList();
        if (null == childIdList) {
            childIdList = new ArrayList<>();
            childIdList.add(commentId);
        } else {
            childIdList.add(commentId);
        }
        commentBeans1.setChildIdList(childIdList);
        commentBeans1.setChildrenVo(childrenVo);
        // Sets childLoadMore to 2 (the "more" fetch sets 1) and redraws only this row.
        commentBeans1.setChildLoadMore(2);
        adapter.notifyItemChanged(position);
    }

    // 应用筛选排序结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSortEvent(CommentSortEvent event) {
        // Sorting restarts from page 1 with the chosen type and order, and these stay in effect
        // for later swipe refreshes.
        page = 1;
        sortType = event.getSortType();
        sortOrder = event.getSortOrder();
        loadComments(circleId, page, sortType, sortOrder);
    }
}
