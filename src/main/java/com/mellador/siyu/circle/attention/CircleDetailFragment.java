/*
 * Shows one circle post in full: it loads the post by id through CommentViewModel, then binds the
 * header, media, like avatars, topic labels and order countdown, and hosts a single comment-list
 * child fragment in a tabbed pager. A CircleInputBar built around a CircleInputHost reports user
 * actions back through the CircleInputCallback methods implemented here, which send comments,
 * likes and gifts and start @-mention picking. Mention picks arrive as EventBus events and are
 * held in index-aligned lists that sendComment joins into one comma-separated string and clears
 * after a successful send. Outcomes are posted on EventBus (comment sent, sort change) and on
 * RxBus (LikeEvent with the updated bean). Everything after loading assumes circleBean is already
 * set.
 */
package com.mellador.siyu.circle.attention;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.donkingliang.labels.LabelsView;
import com.fangpao.youni.R;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.ait.event.AitContactAddEvent;
import com.netease.nim.uikit.business.ait.event.AitContactDeleteEvent;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.gift.GiftDialog;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.bindadapter.BaseAdapter;
import com.dratavan.cutesound.bindadapter.BindingViewHolder;
import com.dratavan.cutesound.common.FragmentTabAdapter;
import com.dratavan.cutesound.databinding.CircleDetailBinding;
import com.dratavan.cutesound.databinding.ItemImageBinding;
import com.dratavan.cutesound.public_chat_hall.event.AitFriendsEvent;
import com.dratavan.cutesound.public_chat_hall.activity.PublicChatHallAitFriendsActivity;
import com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.cutesound.utils.FastClickUtils;
import com.dratavan.cutesound.PageNavigator;
import com.dratavan.xchat_android_core.DemoCache;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.circle.bean.CircleFilterBean;
import com.dratavan.xchat_android_core.circle.bean.LikeEvent;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.circle.bean.TopicSearchBean;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.dratavan.xchat_android_core.share.bean.SessionType;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.ThumbupUsersInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.PreventDoubleClickUtil;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.mellador.siyu.circle.activity.PreviewPhotoActivity;
import com.mellador.siyu.circle.activity.PreviewVideoActivity;
import com.mellador.siyu.circle.activity.TopicDetailActivity;
import com.mellador.siyu.circle.adapter.CircleFilterAdapter;
import com.mellador.siyu.circle.api.CommentViewModel;
import com.mellador.siyu.circle.event.ChildCommentSendEvent;
import com.mellador.siyu.circle.event.CircleRefreshEvent;
import com.mellador.siyu.circle.event.CommentSentEvent;
import com.mellador.siyu.circle.event.CommentSortEvent;
import com.mellador.siyu.circle.format.CircleFormatter;
import com.mellador.siyu.circle.input.CircleInputBar;
import com.mellador.siyu.circle.input.CircleInputCallback;
import com.mellador.siyu.circle.input.CircleInputHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The layout comes from the BindLayout annotation. mBinding and getViewModel() are inherited from
 * BaseVmFragment, which gets its model through the creatModel hook below.
 */
@BindLayout(R.layout.fragment_circle_content)
public class CircleDetailFragment extends BaseVmFragment<CircleDetailBinding, CommentViewModel> implements CircleInputCallback {


    /**
     * Pages for the FragmentTabAdapter. initCommentFragment appends at most one comment fragment
     * per bind, matching the single title that initCommentTabs builds.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Prefix of the comment tab title. initCommentTabs and refreshCommentCount both append a
     * formatted count to it.
     */
    private String commentPrefix = "\u8bc4\u8bba ";

    /**
     * A new host is created on every initInputBar call, but it reaches CircleInputBar only when
     * the bar itself is first built.
     */
    private CircleInputHost circlePresenter;
    /**
     * Created lazily in initInputBar and wired both ways with commentInput, as text watcher and
     * change listener. It also receives every activity result and is reset in onDestroy.
     */
    protected AitManager aitManager;
    /**
     * Stays null until getMomentById emits a non-null post. Most handlers below dereference it
     * without a check, so they require bindViews to have run.
     */
    private MeCircleBean circleBean;
    /**
     * Post id used for loading. It is read back under the same "circleId" key that newInstance
     * writes.
     */
    private String circleId;

    private com.zyyoona7.lib.a filterPopup;
    /**
     * At most one timer exists at a time, because startCountdown does nothing while this is
     * non-null. It is cleared when the order expires during a tick, in onFinish and in onDestroy.
     */
    private CountDownTimer countDownTimer;

    /**
     * aitAccounts and aitNames are parallel lists: the same index in both describes one mentioned
     * user. They are added to together and removed from together so the indexes stay aligned.
     */
    private List<String> aitAccounts = new ArrayList<>();
    private List<String> aitNames = new ArrayList<>();
    /**
     * Maps an account to its display name, filled only for accounts already in aitAccounts when
     * aitManager reports that the contact was added.
     */
    private Map<String, String> aitNameMap = new Hashtable<>();

    /**
     * Delegates to the protected createViewModel, so a subclass can override that method to supply
     * a different CommentViewModel.
     */
    @Override
    protected CommentViewModel creatModel() {
        return createViewModel();
    }

    /**
     * Stores the post id in the arguments bundle under "circleId", the same key that
     * onInitArguments reads from saved state.
     */
    public static CircleDetailFragment newInstance(String id) {
        CircleDetailFragment fragment = new CircleDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("circleId", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * circleId is restored only when a saved state exists. If the state lacks the key, circleId
     * becomes the empty string. When savedInstanceState is null, the field is left as it was.
     */
    @Override
    protected void onInitArguments(Bundle savedInstanceState) {
        super.onInitArguments(savedInstanceState);
        if (null != savedInstanceState) {
            circleId = savedInstanceState.getString("circleId", "");
        }
    }

    protected CommentViewModel createViewModel() {
        return new CommentViewModel();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Undone by unregister in onDestroy. The handler methods below depend on this call.
        EventBus.getDefault().register(this);
    }

    /**
     * Cancelling the timer stops onTick from writing to the binding after destruction. The ait
     * manager is reset so its mention state does not outlive the page.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (aitManager != null) {
            aitManager.reset();
        }
    }

    /**
     * Forwards every activity result to aitManager, whatever the request code, but only once
     * initInputBar has created it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (aitManager != null) {
            aitManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    private View rootView;
    /**
     * Built once and reused. Later initInputBar calls rewire its text watcher and default comment
     * target, but do not recreate it.
     */
    private CircleInputBar commentInput;

    /**
     * The BaseVmFragment entry point. Its only job here is to start loading the post.
     */
    @Override
    public void initiate() {
        loadCircleDetail();
    }

    /**
     * The content stays hidden until a non-null post arrives. A null emission leaves the content
     * hidden and skips all binding.
     */
    private void loadCircleDetail() {
        mBinding.clContent.setVisibility(View.GONE);
        getViewModel().getMomentById(circleId).subscribe(new Consumer<MeCircleBean>() {
            @Override
            public void accept(MeCircleBean meCircleBean) throws Exception {
                if (null != meCircleBean) {
                    mBinding.clContent.setVisibility(View.VISIBLE);
                    circleBean = meCircleBean;
                    bindViews();
                }
            }
        });
    }

    /**
     * Order matters. initInputBar must come before initCommentFragment, which hands commentInput
     * to the child as its input helper. The fragment list must be filled before initCommentTabs
     * builds the pager adapter. The last call, onLikeClick, sends a thumbs-up request for the
     * loaded post.
     */
    private void bindViews() {
        bindHeader();
        initInputBar();
        initCommentFragment();
        initCommentTabs();
        initSortPopup();
        onLikeClick();
    }


    /**
     * The default comment target is the post itself: its id, an empty comment id, its author,
     * position 0 and comment type 0. sendComment restores this same target after every successful
     * send.
     */
    private void initInputBar() {
        rootView = mBinding.getRoot();
        circlePresenter = new CircleInputHost(getActivity(), this);
        if (commentInput == null) {
            commentInput = new CircleInputBar(circlePresenter, rootView);
        }
        if (aitManager == null) {
            aitManager = new AitManager(getContext(), null, true);
        }
        commentInput.setTextWatcher(aitManager);
        aitManager.setTextChangeListener(commentInput);
        if (circleBean != null) {
            commentInput.setCommentTarget(circleBean.getId(), "", circleBean.getMe(), 0, 0);
        }
    }

    /**
     * Exactly one comment fragment is keyed by the post id. If the id is empty, nothing is added
     * and the pager is left with no pages.
     */
    private void initCommentFragment() {
        if (circleBean != null && !TextUtils.isEmpty(circleBean.getId())) {
            CircleCommentFragment commentFragment = CircleCommentFragment.newInstance(circleBean.getId());
            commentFragment.setInputHelper(commentInput);
            fragments.add(commentFragment);
        }
    }

    /**
     * The count is formatted with mode 1 both for the single tab title and for tvVisited. The
     * one-entry titles array matches the one fragment added by initCommentFragment.
     */
    private void initCommentTabs() {
        if (circleBean != null) {
            String[] titles = new String[]{commentPrefix + CircleFormatter.formatCount(circleBean.getCommentCount(), 1)};
            mBinding.tvVisited.setText(CircleFormatter.formatCount(circleBean.getCommentCount(), 1));
            mBinding.circleDetailVp.setAdapter(new FragmentTabAdapter(getChildFragmentManager(), fragments, titles));
        }
    }

    private void initSortPopup() {
        filterPopup = new com.zyyoona7.lib.a(getActivity())
                .a(R.layout.layout_circle_filter)
                .a(true)
                .b(false)
                .a((ViewGroup) getActivity().findViewById(R.id.rl_comments))
                .b(UIUtil.dip2px(getActivity(), 124))
                .c(UIUtil.dip2px(getActivity(), 102))
                .a();
        // The three options get ids 1, 2 and 3. The click handler branches on the id, not on the
        // list position, so reordering these adds does not change what each option sends.
        List<CircleFilterBean> arrayList = new ArrayList<>();
        CircleFilterBean bestComments = new CircleFilterBean();
        bestComments.setId(1);
        bestComments.setName("\u70b9\u8d5e\u6700\u591a");

        CircleFilterBean newestComments = new CircleFilterBean();
        newestComments.setId(2);
        newestComments.setName("\u6700\u65b0\u53d1\u5e03");

        CircleFilterBean oldestComments = new CircleFilterBean();
        oldestComments.setId(3);
        oldestComments.setName("\u6700\u65e9\u53d1\u5e03");

        arrayList.add(bestComments);
        arrayList.add(newestComments);
        arrayList.add(oldestComments);

        RecyclerView recyclerView = filterPopup.d(R.id.rv_filter);
        CircleFilterAdapter circleFilterAdapter = new CircleFilterAdapter();
        circleFilterAdapter.setNewData(arrayList);
        // Option 1 sends sort type 1 with order 1, option 2 sends type 2 with order 1, and option
        // 3 sends type 2 with order -1. Options 2 and 3 therefore differ only in the order sign.
        // An id outside 1 to 3 leaves the map empty and sends no event, but the statistic is still
        // logged.
        circleFilterAdapter.setOnItemClickListener((adapter, view, position) -> {
            circleFilterAdapter.selectFilter(position);
            CircleFilterBean circleFilterBean = (CircleFilterBean) circleFilterAdapter.getItem(position);
            int id = circleFilterBean.getId();
            String name = circleFilterBean.getName();
            // Capacity 1, because only the single "sort" entry is ever put.
            Map<String, String> mediaMap = new HashMap<>(1);
            if (id == 1) {
                mediaMap.put("sort", "\u70b9\u8d5e\u6700\u591a");
                EventBus.getDefault().post(new CommentSortEvent().setSortType(1).setSortOrder(1));
                mBinding.tvPost.setText(name);
            } else if (id == 2) {
                mediaMap.put("sort", "\u6700\u65b0\u53d1\u5e03");
                EventBus.getDefault().post(new CommentSortEvent().setSortType(2).setSortOrder(1));
                mBinding.tvPost.setText(name);
            } else if (id == 3) {
                mediaMap.put("sort", "\u6700\u65e9\u53d1\u5e03");
                EventBus.getDefault().post(new CommentSortEvent().setSortType(2).setSortOrder(-1));
                mBinding.tvPost.setText(name);
            }
            StatisticManager.Instance().onEvent("QQdetails-sort", "\u5708\u5708\u8be6\u60c5-\u6392\u5e8f\u65b9\u5f0f\u6309\u94ae", mediaMap);
            filterPopup.e();
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(circleFilterAdapter);
    }

    /**
     * setCircle on layoutCircleInfo runs first. Everything after it is skipped when the post has
     * no author (me == null), because every later handler reads the author.
     */
    private void bindHeader() {
        if (circleBean != null) {
            mBinding.layoutCircleInfo.setCircle(circleBean);
            if (circleBean.me == null){
                return;
            }
            // An author with a non-zero room uid opens that room. Otherwise, the tap opens the
            // author's personal homepage.
            mBinding.layoutCircleChatHallText.avatar.setOnClickListener(view -> {
                if (circleBean.getMe().getRoomUid() != 0) {
                    AVRoomActivity.start(getActivity(), circleBean.getMe().getRoomUid(), 1);
                } else {
                    PageNavigator.openPersonalHomepage(getActivity(), circleBean.me.getUid());
                }
            });
            // The action text is hidden on the viewer's own post, so nobody opens a chat with
            // themselves.
            if (circleBean.getMe().getUid() == AuthModel.get().getCurrentUid()) {
                mBinding.layoutCircleChatHallText.actionText.setVisibility(View.GONE);
            } else {
                mBinding.layoutCircleChatHallText.actionText.setVisibility(View.VISIBLE);
            }
            mBinding.layoutCircleChatHallText.actionText.setOnClickListener(view -> NimP2PMessageActivity.start(getActivity(), String.valueOf(circleBean.me.getUid())));

            // A tap opens the chat only when all three conditions hold: the order end time is
            // still in the future, the author is not the viewer, and the author's online flag is
            // non-zero. Any other tap does nothing.
            mBinding.layoutCircleChatHallText.orderLayout.setOnClickListener(view -> {
                if (circleBean.getOrderEndTime() > System.currentTimeMillis() && circleBean.me.getUid() != AuthModel.get().getCurrentUid() && circleBean.me.getOnline() != 0) {
                    NimP2PMessageActivity.start(getActivity(), String.valueOf(circleBean.me.getUid()));
                }
            });
            mBinding.layoutCircleChatHallText.setCircle(circleBean);
            mBinding.layoutCircleChatHallText.nameText.setClickListner(topic -> {
                TopicSearchBean topicSearchBean = new TopicSearchBean();
                topicSearchBean.setText(topic);
                TopicDetailActivity.open(mContext, topicSearchBean);
            });

            // An end time of 0 hides the order area. A future end time picks a background by
            // online state and starts the countdown. A past end time shows the ended background
            // and text right away.
            if (circleBean.getOrderEndTime() == 0) {
                mBinding.layoutCircleChatHallText.orderLayout.setVisibility(View.GONE);
            } else {
                mBinding.layoutCircleChatHallText.orderLayout.setVisibility(View.VISIBLE);

                if (circleBean.getOrderEndTime() > System.currentTimeMillis()) {
                    if (circleBean.me.getOnline() == 0) {
                        mBinding.layoutCircleChatHallText.timeTagText.setBackgroundResource(R.drawable.shape_4488ff_73dcfb_alpha50);
                    } else {
                        mBinding.layoutCircleChatHallText.timeTagText.setBackgroundResource(R.drawable.shape_4488ff_73dcfb);
                    }
                    startCountdown();
                } else {
                    mBinding.layoutCircleChatHallText.timeTagText.setBackgroundResource(R.drawable.shape_black_order);
                    mBinding.layoutCircleChatHallText.timeTagText.setText("\u7ed3\u675f");
                }
            }

            // When the post has no cover, the video URL itself is handed to Glide as the cover
            // source. The SimpleTarget sets the drawable on videoCover by hand once loading
            // finishes.
            if (circleBean.getVideo() != null && !TextUtils.isEmpty(circleBean.getVideo())) {
                mBinding.layoutCircleChatHallText.videoCard.setVisibility(View.VISIBLE);
                String model = TextUtils.isEmpty(circleBean.getVideoCover()) ? circleBean.getVideo() : circleBean.getVideoCover();
                GlideApp.with(mContext).load(model).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        mBinding.layoutCircleChatHallText.videoCover.setImageDrawable(resource);
                    }
                });

                mBinding.layoutCircleChatHallText.playIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PreviewVideoActivity.startPreview(mContext,circleBean.getVideo());
                    }
                });
            } else {
                mBinding.layoutCircleChatHallText.videoCard.setVisibility(View.GONE);
            }

            bindThumbupAvatars();



            // Topic tags come from the post text. The labels view is shown only when at least one
            // tag is found.
            ArrayList<String> arrayList = parseTopicTags(circleBean.getText());
            if (!CollectionUtils.isEmpty(arrayList)) {
                mBinding.layoutCircleChatHallText.labelsView.setVisibility(View.VISIBLE);
                mBinding.layoutCircleChatHallText.labelsView.setLabels(arrayList);
            } else {
                mBinding.layoutCircleChatHallText.labelsView.setVisibility(View.GONE);
            }

            // A tap marks the label as selected and opens that topic's detail page. The label's
            // data object is the tag string produced by parseTopicTags.
            mBinding.layoutCircleChatHallText.labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                @Override
                public void onLabelClick(TextView label, Object data, int position) {
                    String topic = (String) data;
                    TopicSearchBean topicSearchBean = new TopicSearchBean();
                    topicSearchBean.setText(topic);
                    mBinding.layoutCircleChatHallText.labelsView.setSelects(position);
                    TopicDetailActivity.open(CircleDetailFragment.this.mContext, topicSearchBean);
                }
            });

            // One or two attachments use a 2-column grid with 155dp cells; three or more use 3
            // columns with 105dp cells. For example, 4 images give 3 columns of 105dp. convert
            // applies the same size test, so the cell size always matches the column count.
            if (circleBean.getAttachmentsUrl() != null && !CollectionUtils.isEmpty(circleBean.getAttachmentsUrl())) {
                if (circleBean.getAttachmentsUrl().size() <= 2) {
                    mBinding.layoutCircleChatHallText.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                } else {
                    mBinding.layoutCircleChatHallText.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                }
                // Turning nested scrolling off lets the grid scroll with the outer page instead of
                // on its own.
                mBinding.layoutCircleChatHallText.recyclerView.setNestedScrollingEnabled(false);
                BaseAdapter imageAdapter = new BaseAdapter<String>(R.layout.item_image, 63) {
                    @Override
                    protected void convert(BindingViewHolder helper, String item) {
                        super.convert(helper, item);
                        ItemImageBinding binding = (ItemImageBinding) helper.getBinding();
                        ViewGroup.LayoutParams layoutParams = binding.ivImage.getLayoutParams();
                        if (circleBean.getAttachmentsUrl().size() <= 2) {
                            layoutParams.width = UIUtil.dip2px(mContext, 155);
                            layoutParams.height = UIUtil.dip2px(mContext, 155);
                        } else {
                            layoutParams.width = UIUtil.dip2px(mContext, 105);
                            layoutParams.height = UIUtil.dip2px(mContext, 105);
                        }
                        binding.ivImage.setLayoutParams(layoutParams);
                    }
                };

                // The preview receives a fresh copy of the URL list and the tapped position, so
                // the preview starts on the image that was tapped.
                imageAdapter.setOnItemClickListener((adapter, view, position) -> {
                    View imageView = view.findViewById(R.id.iv_img);
                    PreviewPhotoActivity.start(mContext, imageView, new ArrayList<>(circleBean.getAttachmentsUrl()), position, true);
                });
                imageAdapter.setNewData(circleBean.getAttachmentsUrl());
                mBinding.layoutCircleChatHallText.recyclerView.setAdapter(imageAdapter);
                mBinding.layoutCircleChatHallText.recyclerView.setOnTouchInvalidPositionListener(position -> false);
            } else {
                // With no attachments, only the grid is hidden. The earlier views keep the state
                // set above.
                mBinding.layoutCircleChatHallText.recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills at most three avatar slots. Each later branch overwrites all three visibilities, so
     * the final state follows the highest filled index. For example, two likers leave avatar1 and
     * avatar2 visible and avatar3 gone. An empty or null list hides all three.
     */
    private void bindThumbupAvatars() {
        if (!CollectionUtils.isEmpty(circleBean.thumbupUsers)) {
            if (circleBean.thumbupUsers.get(0) != null) {
                ImageLoadUtils.loadAvatar(mBinding.layoutCircleChatHallText.avatar1, circleBean.thumbupUsers.get(0).getAvatar());
                mBinding.layoutCircleChatHallText.avatar1.setVisibility(View.VISIBLE);
                mBinding.layoutCircleChatHallText.avatar2.setVisibility(View.GONE);
                mBinding.layoutCircleChatHallText.avatar3.setVisibility(View.GONE);
            }
            if (circleBean.thumbupUsers.size() > 1 && circleBean.thumbupUsers.get(1) != null) {
                ImageLoadUtils.loadAvatar(mBinding.layoutCircleChatHallText.avatar2, circleBean.thumbupUsers.get(1).getAvatar());
                mBinding.layoutCircleChatHallText.avatar1.setVisibility(View.VISIBLE);
                mBinding.layoutCircleChatHallText.avatar2.setVisibility(View.VISIBLE);
                mBinding.layoutCircleChatHallText.avatar3.setVisibility(View.GONE);
            }
            if (circleBean.thumbupUsers.size() > 2 && circleBean.thumbupUsers.get(2) != null) {
                ImageLoadUtils.loadAvatar(mBinding.layoutCircleChatHallText.avatar3, circleBean.thumbupUsers.get(2).getAvatar());
                mBinding.layoutCircleChatHallText.avatar1.setVisibility(View.VISIBLE);
                mBinding.layoutCircleChatHallText.avatar2.setVisibility(View.VISIBLE);
                mBinding.layoutCircleChatHallText.avatar3.setVisibility(View.VISIBLE);
            }
        } else {
            mBinding.layoutCircleChatHallText.avatar1.setVisibility(View.GONE);
            mBinding.layoutCircleChatHallText.avatar2.setVisibility(View.GONE);
            mBinding.layoutCircleChatHallText.avatar3.setVisibility(View.GONE);
        }
    }

    /**
     * The like branch returns early on a fast repeat tap, which also skips its statistic. Closing
     * the guide saves a flag through DemoCache, in addition to hiding the guide.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_guide:
                mBinding.rlGuide.setVisibility(View.GONE);
                DemoCache.saveCircleFirstGuide(true);
                break;
            case R.id.rl_ait:
                if (commentInput != null) {
                    commentInput.onAitClick();
                }
                break;
            case R.id.send_gift:
                if (commentInput != null) {
                    commentInput.onGiftClick();
                }
                StatisticManager.Instance().onEvent("Btn_SendGift", "\u53d1\u9001\u8bc4\u8bba");
                break;
            case R.id.tv_circle_comments_array:
                filterPopup.a(v, 2, 4, UIUtil.dip2px(getActivity(), 0), UIUtil.dip2px(getActivity(), 9));
                StatisticManager.Instance().onEvent("Btn_CommentList", "\u70b9\u51fb\u8bc4\u8bba\u6392\u5e8f");
                break;
            case R.id.tv_circle_fans:
                if (PreventDoubleClickUtil.isFastClick()) return;
                if (commentInput != null) {
                    commentInput.onLikeClick();
                }
                StatisticManager.Instance().onEvent("Btn_Like", "\u70b9\u8d5e");
                break;
            case R.id.tv_circle_send:
                if (commentInput != null) {
                    commentInput.onSendClick();
                }
                StatisticManager.Instance().onEvent("Btn_SendComment", "\u53d1\u9001\u8bc4\u8bba");
                break;
        }

    }

    /**
     * The input is hidden before the picker activity starts. Users picked there are consumed by
     * handleAitFriends as AitFriendsEvent.
     */
    @Override
    public void onAitClick() {
        if (commentInput != null) {
            commentInput.hideInput();
        }
        PublicChatHallAitFriendsActivity.start(getActivity());
    }

    /**
     * Every emitted result is handled as a like. A 206 code first shows the server message, then
     * the post is marked liked and its count goes up by one, for example 9 to 10, formatted with
     * mode 2. The empty error consumer keeps a failure from reaching RxJava's global error
     * handler, and the page is left unchanged in that case.
     */
    @Override
    public void onLikeClick() {
        getViewModel().crazyThumbsUpMoment(circleBean).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }).subscribe(res -> {
            if (res.getCode() == 206) {
                ToastUtils.show(res.getMessage());
            }
            circleBean.setIsThumbsup(1);
            circleBean.setThumbsup(circleBean.getThumbsup() + 1);
            mBinding.layoutCircleChatHallText.thumbsUpText.setText(CircleFormatter.formatCount(circleBean.getThumbsup(), 2));

            // The viewer's avatar must be added before the rebind so it appears in a free slot.
            // LikeEvent then carries the updated bean over RxBus.
            addSelfToThumbups(circleBean);
            bindThumbupAvatars();

            mBinding.layoutCircleInfo.setCircle(circleBean);
            RxBus.get().post(new LikeEvent(circleBean));
        }, throwable -> {
        });
    }

    /**
     * Hiding the input on pause keeps the soft keyboard from staying open over whatever screen
     * comes next.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (commentInput != null) commentInput.hideInput();
    }

    @Override
    public void sendComment(String circleId, String commentId, UserInfo userInfo, int position, int commentType) {
        String commentText = mBinding.layoutCircleInfo.sendMessageEdit.getText().toString();
        if (TextUtils.isEmpty(commentText)) {
            toast("\u65e0\u6cd5\u56de\u590d\u7a7a\u5185\u5bb9");
            return;
        }
        if (FastClickUtils.isFastClick(getBaseActivity())) {
            return;
        }
        // Mentioned accounts are joined with commas and no trailing separator. For example,
        // ["a","b","c"] becomes "a,b,c", and no mentions give an empty string.
        SpannableStringBuilder aitUser = new SpannableStringBuilder();
        if (!aitAccounts.isEmpty()) {
            for (int i = 0; i < aitAccounts.size(); i++) {
                aitUser.append(aitAccounts.get(i));
                if (i != (aitAccounts.size() - 1)) {
                    aitUser.append(",");
                }
            }
        }

        // Any commentType other than 0 counts as a reply in this statistic.
        Map<String, String> mediaMap = new HashMap<>(1);
        if (commentType == 0) {
            mediaMap.put("ReplyToComments", "No");
        } else {
            mediaMap.put("ReplyToComments", "Yes");
        }
        StatisticManager.Instance().onEvent("QQdetails-SendOut", "\u5708\u5708\u8be6\u60c5-\u53d1\u9001\u8bc4\u8bba", mediaMap);

        // The parent id is commentId when one is given, otherwise the post id. The replied-to uid
        // is sent only when commentType is not 0, so userInfo must then be non-null. The final
        // flag is 1 only for commentType 1.
        getViewModel().postComment(commentText, TextUtils.isEmpty(commentId)
                ? circleId : commentId, commentType == 0
                ? "" : String.valueOf(userInfo.getUid()), aitUser.toString(), circleId, commentType == 1 ? 1 : 0).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.show(throwable.getMessage());
            }
        }).subscribe(serviceResult -> {
            // Code 206 is handled the same way as success, except for which toast is shown. The
            // mention state is cleared only here, so a failed send keeps the picks for a retry.
            if (serviceResult.isSuccess() || serviceResult.getCode() == 206) {
                if (commentInput != null) {
                    commentInput.showDefaultHint();
                    commentInput.setCommentTarget(circleBean.getId(), "", circleBean.getMe(), 0, 0);
                }

                // Only top-level comments trigger a count refresh. Replies go to the list through
                // ChildCommentSendEvent with their position and the new reply's id.
                if (TextUtils.isEmpty(commentId)) {
                    if (serviceResult.getCode() == 206) {
                        toast(serviceResult.getMessage());
                    } else {
                        toast("\u8bc4\u8bba\u6210\u529f");
                    }
                    EventBus.getDefault().post(new CommentSentEvent().setUserInfo(userInfo));
                    refreshCommentCount(circleId);
                } else {
                    if (serviceResult.getCode() == 206) {
                        toast(serviceResult.getMessage());
                    } else {
                        toast("\u56de\u590d\u6210\u529f");
                    }
                    // The reply event prefers the id of the newly created comment. When the
                    // response has no data, it falls back to the parent commentId. The position
                    // lets the list place the reply.
                    ChildCommentSendEvent commentSentEvent = new ChildCommentSendEvent()
                            .setUserInfo(userInfo)
                            .setText(commentText)
                            .setPosition(position)
                            .setCommentId(serviceResult.getData() == null ? commentId : serviceResult.getData().getId())
                            .setCommentType(commentType)
                            .setCircleId(circleId);
                    EventBus.getDefault().post(commentSentEvent);
                }
                aitAccounts.clear();
                aitNames.clear();
                aitNameMap.clear();
            }
        });
    }

    /**
     * The gift goes to the post's author and is tied to the post id. Both circleBean and its
     * author must be set.
     */
    @Override
    public void onGiftClick() {
        showGiftDialog(circleBean.id, circleBean.me.getUid());
    }

    /**
     * 刷新评论数
     */
    private void refreshCommentCount(String circleId) {
        // The count arrives as text and Long.valueOf parses it for both the title and the bean.
        // The tab title changes by rebuilding the strip with setViewPager and the new titles. The
        // new count is stored in circleBean, whatever id was passed in.
        getViewModel().getCommentCount(circleId).subscribe(new Consumer<String>() {
            @Override
            public void accept(String countText) throws Exception {
                String[] titles = new String[]{commentPrefix + CircleFormatter.formatCount(Long.valueOf(countText), 1)};
                mBinding.circleDetailTab.setViewPager(mBinding.circleDetailVp, titles);
                circleBean.setCommentCount(Long.valueOf(countText));
                RxBus.get().post(new LikeEvent(circleBean));
            }
        });
    }

    /**
     * 选择@用户后回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAitFriends(AitFriendsEvent event) {
        // The accounts and names lists in the event are read by the same index, so they must be
        // the same length. Accounts already picked are skipped. For example, if ["a"] is held and
        // ["a","b"] arrives, only b is added and inserted into the text. aitManager must already
        // exist.
        for (int i = 0; i < event.getAccounts().size(); i++) {
            String account = event.getAccounts().get(i);
            String name = event.getNames().get(i);
            if (!aitAccounts.contains(account)) {
                aitAccounts.add(account);
                aitNames.add(name);
                aitManager.insertAitMember(account, name);
            }
        }
    }

    /**
     * 监听增加了联系人事件。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAitAddCotact(AitContactAddEvent event) {
        // Only accounts picked through handleAitFriends get a name entry. Any other account is
        // ignored.
        String account = event.getAccount();
        if (account != null) {
            int index = aitAccounts.indexOf(account);
            if (index != -1) {
                aitNameMap.put(account, aitNames.get(index));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAitDeleteCotact(AitContactDeleteEvent event) {
        // The account is removed at one index from both lists so aitAccounts and aitNames stay
        // aligned.
        String account = event.getAccount();
        aitNameMap.remove(account);
        if (account != null) {
            int index = aitAccounts.indexOf(account);
            if (index != -1) {
                aitAccounts.remove(index);
                aitNames.remove(index);
            }
        }
    }

    /**
     * 收到事件后刷新评论数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentCountEvent(CircleRefreshEvent event) {
        // Refreshes the count for whatever post id the event carries.
        refreshCommentCount(event.getCircleId());
    }

    /**
     * The timer runs for 300000 ms with 1000 ms ticks, so at most 300 ticks per instance. Each
     * tick recomputes the remaining time from orderEndTime and the clock rather than from
     * millisUntilFinished, and shows it as mm:ss. Once the end time has passed, the timer cancels
     * itself and shows the ended state. onFinish only clears the field, so a later startCountdown
     * can build a new timer.
     */
    private void startCountdown() {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(300000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (circleBean.getOrderEndTime() > System.currentTimeMillis()) {
                        circleBean.setCutTime(TimeUtil.getDateTimeString(circleBean.getOrderEndTime() - System.currentTimeMillis() + 16 * 60 * 60 * 1000, "mm:ss"));
                        mBinding.layoutCircleChatHallText.timeTagText.setText(circleBean.getCutTime());
                    } else {
                        countDownTimer.cancel();
                        countDownTimer = null;
                        mBinding.layoutCircleChatHallText.timeTagText.setBackgroundResource(R.drawable.shape_black_alpha20);
                        mBinding.layoutCircleChatHallText.timeTagText.setText("\u7ed3\u675f");
                    }
                }

                @Override
                public void onFinish() {
                    countDownTimer = null;
                }
            };
            countDownTimer.start();
        }
    }

    // 提取成对 # 包围的话题（含两端 #，长度 3~22）
    private ArrayList<String> parseTopicTags(String topic) {
        // topic must be non-null. The first loop records the index of every '#'. Setting i to the
        // match makes the loop's own increment resume the search just past it. Tags come out in
        // order of appearance with duplicates dropped.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.clear();
        int length = topic.length();
        List<Integer> position = new ArrayList<>();

        for (int i = 0; i <= length; i++) {
            int indexOf = topic.indexOf("#", i);
            if (indexOf != -1) {
                position.add(indexOf);
                i = indexOf;
                continue;
            }
            break;
        }

        // Consecutive '#' positions are paired. A pair that is too short or too long advances by
        // one, so its closing '#' can open the next pair; an accepted pair advances by two. For
        // "##x#", positions [0,1,3] first give "##" (rejected) and then "#x#" (kept). For
        // "#ab##cd#", they give "#ab#" and "#cd#".
        for (int i = 0; i < position.size(); ) {
            if (i + 1 < position.size()) {
                String substring = topic.substring(position.get(i), position.get(i + 1) + 1);
                if (TextUtils.isEmpty(substring))
                    continue;
                if (substring.length() > 22 || substring.length() <= 2) {
                    i++;
                    continue;
                }
                i += 2;
                if (!arrayList.contains(substring)) {
                    arrayList.add(substring);
                }
            } else {
                i = position.size();
            }
        }
        return arrayList;
    }

    /**
     * The list grows only while it has fewer than three entries, the number of avatar slots.
     * Nothing is added when the cached avatar is empty or the viewer's uid is already in the list,
     * so repeated likes do not add the viewer twice.
     */
    private void addSelfToThumbups(MeCircleBean curCircleBean){
        if (curCircleBean.thumbupUsers.size() < 3) {
            String avatar = UserModel.get().getCacheLoginUserInfo().getAvatar();
            if (TextUtils.isEmpty(avatar)) {
                return;
            }

            if (curCircleBean.thumbupUsers.size() > 0) {
                boolean existed = false;
                for (int i = 0; i < curCircleBean.thumbupUsers.size(); i++) {
                    if (curCircleBean.thumbupUsers.get(i).getUid() == AuthModel.get().getCurrentUid()) {
                        existed = true;
                    }
                }
                if (!existed) {
                    ThumbupUsersInfo thumbupUser = new ThumbupUsersInfo();
                    thumbupUser.setUid((int) AuthModel.get().getCurrentUid());
                    thumbupUser.setAvatar(avatar);
                    curCircleBean.thumbupUsers.add(thumbupUser);
                }
            } else {
                ThumbupUsersInfo thumbupUser = new ThumbupUsersInfo();
                thumbupUser.setUid((int) AuthModel.get().getCurrentUid());
                thumbupUser.setAvatar(avatar);
                curCircleBean.thumbupUsers.add(thumbupUser);
            }
        }
    }

    /**
     * Each call builds a new dialog. The post id and receiver come from the arguments, while the
     * IM message goes to the dialog's targetUid. compose(bindToLifecycle()) ties the send to this
     * fragment's lifecycle.
     */
    private void showGiftDialog(String momentId, long receiveUid) {
        GiftDialog giftDialog = new GiftDialog(mContext, receiveUid, false);
        giftDialog.setGiftDialogListener(new GiftDialog.GiftDialogListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onSendGiftBtnClick(final GiftInfo giftInfo, final long targetUid, int giftNum, String roomId, final boolean fromNobleBag) {
                StatisticManager.Instance().onEvent("Btn_Found_GiveGift", "\u53d1\u73b0-\u9001\u793c-\u6253\u8d4f");

                GiftModel.get().sendSquarePersonGift(momentId, receiveUid,
                        giftInfo.getGiftId(), giftNum, fromNobleBag)
                        .compose(bindToLifecycle())
                        .subscribe(new Consumer<GiftReceiveInfo>() {
                            @Override
                            public void accept(GiftReceiveInfo gift) throws Exception {
                                toast("\u8d60\u9001\u6210\u529f");
                                GiftInfo giftInfo2 = sendGiftMessage(giftInfo, targetUid, giftNum, gift.getGift(), AuthModel.get().getCurrentUid(), UserModel.get().getCacheLoginUserInfo());
                                EventBus.getDefault().post(new CommentSentEvent().setUserInfo(circleBean.me));
                                // Balance bookkeeping: a gift from the bag adjusts the bag by
                                // giftNum. Otherwise gold drops by price times quantity, for
                                // example 10 times 3 is 30.
                                if (fromNobleBag) {
                                    PayModel.get().changeGiftKnapMsg(giftNum);
                                } else {
                                    PayModel.get().minusGold(giftInfo2.getGoldPrice() * giftNum);
                                }
                            }
                        });
            }

            @Override
            public void onSendGiftBtnClick(GiftInfo giftInfo, List<MicMemberInfo> selectedMemberList, int giftNum, String roomId, boolean fromNobleBag) {

            }
        });
        giftDialog.show();
        StatisticManager.Instance().onEvent("Page_Found_Gift", "\u53d1\u73b0-\u9001\u793c\u9875\u9762");
    }

    /**
     * Sends a custom IM gift message with push turned off and returns the gift info that was
     * resolved. The caller reads the gold price from that return value.
     */
    public GiftInfo sendGiftMessage(GiftInfo giftInfo, long targetUid, int giftNum, GiftInfo gift, long uid, UserInfo userInfo) {
        GiftAttachment customAttachment = new GiftAttachment(3, 31);
        customAttachment.setUid("" + uid);
        GiftReceiveInfo giftReceiveInfo = new GiftReceiveInfo();
        giftReceiveInfo.setNick(userInfo.getNick());
        giftReceiveInfo.setTargetUid(targetUid);
        giftReceiveInfo.setAvatar(userInfo.getAvatar());
        giftReceiveInfo.setGiftId(giftInfo.getGiftId());
        giftReceiveInfo.setUid(uid);
        giftReceiveInfo.setGiftNum(giftNum);

        giftReceiveInfo.setGift(gift);

        // set custom attachment for gift
        customAttachment.setGiftReceiveInfo(giftReceiveInfo);
        // The gift info in the local cache is preferred. The gift returned by the server is used
        // when the cache has no entry or the entry has no image URL.
        GiftInfo giftInfo1 = GiftModel.get().findGiftInfoById(giftReceiveInfo.getGiftId());
        if (giftInfo1 == null || TextUtils.isEmpty(giftInfo1.getGiftUrl())) {
            giftInfo1 = giftReceiveInfo.getGift();
        }
        giftReceiveInfo.setGift(giftInfo1);

        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false;
        IMMessage textMessage = MessageBuilder.createCustomMessage("" + targetUid, SessionType.get(1), customAttachment);
        textMessage.setConfig(config);
        // Sent on the io scheduler and observed on the main thread. The empty consumers ignore the
        // outcome, and the error consumer keeps failures away from RxJava's global handler.
        IMNetEaseManager.get().sendMessage(textMessage)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(message -> {
                }, throwable -> {
                });
        return giftInfo1;
    }

}
