/*
 * Fills one comment row from a CommentsBean: the author's avatar and nick, the like icon and
 * count, the posting time, the HTML-rendered body and a line for further replies. setComment
 * stores the bean, sets dirty bit 0x1 and requests a rebind. executeBindings later reads the bean
 * once, derives the display values and pushes them to the views through the platform binding
 * adapters and the app's ViewAdapter and BindingAdapters. The click listener is only stored and is
 * not attached to any view here. The constructor finds all views once, using the id table from the
 * static block.
 */
package com.dratavan.cutesound.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarotra.dkplayer.widget.TkCommentListView;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.bindadapter.ViewAdapter;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.xchat_android_core.circle.bean.CommentsBean;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.mellador.siyu.circle.binding.BindingAdapters;

public class CommentItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout circleLikeLayout;
    @NonNull
    public final TkCommentListView commentList;
    /**
     * Dirty bits: 0x1 means a new comment and 0x4 is set by invalidateAll. executeBindings only
     * does work when either bit is present (mask 0x5). Starting at -1 keeps hasPendingBindings
     * true until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private View.OnClickListener mClickListener;
    @Nullable
    private CommentsBean mComment;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final ImageView likeIcon;
    @NonNull
    public final CircleImageView avatarImage;
    @NonNull
    public final LinearLayout childLayout;
    @NonNull
    public final LinearLayout commentListLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ConstraintLayout userInfoLayout;
    @NonNull
    public final TextView nickText;
    @NonNull
    public final TextView authorText;
    @NonNull
    public final TextView childCountText;
    @NonNull
    public final TextView likeCountText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView contentText;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.rl_user_info, 9);
        CommentItemBinding.sViewsWithIds.put(R.id.tv_author, 10);
        CommentItemBinding.sViewsWithIds.put(R.id.cl_circle_like, 11);
        CommentItemBinding.sViewsWithIds.put(R.id.ll_content, 12);
        CommentItemBinding.sViewsWithIds.put(R.id.ll_commentList, 13);
        CommentItemBinding.sViewsWithIds.put(R.id.commentList, 14);
    }

    public CommentItemBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 15, CommentItemBinding.sIncludes, CommentItemBinding.sViewsWithIds);
        this.circleLikeLayout = (ConstraintLayout) bindings[11];
        this.commentList = (TkCommentListView) bindings[14];
        this.likeIcon = (ImageView) bindings[3];
        this.likeIcon.setTag((Object) null);
        this.avatarImage = (CircleImageView) bindings[1];
        this.avatarImage.setTag((Object) null);
        this.childLayout = (LinearLayout) bindings[7];
        this.childLayout.setTag((Object) null);
        this.commentListLayout = (LinearLayout) bindings[13];
        this.contentLayout = (ConstraintLayout) bindings[12];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object) null);
        this.userInfoLayout = (ConstraintLayout) bindings[9];
        this.nickText = (TextView) bindings[2];
        this.nickText.setTag((Object) null);
        this.authorText = (TextView) bindings[10];
        this.childCountText = (TextView) bindings[8];
        this.childCountText.setTag((Object) null);
        this.likeCountText = (TextView) bindings[4];
        this.likeCountText.setTag((Object) null);
        this.timeText = (TextView) bindings[6];
        this.timeText.setTag((Object) null);
        this.contentText = (TextView) bindings[5];
        this.contentText.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Id 12 selects the comment and id 11 the click listener; other ids return false. Only the
     * comment path marks the binding dirty, so setting the listener alone schedules no rebind.
     */
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        if (12 == variableId) {
            this.setComment((CommentsBean) variable);
        } else {
            if (11 != variableId) {
                variableSet = false;
                return variableSet;
            }
            this.setClickListener((View.OnClickListener) variable);
        }
        return variableSet;
    }

    /**
     * Bit 0x1 is set under the lock before the rebind is requested, so the next executeBindings
     * sees the change. notifyPropertyChanged(12) tells observers of this binding that the comment
     * variable changed.
     */
    public void setComment(@Nullable final CommentsBean comment) {
        this.mComment = comment;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setClickListener(@Nullable final View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
    }

    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A setComment that arrives during
            // binding then sets a fresh bit and causes another pass instead of being lost.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final CommentsBean mComment = this.mComment;
        long thumbsup = 0L;
        long createAt = 0L;
        String childCountString = null;
        String nick = null;
        String avatar = null;
        Drawable drawable = null;
        int childVisibility = 0;
        Spanned spanned = null;
        if ((mDirtyFlags & 0x5L) != 0x0L) {
            String text = null;
            int isThumbsup = 0;
            UserInfo userInfo = null;
            long childrenCount = 0L;
            // With a null comment every derived value keeps its default: counts 0, no text, no
            // user and isThumbsup 0. The row then shows the not-liked icon, the reply line is
            // hidden and the texts are empty.
            if (mComment != null) {
                createAt = mComment.getCreateAt();
                thumbsup = mComment.getThumbsup();
                text = mComment.getText();
                isThumbsup = mComment.getIsThumbsup();
                userInfo = mComment.getMe();
                childrenCount = mComment.getChildrenCount();
            }
            // The body is parsed as HTML, so markup in the comment text becomes styled spans in
            // contentText.
            spanned = text != null ? Html.fromHtml(text) : null;
            final boolean notLiked = isThumbsup == 0;
            // The reply line appears only above three children: 4 or more makes childLayout
            // VISIBLE (0), and 3 or fewer makes it GONE (8).
            final boolean hasMoreChildren = childrenCount > 3L;
            final StringBuilder sb = new StringBuilder();
            sb.append(this.childCountText.getResources().getString(R.string.tk_child_comment_count_start));
            sb.append(childrenCount);
            final String countPrefix = sb.toString();
            if ((mDirtyFlags & 0x5L) != 0x0L) {
                if (notLiked) {
                    mDirtyFlags |= 0x10L;
                } else {
                    mDirtyFlags |= 0x8L;
                }
            }
            if ((mDirtyFlags & 0x5L) != 0x0L) {
                if (hasMoreChildren) {
                    mDirtyFlags |= 0x40L;
                } else {
                    mDirtyFlags |= 0x20L;
                }
            }
            if (userInfo != null) {
                nick = userInfo.getNick();
                avatar = userInfo.getAvatar();
            }
            // Any non-zero isThumbsup counts as liked and selects the liked icon; only 0 selects
            // the plain like icon.
            if (notLiked) {
                drawable = getDrawableFromResource(this.likeIcon, R.drawable.dk_ic_circle_comment_like);
            } else {
                drawable = getDrawableFromResource(this.likeIcon, R.drawable.dk_ic_circle_comment_liked);
            }
            childVisibility = (hasMoreChildren ? 0 : 8);
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(countPrefix);
            sb2.append(this.childCountText.getResources().getString(R.string.tk_child_comment_count_end));
            // The count sits between two string resources. For 5 children the text is the start
            // string, then "5", then the end string. A null comment still produces this text, with
            // 0.
            childCountString = sb2.toString();
        }
        if ((mDirtyFlags & 0x5L) != 0x0L) {
            ImageViewBindingAdapter.setImageDrawable(this.likeIcon, drawable);
            ViewAdapter.setAvatarUrl(this.avatarImage, avatar);
            this.childLayout.setVisibility(childVisibility);
            TextViewBindingAdapter.setText(this.nickText, nick);
            TextViewBindingAdapter.setText(this.childCountText, childCountString);
            // The like count and creation time are passed as raw numbers to the app's own
            // adapters, which handle their formatting.
            BindingAdapters.bindLikeCount(this.likeCountText, thumbsup, 1);
            BindingAdapters.bindTime(this.timeText, createAt);
            TextViewBindingAdapter.setText(this.contentText, spanned);
        }
    }
}
