/*
 * Binds each circle post (MeCircleBean) into a data-bound row. A row shows expandable text, an
 * order countdown, the poster's online state, an optional video cover, up to three liker avatars,
 * topic tags parsed from the text and an image grid. Tapping the text opens CircleDetailActivity
 * for the post, and tapping a tag opens TopicDetailActivity. The other child views are registered
 * so the host's child-click listener handles them. The compact flag, set by the three-argument
 * constructor, only hides the chat button.
 */
package com.mellador.siyu.circle.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fangpao.youni.R;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.databinding.CircleItemBinding2;
import com.dratavan.cutesound.databinding.ItemImageBinding;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.StringUtils;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.mellador.siyu.circle.activity.CircleDetailActivity;
import com.mellador.siyu.circle.activity.TopicDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CircleAdapter extends BaseAdapter<MeCircleBean> {

    /**
     * Passed with the adapter position to the expandable text view, so expand/collapse state is
     * held per position, outside the recycled row views.
     */
    private final SparseBooleanArray expandedStates;

    private boolean compact = false;

    @Override
    protected void convert(BindingViewHolder helper, MeCircleBean item) {
        bindCircle(helper, item);
    }

    public CircleAdapter(int layoutResId, int variableId) {
        super(layoutResId, variableId);
        expandedStates = new SparseBooleanArray();
    }

    /**
     * The boolean argument becomes compact; the two-argument constructor leaves it false.
     */
    public CircleAdapter(int layoutResId, int variableId, boolean type) {
        super(layoutResId, variableId);
        this.compact = type;
        expandedStates = new SparseBooleanArray();
    }

    protected void bindCircle(BindingViewHolder helper, MeCircleBean item) {
        // The base adapter binds the item to the layout first. Everything below adjusts views the
        // layout binding does not cover.
        super.convert(helper, item);
        if (item == null) {
            return;
        }

        // These ids are only registered here; taps on them go to the adapter's item-child-click
        // listener set by the host.
        helper.addOnClickListener(R.id.fl_thumb)
                .addOnClickListener(R.id.iv_more)
                .addOnClickListener(R.id.avatar_view)
                .addOnClickListener(R.id.tv_gift)
                .addOnClickListener(R.id.ll_order)
                .addOnClickListener(R.id.ll_avatar)
                .addOnClickListener(R.id.recycler_view)
                .addOnClickListener(R.id.tv_chat);


        CircleItemBinding2 binding = (CircleItemBinding2) helper.getBinding();
        if (compact) {
            binding.chatButton.setVisibility(View.GONE);
        } else {
            binding.chatButton.setVisibility(View.VISIBLE);
        }

        binding.expandableText.setText(StringUtils.refreshEditTextUI(item.getText()), expandedStates, helper.getAdapterPosition());
        binding.content.setOnClickListener(v -> {
            CircleDetailActivity.start(mContext, item.id);
        });
        binding.expandCollapse.setOnClickListener(v -> {
            CircleDetailActivity.start(mContext, item.id);
        });

        // An end time of 0 means there is no order, so the order block is hidden.
        if (item.getOrderEndTime() == 0) {
            binding.orderLayout.setVisibility(View.GONE);
        } else {
            binding.orderLayout.setVisibility(View.VISIBLE);
            // The end time is compared with System.currentTimeMillis(), so it must be epoch
            // milliseconds. Before it passes, the countdown text is shown, with the _alpha50
            // background when the poster is missing or offline. After it passes, the text is
            // cleared and a black background is used.
            if (item.getOrderEndTime() > System.currentTimeMillis()) {
                if (item.me == null || item.me.getOnline() == 0) {
                    binding.timeText.setBackgroundResource(R.drawable.shape_4488ff_73dcfb_alpha50);
                } else {
                    binding.timeText.setBackgroundResource(R.drawable.shape_4488ff_73dcfb);
                }
                binding.timeText.setText(item.getCutTime());
            } else {
                binding.timeText.setBackgroundResource(R.drawable.shape_black_order);
                binding.timeText.setText("");
            }

        }

        UserInfo userInfo = item.getMe();
        // The orange state needs a room and follow-in-room both set. Gender 2 selects the female
        // style, and online is true only when getOnline() returns 1.
        boolean orange = userInfo != null && userInfo.getUserInRoom() != null && userInfo.getFollowInRoom();
        boolean female = userInfo != null && userInfo.getGender() == 2;
        binding.avatarView.setOnline(orange, female, userInfo != null && userInfo.getOnline() == 1);

        //视频FrameLayout
        if (item.getVideo() != null && !TextUtils.isEmpty(item.getVideo())) {
            binding.videoCard.setVisibility(View.VISIBLE);

            String videoLink;
            // The cover image is preferred; when it is empty, the video URL itself is handed to
            // Glide.
            if (TextUtils.isEmpty(item.getVideoCover())) {
                videoLink = item.getVideo();
            } else {
                videoLink = item.getVideoCover();
            }

            // image
            GlideApp.with(mContext).load(videoLink)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.videoCover);
        } else {
            binding.videoCard.setVisibility(View.GONE);
        }


        // Each later branch overrides the visibility set by the earlier one. Example: with two
        // likers the second branch leaves avatars one and two visible and three hidden; with three
        // likers all three are shown.
        if (!CollectionUtils.isEmpty(item.thumbupUsers)) {
            if (item.thumbupUsers.get(0) != null) {
                ImageLoadUtils.loadAvatar(binding.avatarOne, item.thumbupUsers.get(0).getAvatar());
                binding.avatarOne.setVisibility(View.VISIBLE);
                binding.avatarTwo.setVisibility(View.GONE);
                binding.avatarThree.setVisibility(View.GONE);
            }
            if (item.thumbupUsers.size() > 1 && item.thumbupUsers.get(1) != null) {
                ImageLoadUtils.loadAvatar(binding.avatarTwo, item.thumbupUsers.get(1).getAvatar());
                binding.avatarOne.setVisibility(View.VISIBLE);
                binding.avatarTwo.setVisibility(View.VISIBLE);
                binding.avatarThree.setVisibility(View.GONE);
            }
            if (item.thumbupUsers.size() > 2 && item.thumbupUsers.get(2) != null) {
                ImageLoadUtils.loadAvatar(binding.avatarThree, item.thumbupUsers.get(2).getAvatar());
                binding.avatarOne.setVisibility(View.VISIBLE);
                binding.avatarTwo.setVisibility(View.VISIBLE);
                binding.avatarThree.setVisibility(View.VISIBLE);
            }
        } else {
            binding.avatarOne.setVisibility(View.GONE);
            binding.avatarTwo.setVisibility(View.GONE);
            binding.avatarThree.setVisibility(View.GONE);
        }

        // Tags are parsed from the raw text on every bind, and an empty result hides the label
        // view.
        ArrayList<String> topicTags = parseTopicTags(item.getText());
        if (!CollectionUtils.isEmpty(topicTags)) {
            binding.labelsView.setVisibility(View.VISIBLE);
            binding.labelsView.setLabels(topicTags);
        } else {
            binding.labelsView.setVisibility(View.GONE);
        }
        // The tag keeps its '#' marks, e.g. "#music#". TopicDetailActivity strips them when it
        // builds its pages.
        binding.labelsView.setOnLabelClickListener((tv, data, position) -> {
            String tag = (String) data;
            TopicSearchBean searchBean = new TopicSearchBean();
            searchBean.setText(tag);

            binding.labelsView.setSelects(position);
            TopicDetailActivity.open(mContext, searchBean);
        });


        // Example: one or two images use a 2-column grid of 155dp squares, and four images use a
        // 3-column grid of 105dp squares. A new inner adapter is built on every bind.
        if (item.getAttachmentsUrl() != null && !CollectionUtils.isEmpty(item.getAttachmentsUrl())) {
            binding.recyclerView.setVisibility(View.VISIBLE);
            if (item.getAttachmentsUrl().size() <= 2) {
                binding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            } else {
                binding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            }
            binding.recyclerView.setNestedScrollingEnabled(false);

            BaseAdapter<String> adapter = new BaseAdapter<String>(R.layout.item_image, 63) {
                @Override
                protected void convert(BindingViewHolder helper, String url) {
                    bindImage(helper, url);
                }

                protected void bindImage(BindingViewHolder helper, String url) {
                    super.convert(helper, url);
                    ItemImageBinding binding = (ItemImageBinding) helper.getBinding();
                    ViewGroup.LayoutParams layoutParams
                            = binding.ivImage.getLayoutParams();
                    // Reads the enclosing post's attachment count, so the cell size always matches
                    // the column count chosen above.
                    if (item.getAttachmentsUrl().size() <= 2) {
                        layoutParams.width = UIUtil.dip2px(mContext, 155);
                        layoutParams.height = UIUtil.dip2px(mContext, 155);
                    } else {
                        layoutParams.width = UIUtil.dip2px(mContext, 105);
                        layoutParams.height = UIUtil.dip2px(mContext, 105);
                    }
                    binding.ivImage.setLayoutParams(layoutParams);
                }
            };
            adapter.setNewData(item.getAttachmentsUrl());
            binding.recyclerView.setAdapter(adapter);
            binding.recyclerView.setOnTouchInvalidPositionListener(viewholder -> false);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
        }


    }

    /**
     * Collects every '#' position, then pairs neighbouring positions into "#...#" substrings that
     * include both marks. A pair of 3 to 22 characters is accepted and consumes both marks. Any
     * other length advances by one, so its closing '#' can open the next pair. Duplicates are kept
     * once, in order of first appearance.
     */
    private ArrayList<String> parseTopicTags(String content) {
        //将识别到的话题记录下来
        ArrayList<String> list = new ArrayList<>();
        list.clear();

        int i = 0, size = content.length();
        String sharp = "#";
        List<Integer> sharpList = new ArrayList<>();
        while (i <= size) {
            // Example: "#ab# hi #longtopic#" gives positions 0, 3, 8 and 18, which yield "#ab#"
            // (length 4) and "#longtopic#" (length 11).
            i = content.indexOf(sharp, i);
            if (i == -1) {
                break;
            }
            sharpList.add(i);
            i++;
        }


        i = 0;
        while (i < sharpList.size()) {
            if (i + 1 < sharpList.size()) {
                String topic = content.substring(sharpList.get(i), sharpList.get(i + 1) + 1);
                if (!TextUtils.isEmpty(topic)) {
                    // Example: "##x#" gives positions 0, 1 and 3. "##" has length 2 and is
                    // skipped, then the pair 1..3 gives "#x#".
                    if (topic.length() > 22 || topic.length() <= 2) {
                        i++;
                        continue;
                    }
                    i += 2;
                    if (!list.contains(topic)) {
                        list.add(topic);
                    }
                }
            } else {
                // A trailing unpaired '#' cannot close a tag, so the loop ends.
                i = sharpList.size();
            }
        }
        return list;
    }
}
