/*
 * Keeps its own copy of the reply list and rebuilds one horizontal row of two TextViews per reply
 * on each setData call. Rows report their index through OnItemClickListener, and name views report
 * the reply's author, taken from getMe, through OnItemNameClickListener. The click lambdas read
 * the listener fields at click time, so listeners may be set before or after setData.
 */
package com.mellador.siyu.circle.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.xchat_android_core.circle.bean.CommentsBean;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论下的回复列表：每条一行“昵称：内容”；点一行交回它的位置，点昵称交回回复者。
 */
public class CommentListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemNameClickListener {
        void onItemNameClick(UserInfo userInfo);
    }

    private final List<CommentsBean> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemNameClickListener onItemNameClickListener;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemNameClickListener(OnItemNameClickListener listener) {
        onItemNameClickListener = listener;
    }

    /**
     * Returns the live internal list, not a copy; changing it does not rebuild the rows, which
     * change only through setData.
     */
    public List<CommentsBean> getData() {
        return data;
    }

    public int getDataCount() {
        return data.size();
    }

    /**
     * A null list clears everything and leaves zero rows; all views are removed before rebuilding,
     * so rows never pile up across calls.
     */
    public void setData(List<CommentsBean> comments) {
        data.clear();
        if (comments != null) {
            data.addAll(comments);
        }
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            CommentsBean comment = data.get(i);
            UserInfo user = comment.getMe();
            LinearLayout row = new LinearLayout(getContext());
            TextView name = new TextView(getContext());
            // A reply without an author shows just the colon, and a click on its name does
            // nothing.
            name.setText((user == null ? "" : user.getNick()) + "：");
            name.setOnClickListener(v -> {
                if (onItemNameClickListener != null && user != null) {
                    onItemNameClickListener.onItemNameClick(user);
                }
            });
            TextView content = new TextView(getContext());
            content.setText(comment.getText());
            row.addView(name);
            row.addView(content);
            // Each row captures its own final position, so a click on the third row reports 2 even
            // after later rows are added.
            row.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
            addView(row);
        }
    }
}
