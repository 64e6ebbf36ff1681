/*
 * Binds comment rows whose items are CommentsBean objects. Both convert overrides cast the row and
 * the item and pass them to bindComment. bindComment runs the base binding, registers child click
 * ids, shows the author label when the comment's user id equals the one set through
 * setCurrentUserId, and fills the nested reply list. Name taps in that reply list toggle a like
 * through the view model set by setCirclePresenter, then update the local count once the request
 * succeeds.
 */
package com.drarotra.dkplayer.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fangpao.youni.R;
import com.drarotra.dkplayer.listener.CommentSubmitListener;
import com.drarotra.dkplayer.widget.TkCommentListView;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.databinding.CommentItemBinding;
import com.dratavan.xchat_android_core.circle.bean.CommentsBean;
import com.dratavan.xchat_android_core.utils.PreventDoubleClickUtil;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.mellador.siyu.circle.api.CommentViewModel;

import java.util.List;

public class TkCircleCommentsAdapter extends BaseAdapter {

    private Long currentUserId = 0L;

    public TkCircleCommentsAdapter(int layoutResId, int variableId) {
        super(layoutResId, variableId);
    }

    private CommentSubmitListener clickListener;

    public void setClickListener(CommentSubmitListener clickListener) {
        this.clickListener = clickListener;
    }

    private String commentText;

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }


    private CommentViewModel circlePresenter;

    public void setCirclePresenter(CommentViewModel circlePresenter) {
        this.circlePresenter = circlePresenter;
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast assumes the base adapter creates BindingViewHolder instances; any other holder
        // type throws ClassCastException.
        BindingViewHolder bindingViewHolder = (BindingViewHolder) helper;
        bindComment(bindingViewHolder, (CommentsBean) item);
    }

    @Override
    protected void convert(BindingViewHolder helper, Object item) {
        bindComment(helper, (CommentsBean) item);
    }

    public void setCurrentUserId(Long currentUserId) {
        this.currentUserId = currentUserId;
    }


    protected void bindComment(final BindingViewHolder helper, final CommentsBean comment) {
        // Base binding runs even for a null item, before the null check returns.
        super.convert(helper, comment);
        if (comment == null) {
            return;
        }
        // Taps on these child views go to the adapter's item-child click callback; this method
        // handles none of them.
        helper.addOnClickListener(R.id.ll_content)
                .addOnClickListener(R.id.cl_circle_like)
                .addOnClickListener(R.id.tv_circle_comment_more)
                .addOnClickListener(R.id.ll_circle_comment_more)
                .addOnClickListener(R.id.send_gift)
                .addOnClickListener(R.id.iv_avatar)
                .addOnClickListener(R.id.tags_userName);

        final CommentItemBinding binding = (CommentItemBinding) helper.getBinding();

        // getMe() is dereferenced without a check, so every bean needs a non-null user.
        if (comment.getMe().getUid() == this.currentUserId) {
            binding.authorText.setVisibility(View.VISIBLE);
        } else {
            binding.authorText.setVisibility(View.GONE);
        }

        final List<CommentsBean> childrenVo = comment.getChildrenVo();

        // Rows are recycled, so each branch sets visibility explicitly; otherwise a previous row's
        // state could stay visible.
        if (childrenVo == null || childrenVo.isEmpty()) {
            binding.commentListLayout.setVisibility(View.GONE);
        } else {
            binding.commentListLayout.setVisibility(View.VISIBLE);
            int childLoadMore = comment.getChildLoadMore();
            binding.commentList.setData(childrenVo);
            // A childLoadMore of 0 shows childLayout, and any other value hides it.
            if (childLoadMore == 0) {
                binding.childLayout.setVisibility(View.VISIBLE);
            } else {
                binding.childLayout.setVisibility(View.GONE);
            }
            binding.commentList.setOnItemClickListener(new CommentItemClickListener(this, binding,
                    comment, helper));

            binding.commentList.setOnItemNameClickListener(new TkCommentListView.ItemNameClickListener() {
                @SuppressLint("CheckResult")
                @Override
                public void onItemNameClick(final int position, final CommentsBean msg) {
                    // Rapid repeat taps are dropped, and so is any tap made before
                    // setCirclePresenter supplies a view model.
                    if (PreventDoubleClickUtil.isFastClick()) {
                        return;
                    }
                    if (circlePresenter == null) {
                        return;
                    }
                    // Sends 1 to like when isThumbsup is 0 and -1 to unlike otherwise; for
                    // example, an unliked comment with 5 likes sends 1.
                    circlePresenter.thumbsUpComment(msg, msg.getIsThumbsup() == 0 ? 1 : -1).doOnError(
                            error -> ToastUtils.show(error.getMessage())
                    ).subscribe(serviceResult -> {
                        // The flag is flipped first, so the count step reads the new value: 0
                        // becomes 1 and thumbsup goes from 5 to 6, while 1 becomes 0 and the count
                        // drops by one.
                        msg.setIsThumbsup(msg.getIsThumbsup() == 0 ? 1 : 0);
                        msg.setThumbsup(msg.getIsThumbsup() == 0 ? msg.getThumbsup() - 1 : msg.getThumbsup() + 1);
                        notifyItemChanged(position);
                        // Code 206 still counts as success for the local update, and its message
                        // is also shown as a toast.
                        if (serviceResult.getCode() == 206) {
                            ToastUtils.show(serviceResult.getMessage());
                        }
                    }, error -> {
                        // Already shown by doOnError above.
                    });
                }
            });
        }
    }
}
