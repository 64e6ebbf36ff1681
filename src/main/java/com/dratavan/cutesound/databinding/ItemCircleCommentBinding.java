/*
 * Keeps six id-mapped views of a comment row and binds a CommentsBean that setVariable receives
 * under id 12. The author's nick, the comment text and the thumbs-up count go into userNameText,
 * commentText and likeCountText. Setting the variable marks bit 0x1 and schedules a pass.
 * executeBindings clears the flags and rewrites the three texts whenever an item is present,
 * without checking which bits were set. The comment list, its container and the load-more text are
 * exposed as fields and are not touched here.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dratavan.xchat_android_core.circle.bean.CommentsBean;
import com.mellador.siyu.circle.widget.CommentListView;
import com.dratavan.cutesound.R;

/**
 * Binding for item_circle_comment: its views found by id; the comment (variable 12) shows its author's nick,
 * its text and its like count.
 */
public class ItemCircleCommentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_commentList, 1);
        sViewsWithIds.put(R.id.commentList, 2);
        sViewsWithIds.put(R.id.tv_circle_comment_more, 3);
        sViewsWithIds.put(R.id.tv_comment_text, 4);
        sViewsWithIds.put(R.id.tv_circle_fans, 5);
        sViewsWithIds.put(R.id.tags_userName, 6);
    }

    @NonNull
    public final LinearLayout commentsContainer;
    @NonNull
    public final CommentListView commentsList;
    @NonNull
    public final TextView loadMoreText;
    @NonNull
    public final TextView commentText;
    @NonNull
    public final TextView likeCountText;
    @NonNull
    public final TextView userNameText;
    @Nullable
    private CommentsBean mItem;
    private long mDirtyFlags = -1;

    public ItemCircleCommentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 7 slots: the root at 0, which is not stored, and the six id-mapped views at 1 to 6.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.commentsContainer = (LinearLayout) bindings[1];
        this.commentsList = (CommentListView) bindings[2];
        this.loadMoreText = (TextView) bindings[3];
        this.commentText = (TextView) bindings[4];
        this.likeCountText = (TextView) bindings[5];
        this.userNameText = (TextView) bindings[6];
        root.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit serves both the variable and the full rebind, since executeBindings
            // does not tell them apart.
            this.mDirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (12 == variableId) {
            // The item is stored directly rather than through a setter method. Ids other than 12
            // return false.
            this.mItem = (CommentsBean) variable;
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(12);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        CommentsBean item = this.mItem;
        if (item != null) {
            // A null getMe() gives null text instead of being dereferenced; the result of getNick
            // is shown as it is.
            this.userNameText.setText(item.getMe() == null ? null : item.getMe().getNick());
            this.commentText.setText(item.getText());
            // String.valueOf turns the count into text; for example, 7 becomes "7".
            this.likeCountText.setText(String.valueOf(item.getThumbsup()));
        }
    }
}
