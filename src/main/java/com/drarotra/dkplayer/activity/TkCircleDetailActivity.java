/*
 * Shows a vertically paged feed of circle posts handed over in the launching bundle, playing the
 * selected page's video in one shared player or showing its image attachments in a banner. A page
 * selection calls playAt, which finds the child view whose holder matches the position and records
 * currentCircle and currentHolder. It then runs startPlay or showStaticItem, and both bind text,
 * follow state, like state and click handlers onto that holder. Reaching the last page fetches the
 * next page through the view model, appends it and re-queues video preloads. Like, follow, share,
 * delete and privacy actions all act on currentCircle and currentHolder, so they rely on playAt
 * having run first.
 */
package com.drarotra.dkplayer.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

import com.dueeeke.videoplayer.b.g;
import com.fangpao.youni.R;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.drarotra.dkplayer.adapter.BannerImageHolder;
import com.drarotra.dkplayer.adapter.TikTokPagerAdapter;
import com.drarotra.dkplayer.dialog.CircleCommentDialog;
import com.drarotra.dkplayer.event.TkLikeEvent;
import com.drarotra.dkplayer.util.PlayerUtils;
import com.drarotra.dkplayer.text.TextTruncator;
import com.drarotra.dkplayer.util.cache.PreloadManager;
import com.drarotra.dkplayer.widget.VerticalViewPager;
import com.drarotra.dkplayer.widget.controller.TikTokController;
import com.drarotra.dkplayer.widget.render.TikTokRenderViewFactory;
import com.dratavan.cutesound.avroom.widget.ShareHomeDialog;
import com.dratavan.cutesound.databinding.TkVideoBinding;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.decoration.view.SelectFriendActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.ShareDialog;
import com.dratavan.cutesound.PageNavigator;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.share.ShareModel;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.mellador.siyu.circle.api.MeCircleListViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindLayout(R.layout.activity_tk_video)
public class TkCircleDetailActivity extends BaseVmActivity implements ShareDialog.OnShareDialogItemClick {

    /**
     * Copies every extra from the bundle; initFromIntent reads the keys "datas" (a list of
     * MeCircleBean), "page", "pageSize", "type" and "position", and finishes the activity when
     * "datas" or "position" is absent.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, TkCircleDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private static String TAG = "TkVideoActivity";
    /**
     * Feeds the pager adapter; every append or removal is followed by notifyDataSetChanged so the
     * pages match the list.
     */
    private List<MeCircleBean> circleList = new ArrayList<>();
    private VerticalViewPager viewPager;
    private TikTokPagerAdapter pageAdapter;

    protected g player;
    private TikTokController videoController;
    private AnimationDrawable attentAnimation;
    private boolean isAttention = false;
    /**
     * Index of the page last started by startPlay or showStaticItem; onPageSelected ignores a
     * selection equal to it, and delete sets it to -1 so the re-selected page is not skipped.
     */
    private int currentPosition;
    private int startPosition;

    private MeCircleBean currentCircle;
    private TikTokPagerAdapter.TikTokViewHolder currentHolder;
    private PreloadManager proxyCacheManager;
    /**
     * Set by playAt before the holder lookup and used by delete and privacy as the list index of
     * the post on screen.
     */
    private int selectedIndex;
    /**
     * page is the next page number to request; initFromIntent sets it to the caller's page plus
     * one, and listType is sent to the view model as tagType.
     */
    private int page = 1,pageSize = 15 , listType = 4;

    @Override
    protected BaseViewModel creatModel() {
        return createViewModel();
    }

    protected MeCircleListViewModel createViewModel(){
        return new MeCircleListViewModel();
    }

    @Override
    protected void init() {
        // Registered before any like event can be posted; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        proxyCacheManager = PreloadManager.getInstance(this);
        // initViewPager must run first because initFromIntent uses viewPager, and the player must
        // exist before the posted playAt runs.
        initViewPager();
        initPlayer();
        boolean isListNotEmpty = initFromIntent();
        // initFromIntent returns false when there are no extras, no "datas" or no "position"; the
        // activity then shows a toast and closes.
        if(!isListNotEmpty){
            Toast.makeText(this, "出现未知错误，请稍后重试", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Queues a preload for each post that has a video, keyed by its index in circleList; posts
     * without a video still advance the index so keys keep matching pager positions. Each call
     * walks the whole list, not just newly added posts.
     */
    private void preloadVideos() {
        int index = 0;
        for (MeCircleBean meCircleBean : circleList) {
            if(!TextUtils.isEmpty(meCircleBean.getVideo())){
                PreloadManager.getInstance(this).addPreloadTask(meCircleBean.getVideo(), index);
            }
            index++;
        }
    }

    /**
     * Pushes paging parameters into the view model, then requests a page. A non-null result with
     * data is appended and preloaded; an empty one only shows a toast. Both advance page, while a
     * null result leaves page unchanged so the next attempt asks for the same page.
     */
    @SuppressLint("CheckResult")
    private void loadMoreData() {
        ((MeCircleListViewModel) getViewModel()).page = page;
        ((MeCircleListViewModel) getViewModel()).pageSize = pageSize;
        ((MeCircleListViewModel) getViewModel()).tagType = listType;
        ((MeCircleListViewModel) getViewModel()).getSingle().compose(RxHelper.handleSchedulers()).subscribe(result -> {

            if(result != null){
                List<MeCircleBean> data = result.getData();
                if(data != null && data.size() > 0 ){

                    if(circleList != null){
                        // A loaded page is appended to the list and the adapter is told about
                        // the new items.
                        circleList.addAll(data);
                        pageAdapter.notifyDataSetChanged();
                        preloadVideos();
                    }
                }else{
                    Log.d(TAG, "aa没有更多数据啦");
                    Toast.makeText(context, "没有更多的数据啦", Toast.LENGTH_SHORT).show();
                }
                page ++;
            }else{
                Log.d(TAG, "没有更多数据啦");
                Toast.makeText(context, "没有更多数据啦", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills circleList from the "datas" extra and builds a fresh adapter in place of the empty one
     * from initViewPager. Bundle.getInt returns 0 for a missing key, so a missing "page" makes the
     * next request page 1; a caller that showed page 2 makes the next request page 3. "position"
     * must be a valid index into the list or circleList.get throws.
     */
    private boolean initFromIntent() {

        Bundle intent = getIntent().getExtras();
        if (intent != null){
            Object listObj = intent.get("datas");
            if (listObj != null){
                if(circleList != null){
                    circleList.clear();
                    circleList.addAll((List<MeCircleBean>) intent.get("datas"));
                    pageAdapter = new TikTokPagerAdapter(circleList);
                    viewPager.setAdapter(pageAdapter);
                    preloadVideos();
                }

                page = intent.getInt("page") + 1;
                pageSize = intent.getInt("pageSize");
                listType = intent.getInt("type");

                Object positionObj = intent.get("position");
                if (positionObj != null){
                    startPosition = intent.getInt("position");
                    this.currentCircle = circleList.get(startPosition);
                    viewPager.setCurrentItem(startPosition);
                    // Posted because playAt searches the pager's child views for the matching
                    // holder, and those children exist only after the pager has laid out its
                    // pages.
                    viewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            playAt(startPosition);
                        }
                    });
                    return true;
                }else {
                    return false;
                }
            }
            return false;
        } else {
            return false;
        }
    }
    //双击点赞事件，未点赞时执行点赞
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tkLikeEvent(TkLikeEvent event) {
        // A double tap only ever likes; a post already liked (isThumbsup not 0) is left unchanged.
        if (currentCircle.isThumbsup == 0) {
            toggleLike();
        }
    }

    private void initPlayer() {
        // Looping and the render factory are set once; startPlay later adds each page's tiktokView
        // to the same controller.
        player = new g<>(this);
        player.setLooping(true);
        player.setRenderViewFactory(TikTokRenderViewFactory.create());
        videoController = new TikTokController(this);
        player.setVideoController(videoController);
    }

    private void initViewPager() {
        viewPager = ((TkVideoBinding) mBinding).viewPager;
        // Keeps up to four pages on each side of the current one alive as children, which playAt
        // needs in order to find holders by position.
        viewPager.setOffscreenPageLimit(4);
        pageAdapter = new TikTokPagerAdapter(circleList);
        viewPager.setAdapter(pageAdapter);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // lastPosition is captured when a drag begins; scrolledBackward then compares the
            // scrolled position with it, so a drag from page 5 that reports position 4 marks the
            // direction as backward for preloading.
            private int lastPosition;
            private boolean scrolledBackward;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (position == lastPosition) {
                    return;
                }
                scrolledBackward = position < lastPosition;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Skips a selection of the page already shown, such as the initial page 0 while
                // currentPosition is still 0.
                if (position == currentPosition) {
                    return;
                }
                playAt(position);
                // Selecting the final page triggers the next fetch; with 15 posts loaded, landing
                // on index 14 calls loadMoreData.
                if (position == circleList.size() - 1) {
                    loadMoreData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    lastPosition = viewPager.getCurrentItem();
                }
                // Preload is only throttled while a video page is active: paused around
                // currentPosition during drags and settling, resumed once the pager is idle.
                if (isVideoPlaying) {
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        proxyCacheManager.resumePreload(currentPosition, scrolledBackward);
                    } else {
                        proxyCacheManager.pausePreload(currentPosition, scrolledBackward);
                    }
                }
            }
        });
    }

    /**
     * currentHolder is overwritten for every child visited and is left on the matching one when
     * the loop breaks; the post at the position decides between video playback and the static
     * attachment layout.
     */
    private void playAt(int position) {
        selectedIndex = position;
        final int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewPager.getChildAt(i);
            currentHolder = (TikTokPagerAdapter.TikTokViewHolder) view.getTag();
            if (currentHolder.position != position) {
                continue;
            }
            this.currentCircle = circleList.get(position);
            if(!TextUtils.isEmpty(currentCircle.getVideo())){
                startPlay(position);
            }else {
                showStaticItem(position);
            }
            break;
        }
    }
    /**
     * True after startPlay and false after showStaticItem; it chooses the layout in bindItem,
     * whether the orientation button gets a listener, and whether scroll states touch preloading.
     */
    private boolean isVideoPlaying = false;

    /**
     * The player is pulled out of its previous page's container before it is reattached, because
     * one player instance is shared by all pages.
     */
    private void startPlay(int position) {
        if (player != null) {
            player.u();
            PlayerUtils.removeFromParent(player);
        } else {
            initPlayer();
        }
        if (proxyCacheManager == null) {
            proxyCacheManager = PreloadManager.getInstance(this);
        }
        // Must be set before bindItem, which picks the video or attachment layout from this flag.
        isVideoPlaying = true;
        currentPosition = position;
        // The raw video address is routed through the preload manager so cached data can be used.
        String playUrl = proxyCacheManager.getPlayUrl(currentCircle.getVideo());
        Log.d(TAG, "startPlay: position: " + position + "  url: " + playUrl);
        player.setUrl(playUrl);
        videoController.addControlComponent(currentHolder.tiktokView, true);
        bindItem(currentHolder);
        bindClickListeners(currentHolder);
        // Index 0 places the player beneath the holder's other children, so the overlay controls
        // stay on top.
        currentHolder.container.addView(player, 0);
        player.a();
    }

    /**
     * Detaches the player so no video stays attached to another page, then binds the page without
     * playback.
     */
    private void showStaticItem(int position){
        if (player != null) {
            player.u();
            PlayerUtils.removeFromParent(player);
        }
        isVideoPlaying = false;
        currentPosition = position;
        bindItem(currentHolder);
        bindClickListeners(currentHolder);
    }

    /**
     * Fills the holder from currentCircle. A title starting with "#" and holding a "#...#" pair
     * has its first tag moved to tagText: "#travel#sunset on the pier" yields tag "travel",
     * tagText "#travel", and substring(6 + 2) leaves "sunset on the pier". A title with no closing
     * "#" keeps its full text. Both titles are truncated to a limit of 102.
     */
    private void bindItem(TikTokPagerAdapter.TikTokViewHolder holder) {
        String title = currentCircle.getText();
        /**
         * 解析标题
         */
        holder.tagText.setVisibility(View.GONE);
        holder.titleView.setText(TextTruncator.truncateText(title, 51 * 2));
        if (!TextUtils.isEmpty(title) && title.startsWith("#")) {
            Pattern pattern = Pattern.compile("#(.*?)#");
            Matcher matcher = pattern.matcher(title);
            String tag = "";
            while (matcher.find()) {
                tag = matcher.group(1);
                if (tag.contains("#")) {
                    tag = "";
                } else {
                    break;
                }
            }
            if (!TextUtils.isEmpty(tag)) {
                holder.tagText.setVisibility(View.VISIBLE);
                holder.tagText.setText("#" + tag);
                title = title.substring(tag.length() + 2);
                holder.titleView.setText(TextTruncator.truncateText(title, 51 * 2));
            }
        }
        holder.avatarView.setAvatar(currentCircle.getMe().getAvatar());
        holder.avatarView.setBorder(Color.WHITE, 2);
        // The author's isLike decides the follow state; any nonzero value counts as followed, and
        // toggleAttention reads this flag.
        isAttention = currentCircle.getMe().getIsLike() != 0;
        if (isAttention) {
            currentHolder.followGif.setVisibility(View.GONE);
            currentHolder.attentionText.setVisibility(View.VISIBLE);
        } else {
            showFollowAnimation();
            currentHolder.attentionText.setVisibility(View.GONE);
        }
        // The button is selected only when isThumbsup is exactly 1.
        holder.likeButton.setSelected(currentCircle.isThumbsup == 1);
        holder.likeCountText.setText(currentCircle.thumbsup + "");
        holder.chatCountText.setText(currentCircle.commentCount + "");
        holder.timeText.setText(TimeUtil.getDateTimeString(currentCircle.getCreateAt(), "yyyy-MM-dd HH:mm"));

        if (isVideoPlaying) {
            showVideoLayout();
        }else {
            showAttachmentLayout();
        }
    }

    /**
     * 显示视频相关的布局和控件
     */
    private void showVideoLayout(){
        currentHolder.orientationButton.setVisibility(View.VISIBLE);
        currentHolder.playButton.setVisibility(View.VISIBLE);
        currentHolder.playIcon.setVisibility(View.VISIBLE);
        currentHolder.progressBar.setVisibility(View.VISIBLE);
        currentHolder.thumbView.setVisibility(View.VISIBLE);

        currentHolder.photoPager.setVisibility(View.GONE);
        currentHolder.currentNumText.setVisibility(View.GONE);
        // The cover address carries the source size; "imgWidth=720&imgHeight=1280" gives height
        // above width and the vertical icon. Any exception during parsing leaves the icon as it
        // was.
        try{
            int[] orientation = parseImageSize(this.currentCircle.getVideoCover());
            if(orientation[1] > orientation[0]){
                currentHolder.orientationButton.setImageResource(R.drawable.dkplayer_ic_view_vertical);
            }else{
                currentHolder.orientationButton.setImageResource(R.drawable.dkplayer_ic_view_horizontal);
            }
        }catch(Exception ex){

        }

    }

    /**
     * 显示静态附件对应的控件和布局
     */
    private void showAttachmentLayout(){
        currentHolder.orientationButton.setVisibility(View.GONE);
        currentHolder.playButton.setVisibility(View.GONE);
        currentHolder.playIcon.setVisibility(View.GONE);
        currentHolder.progressBar.setVisibility(View.GONE);
        currentHolder.thumbView.setVisibility(View.GONE);

        currentHolder.photoPager.setVisibility(View.VISIBLE);
        currentHolder.currentNumText.setVisibility(View.VISIBLE);

        if(currentCircle.getAttachmentsUrl() != null && currentCircle.getAttachmentsUrl().size() > 0 ){
            // Shows the counter as "01/05" for five attachments; the banner's page listener below
            // rewrites it as position + 1.
            currentHolder.currentNumText.setText(String.format("%02d/%02d", 1, currentCircle.getAttachmentsUrl().size()));
        }
        currentHolder.photoPager.setVisibility(View.VISIBLE);
        if (currentHolder.photoPager == null ||  currentCircle == null) {
            return;
        } else {
            ArrayList<String> urls = currentCircle.getAttachmentsUrl();

            currentHolder.photoPager.h(0).f(0)
                    .d(com.zhpan.bannerview.g.a.a(8.0F))
                    .j(0)
                    .g(0)
                    .c(getResources().getDimensionPixelOffset(R.dimen.dp_7))
                    .a(Color.parseColor("#66FFFFFF"), Color.parseColor("#ffffff"))
                    .b(com.zhpan.bannerview.g.a.a(7.0F), com.zhpan.bannerview.g.a.a(7.0F))
                    .a(() -> new BannerImageHolder(this))

                    // 图片点击：两次点击间隔足够短时视为双击
                    .a(position -> {
                        // The first tap records a time and the second one measures the gap, after
                        // which both times reset so taps are paired: taps at 1000 and 1300 ms post
                        // a like, while taps at 1000 and 2000 ms do nothing and the next tap
                        // starts a new pair.
                        if (touchDownTime == 0) {
                            touchDownTime = System.currentTimeMillis();
                        } else if (touchDownTime > 0) {
                            touchUpTime = System.currentTimeMillis();
                            handleDoubleTap();
                            touchDownTime = 0;
                            touchUpTime = 0;
                        }
                    })
                    .a(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }
                        @Override
                        public void onPageSelected(int position) {
                            if(currentHolder.currentNumText != null){
                                currentHolder.currentNumText.setText(String.format("%02d/%02d", position + 1, currentCircle.getAttachmentsUrl().size()));
                            }
                        }
                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    })
                    .a(urls);
        }
    }

    private long touchDownTime = 0L;
    private long touchUpTime = 0L;
    private long touchInterval;

    /**
     * Fires the same TkLikeEvent that tkLikeEvent receives, so a banner double tap likes the post
     * only when it is not yet liked.
     */
    private void handleDoubleTap() {
        touchInterval = touchUpTime - touchDownTime;
        if (touchInterval < 500) {
            Log.e("alvin", "banner双击");
            EventBus.getDefault().post(new TkLikeEvent());
        }
    }

    /**
     * 从链接的 imgWidth / imgHeight 参数解析尺寸，默认 100x100
     *
     * @param videoUrl 带尺寸参数的链接
     * @return int[0]: 图片宽; int[1]: 图片高
     */
    public int[] parseImageSize(String videoUrl) {
        // Takes the text after the last "imgWidth=" up to "&", and everything after the last
        // "imgHeight=". "c.jpg?imgWidth=720.0&imgHeight=1280" gives {720, 1280}. When a key is
        // absent the whole address is parsed as a number and NumberFormatException is thrown,
        // which both callers catch, so the height must be the last parameter.
        int[] size = {100, 100};
        String[] widthArr = videoUrl.split("imgWidth=");
        if (widthArr.length > 0) {
            size[0] = Double.valueOf(widthArr[widthArr.length - 1].split("&")[0]).intValue();
        }
        String[] heightArr = videoUrl.split("imgHeight=");
        if (heightArr.length > 0) {
            size[1] = Double.valueOf(heightArr[heightArr.length - 1]).intValue();
        }
        return size;
    }


    /**
     * Rebinds every listener for the page now on screen; the orientation button is wired only for
     * video pages.
     */
    private void bindClickListeners(TikTokPagerAdapter.TikTokViewHolder holder) {
        holder.backButton.setOnClickListener(v -> goBack());
        holder.followGif.setOnClickListener(v -> toggleAttention());
        holder.avatarView.setOnClickListener(v -> openUserProfile());
        holder.likeButton.setOnClickListener(v -> toggleLike());
        // The chat button opens the same comment dialog as a tap on the title.
        holder.chatButton.setOnClickListener(v -> showOptionsDialog());
        holder.shareButton.setOnClickListener(v -> showShareDialog());
        holder.titleView.setOnClickListener(v -> showCommentDialog());
        if (isVideoPlaying) {
            holder.orientationButton.setOnClickListener(v -> rotateFullScreen());
        }
    }

    /**
     * 跳转个人首页
     */
    private void openUserProfile() {
        PageNavigator.openPersonalHomepage(this, currentCircle.getMe().getUid());
    }

    /**
     * 根据视频源宽高进行全屏旋转
     */
    private void rotateFullScreen(){
        // A 1920 by 1080 cover has height below width and takes the rotation branch; 1080 by 1920
        // is left alone.
        int[] orientation;
        try {
            orientation = parseImageSize(this.currentCircle.getVideoCover());
        } catch (NumberFormatException ex) {
            Log.d(TAG, "cover size unavailable");
            return;
        }
        // The view turns only for covers wider than they are tall. A parse failure leaves the
        // view as it is.
        if(orientation[1] < orientation[0]){
            Log.d(TAG, "源视频旋转为全屏");
            player.h();
        }else{
            Log.d(TAG, "源视频竖屏不需要旋转");
        }
    }

    /**
     * 显示关注动画
     */
    private void showFollowAnimation() {
        // The looping animation is kept in attentAnimation so toggleAttention can stop it when the
        // user follows.
        currentHolder.followGif.setVisibility(View.VISIBLE);
        currentHolder.followGif.setImageResource(R.drawable.dkplayer_gif_guangzhu);
        attentAnimation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.dkplayer_anim_avatar_attent);
        attentAnimation.setOneShot(false);
        attentAnimation.start();
        currentHolder.followGif.setImageDrawable(attentAnimation);
    }

    /**
     * 关注或取消关注
     */
    @SuppressLint("CheckResult")
    private void toggleAttention() {
        // The view and the local flags flip at once, without waiting for the request; the
        // subscriber only shows a toast on success.
        if (!isAttention) {
            if (attentAnimation != null) {
                attentAnimation.stop();
            }
            currentHolder.followGif.setBackground(null);
            currentHolder.followGif.setVisibility(View.GONE);
            currentHolder.attentionText.setVisibility(View.VISIBLE);
            AttentionModel.get()
                    .addAttention(AuthModel.get().getCurrentUid(), currentCircle.getMe().getUid())
                    .subscribe(response -> {
                        ToastUtils.show("关注成功");
                    });
            currentCircle.getMe().setIsLike(1);
            isAttention = true;
        } else {
            currentHolder.attentionText.setVisibility(View.GONE);
            showFollowAnimation();
            AttentionModel.get()
                    .removeAttention(AuthModel.get().getCurrentUid(), currentCircle.getMe().getUid())
                    .subscribe(response -> {
                        ToastUtils.show("取消关注成功");
                    });
            currentCircle.getMe().setIsLike(0);
            isAttention = false;
        }
    }

    private void showCommentDialog() {
        new CircleCommentDialog(this, currentCircle).show();
    }

    private void goBack() {
        onBackPressed();
    }

    private void showOptionsDialog() {
        CircleCommentDialog commentDialog = new CircleCommentDialog(this, currentCircle);
        commentDialog.show();
    }

    private void showShareDialog() {
        Log.e(TAG, "----------shareEvent");
        ShareDialog shareDialog = new ShareDialog(context);
        // Type 6 is used when the post's author is the current user, type 5 for anyone else's
        // post.
        if (currentCircle.getMe().getUid() == AuthModel.get().getCurrentUid()) {
            shareDialog.setType(6);
        } else {
            shareDialog.setType(5);
        }
        shareDialog.setOnShareDialogItemClick(this);
        shareDialog.show();
        // The background and colours are applied after show().
        shareDialog.setBackGround(R.drawable.dkplayer_bg_chat_more, Color.parseColor("#393939"), Color.parseColor("#FFFFFF"));
    }

    /**
     * Sends +1 when the post is not liked and -1 when it is; only on success are the flag and
     * count changed. From isThumbsup 0 and 10 likes the flag becomes 1, the count 11, and the
     * filled icon and animation play; a second call goes back to 0 and 10.
     */
    @SuppressLint("CheckResult")
    private void toggleLike() {

        ((MeCircleListViewModel) getViewModel()).thumbsUpMoment(currentCircle ,currentCircle.getIsThumbsup() == 0 ? 1 : -1).subscribe(result -> {
                currentCircle.setIsThumbsup(currentCircle.getIsThumbsup() == 0 ? 1 : 0);
                currentCircle.setThumbsup(currentCircle.getIsThumbsup() == 0? currentCircle.getThumbsup() - 1 : currentCircle.getThumbsup() + 1);
                if(currentCircle.getIsThumbsup() == 1){
                    ToastUtils.show("感谢您的支持和鼓励");
                    currentHolder.likeButton.setImageResource(R.drawable.dkplayer_ic_like);
                    playLikeAnimation(currentHolder.likeButton);
                }else{
                    currentHolder.likeButton.setImageResource(R.drawable.dkplayer_ic_unlike);
                }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.t();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            player.b();
        }
    }

    @Override
    protected void onDestroy() {
        // Preload tasks are dropped and the EventBus subscription removed before the activity is
        // torn down.
        if (player != null) {
            player.u();
        }
        if (proxyCacheManager != null) {
            proxyCacheManager.removeAllPreloadTask();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (player != null && player.j()) {
            player.i();
        } else if (player != null && player.A()) {
            super.onBackPressed();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * 站内分享 点击
     */
    @Override
    public void onInAppSharingItemClick() {
        //站内分享 传播 选择朋友列表
        SelectFriendActivity.start(this, 100);
    }

    /**
     * 转发到家园 点击
     */
    @Override
    public void onInShareHomeClick() {
        new ShareHomeDialog(this).openDialog();
    }

    @Override
    public void onSharePlatformClick(Platform platform) {
        if (currentCircle != null) {
            ShareModel
                    .get()
                    .shareCircle(currentCircle, platform)
                    .subscribe();
        }
    }

    @Override
    public void onReportItemClick() {
        // Opens the report page with the post author's uid as the reportUid query value.
        CommonWebViewActivity.start(this, UriProvider.JAVA_WEB_URL + "/youni/app/report/?reportUid=" + currentCircle.getMe().getUid());
    }

    /**
     * On success the post at selectedIndex is removed and the pager is rebuilt. With three posts
     * and index 2 deleted, next is min(2, 1) = 1; currentPosition is set to -1 so that selection
     * is not skipped, and playAt is posted until the pages are laid out. An emptied list plays
     * nothing, though the toast still shows.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onDeleteItemClick() {
            ((MeCircleListViewModel) getViewModel()).deleteMoment(currentCircle.getId()).subscribe(responce -> {
                circleList.remove(selectedIndex);
                pageAdapter.notifyDataSetChanged();
                if (!circleList.isEmpty()) {
                    final int next = Math.min(selectedIndex, circleList.size() - 1);
                    currentPosition = -1;
                    viewPager.setAdapter(pageAdapter);
                    viewPager.setCurrentItem(next);
                    viewPager.post(() -> playAt(next));
                }
                toast("删除成功");
            });
    }

    @Override
    public void onSetPrivateItemClick() {
        // Passes privacy value 0 for the post on screen.
        setPrivacy(currentCircle.getId(), 0 ,currentCircle, selectedIndex);
    }

    /**
     * 设置权限
     * @param identityId  动态id
     * @param privacy 权限
     */
    @SuppressLint("CheckResult")
    private void setPrivacy(String identityId, int privacy, MeCircleBean bean , int position) {
        ((MeCircleListViewModel) getViewModel()).setMomentPrivacy(identityId, privacy).subscribe(result -> {
            // The new privacy is stored on the bean only after the server call succeeds, then the
            // adapter is refreshed.
            bean.setPrivacy(privacy);
            pageAdapter.notifyDataSetChanged();
            toast("修改成功");
        });
    }

    /**
     * 播放点赞动画
     */
    private void playLikeAnimation(ImageView like) {
        // Overlays a copy-sized ImageView on the like button's parent, which must be a FrameLayout
        // for the cast to succeed. The one-shot animation plays and the overlay is set to GONE
        // after 1600 ms.
        ImageView imageView = new ImageView(this);
        imageView.setLayoutParams(like.getLayoutParams());
        FrameLayout parent = (FrameLayout) like.getParent();
        parent.addView(imageView);
        AnimationDrawable drawable = (AnimationDrawable) getResources().getDrawable(R.drawable.anim_dynamic_like);
        imageView.setImageDrawable(drawable);
        drawable.setOneShot(true);
        drawable.start();
        imageView.postDelayed(() -> {
            if (imageView != null && like != null) {
                imageView.setVisibility(View.GONE);
            }
        }, 1600);
    }
}
