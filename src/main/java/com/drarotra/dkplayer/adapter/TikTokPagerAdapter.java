/*
 * Supplies ViewPager pages, one per MeCircleBean, and reuses page views that have been removed.
 * instantiateItem takes a view from the recycled list or inflates item_tik_tok and builds a
 * TikTokViewHolder, which stores itself as the view's tag so that a reused view gives its holder
 * back. destroyItem detaches the view and appends it to the same list, so the two methods share
 * that list as a pool. The page view itself serves as the key object, and isViewFromObject
 * compares it by identity.
 */
package com.drarotra.dkplayer.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fangpao.youni.R;
import com.drarotra.dkplayer.widget.component.TikTokView;
import com.dratavan.cutesound.ui.widget.AvatarView;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.zhpan.bannerview.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public class TikTokPagerAdapter extends PagerAdapter {
    /**
     * The caller's list is kept by reference, and a null list yields zero pages.
     */
    private List<MeCircleBean> beans;
    /**
     * Pool of detached page views with no size limit, filled by destroyItem and drained from the
     * front by instantiateItem.
     */
    private List<View> recycledViews = new ArrayList<>();

    public TikTokPagerAdapter(List<MeCircleBean> list) {
        this.beans = list;
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        View view = null;
        // The oldest detached view is taken first; for example, after pages 0 and 1 are destroyed,
        // page 3 reuses page 0's view.
        if (recycledViews.size() > 0) {
            view = recycledViews.get(0);
            recycledViews.remove(0);
        }
        TikTokViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_tik_tok, container, false);
            holder = new TikTokViewHolder(view);
        } else {
            // A view in the pool was first built through the branch above, whose holder
            // constructor set the tag, so this cast holds.
            holder = (TikTokViewHolder) view.getTag();
        }
        MeCircleBean bean = beans.get(position);
        // Only beans with a non-empty video get a cover loaded; nothing else in this method
        // touches thumbView.
        if (!TextUtils.isEmpty(bean.getVideo())) {
            Glide.with(context).load(bean.getVideoCover()).into(holder.thumbView);
        }
        // A view moves between positions as it is reused, so the holder records which page it
        // currently shows.
        holder.position = position;
        // Returning the view itself as the page key matches the identity check in
        // isViewFromObject.
        container.addView(view);
        return view;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        // The view is kept for reuse instead of being dropped, and the next instantiateItem call
        // takes it.
        recycledViews.add(view);
    }

    /**
     * Caches a page's child views. Only tiktokView, container, photoPager and avatarView are
     * looked up from the page root; the rest are found inside tiktokView.
     */
    public static class TikTokViewHolder {
        public TikTokView tiktokView;
        public BannerViewPager<String, BannerImageHolder> photoPager;
        public AvatarView avatarView;
        public ImageView backButton;
        public ImageView orientationButton;
        public FrameLayout container;
        public ImageView thumbView;
        public ImageView playButton;
        public ImageView followGif;
        public TextView titleView;
        public ImageView likeButton;
        public ImageView chatButton;
        public ImageView shareButton;
        public ImageView playIcon;
        public SeekBar progressBar;

        public TextView attentionText;
        public TextView chatCountText;
        public TextView likeCountText;
        public TextView tagText;
        public TextView timeText;
        public TextView currentNumText;
        public int position;

        TikTokViewHolder(View view) {
            tiktokView = view.findViewById(R.id.tiktok_View);
            titleView = tiktokView.findViewById(R.id.tv_title);
            thumbView = tiktokView.findViewById(R.id.iv_thumb);
            playButton = tiktokView.findViewById(R.id.play_btn);
            playIcon = tiktokView.findViewById(R.id.bt_play);
            progressBar = tiktokView.findViewById(R.id.seekBar);

            container = view.findViewById(R.id.container);
            photoPager = view.findViewById(R.id.photo_view);
            avatarView = view.findViewById(R.id.user_avatar);
            backButton = tiktokView.findViewById(R.id.ic_back);
            orientationButton = tiktokView.findViewById(R.id.ic_change_orientation);
            followGif = tiktokView.findViewById(R.id.dkplayer_gif_guangzhu);

            likeButton = tiktokView.findViewById(R.id.bt_like);
            chatButton = tiktokView.findViewById(R.id.bt_chat);
            shareButton = tiktokView.findViewById(R.id.bt_share);
            playIcon = tiktokView.findViewById(R.id.bt_play);
            attentionText = tiktokView.findViewById(R.id.tv_your_attention);

            chatCountText = tiktokView.findViewById(R.id.tv_chat_content_num);
            likeCountText = tiktokView.findViewById(R.id.tv_like_num);
            tagText = tiktokView.findViewById(R.id.tv_tag);
            timeText = tiktokView.findViewById(R.id.tv_time);
            currentNumText = tiktokView.findViewById(R.id.tv_current_num);

            view.setTag(this);
        }
    }
}
