/*
 * Shows a bottom-sheet list of comments for one circle post and loads the first page and the total
 * count when it opens. It lets the user like comments, page in replies, open profiles and post new
 * comments or replies. Posting goes through CommentInputDialog, which calls back into
 * submitComment. On success this dialog posts an EventBus event to itself, and that event either
 * reloads the root list or splices the new reply into its parent row. The dialog registers with
 * EventBus in init and unregisters in dismiss, so both event handlers only fire while it is open.
 * The repository is shared with the adapter, and both list queries write their parameters into it
 * before loading.
 */
package com.drarotra.dkplayer.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fangpao.youni.R;
import com.drarotra.dkplayer.adapter.TkCircleCommentsAdapter;
import com.drarotra.dkplayer.listener.CommentSubmitListener;
import com.dratavan.cutesound.base.BaseBindingBtsDialog;
import com.dratavan.cutesound.databinding.ListPageBinding;
import com.dratavan.cutesound.utils.FastClickUtils;
import com.dratavan.cutesound.PageNavigator;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.circle.bean.CommentsBean;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.PreventDoubleClickUtil;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.mellador.siyu.circle.api.CommentViewModel;
import com.mellador.siyu.circle.format.CircleFormatter;
import com.mellador.siyu.circle.bean.CommentResponseBean;
import com.mellador.siyu.circle.event.ChildCommentSendEvent;
import com.mellador.siyu.circle.event.CommentSentEvent;
import com.mellador.siyu.circle.widget.CircleLoadMoreView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子评论弹窗
 */
@BindLayout(value = R.layout.tiktok_dialog_chat_more)
public class CircleCommentDialog extends BaseBindingBtsDialog<ListPageBinding> implements CommentSubmitListener {
    private final Context context;
    private final MeCircleBean circle;
    private TkCircleCommentsAdapter commentsAdapter;
    private CommentViewModel repository;
    private View emptyView;
    /**
     * Root-list query values. They start at 1, and onCommentSendEvent puts them back to 1 before
     * reloading. loadComments forwards them as isRoot, sortType and sort, in that order.
     */
    private int sortType = 1;
    private int pageIndex = 1;
    private int pageSize = 1;

    public CircleCommentDialog(Context context, MeCircleBean circle) {
        super(context);
        this.context = context;
        this.circle = circle;
    }

    @Override
    protected void init() {
        // With no post there is nothing to load, so the dialog closes before registering with
        // EventBus or touching the binding.
        if (circle == null) {
            dismiss();
            return;
        }
        repository = new CommentViewModel();
        // Registration lets this dialog receive the events that its own submitComment posts;
        // dismiss undoes it.
        EventBus.getDefault().register(this);
        mBinding.setVariable(66, repository);
        bindClickListeners();
        createEmptyView();
        setupCommentList();
        loadComments(circle.getId(), sortType, pageIndex, pageSize);
        showCommentCount(circle.getId());
    }

    private void bindClickListeners() {
        mBinding.backIcon.setOnClickListener((View v) -> {
            dismiss();
        });
        // Tapping the root layout opens an input for a top-level comment. It uses an empty parent
        // id, the post author as target, position 0 and type 0, and submitComment turns type 0
        // into an empty reply uid.
        mBinding.rootLayout.setOnClickListener((View v) -> {
            if (circle != null) {
                // The input dialog is shown before setReplyTarget, which relies on the handler
                // that the input dialog creates in its init.
                CommentInputDialog inputDialog = new CommentInputDialog(getContext(), this);
                inputDialog.show();
                inputDialog.setReplyTarget(circle.getId(),
                        "",
                        circle.getMe(),
                        0,
                        0);
            }
        });
    }

    private void createEmptyView() {
        // Inflated once and reused whenever a load returns no comments.
        emptyView = LayoutInflater.from(context).inflate(R.layout.layout_circle_detail_empty, null, false);
        ((TextView) emptyView.findViewById(R.id.tv_circle_detail_empty)).setText("来都来了，说句话再走呗");
    }

    private void setupCommentList() {
        commentsAdapter = new TkCircleCommentsAdapter(R.layout.tk_item_circle_comment, 12);
        // The adapter receives the post author's uid, the post id and the shared repository.
        commentsAdapter.setCurrentUserId(circle.getMe().getUid());
        commentsAdapter.setClickListener(this);
        commentsAdapter.setLoadMoreView(new CircleLoadMoreView());
        commentsAdapter.setCommentText(circle.getId());
        commentsAdapter.setCirclePresenter(repository);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        mBinding.recyclerView.setAdapter(commentsAdapter);

        // All row child clicks are routed through here by view id. A position with no item is
        // ignored.
        commentsAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            CommentsBean item = (CommentsBean) commentsAdapter.getItem(position);
            if (item == null) return;
            switch (view.getId()) {
                //点赞/取消点赞
                case R.id.cl_circle_like:
                    Log.e("devlog","");
                        // Rapid repeat taps are dropped before any request is sent.
                        if (PreventDoubleClickUtil.isFastClick()) {
                            return;
                        }
                       // The request value is 1 to like an item that is not yet liked and -1 to
                       // unlike one. On success the local flag flips and the count follows the new
                       // flag: an unliked item with 5 likes becomes liked with 6, and a liked one
                       // with 6 becomes unliked with 5. Code 206 still updates the row and also
                       // shows the server message. The error toast comes from doOnError, and the
                       // empty error consumer keeps RxJava from raising an unhandled-error
                       // exception.
                       repository.thumbsUpComment(item, item.getIsThumbsup() == 0 ? 1 : -1)
                               .doOnError((error) -> {
                                   ToastUtils.show(error.getMessage());
                               })
                               .subscribe((result) -> {
                                   item.setIsThumbsup(item.getIsThumbsup() == 0 ? 1 : 0);
                                   item.setThumbsup(item.getIsThumbsup() == 0 ? item.getThumbsup() - 1 : item.getThumbsup() + 1);
                                   commentsAdapter.notifyItemChanged(position);
                                   if (result.getCode() == 206) {
                                       ToastUtils.show(result.getMessage());

                                   }
                               }, (error) -> {});
                    break;
                // 子评论对主评论的回复
                case R.id.ll_content:
                    Log.e("devlog","");
                    // Replying to a root comment uses this item's id as parent, its author as
                    // target, the row position, and type 1.
                    if (circle != null) {
                        CommentInputDialog inputDialog = new CommentInputDialog(getContext(), this);
                        inputDialog.show();
                        inputDialog.setReplyTarget(circle.getId(),
                                item.getId(),
                                item.getMe(),
                                position,
                                1);
                    }
                    break;
                // 点击评论区用户名跳转
                case R.id.iv_avatar:
                case R.id.tags_userName:
                    // Both the avatar and the user name open the comment author's profile.
                    PageNavigator.openPersonalHomepage(context, item.getMe().getUid());
                    break;
                case R.id.ll_circle_comment_more:
                case R.id.tv_circle_comment_more:
                    Log.e("devlog","");
                        // Loads the next page of replies under this item. The repository is
                        // pointed at the comment id with isRoot 0, sortType 2, sort 1 and page
                        // childPage + 1. These settings stay in the shared repository after the
                        // call.
                        repository.setMomentId(item.getId());
                        repository.setIsRoot(0);
                        repository.setSortType(2);
                        repository.setSort(1);
                        repository.setPageNum(item.getChildPage() + 1);
                        repository.getCommentList().subscribe((List<CommentsBean> data) -> {
                            // An empty page changes nothing, so childPage and the load-more state
                            // stay as they were.
                            if (data == null || data.isEmpty()) return;
                            // 过滤重复数据
                            List<String> childIdList = item.getChildIdList();

                            // Replies posted in this session are already in childrenVo and their
                            // ids are in childIdList. Any of them that come back in the page are
                            // removed before the page is appended, so they are not shown twice.
                            if (childIdList != null) {
                                for (String id : childIdList) {
                                    for (Iterator<CommentsBean> iterator = data.iterator(); iterator.hasNext(); ) {
                                        CommentsBean filter = iterator.next();
                                        if (id.equals(filter.getId())) iterator.remove();
                                    }
                                }
                            }
                            // The filtered page is appended to the existing child list in place
                            // and set back on the item.
                            List<CommentsBean> comment = item.getChildrenVo();
                            comment.addAll(data);
                            item.setChildrenVo(comment);

                            // More replies stay on offer while the filtered page is smaller than
                            // the item's total child count. For example, with childrenCount 10 and
                            // 4 new replies childLoadMore becomes 1; with 10 or more it becomes 0.
                            if (data.size() < item.getChildrenCount()) {
                                item.setChildLoadMore(1);
                            } else {
                                item.setChildLoadMore(0);
                            }
                            // childPage advances only after a non-empty page arrives, so an error
                            // or an empty result requests the same page next time.
                            item.setChildPage(item.getChildPage() + 1);
                            commentsAdapter.notifyItemChanged(position);
                        }, (error) -> ToastUtils.show(error.getMessage()));
                    break;
            }
        });
    }


    /**
     * 目前显示评论条数
     */
    @SuppressLint("CheckResult")
    private void showCommentCount(String circleId) {
        // The count arrives as a string and is parsed with Long.valueOf, which throws
        // NumberFormatException on a non-numeric value. The parsed count is then formatted by
        // CircleFormatter with 1 as its second argument.
        repository.getCommentCount(circleId)
                .subscribe((String num) -> {
                    String text = CircleFormatter.formatCount(Long.valueOf(num), 1) + "";
                    mBinding.totalNumText.setText(text);
                }, (error) -> ToastUtils.show(error.getMessage()));
    }

    /**
     * 加载评论信息
     */
    @SuppressLint("CheckResult")
    private void loadComments(String circleId, int sortType, int pageIndex, int pageSize) {
        // The three ints are written as isRoot, sortType and sort, in that order, before
        // loadData(false) runs. With the default field values all three are 1.
        repository.setMomentId(circleId);
        repository.setIsRoot(sortType);
        repository.setSortType(pageIndex);
        repository.setSort(pageSize);
        repository.loadData(false)
                .subscribe((List<CommentsBean> data) -> {
                    // Only the empty case is handled here: a null or empty result puts the empty
                    // view on the adapter.
                    if (data == null || data.isEmpty()) {
                        commentsAdapter.setEmptyView(emptyView);
                    }
                }, (error) -> ToastUtils.show(error.getMessage()));
    }

    /**
     * 发送评论成功 更新评论列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentSendEvent(CommentSentEvent event) {
        // Any new root comment resets the query to its starting values and reloads from the first
        // page. This event carries no post id check.
        sortType = 1;
        pageIndex = 1;
        pageSize = 1;
        loadComments(circle.getId(), sortType, pageIndex, pageSize);
    }

    /**
     * 发送子评论成功 刷新UI显示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChildCommentSendEvent(ChildCommentSendEvent event) {
        // Events from other posts are ignored, because the event's position refers to this
        // dialog's adapter.
        if (!circle.getId().equals(event.getCircleId())) {
            return;
        }
        UserInfo userInfo = event.getUserInfo();
        int position = event.getPosition();
        String text = event.getText();
        String childId = event.getCommentId();
        int type = event.getCommentType();

        // Builds a local placeholder for the reply from the posted text, with the current user's
        // cached profile as author. Only type 2 replies also carry the target user.
        List<CommentsBean> data = new ArrayList<>();
        CommentsBean temp = new CommentsBean();
        temp.setText(text);
        temp.setMe(UserModel.get().getCacheUserInfoByUid(AuthModel.get().getCurrentUid()));
        if (type == 2)
            temp.setTarget(userInfo);
        data.add(temp);

        // The parent row is found by the position captured when the input dialog was opened, so
        // the list must not have shifted since then.
        CommentsBean item = (CommentsBean) commentsAdapter.getItem(position);
        List<CommentsBean> commentsBeans = item.getChildrenVo();
        if (commentsBeans == null) {
            commentsBeans = new ArrayList<>();
        }
        commentsBeans.addAll(data);
        // The new reply's id is recorded so that paging in more replies later drops the server
        // copy of it.
        List<String> idList = item.getChildIdList();
        if (idList == null) {
            idList = new ArrayList<>();
            idList.add(childId);
        } else {
            idList.add(childId);
        }
        item.setChildIdList(idList);
        item.setChildrenVo(commentsBeans);


        // childLoadMore is set to 2 here, a value distinct from the 0 and 1 that paging sets.
        item.setChildLoadMore(2);
        commentsAdapter.notifyItemChanged(position);
    }

    /**
     * 主评论OR子评论提交
     *
     * @param commentText 评论内容
     * @param circleId    动态id
     * @param parentId    父评论拥有主键(用于子评论对子评论回复)
     */
    @SuppressLint("CheckResult")
    @Override
    public void submitComment(String commentText, String circleId, String parentId, UserInfo userInfo, int position, int type) {
        // Empty text is refused with a toast before any request or fast-click check.
        if (TextUtils.isEmpty(commentText)) {
            Toast.makeText(context, "无法回复空内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (FastClickUtils.isFastClick(getContext())) return;
        // The target id is parentId when present and the post id otherwise. The reply uid is empty
        // for type 0 and the target's uid otherwise, so userInfo must be non-null for types 1 and
        // 2. The last flag is 1 only for type 1. For example, a type 2 reply to comment c7 on post
        // p1 sends target c7, the target's uid and flag 0.
        repository.postComment(commentText,
                TextUtils.isEmpty(parentId) ? circleId : parentId,
                type == 0 ? "" : String.valueOf(userInfo.getUid()),
                null,
                circleId,
                type == 1 ? 1 : 0)
                .doOnError((error) -> ToastUtils.show(error.getMessage()))
                .subscribe((ServiceResult<CommentResponseBean> result) -> {
                    // Code 206 is handled like success: the server message is shown instead of the
                    // default toast, and the follow-up events are still posted.
                    if (result.isSuccess() || result.getCode() == 206) {
                        if (TextUtils.isEmpty(parentId)) {
                            if (result.getCode() == 206) {
                                showToast(result.getMessage());
                            } else {
                                showToast("");
                            }
                            //主评论数+1
                            EventBus.getDefault().post(new CommentSentEvent().setUserInfo(userInfo));
                            showCommentCount(circleId);
                        } else {
                            if (result.getCode() == 206) {
                                showToast(result.getMessage());
                            } else {
                                showToast("");
                            }
                            // A reply is spliced into its parent row by onChildCommentSendEvent.
                            // The new comment's id comes from the response, or falls back to
                            // parentId when the response has no data.
                            EventBus.getDefault().post(new ChildCommentSendEvent().setUserInfo(userInfo).setText(commentText).setPosition(position).setCommentId(result.getData() == null ? parentId : result.getData().getId()).setCommentType(type).setCircleId(circleId));
                        }
                    }
                }, (error) -> {});
    }

    @Override
    public void dismiss() {
        // Unregistering before super.dismiss stops late events from reaching a closed dialog.
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    public void showToast(String msg) {
        showToast(msg, 0);
    }

    public void showToast(String msg, int length) {
        // Uses the application context, so the toast does not depend on this dialog's window.
        ToastUtils.show(BasicConfig.INSTANCE.getAppContext(), msg, length);
    }

}
