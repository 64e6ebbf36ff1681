/*
 * Renders a list of comments as a vertical stack of inflated rows, one per entry in the list given
 * to setData. setData stores the list and calls refreshItems, which removes every child and
 * rebuilds each row through createItemView, so any data change means a full rebuild. Each row
 * shows the author's avatar, the raw creation value, a like icon and count, a colored name line
 * and the comment text passed through TextLinkifier. Both colors come from styled attributes read
 * at construction. A tap on a row's like area is reported through the name-click listener with the
 * row's index and bean.
 */
package com.drarotra.dkplayer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.circle.bean.CommentsBean;
import com.mellador.siyu.circle.format.TextLinkifier;
import com.mellador.siyu.circle.widget.LinkTouchMovementMethod;

import java.util.ArrayList;
import java.util.List;

public class TkCommentListView extends LinearLayout {
    /**
     * Color handed to the LinkTouchMovementMethod built for each row's comment text; read from
     * index 1 of the styleable.
     */
    private int selectedColor;
    /**
     * Foreground color that createColoredText puts on names and the colon; read from index 0 of
     * the styleable.
     */
    private int normalColor;
    /**
     * List the rows are built from; setData never stores null, replacing it with an empty list.
     */
    private List<CommentsBean> items;
    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;
    private ItemNameClickListener itemNameClickListener;
    private LayoutInflater inflater;

    public interface ItemClickListener {
    }

    public interface ItemLongClickListener {
    }

    /**
     * Gets the row index and bean when that row's like area is tapped.
     */
    public interface ItemNameClickListener {
        void onItemNameClick(int position, CommentsBean commentsBean);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setOnItemNameClickListener(ItemNameClickListener itemNameClickListener) {
        this.itemNameClickListener = itemNameClickListener;
    }

    public void setData(List<CommentsBean> data) {
        // A null argument becomes an empty list, so refreshItems clears the view and getDataCount
        // returns 0; a non-null list is kept by reference and not copied.
        this.items = null == data ? new ArrayList<>() : data;
        refreshItems();
    }

    /**
     * Returns the stored list itself, so edits made through it show only after refreshItems is
     * called again.
     */
    public List<CommentsBean> getData() {
        return items;
    }

    public int getDataCount() {
        return items.size();
    }

    public TkCommentListView(Context context) {
        super(context);
    }

    public TkCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    /**
     * Index 0 goes to normalColor and index 1 to selectedColor, each falling back to a color
     * resource when the attribute is unset; the finally block recycles the TypedArray even if a
     * lookup throws.
     */
    protected void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().getTheme()
                .obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            normalColor = array.getColor(0, getResources().getColor(com.fangpao.youni.R.color.praise_item_default));
            selectedColor =
                    array.getColor(1, getResources().getColor(com.fangpao.youni.R.color.praise_item_selector_default));
        } finally {
            array.recycle();
        }
    }

    public TkCommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * 刷新列表
     */
    public void refreshItems() {
        // Old rows go first, so a null or empty list leaves the view with no children.
        removeAllViews();
        if (items == null || items.size() == 0) {
            return;
        }
        // One params object is shared by all rows: full width, height fitted to the row content.
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < items.size(); i++) {
            View view = createItemView(i);
            if (view == null) {
                throw new NullPointerException("listView item layout is null, please check getView()...");
            } else {
                // Inserting at index i keeps child order equal to list order, which matches the
                // position each row reports on click.
                addView(view, i, params);
            }
        }
    }


    /**
     * The inflater is created on first use and reused for every later row and rebuild.
     */
    private View createItemView(int position) {
        if (inflater == null) {
            inflater = LayoutInflater.from(getContext());
        }
        // Inflated without a parent, so the row gets its size only from the params refreshItems
        // passes to addView.
        View convertView = inflater.inflate(com.fangpao.youni.R.layout.tk_item_comment, null, false);
        CircleImageView ic_avatar = convertView.findViewById(com.fangpao.youni.R.id.ic_avatar);
        TextView tv_create_date = convertView.findViewById(com.fangpao.youni.R.id.tv_create_date);
        TextView commentTv = convertView.findViewById(com.fangpao.youni.R.id.commentTv);
        TextView tags_userName = convertView.findViewById(com.fangpao.youni.R.id.tags_userName);
        View cl_circle_like = convertView.findViewById(com.fangpao.youni.R.id.cl_circle_like);
        TextView tv_circle_fans = convertView.findViewById(com.fangpao.youni.R.id.tv_circle_fans);
        ImageView img_circle_fans = convertView.findViewById(com.fangpao.youni.R.id.img_circle_fans);
        LinkTouchMovementMethod ssb = new LinkTouchMovementMethod(selectedColor, selectedColor);
        CommentsBean commentsBean = items.get(position);
        // position and commentsBean are captured per row; they stay in step with the list because
        // any data change rebuilds all rows.
        cl_circle_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemNameClickListener != null) {
                    itemNameClickListener.onItemNameClick(position, commentsBean);
                }
            }
        });
        ImageLoadUtils.loadAvatar(getContext(), commentsBean.getMe().getAvatar(), ic_avatar);
        tv_create_date.setText(commentsBean.getCreateAt() + "");
        // A thumbs-up flag of 0 shows the unliked icon; any other value shows the liked icon.
        if (commentsBean.getIsThumbsup() == 0) {
            img_circle_fans.setImageResource(com.fangpao.youni.R.drawable.dk_ic_circle_comment_like);
        } else {
            img_circle_fans.setImageResource(com.fangpao.youni.R.drawable.dk_ic_circle_comment_liked);
        }
        tv_circle_fans.setText(commentsBean.getThumbsup() + "");
        String target_name;
        // A missing target yields an empty name, which makes the reply segment below get skipped.
        if (commentsBean.getTarget() != null) {
            target_name = commentsBean.getTarget().getNick();
        } else {
            target_name = "";
        }
        // Example: author A replying to B gives "A 回复 B: ", with no target just "A: ". The names
        // and the colon carry normalColor; the reply connector is appended without a color span.
        SpannableStringBuilder ssbImgName = new SpannableStringBuilder();
        ssbImgName.append(createColoredText(commentsBean.getMe().getNick()));
        if (!TextUtils.isEmpty(target_name)) {
            ssbImgName.append(" 回复 ");
            ssbImgName.append(createColoredText(target_name));
        }
        ssbImgName.append(createColoredText(": "));

        tags_userName.setText(ssbImgName);
        // The linkified text is paired with the movement method built above so its spans can
        // respond to touches.
        commentTv.setText(TextLinkifier.linkify(commentsBean.getText()));
        commentTv.setMovementMethod(ssb);
        return convertView;
    }

    private SpannableString createColoredText(String text) {
        // One span covers the whole string; EXCLUSIVE_EXCLUSIVE keeps text appended next to it in
        // the builder from taking on the color.
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(normalColor);
        spannableString.setSpan(span, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

}
