/*
 * Binds a comment row and its nested replies, putting child replies into an inner list and showing
 * a load-more label when more replies exist than are loaded. Tapping a reply, or a reply author's
 * name, asks the CircleInputBar set through setReplyListener to start a reply to that user with
 * the id from setSourceId and reply type 2. The click handlers read both fields at tap time, so
 * the setters must run before users tap. Taps on the current user's own entries do nothing.
 */
package com.mellador.siyu.circle.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fangpao.youni.R;
import com.dratavan.cutesound.databinding.ItemCircleCommentBinding;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.circle.bean.CommentsBean;
import com.mellador.siyu.circle.input.CircleInputBar;

import java.util.List;

public class CircleCommentsAdapter extends BaseAdapter {
    private String sourceId;
    /**
     * May stay null; both click handlers check it before use.
     */
    private CircleInputBar replyListener;//用于评论回复显示

    public CircleCommentsAdapter(int layoutResId, int viewType) {
        super(layoutResId, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object objectBean) {
        bindComment((BindingViewHolder) helper, (CommentsBean) objectBean);
    }

    @Override
    protected void convert(BindingViewHolder helper, Object objectBean) {
        bindComment(helper, (CommentsBean) objectBean);
    }

    public void setReplyListener(CircleInputBar replyListener) {
        this.replyListener = replyListener;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    protected void bindComment(BindingViewHolder helper, CommentsBean item) {
        super.convert(helper, item);
        if (item == null) return;
        helper.addOnClickListener(R.id.ll_content)
                .addOnClickListener(R.id.tv_circle_fans)
                .addOnClickListener(R.id.tv_circle_comment_more)
                .addOnClickListener(R.id.send_gift)
                .addOnClickListener(R.id.tags_userName);
        final ItemCircleCommentBinding binding = (ItemCircleCommentBinding) helper.getBinding();
        List<CommentsBean> childrenVo = item.getChildrenVo();
        if (childrenVo == null || childrenVo.isEmpty()) {
            binding.commentsContainer.setVisibility(View.GONE);
        } else {
            binding.commentsContainer.setVisibility(View.VISIBLE);
            // A zero load-more flag just shows the loaded replies. Otherwise the label appears
            // while fewer replies are shown than getChildrenCount(): 3 loaded of 10 shows "点击展开",
            // and 10 of 10 hides it.
            if (item.getChildLoadMore() == 0) {
                binding.commentsList.setData(childrenVo);
            } else {
                binding.commentsList.setData(childrenVo);
                long childrenCount = item.getChildrenCount();
                if (binding.commentsList.getDataCount() >=  childrenCount)
                    binding.loadMoreText.setVisibility(View.GONE);
                else {
                    binding.loadMoreText.setVisibility(View.VISIBLE);
                    binding.loadMoreText.setText("点击展开");
                }
            }
            binding.commentsList.setOnItemClickListener(position -> {
                List<CommentsBean> data = binding.commentsList.getData();
                // Uids are compared as strings, so the current uid and the reply author's uid
                // match whatever numeric types they have.
                if (!String.valueOf(AuthModel.get().getCurrentUid()).equals(
                        String.valueOf(data.get(position).getMe().getUid()))) {
                    if (replyListener != null) {
                        // getAdapterPosition() is read when the tap happens, so it gives the row's
                        // position at that moment rather than at bind time.
                        replyListener.replyTo(sourceId, item.getId(), data.get(position).getMe(), helper.getAdapterPosition(), 2);
                    }
                }
            });
            binding.commentsList.setOnItemNameClickListener(info -> {
                if (!String.valueOf(AuthModel.get().getCurrentUid()).equals(
                        String.valueOf(info.getUid()))) {
                    if (replyListener != null) {
                        replyListener.replyTo(sourceId, item.getId(), info, helper.getAdapterPosition(), 2);
                    }
                }
            });
        }
    }
}
