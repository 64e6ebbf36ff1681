/*
 * Shows hot topic labels, painting each text in one of three colours picked at random on every
 * bind. Because of this, a row's colour can change each time it is rebound.
 */
package com.mellador.siyu.circle.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.fangpao.youni.R;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;

import java.util.Random;

public class TopicHotAdapter extends BaseAdapter {

    /**
     * The palette the random index draws from; its length sets the range of nextInt.
     */
    private int[] textColors = {
        Color.parseColor("#66BDFF"),
        Color.parseColor("#E380FF"),
        Color.parseColor("#FE7F9A")
    };

    public TopicHotAdapter(int layoutResId, int dataBindId) {
        super(layoutResId, dataBindId);
    }

    @Override
    protected void convert(BindingViewHolder holder, Object o) {
        bindTopic(holder, (TopicSearchBean) o);
    }

    protected void bindTopic(BindingViewHolder holder, TopicSearchBean bean) {
        // The parent binding runs before the null check, so it also runs for a null bean.
        super.convert(holder, bean);

        if (bean == null) return;

        TextView textView = holder.getView(R.id.tv_topic_hot);
        String cur = bean.getText();
        // Empty or null text clears the view's text and returns.
        if (cur == null || TextUtils.isEmpty(cur)) {
            textView.setText("");
            return;
        }

        textView.setText(cur);
        // A new unseeded Random is made on every bind, so the colour is not tied to the topic.
        int idx = new Random().nextInt(textColors.length);
        textView.setTextColor(textColors[idx]);
    }
}
