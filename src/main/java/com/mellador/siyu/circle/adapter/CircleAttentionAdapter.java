/*
 * Binds each followed-user moment (MeCircleBean) into a CircleItemBinding row: expandable text, an
 * online avatar badge, an optional video cover, an image banner and a background-sound strip. Both
 * convert overloads cast their arguments and pass them to bindItem, which first runs the base
 * adapter's binding and then stops on a null item. Tapping the text or its expand control opens
 * the detail screen, and the play icon opens the video preview. The other child views are only
 * registered as clickable, so the host's item-child click listener decides what a tap on them
 * does.
 */
package com.mellador.siyu.circle.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fangpao.youni.R;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.dratavan.cutesound.databinding.CircleItemBinding;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.StringUtils;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.mellador.siyu.circle.activity.CircleDetailActivity;
import com.mellador.siyu.circle.activity.PreviewVideoActivity;
import com.mellador.siyu.circle.widget.BannerHolderView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.List;

public class CircleAttentionAdapter extends BaseAdapter {
    /**
     * Created once per adapter and handed to the expand text view with the adapter position, so it
     * lives as long as the adapter rather than any single view holder.
     */
    private final SparseBooleanArray expandedStates;
    //是否是简略模式
    private boolean simpleMode = false;

    public CircleAttentionAdapter(int layoutResId, int viewType) {
        super(layoutResId, viewType);
        expandedStates = new SparseBooleanArray();
    }

    public CircleAttentionAdapter(int layoutResId, int viewType, boolean simpleMode) {
        super(layoutResId, viewType);
        this.simpleMode = simpleMode;
        expandedStates = new SparseBooleanArray();
    }

    @Override
    protected void convert(BaseViewHolder helper, Object objectBean) {
        // The quick-adapter overload assumes every holder it receives is a BindingViewHolder and
        // every item a MeCircleBean.
        bindItem((BindingViewHolder) helper, (MeCircleBean) objectBean);
    }

    @Override
    protected void convert(BindingViewHolder helper, Object objectBean) {
        bindItem(helper, (MeCircleBean) objectBean);
    }

    protected void bindItem(BindingViewHolder helper, MeCircleBean item) {
        // The base binding runs before the null check, so the base adapter also sees null items.
        super.convert(helper, item);
        if (item == null) return;
        // These ids only get listeners registered here; the adapter's item-child click listener
        // receives the taps.
        helper.addOnClickListener(R.id.ll_like)
                .addOnClickListener(R.id.iv_more)
                .addOnClickListener(R.id.ll_share_report)
                .addOnClickListener(R.id.avatar_view)
                .addOnClickListener(R.id.ll_avatar)
                .addOnClickListener(R.id.ll_start)
                .addOnClickListener(R.id.ll_comment)
                .addOnClickListener(R.id.ll_background_music)
                .addOnClickListener(R.id.iv_like);
        final CircleItemBinding binding = (CircleItemBinding) helper.getBinding();
        // The text goes through StringUtils.refreshEditTextUI before display, together with the
        // shared state map and the current position.
        binding.expandText.setText(StringUtils.refreshEditTextUI(item.getText()), expandedStates, helper.getAdapterPosition());

        binding.tvContent.setOnClickListener(v -> {
            CircleDetailActivity.start(mContext, item.id);
        });
        binding.expandCollapse.setOnClickListener(v -> {
            CircleDetailActivity.start(mContext, item.id);
        });

        UserInfo userInfo = item.getMe();

        // The follow flag needs a user, a non-null in-room value and getFollowInRoom() true, and
        // any missing piece gives false. A null user also gives false for gender code 2 and for
        // online, which needs getOnline() equal to 1.
        boolean follow = userInfo != null && userInfo.getUserInRoom() != null && userInfo.getFollowInRoom();
        boolean man = userInfo != null && userInfo.getGender() == 2;
        binding.avatarView.setOnline(follow, man, userInfo != null && userInfo.getOnline() == 1);

        //动态里面是分帖子 视频 语言 或 三者 皆无
        if (item.getVideo() != null && !TextUtils.isEmpty(item.getVideo())) {
            binding.cvItemVideo.setVisibility(View.VISIBLE);
            // A non-empty cover URL is preferred; without one, the video URL itself is handed to
            // Glide as the image source.
            String url = TextUtils.isEmpty(item.getVideoCover()) ? item.getVideo() : item.getVideoCover();
            GlideApp.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.ivVideoCover);
            binding.ivPlayVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PreviewVideoActivity.startPreview(mContext, item.getVideo());
                }
            });
        } else {
            binding.cvItemVideo.setVisibility(View.GONE);
        }

        // The banner and its card are hidden together when the list is null or empty, and shown
        // together otherwise.
        if (item.getAttachmentsUrl() == null || CollectionUtils.isEmpty(item.getAttachmentsUrl())) {
            binding.bannerView.setVisibility(View.GONE);
            binding.cvItemPhone.setVisibility(View.GONE);
        } else {
            binding.cvItemPhone.setVisibility(View.VISIBLE);
            binding.bannerView.setVisibility(View.VISIBLE);
            loadAttachments(item.getAttachmentsUrl(), binding);
        }

        if (!TextUtils.isEmpty(item.getSound())) {
            binding.llBackgroundMusic.setVisibility(View.VISIBLE);
            // The icon and the wave animation both follow isSoundPlaying(): a playing item gets
            // the play-state icon and a running frame animation, and a stopped one gets a static
            // frame.
            binding.ivPlayImage.setImageResource(item.isSoundPlaying() ? R.drawable.ic_circle_attention_paly : R.drawable.ic_circle_attention_stop);
            if (item.isSoundPlaying()) {
                AnimationDrawable musicAnim = (AnimationDrawable) helper.itemView.getContext().getResources().getDrawable(R.drawable.anim_circle_voice_long);
                binding.ivMusicLive.setImageDrawable(musicAnim);
                // An AnimationDrawable rests on its first frame until start() is called.
                musicAnim.start();
            } else {
                binding.ivMusicLive.setImageDrawable(helper.itemView.getContext().getResources().getDrawable(R.drawable.cyyt_14));
            }
        } else {
            binding.llBackgroundMusic.setVisibility(View.GONE);
        }

    }

    // 加载图片
    private void loadAttachments(List<String> attachments, CircleItemBinding binding) {
        // Each attachment URL becomes one banner page, drawn by a new BannerHolderView.
        binding.bannerView.setPages(attachments, new MZHolderCreator() {
            @Override
            public MZViewHolder createViewHolder() {
                return new BannerHolderView();
            }
        });
    }
}
