/*
 * Lists topic search results, colouring the first occurrence of the current keyword in each
 * topic's text. The keyword is read at bind time, so rows already on screen keep their old
 * highlight until they are rebound.
 */
package com.mellador.siyu.circle.adapter;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.fangpao.youni.R;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;

public class TopicSearchAdapter extends BaseAdapter {

    private String keyword = "";

    public TopicSearchAdapter(int layoutResId, int dataBindId) {
        super(layoutResId, dataBindId);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected void convert(BindingViewHolder holder, Object o) {
        bindSearchItem(holder, (TopicSearchBean) o);
    }

    protected void bindSearchItem(BindingViewHolder holder, TopicSearchBean item) {
        super.convert(holder, item);

        // The parent binding runs before the null check, so it also runs for a null item.
        if (item == null) return;

        TextView tv = holder.getView(R.id.tv_topic_text);
        String txt = item.getText();
        if (txt != null && !(TextUtils.isEmpty(txt))) {
            // indexOf finds the first match. For example, text "music chat" with keyword "chat"
            // gives start 6, so the span covers indices 6 up to 10, with the end excluded.
            if (txt.contains(keyword)) {
                int start = txt.indexOf(keyword);
                SpannableStringBuilder builder = new SpannableStringBuilder(txt);
                builder.setSpan(new ForegroundColorSpan(holder.itemView.getContext().getResources().getColor(R.color.text_1A1A1A)),
                    start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(builder);
            }
        }
    }
}
