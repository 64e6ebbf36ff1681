/*
 * Binds moments into grid cards: a cover image sized to half the screen width, body text with its
 * #topic# tags removed and the first topic shown separately, a voice strip, a shortened nickname,
 * an avatar, the like state, and counts abbreviated in units of 10,000. The cover comes from the
 * video cover when there is one and from the first attachment otherwise. Its aspect ratio is read
 * from imgWidth/imgHeight query parameters by parseImageSize. extractTopics runs on the raw text
 * twice: once inside removeTopicTags to strip the tags, and once to pick the first topic, which
 * formatTopic then normalises.
 */
package com.mellador.siyu.circle.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fangpao.youni.R;
import com.dratavan.cutesound.databinding.ItemDynamicCircleBinding;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_library.utils.DensityUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class CircleDynamicAdapter extends BaseAdapter {
    public CircleDynamicAdapter(int layoutResId, int viewType) {
        super(layoutResId, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object objectBean) {
        bindItem((BindingViewHolder) helper, (MeCircleBean) objectBean);
    }

    @Override
    protected void convert(BindingViewHolder helper, Object objectBean) {
        bindItem(helper, (MeCircleBean) objectBean);
    }


    protected void bindItem(BindingViewHolder helper, MeCircleBean item) {
        // The base binding runs before the null check; the click ids registered next are handled
        // by the host's item-child click listener.
        super.convert(helper, item);
        if (item == null) return;
        helper.addOnClickListener(R.id.iv_like)
                .addOnClickListener(R.id.avatar)
                .addOnClickListener(R.id.nick_name)
                .addOnClickListener(R.id.ll_voice);

        final ItemDynamicCircleBinding binding = (ItemDynamicCircleBinding) helper.getBinding();

        if (!TextUtils.isEmpty(item.getVideoCover())) {
            //展示播放按钮
            binding.playIcon.setVisibility(View.VISIBLE);
            Log.i(TAG, "视频 宽度");
            int[] imageWH = parseImageSize(item.getVideoCover());
            //一张图片时，图片的宽度(手机宽度-7*3)/2
            int imageWidth = (ScreenUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 7) * 3) / 2;
            //按照最大宽度计算图片高度
            ViewGroup.LayoutParams layoutParams = binding.coverImage.getLayoutParams();
            layoutParams.width = imageWidth;
            // Height keeps the image's ratio: a width of 508 and a parsed size of 720x1280 give
            // 508 * (1280/720) = 903 after truncation. Without size parameters, the 100x100
            // default gives a square.
            layoutParams.height = (int) (layoutParams.width * ((float) imageWH[1] / imageWH[0]));
            //设置图片大小
            binding.coverImage.setLayoutParams(layoutParams);
            Glide.with(binding.coverImage.getContext()).load(item.getVideoCover())
                    .apply(new RequestOptions()
                            //占位图
                            .placeholder(R.drawable.default_cover)
                            //报错图
                            .error(R.drawable.default_cover)).into(binding.coverImage);
        } else {
            //隐藏播放按钮
            binding.playIcon.setVisibility(View.INVISIBLE);
            // Without a video cover, the first attachment supplies both the image and its size.
            String imageUrl = item.getAttachmentsUrl().get(0);
            int[] imageWH = parseImageSize(imageUrl);

            //一张图片时，图片的宽度(手机宽度-7*3)/2
            int imageWidth = (ScreenUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 7) * 3) / 2;
            //按照最大宽度计算图片高度
            ViewGroup.LayoutParams layoutParams = binding.coverImage.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = (int) (layoutParams.width * ((float) imageWH[1] / imageWH[0]));
            //设置图片大小
            binding.coverImage.setLayoutParams(layoutParams);
            Glide.with(binding.coverImage.getContext()).load(imageUrl)
                    .apply(new RequestOptions()
                            //占位图
                            .placeholder(R.drawable.default_cover)
                            //报错图
                            .error(R.drawable.default_cover)).into(binding.coverImage);
        }


        //处理标签
        if (!TextUtils.isEmpty(item.getText())) {
            // removeTopicTags and extractTopics both scan the original text, so the topic list
            // comes from the tags as written, not from the stripped body.
            binding.contentText.setText(removeTopicTags(item.getText()));//string字符(内容)去掉话题
            ArrayList<String> topics = extractTopics(item.getText());//返回所有话题
            if (topics.size() > 0) {
                binding.topicText.setVisibility(View.VISIBLE);
                // Only the first topic is shown; for example, "#fun#" appears as "#fun".
                binding.topicText.setText(formatTopic(topics.get(0)));
            } else {
                binding.topicText.setVisibility(View.GONE);
            }
        } else {
            binding.topicText.setVisibility(View.GONE);
            // Empty or null text is passed through unchanged and the topic label is hidden.
            binding.contentText.setText(item.getText());
        }

        //语音播放
        if (!TextUtils.isEmpty(item.getSound())) {
            binding.voiceLayout.setVisibility(View.VISIBLE);
            // The icon and the wave both follow isSoundPlaying(), and the frame animation is
            // started so it runs instead of resting on its first frame.
            binding.voiceIcon.setImageResource(item.isSoundPlaying() ? R.drawable.ic_item_dynamic_voice_stop : R.drawable.ic_item_dynamic_voice_start);
            if (item.isSoundPlaying()) {
                AnimationDrawable musicAnim = (AnimationDrawable) helper.itemView.getContext().getResources().getDrawable(R.drawable.anim_circle_voice_short);
                binding.voiceAnim.setImageDrawable(musicAnim);
                musicAnim.start();
            } else {
                binding.voiceAnim.setImageDrawable(helper.itemView.getContext().getResources().getDrawable(R.drawable.yyt_14));
            }
        } else {
            binding.voiceLayout.setVisibility(View.GONE);
        }

        String strNick = item.me.getNick();
        //昵称，取前七个字
        if (!TextUtils.isEmpty(strNick)) {
            // Keeps the first 7 characters, so a 9-character nick becomes 7 characters plus "...".
            // An empty nick clears the text view.
            if (strNick.length() > 7) {
                strNick = strNick.substring(0, 7) + "...";
            }
        }
        binding.nickName.setText(strNick);

        ImageLoadUtils.loadAvatar(mContext, item.me.getAvatar(), binding.avatar);


        //数量，达到上限时,按照万计数，保留一位小数
        long total = item.thumbsup + item.visits;

        // Totals above 10,000 are shown in units of 10,000 with one rounded decimal: 12345 becomes
        // "1.2w" and 19999 becomes "2.0w", while exactly 10000 stays "10000". String.format uses
        // the default locale, so the decimal separator follows the device setting.
        if (total > 10000) {
            double newCount = total / 10000.0;
            binding.totalCountText.setText(String.format("%.1f", newCount) + "w");
        } else {
            binding.totalCountText.setText(total + "");
        }

        // Likes alone get the same abbreviation, independent of the combined total.
        if (item.thumbsup > 10000) {
            double newLikeCount = item.thumbsup / 10000.0;
            binding.thumbsupText.setText(String.format("%.1f", newLikeCount) + "w");
        } else {
            binding.thumbsupText.setText(item.thumbsup + "");
        }

        //是否喜欢
        if (item.me.getIsLike() == 1) {
            binding.likeIcon.setImageResource(R.drawable.ic_item_dynamic_liked);
        } else {
            binding.likeIcon.setImageResource(R.drawable.ic_item_dynamic_unlike);
        }

    }

    /**
     * Each topic is removed everywhere it occurs, so "#fun# hello #fun#" becomes " hello " with
     * its surrounding spaces kept.
     */
    private String removeTopicTags(String text) {
        ArrayList<String> topics = extractTopics(text);
        for (int i = 0; i < topics.size(); i++) {
            text = text.replace(topics.get(i), "");
        }
        return text;
    }

    /**
     * A topic is the text between two '#' marks, both marks included, and must be 3 to 22
     * characters long. Duplicates are dropped, and the order follows first appearance.
     */
    private ArrayList<String> extractTopics(String text) {
        String topic;
        int indexOfEnd;
        int indexOfFront;

        ArrayList<String> topics = new ArrayList<>();
        topics.clear();

        int strLen = text.length();

        List<Integer> indexList = new ArrayList<>();
        // Each match sets i to its index and the loop's i++ then moves past it, so every '#' is
        // recorded once. A search starting at the end returns -1 and stops the loop.
        for (int i = 0; i <= strLen; i++) {
            int index = text.indexOf("#", i);
            if (index == -1) {
                break;
            }
            indexList.add(index);
            // 下次从该 # 之后继续查找
            i = index;
        }

        // '#' positions are taken in pairs. An accepted pair skips its closing '#' through i++,
        // while a rejected pair lets that '#' open the next candidate. For "##x#" (marks at 0, 1
        // and 3), the pair 0–1 gives "##", which is too short, and the pair 1–3 gives "#x#", which
        // is accepted.
        for (int i = 0; i < indexList.size(); i++) {
            if (i + 1 < indexList.size()) {
                indexOfFront = indexList.get(i);
                indexOfEnd = indexList.get(i + 1);
                // The +1 makes the substring include the closing '#'.
                topic = text.substring(indexOfFront, indexOfEnd + 1);
                if (!TextUtils.isEmpty(topic)) {
                    if (topic.length() <= 22 && topic.length() > 2) {
                        i++;
                        if (!topics.contains(topic)) {
                            topics.add(topic);
                        }
                    }
                }
            } else {
                break;
            }
        }
        return topics;
    }

    private String formatTopic(String topic) {
        // Every '#' is removed and a single leading '#' added, so "#fun#" becomes "#fun" and "##a"
        // becomes "#a".
        topic = topic.replace("#", "");
        topic = "#" + topic;
        return topic;
    }

    /**
     * Width is read after the last "imgWidth=" up to the next '&'. Height is read after the last
     * "imgHeight=" up to the next '&'. A missing parameter keeps the default of 100. Example:
     * "...?imgWidth=720.0&imgHeight=1280" gives {720, 1280}, with decimals truncated.
     */
    public int[] parseImageSize(String imageUrl) {
        /**
         * 图片 imgWidth imgHeight
         */
        int[] wh = new int[]{100, 100};
        String[] split1 = imageUrl.split("imgWidth=");
        if (split1.length > 1) {
            wh[0] = Double.valueOf(split1[split1.length - 1].split("&")[0]).intValue();
        }
        String[] split2 = imageUrl.split("imgHeight=");
        if (split2.length > 1) {
            wh[1] = Double.valueOf(split2[split2.length - 1].split("&")[0]).intValue();
        }
        Log.i(TAG, "宽度：" + wh[0] + " 高度：" + wh[1]);
        return wh;
    }
}
