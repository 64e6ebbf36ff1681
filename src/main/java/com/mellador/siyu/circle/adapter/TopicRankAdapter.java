/*
 * Shows ranked topics, each with a rank badge and a horizontal strip of moment images. Each bind
 * builds a new inner adapter for the strip and appends an empty MomentsBean as a trailing tile. A
 * tile with a non-empty id logs an event and opens that moment. Any other tile logs a different
 * event and opens the topic's detail. The badge style follows the rank number, and the isNew flag
 * overrides its background.
 */
package com.mellador.siyu.circle.adapter;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.fangpao.youni.R;
import com.dratavan.cutesound.databinding.ItemTopicBinding;
import com.dratavan.cutesound.databinding.ItemTopicImageBinding;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean.MomentsBean;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.mellador.siyu.circle.activity.CircleDetailActivity;
import com.mellador.siyu.circle.activity.TopicDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicRankAdapter extends BaseAdapter {

    @Override
    protected void convert(BindingViewHolder holder, Object o) {
        bindRank(holder, (TopicSearchBean) o);
    }

    protected void bindRank(BindingViewHolder holder, TopicSearchBean bean) {
        super.convert(holder, bean);

        ItemTopicBinding binding = (ItemTopicBinding) holder.getBinding();

        binding.imageList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

        BaseAdapter adapter = new BaseAdapter(R.layout.item_topic_image, 22) {
            @Override
            protected void convert(BindingViewHolder holder, Object o) {
                bindMoment(holder, (MomentsBean) o);
            }

            protected void bindMoment(BindingViewHolder holder, MomentsBean bean) {
                super.convert(holder, bean);

                ItemTopicImageBinding binding = (ItemTopicImageBinding) holder.getBinding();

                // A tile with an empty first picture shows the more icon; otherwise the picture is
                // loaded from its URL.
                if (TextUtils.isEmpty(bean.getFirstPic())) {
                    binding.image.setImageResource(R.drawable.ic_topic_more);
                } else {
                    ImageLoadUtils.loadKtvRoundBackground(mContext, bean.getFirstPic(), binding.image);
                }
            }
        };

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Here position is the tile's index within the strip, and it is logged as ImageNu.
            MomentsBean itemData = (MomentsBean) adapter.getItem(position);
            if (!TextUtils.isEmpty(itemData.getId())) {
                Map<String, String> map = new HashMap<>(2);
                map.put("TopicTitle", bean.getText());
                map.put("ImageNu", String.valueOf(position));
                StatisticManager.Instance().onEvent("HtTab-Click-Image", "话题tab-话题图片", map);
                CircleDetailActivity.start(mContext, ((MomentsBean) adapter.getItem(position)).getId());
            } else {
                Map<String, String> map = new HashMap<>(3);
                map.put("TopicTitle", bean.getText());
                // Rank 0 is logged as type New, and every other rank as No.
                if (bean.getRankNo() == 0) {
                    map.put("Type", "New");
                } else {
                    map.put("Type", "No");
                }
                // SerialNumber is the outer topic row's adapter position, not the tile's index.
                map.put("SerialNumber", String.valueOf(holder.getAdapterPosition()));
                StatisticManager.Instance().onEvent("HtTab-More", "话题tab-更多", map);
                TopicDetailActivity.open(mContext, bean);
            }
        });

        binding.imageList.setAdapter(adapter);

        // A null moments list is replaced by a new list; otherwise the bean's own list is changed
        // in place. An empty list gets one tile added. A list whose last entry has a non-empty id
        // gets one tile appended. A list that already ends in an entry with an empty id is left as
        // it is, so rebinding the same bean adds no more tiles.
        List<MomentsBean> moments = bean.getMoments() != null ? bean.getMoments() : new ArrayList<>();
        if (CollectionUtils.isEmpty(moments)) {
            moments.add(new MomentsBean());
        } else if (!TextUtils.isEmpty(moments.get(moments.size() - 1).getId())) {
            moments.add(new MomentsBean());
        }
        adapter.setNewData(moments);

        // For example, rank 5 gives "NO.5". Rank 0 clears this text just below.
        binding.rankText.setText(String.format("NO.%s", bean.getRankNo()));
        //0排名为newrank
        if (bean.getRankNo() == 0) {
            binding.rankText.setText("");
            binding.rankText.setBackgroundResource(R.drawable.ic_topic_new);
        } else if (bean.getRankNo() == 1) {
            binding.rankText.setTextColor(mContext.getResources().getColor(R.color.color_b790ff));
            binding.rankText.setBackgroundResource(R.drawable.bg_shape_no_rank);
        } else if (bean.getRankNo() == 2) {
            binding.rankText.setTextColor(mContext.getResources().getColor(R.color.color_b790ff));
            binding.rankText.setBackgroundResource(R.drawable.bg_shape_no_rank);
        } else if (bean.getRankNo() == 3) {
            binding.rankText.setTextColor(mContext.getResources().getColor(R.color.color_b790ff));
            binding.rankText.setBackgroundResource(R.drawable.bg_shape_no_rank);
        } else {
            binding.rankText.setTextColor(Color.parseColor("#999999"));
            binding.rankText.setBackgroundResource(R.drawable.bg_shape_no_late_rank);
        }
        // isNew replaces the background for any rank but leaves the text and colour set above.
        if (bean.getIsNew()) {
            binding.rankText.setBackgroundResource(R.drawable.ic_topic_new);
        }
    }

    /**
     * Passes 0 as both the layout and binding ids to the parent. Because the constructor is
     * protected, only this package or a subclass can create an instance.
     */
    protected TopicRankAdapter() {
        super(0, 0);
    }
}
