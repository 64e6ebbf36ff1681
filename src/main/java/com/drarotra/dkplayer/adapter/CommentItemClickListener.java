/*
 * Captures one comment row's adapter, binding, comment bean and view holder, and is registered as
 * that row's nested reply list item click listener.
 */
package com.drarotra.dkplayer.adapter;

import com.drarotra.dkplayer.widget.TkCommentListView;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.databinding.CommentItemBinding;
import com.dratavan.xchat_android_core.circle.bean.CommentsBean;

final class CommentItemClickListener implements TkCommentListView.ItemClickListener {
    private final TkCircleCommentsAdapter adapter;
    private final CommentItemBinding binding;
    private final CommentsBean comment;
    private final BindingViewHolder viewHolder;

    /**
     * All four references are final, so each listener stays tied to the row state it was built
     * with, and every rebind of the row creates a new instance.
     */
    CommentItemClickListener(TkCircleCommentsAdapter adapter, CommentItemBinding binding, CommentsBean comment, BindingViewHolder viewHolder) {
        this.adapter = adapter;
        this.binding = binding;
        this.comment = comment;
        this.viewHolder = viewHolder;
    }

}
