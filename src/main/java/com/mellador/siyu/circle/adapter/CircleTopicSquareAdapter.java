/*
 * Binds topic-square cards: a cover image, a category icon, a description and, for vote topics,
 * the participant count, vote totals and a yes/no ratio bar. The category arrives as a numeric
 * string. 0 means a plain topic, any other value shows the vote icon and tag, and only 1 fills in
 * the vote fields.
 */
package com.mellador.siyu.circle.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fangpao.youni.R;
import com.dratavan.cutesound.databinding.ItemTopicSquareBinding;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.xchat_android_core.circle.bean.DynamicTopicSquareBean;

public class CircleTopicSquareAdapter extends BaseAdapter {
    public CircleTopicSquareAdapter(int layoutResId, int viewType) {
        super(layoutResId, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object objectBean) {
        bindTopic((BindingViewHolder) helper, (DynamicTopicSquareBean.NoRankBean) objectBean);
    }

    @Override
    protected void convert(BindingViewHolder helper, Object objectBean) {
        bindTopic(helper, (DynamicTopicSquareBean.NoRankBean) objectBean);
    }


    protected void bindTopic(BindingViewHolder helper, DynamicTopicSquareBean.NoRankBean item) {
        super.convert(helper, item);
        if (item == null) return;

        final ItemTopicSquareBinding binding = (ItemTopicSquareBinding) helper.getBinding();

        //话题封面图片
        Glide.with(binding.coverImage.getContext()).load(item.getCover())
                .apply(new RequestOptions()
                        //占位图
                        .placeholder(R.drawable.default_cover)
                        //报错图
                        .error(R.drawable.default_cover)).into(binding.coverImage);
        //类型
        if (!TextUtils.isEmpty(item.getCategories())) {
            // The category string is parsed here and again for the vote check below.
            if (Integer.valueOf(item.getCategories()) == 0) {
                binding.categoryIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_item_topic));
                binding.voteTag.setVisibility(View.GONE);
            } else {
                binding.categoryIcon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_item_vote));
                binding.voteTag.setVisibility(View.VISIBLE);
            }
        }


        //描述
        if (!TextUtils.isEmpty(item.getComment())) {
            // The description is written only when it is non-empty.
            binding.commentText.setText(item.getComment());
        }

        if (!TextUtils.isEmpty(item.getCategories()) && (Integer.valueOf(item.getCategories()) == 1)) {
            //人数
            binding.participantText.setText(item.getMomentCount() + "人参与话题");
            //投票比例
            DynamicTopicSquareBean.NoRankBean.NotesBean yesNoteBean;
            DynamicTopicSquareBean.NoRankBean.NotesBean noNoteBean;
            // A vote topic reads two notes; the one whose index is 0 counts as "yes" and the other
            // as "no", whatever order the list is in.
            if (item.getNotes().get(0).getIndex() == 0) {
                yesNoteBean = item.getNotes().get(0);
                noNoteBean = item.getNotes().get(1);
            } else {
                noNoteBean = item.getNotes().get(0);
                yesNoteBean = item.getNotes().get(1);
            }
            int yesNoteCount = yesNoteBean.getSupportCount();
            int noNoteCount = noNoteBean.getSupportCount();
            Log.i(TAG, "convert: yesNoteCount= " + yesNoteCount);
            Log.i(TAG, "convert: noNoteCount = " + noNoteCount);
            int totalCount = yesNoteCount + noNoteCount;
            // With no votes the bar sits at the midpoint, which avoids 0/0. Otherwise it shows the
            // yes share: 3 yes and 1 no give 0.75.
            if (totalCount == 0) {
                binding.voteBar.setPoint(0.5f);
            } else {
                binding.voteBar.setPoint((float) yesNoteCount / (float) totalCount);
            }
            binding.yesText.setText(yesNoteCount + "票");
            binding.noText.setText(noNoteCount + "票");
        }

    }
}
