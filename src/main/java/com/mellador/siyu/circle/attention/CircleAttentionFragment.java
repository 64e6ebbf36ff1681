/*
 * Shows a feed of circle posts in a vertical list driven by MeCircleListViewModel, with a
 * horizontal strip of followed users above it and an empty view that offers recommended users to
 * follow. The arguments bundle picks the tab type, target uid, topic text and a flag; initiate
 * copies them into the view model, builds the adapters and starts the first load, and
 * setUserVisibleHint loads again when the tab is shown. Row clicks lead to the share menu,
 * comments, likes, profile or room pages and background audio. The share dialog callbacks act on
 * the row remembered when the menu opened. One shared audio player plays one row at a time, and
 * the row index is reset when playback ends.
 */
package com.mellador.siyu.circle.attention;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fangpao.youni.R;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.drarotra.dkplayer.activity.TkCircleDetailActivity;
import com.drarotra.dkplayer.dialog.CircleCommentDialog;
import com.dratavan.cutesound.PageNavigator;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.databinding.FragmentHomeAttentionBinding;
import com.dratavan.cutesound.decoration.view.SelectFriendActivity;
import com.dratavan.cutesound.event.EventMessage;
import com.dratavan.cutesound.home.adapter.PersonFollowingListAdapter;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.ShareDialog;
import com.dratavan.cutesound.ui.widget.VisitorStateButtonView;
import com.dratavan.cutesound.ui.widget.recyclerview.decoration.GridSpacingItemDecoration;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.audio.AudioPlayAndRecordManager;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.circle.bean.LikeEvent;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.circle.bean.ShareCircleAttachment;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.share.ShareModel;
import com.dratavan.xchat_android_core.share.bean.SessionType;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.PreventDoubleClickUtil;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.mellador.siyu.circle.CircleRepository;
import com.mellador.siyu.circle.activity.CircleDetailActivity;
import com.mellador.siyu.circle.adapter.AttentionRecommendUserListAdapter;
import com.mellador.siyu.circle.adapter.CircleAttentionAdapter;
import com.mellador.siyu.circle.api.MeCircleListViewModel;
import com.mellador.siyu.circle.widget.CircleLoadMoreView;
import com.mellador.siyu.circle.widget.WrapContentLinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The layout's generated binding is FragmentHomeAttentionBinding, which is why mBinding is cast to
 * that type everywhere below.
 */
@BindLayout(R.layout.fragment_home_attention)
public class CircleAttentionFragment extends BaseVmFragment implements ShareDialog.OnShareDialogItemClick {
    /**
     * Belongs to emptyView and stays null until initEmptyView runs, which is why
     * loadRecommendUsers checks it for null.
     */
    LinearLayout emptyBottomLayout;
    /**
     * The three-column grid of recommended users inside emptyView, not the main feed list, which
     * lives in the binding.
     */
    RecyclerView recyclerView;
    AttentionRecommendUserListAdapter recommendAdapter;
    private CircleAttentionAdapter circleAdapter;
    /**
     * Set, together with selectedPosition, when the more or share menu opens on a row. The dialog
     * callbacks and onActivityResult read both, so they always refer to the last row whose menu
     * was opened.
     */
    private MeCircleBean selectedBean;
    private int selectedPosition;
    /**
     * Kept so that onResume can attach it to circleAdapter again.
     */
    private View emptyView;
    private PersonFollowingListAdapter followingAdapter;
    private AudioPlayer audioPlayer;
    private AudioPlayAndRecordManager audioManager;

    /**
     * Delegates to createViewModel, so overriding that method changes the model that every
     * getViewModel cast below receives.
     */
    @Override
    protected BaseViewModel creatModel() {
        return createViewModel();
    }

    protected MeCircleListViewModel createViewModel() {
        return new MeCircleListViewModel();
    }

    /**
     * Only "type" is stored here. The "uid", "topicText" and "isHideChart" keys read in initiate
     * then fall back to 0, null and false unless the caller adds them to the arguments.
     */
    public static CircleAttentionFragment newInstance(int type) {
        CircleAttentionFragment fragment = new CircleAttentionFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * True when the target uid matches the logged-in uid. With the default uid of 0, it is true
     * only if the current uid is also 0.
     */
    private boolean isSelf;

    // 0 = idle, 1 = playing
    private int playState = 0;
    //音频播放的标志命令,主要用于判断下一个音频的播放
    private int playingPosition = -1;
    /**
     * On completion, interruption or error the player resets the playing row through stopAudio.
     * onPrepared and onPlaying are ignored.
     */
    private OnPlayListener playListener = new OnPlayListener() {
        @Override
        public void onPrepared() {
        }

        @Override
        public void onCompletion() {
            // stopAudio returns at once when playingPosition is already -1, so no row is refreshed
            // in that case.
            playState = 0;
            stopAudio(playingPosition);
            //播放置空
            playingPosition = -1;

        }

        @Override
        public void onInterrupt() {
            playState = 0;
            stopAudio(playingPosition);
            playingPosition = -1;

        }

        @Override
        public void onError(String s) {
            playState = 0;
            stopAudio(playingPosition);
            playingPosition = -1;
        }

        @Override
        public void onPlaying(long l) {
        }
    };

    /**
     * The first time the tab becomes visible it always loads. After that, only tagType 1 reloads
     * each time it is shown again. The subscription only triggers the request and discards the
     * result here.
     */
    @SuppressLint("CheckResult")
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !hasLoadedOnce) {
            hasLoadedOnce = true;
            ((MeCircleListViewModel) getViewModel()).loadData(false).subscribe();
        } else if (isVisibleToUser && ((MeCircleListViewModel) getViewModel()).tagType == 1) {
            ((MeCircleListViewModel) getViewModel()).loadData(false).subscribe();
        }
    }

    /**
     * The empty view is attached again on every resume, once both the adapter and the view exist.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (circleAdapter != null && emptyView != null) {
            circleAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * The listener is detached before stopping, so later player callbacks no longer reach
     * stopAudio and this fragment's adapter.
     */
    @Override
    public void onDestroy() {
        if (audioPlayer != null) {
            audioPlayer.setOnPlayListener(null);
        }
        if (audioManager != null) {
            audioManager.stopPlay();
        }
        super.onDestroy();
    }

    /**
     * Set by the first visible call of setUserVisibleHint, so the one-time load there is not
     * repeated.
     */
    private boolean hasLoadedOnce;

    /**
     * getArguments must be non-null here, which newInstance guarantees. The "isHideChart" flag is
     * stored in the view model's refreshing field, which later selects the adapter constructor and
     * the avatar click target.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initiate() {
        ((MeCircleListViewModel) getViewModel()).tagType = getArguments().getInt("type");
        ((MeCircleListViewModel) getViewModel()).targetUid = getArguments().getLong("uid", 0);
        ((MeCircleListViewModel) getViewModel()).topicText = getArguments().getString("topicText");
        ((MeCircleListViewModel) getViewModel()).refreshing = getArguments().getBoolean("isHideChart", false);
        isSelf = ((MeCircleListViewModel) getViewModel()).targetUid == AuthModel.get().getCurrentUid();
        MeCircleListViewModel viewModel = (MeCircleListViewModel) getViewModel();

        ((FragmentHomeAttentionBinding) mBinding).refreshLayout.setOnRefreshListener(() -> {
            // Pull-to-refresh reloads the feed. An empty result fetches recommended users for the
            // empty view, and a non-empty result shows the back-to-top button. Errors are
            // swallowed.
            viewModel.loadData(false).subscribe(datas -> {
                if (datas.isEmpty()) {
                    loadRecommendUsers();
                } else {
                    ((FragmentHomeAttentionBinding) mBinding).backTopView.setVisibility(View.VISIBLE);
                }
            }, e -> {
            });

            // An empty EventMessage is posted on every pull-to-refresh, whatever the load returns.
            EventMessage message = new EventMessage();
            EventBus.getDefault().post(message);
        });

        ((FragmentHomeAttentionBinding) mBinding).recyclerView.setLayoutManager(
                new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        ((FragmentHomeAttentionBinding) mBinding).recyclerView.getItemAnimator().setChangeDuration(0);
        // Viewing your own feed uses the two-argument adapter. Any other feed also passes the
        // refreshing flag read from "isHideChart".
        if (isSelf){
            circleAdapter = new CircleAttentionAdapter(R.layout.item_attention_circle,14);
        }else{
            circleAdapter = new CircleAttentionAdapter(R.layout.item_attention_circle,14,
                    ((MeCircleListViewModel) getViewModel()).refreshing.booleanValue());
        }
        // Rows without media open CircleDetailActivity and others open the video detail. A null
        // item is ignored.
        circleAdapter.setLoadMoreView(new CircleLoadMoreView());
        circleAdapter.setOnItemClickListener((adapter, view, i) -> {
            MeCircleBean item = (MeCircleBean) circleAdapter.getItem(i);
            if (item == null)
                return;
            //判断视频或者图片

            openCircleDetail(item, i);
        });

        // Must run after circleAdapter is created, because it installs the child-click listener on
        // it. initEmptyView then builds the empty view before the adapter is attached.
        initAdapterListeners();
        initEmptyView();
        ((FragmentHomeAttentionBinding) mBinding).recyclerView.setAdapter(circleAdapter);
        ((FragmentHomeAttentionBinding) mBinding).backTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls only when the list has rows, so an empty feed is left alone.
                if (circleAdapter.getItemCount() > 0) {
                    ((FragmentHomeAttentionBinding) mBinding).recyclerView.scrollToPosition(0);
                }
            }
        });

        initFollowingList();
        // The player is obtained once with playListener, and toggleAudio and stopAudio reuse it
        // for every row.
        audioManager = AudioPlayAndRecordManager.getInstance();
        audioPlayer = audioManager.getAudioPlayer(null, playListener);

        // For tagType 3 or 4 no load starts here, so their first load comes from
        // setUserVisibleHint. Every other type loads immediately.
        if (((MeCircleListViewModel) getViewModel()).tagType == 3 || ((MeCircleListViewModel) getViewModel()).tagType == 4) {

        } else {
            ((MeCircleListViewModel) getViewModel()).loadData(false).subscribe();
        }

        // Like changes posted on RxBus arrive on the main thread until the lifecycle ends. The
        // loop replaces only the first row whose id matches; for example, an event for the post at
        // index 2 calls setData(2, info) and then notifyItemChanged(2).
        RxBus.get().toObservable(LikeEvent.class).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<LikeEvent>) likeEvent -> {
                    for (int i = 0; i < circleAdapter.getData().size(); i++) {
                        if (((MeCircleBean) circleAdapter.getItem(i)).getId().equals(likeEvent.getDynamicInfo().getId())) {
                            circleAdapter.setData(i, likeEvent.getDynamicInfo());
                            circleAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                });
        ((MeCircleListViewModel) getViewModel()).setTickConsumer(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                circleAdapter.notifyDataSetChanged();
            }
        });

        // A statistics event is logged only for tagType 1, 7 or 12. Other types log nothing.
        if (((MeCircleListViewModel) getViewModel()).tagType == 1) {
            StatisticManager.Instance().onEvent("Btn_TabFollow", "切换广场-关注");
        } else if (((MeCircleListViewModel) getViewModel()).tagType == 7) {
            StatisticManager.Instance().onEvent("Btn_TabOrder", "切换广场-有单");
        } else if (((MeCircleListViewModel) getViewModel()).tagType == 12) {
            StatisticManager.Instance().onEvent("Btn_Topic_TabLike", "话题-点击切换热赞");
        }
    }

    /**
     * The empty view is inflated without a parent. It holds a three-column grid with spacing 8 and
     * requests recommended users at once, so the grid is filled before the feed turns out empty.
     */
    private void initEmptyView() {
        emptyView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_empty_circle_attention, null);
        recyclerView = (RecyclerView) emptyView.findViewById(R.id.person);
        emptyBottomLayout = (LinearLayout) emptyView.findViewById(R.id.ll_bottom);

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);

        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(mContext, 3, 8);
        recyclerView.addItemDecoration(gridSpacingItemDecoration);

        recommendAdapter = new AttentionRecommendUserListAdapter(R.layout.item_attention_empty_recommend);
        recyclerView.setAdapter(recommendAdapter);

        loadRecommendUsers();

        // Only the follow button reacts. It follows when isLike is 0 and unfollows otherwise. On
        // success it flips both the model and the button state; on failure it only shows the error
        // message.
        recommendAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            UserInfo item = (UserInfo) adapter.getItem(position);
            if (id == R.id.follow_btn) {
                if (item.getIsLike() == 0) {
                    AttentionModel.get().addAttention(AuthModel.get().getCurrentUid(), item.getUid())
                            .subscribe(response -> {
                                ToastUtils.show("关注成功");
                                item.setIsLike(1);
                                ((VisitorStateButtonView) view).setState(1);
                            }, e -> ToastUtils.show(e.getMessage()));
                } else {
                    AttentionModel.get().removeAttention(AuthModel.get().getCurrentUid(), item.getUid())
                            .subscribe(response -> {
                                ToastUtils.show("取消关注成功");
                                item.setIsLike(0);
                                ((VisitorStateButtonView) view).setState(0);
                            }, e -> ToastUtils.show(e.getMessage()));
                }
            }
        });
    }

    /**
     * A non-empty list shows the empty view's bottom area and hides back-to-top. An empty list
     * makes that area INVISIBLE, so it keeps its space. In both cases the adapter receives the
     * returned list.
     */
    private void loadRecommendUsers() {
        ((MeCircleListViewModel) getViewModel()).getRecommendUsers()
                .subscribe(resudata -> {
                    if (resudata.getData().size() > 0) {
                        if (emptyBottomLayout != null) {
                            emptyBottomLayout.setVisibility(View.VISIBLE);
                        }
                        ((FragmentHomeAttentionBinding) mBinding).backTopView.setVisibility(View.GONE);
                    } else {
                        if (emptyBottomLayout != null) {
                            emptyBottomLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                    List<UserInfo> uids = resudata.getData();
                    recommendAdapter.setNewData(uids);
                });
    }

    /**
     * Builds the horizontal strip of followed users. Tapping one opens that user's homepage. The
     * list is requested once, and the strip is hidden when the response is null or holds no users.
     */
    @SuppressLint("CheckResult")
    private void initFollowingList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ((FragmentHomeAttentionBinding) mBinding).followingRecyclerView.setLayoutManager(layoutManager);
        followingAdapter = new PersonFollowingListAdapter(R.layout.item_person_following_rv, 64);
        ((FragmentHomeAttentionBinding) mBinding).followingRecyclerView.setItemViewCacheSize(5);
        ((FragmentHomeAttentionBinding) mBinding).followingRecyclerView.setAdapter(followingAdapter);
        followingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfo item = (UserInfo) adapter.getData().get(position);
                PageNavigator.openPersonalHomepage(getActivity(), item.getUid());
            }
        });
        ((MeCircleListViewModel) getViewModel()).getFocusUsers().subscribe(dynamicAttentionUserInfoList -> {
            List<UserInfo> infofolower = new ArrayList<>();
            UserModel.get().getCacheLoginUserInfo();
            if (dynamicAttentionUserInfoList != null)
                infofolower.addAll(dynamicAttentionUserInfoList.getData());
            if (infofolower.size() > 0) {
                ((FragmentHomeAttentionBinding) mBinding).followingRecyclerView.setVisibility(View.VISIBLE);
                followingAdapter.setNewData(infofolower);
            } else {
                ((FragmentHomeAttentionBinding) mBinding).followingRecyclerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * All child clicks first resolve the row item and return early when it is null. The switch
     * then dispatches on the clicked view id.
     */
    private void initAdapterListeners() {
        circleAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            @SuppressLint("CheckResult")
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MeCircleBean item = (MeCircleBean) circleAdapter.getItem(position);
                if (item == null)
                    return;

                switch (view.getId()) {
                    case R.id.iv_more:
                    case R.id.ll_share_report: {
                        // The tab parameters carry the author uid and the attachment count as
                        // strings; the count is 0 when attachmentsUrl is null.
                        StatisticManager.Instance().onEvent("Menu",
                                "菜单键",
                                CircleRepository.getInstance().buildTabParams(((MeCircleListViewModel) getViewModel()).tagType,
                                        "" + item.me.getUid(), "" + (item.attachmentsUrl == null ? 0 : item.attachmentsUrl.size())));

                        selectedBean = item;
                        selectedPosition = position;
                        ShareDialog dialog = new ShareDialog(getActivity());
                        // The author's own posts open the dialog with type 6, and all others with
                        // type 0.
                        if (selectedBean.me.getUid() == AuthModel.get().getCurrentUid()) {
                            dialog.setType(6);
                        } else {
                            dialog.setType(0);
                        }
                        dialog.setOnShareDialogItemClick(CircleAttentionFragment.this);
                        // The dialog shows only while the activity window has focus. Otherwise the
                        // click does nothing visible, even though selectedBean and
                        // selectedPosition were already updated.
                        if (getActivity().hasWindowFocus())
                            dialog.show();
                    }

                    break;

                    case R.id.ll_comment: {
                        CircleCommentDialog dlg = new CircleCommentDialog(getActivity(), item);
                        dlg.show();
                        break;
                    }

                    case R.id.iv_like: {
                        // A rapid repeat tap returns before both the animation and the request.
                        if (PreventDoubleClickUtil.isFastClick())
                            return;
                        StatisticManager.Instance().onEvent("Page_LikeList",
                                "点赞列表");
                        // The animation starts before the server answers, so it plays even if the
                        // request later fails.
                        playLikeAnimation((ImageView) view, item);
                        ((MeCircleListViewModel) getViewModel()).thumbsUpMoment(
                                item,
                                item.getIsThumbsup() != 0 ? -1 : 1)
                                .subscribe(likeResp -> {
                                    // Code 206 shows the server's message, but the local like
                                    // state below is still flipped.
                                    if (likeResp.getCode() == 206) {
                                        ToastUtils.show(likeResp.getMessage());
                                    }
                                    // The change is worked out again from the row's current state.
                                    // For example, with isThumbsup 1 and thumbsup 10, change is
                                    // -1, giving isThumbsup 0 and thumbsup 9.
                                    int change = item.getIsThumbsup() != 0 ? -1 : 1;
                                    item.setIsThumbsup(change > 0 ? 1 : 0);
                                    item.setThumbsup(item.getThumbsup() + change);
                                    circleAdapter.notifyItemChanged(position, null);
                                }, e -> ToastUtils.show(e.getMessage()));
                        break;
                    }

                    case R.id.ll_avatar:
                        // When refreshing, which comes from the "isHideChart" argument, is set,
                        // the avatar opens the post detail instead of the author's homepage.
                        if (((MeCircleListViewModel) getViewModel()).refreshing) {
                            CircleDetailActivity.start(getActivity(), item.id);
                            return;
                        }
                        PageNavigator.openPersonalHomepage(getActivity(), item.me.getUid());
                        break;

                    case R.id.avatar_view:
                        // An author who is in a room with a non-zero uid sends the user into that
                        // room. Otherwise the click behaves like ll_avatar.
                        if (item.getMe().getUserInRoom() != null && item.me.getUserInRoom().getUid() != 0) {
                            AVRoomActivity.start(getActivity(), item.me.getUserInRoom().getUid(), 1, 7);
                        } else {
                            if (((MeCircleListViewModel) getViewModel()).refreshing) {
                                CircleDetailActivity.start(getActivity(), item.id);
                                return;
                            }
                            PageNavigator.openPersonalHomepage(getActivity(), item.me.getUid());
                        }
                        break;

                    case R.id.ll_background_music:
                        toggleAudio(item, position);
                        break;
                }
            }
        });
    }


    /**
     * Any request code is accepted. Only a RESULT_OK carrying extra "type" 105 sends the in-app
     * share. A result arriving within the fast-click window is ignored.
     */
    @Override
    public void onActivityResult(int fromRequestCode, int resultCode, Intent data) {
        super.onActivityResult(fromRequestCode, resultCode, data);
        if (PreventDoubleClickUtil.isFastClick())
            return;

        if (resultCode == Activity.RESULT_OK) {
            if (data.getIntExtra("type", 0) == 105) {
                //分享 应用内
                String sessionId = data.getStringExtra("EXTRA_TARGET_UID");
                // If the picker sets no session type, 1 is used.
                int sessionType = data.getIntExtra("EXTRA_SESSION_TYPE", 1);
                sendShareMessage(sessionType, sessionId, selectedBean);

                StatisticManager.Instance().onEvent("Share-Result",
                        "圈圈分享结果",
                        buildShareParams("App内部"));
            }
        }
    }

    /**
     * The row's privacy changes and redraws only after the server confirms. Failures show the
     * error message.
     */
    private void updatePrivacy(String momentId, int privacy, MeCircleBean item, int position) {
        ((MeCircleListViewModel) getViewModel()).setMomentPrivacy(momentId, privacy)
                .subscribe(
                        ignored -> {
                            item.setPrivacy(privacy);
                            circleAdapter.notifyItemChanged(position);
                            toast("修改成功");
                        }, e -> ToastUtils.show(e.getMessage()));
    }

    /**
     * Opens the friend picker with request code 105. Its result comes back through
     * onActivityResult, which shares selectedBean.
     */
    @Override
    public void onInAppSharingItemClick() {
        StatisticManager.Instance().onEvent("Menu-Report-Channel",
                "菜单键-分享-渠道",
                buildShareParams("App内部"));

        SelectFriendActivity.startForResult(this, 105);
    }

    @Override
    public void onReportItemClick() {
        // The report page gets the selected post's author uid as the reportUid query parameter.
        CommonWebViewActivity.start(getActivity(), UriProvider.JAVA_WEB_URL + "/youni/app/report/?reportUid=" + selectedBean.me.getUid());
    }

    @Override
    public void onSetPrivateItemClick() {
        // Sets privacy to 0 on the post whose menu was last opened.
        updatePrivacy(selectedBean.id, 0, selectedBean, selectedPosition);
    }

    /**
     * After a successful delete, the row at selectedPosition, captured when the menu opened, is
     * removed from the adapter data and animated out.
     */
    @Override
    public void onDeleteItemClick() {
        ((MeCircleListViewModel) getViewModel()).deleteMoment(selectedBean.id)
                .subscribe(
                        ignored -> {
                            circleAdapter.getData().remove(selectedPosition);
                            circleAdapter.notifyItemRemoved(selectedPosition);
                            toast("删除成功");
                        }, e -> ToastUtils.show(e.getMessage()));
    }

    @Override
    public void onSharePlatformClick(Platform platform) {
        StatisticManager.Instance().onEvent("Menu-Report-Channel",
                "菜单键-分享-渠道",
                buildShareParams(platform.getName()));

        // The "Share-Result" event is logged only on success. No error handler is attached.
        ShareModel.get().shareCircle(selectedBean, platform)
                .subscribe(
                        ignored -> {
                            StatisticManager.Instance().onEvent("Share-Result",
                                    "圈圈分享结果",
                                    buildShareParams(platform.getName()));
                        });
    }

    /**
     * Builds statistics parameters from the share channel and the tab name of the current tagType.
     */
    private Map<String, String> buildShareParams(String channelName) {
        Map<String, String> params = new HashMap<>();
        params.put("ChannelName", channelName);
        params.put("TabTabName", CircleRepository.getInstance().getTabName(((MeCircleListViewModel) getViewModel()).tagType));

        return params;
    }

    /**
     * 发送分享消息
     */
    private void sendShareMessage(int sessionType, String sessionId, MeCircleBean bean) {
        // 创建一个自定义消息体
        ShareCircleAttachment attachment = new ShareCircleAttachment();
        // The whole post bean travels inside the custom message. The send runs on the IO
        // scheduler, and its result is not observed.
        attachment.circleInfo = bean;
        // 创建一个自定义消息
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, SessionType.get(sessionType), attachment);
        // 发送消息
        IMNetEaseManager.get().sendMessage(message).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Tapping a new row starts its sound, marks it playing, then unmarks and redraws the old row.
     * For example, if row 2 is playing and row 5 is tapped, row 5 plays, row 2 is cleared and
     * playingPosition becomes 5. Tapping the playing row again stops it.
     */
    public void toggleAudio(MeCircleBean item, int position) {
        if (position != playingPosition) {
            playState = 1;
            audioPlayer.setDataSource(item.getSound());
            audioManager.play();
            item.setSoundPlaying(true);
            circleAdapter.notifyItemChanged(position);
            if (playingPosition != -1) {
                MeCircleBean temp = ((MeCircleBean) circleAdapter.getItem(playingPosition));
                if (temp != null)
                    temp.setSoundPlaying(false);
                circleAdapter.notifyItemChanged(playingPosition);
            }
            playingPosition = position;
        } else {
            stopAudio(position);
        }
    }

    /**
     * Does nothing for -1. Otherwise it clears the playing flag, redraws the row, stops the player
     * and resets the state so the next tap starts fresh.
     */
    void stopAudio(int position) {
        if (position == -1) return;
        MeCircleBean temp = ((MeCircleBean) circleAdapter.getItem(playingPosition));
        if (temp != null)
            temp.setSoundPlaying(false);
        circleAdapter.notifyItemChanged(position);
        playState = 0;
        audioManager.stopPlay();
        playingPosition = -1;
    }


    /**
     * Text-only posts, with an empty video and null attachmentsUrl, open CircleDetailActivity. All
     * others open the video detail with the current page, page size, tab type, tapped position and
     * a serialized copy of the loaded list.
     */
    private void openCircleDetail(MeCircleBean item, int position) {


        ArrayList<MeCircleBean> listintent = new ArrayList<>(circleAdapter.getData());
        //无视频且无图片时进入圈子详情,否则进入视频详情
        if (TextUtils.isEmpty(item.getVideo()) && item.getAttachmentsUrl() == null) {
            CircleDetailActivity.start(getActivity(), item.id);
        } else {
            //传递当前列表数据,跳转视频详情
            Bundle mBundle = new Bundle();
            mBundle.putInt("page", ((MeCircleListViewModel) getViewModel()).page);
            mBundle.putInt("pageSize", ((MeCircleListViewModel) getViewModel()).pageSize);
            mBundle.putInt("type", ((MeCircleListViewModel) getViewModel()).tagType);
            mBundle.putInt("position", position);
            mBundle.putSerializable("datas", listintent);
            TkCircleDetailActivity.start(mContext, mBundle);
        }
    }

    /**
     * The heart is hidden and a new ImageView with the same layout params is placed in its parent,
     * which must be a FrameLayout. The overlay plays the animation once. After 960 ms the overlay
     * is removed and the original heart shown again.
     */
    private void playLikeAnimation(ImageView view, MeCircleBean item) {
        view.setVisibility(View.INVISIBLE);

        ImageView imageView = new ImageView(getActivity());
        // Reusing the heart's layout params puts the overlay exactly where the hidden heart sits
        // inside the FrameLayout.
        imageView.setLayoutParams(view.getLayoutParams());
        FrameLayout frameLayout = (FrameLayout) view.getParent();
        frameLayout.addView(imageView);

        // A drawable is fetched on every tap, and setOneShot makes it stop on its last frame
        // rather than loop.
        AnimationDrawable likeAnimation = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.anim_attention_like);
        imageView.setImageDrawable(likeAnimation);
        likeAnimation.setOneShot(true);
        likeAnimation.start();

        imageView.postDelayed(() -> {
            if (imageView != null && view != null) {
                imageView.setVisibility(View.GONE);
                frameLayout.removeView(imageView);
                view.setVisibility(View.VISIBLE);
            }
        }, 960);
    }
}
