/*
 * Binds topic search results, giving each row a text color picked at random from three on every
 * bind and marking the first occurrence of the keyword with a darker color span.
 */
package com.mellador.siyu.circle.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.fangpao.youni.R;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;

import java.util.Random;

public class DynamicTopicAdapter extends BaseAdapter {
    private String keyword = "";
    private int[] textColors = {Color.parseColor("#66BDFF"), Color.parseColor("#E380FF"), Color.parseColor("#FE7F9A")};

    public DynamicTopicAdapter(int layoutResId, int viewType) {
        super(layoutResId, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object objectBean) {
        bindSearchResult((BindingViewHolder) helper, (TopicSearchBean) objectBean);
    }

    @Override
    protected void convert(BindingViewHolder helper, Object objectBean) {
        bindSearchResult(helper, (TopicSearchBean) objectBean);
    }


    protected void bindSearchResult(BindingViewHolder helper, TopicSearchBean item) {
        super.convert(helper, item);
        if (item == null) return;

        TextView topicText = (TextView) helper.getView(R.id.tv_topic_text);
        String value = item.getText();
        // Rows with null or empty text return before any color or text is applied.
        if (value == null || TextUtils.isEmpty(value)) {
            return;
        }

        Random random = new Random();
        // A new random pick on each bind means a row can change color when it is rebound while
        // scrolling.
        int colorPos = random.nextInt(textColors.length);
        topicText.setTextColor(textColors[colorPos]);

        if (value.contains(keyword)) {
            //查询关键字的角标起始位置
            int start = value.indexOf(keyword);
            SpannableStringBuilder builder = new SpannableStringBuilder(value);
            //将关键字设置成 text_1A1A1A 颜色
            builder.setSpan(new ForegroundColorSpan(helper.itemView.getContext().getResources().getColor(R.color.text_1A1A1A)),
                    start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            topicText.setText(builder);
        }
    }

}
