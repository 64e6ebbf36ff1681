/*
 * Shows a scrollable feed of circle posts for one user, a topic or a tab, and handles each action
 * a row offers: liking, opening details, visiting profiles or rooms, chatting, sending gifts,
 * sharing, reporting, changing privacy and deleting. Factory methods pack the tab type, user id,
 * topic text and hide flag into arguments, which initiate copies into the view model before it
 * builds the adapter, wires the click handlers and starts loading. Server calls go through the
 * view model and other models as Rx streams, and their success callbacks patch the bound
 * MeCircleBean in place and ask the adapter to redraw that row. Sharing takes two steps: the menu
 * stores the chosen post in pendingShareBean, and the share dialog callbacks or the friend-picker
 * result read it back later.
 */
package com.mellador.siyu.circle.attention;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fangpao.youni.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.dratavan.cutesound.PageNavigator;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.gift.GiftDialog;
import com.dratavan.cutesound.avroom.helper.EmptyViewHelper;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmFragment;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.databinding.CircleListBinding;
import com.dratavan.cutesound.decoration.view.SelectFriendActivity;
import com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.cutesound.ui.widget.ShareDialog;
import com.dratavan.cutesound.utils.FastClickUtils;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.circle.bean.LikeEvent;
import com.dratavan.xchat_android_core.circle.bean.MeCircleBean;
import com.dratavan.xchat_android_core.circle.bean.ShareCircleAttachment;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.dratavan.xchat_android_core.share.ShareModel;
import com.dratavan.xchat_android_core.share.bean.SessionType;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.ThumbupUsersInfo;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.PreventDoubleClickUtil;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.mellador.siyu.circle.CircleRepository;
import com.mellador.siyu.circle.activity.CircleDetailActivity;
import com.mellador.siyu.circle.activity.PublishActivity;
import com.mellador.siyu.circle.adapter.CircleAdapter;
import com.mellador.siyu.circle.adapter.MyCircleAdapter;
import com.mellador.siyu.circle.api.MeCircleListViewModel;
import com.mellador.siyu.circle.widget.CircleLoadMoreView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the share dialog's click callback itself, so a dialog opened from a row's menu
 * reports back to this fragment. The layout comes from the annotation and is reached through the
 * binding cast to CircleListBinding.
 */
@BindLayout(R.layout.layout_refresh_rv)
public class CircleListFragment extends BaseVmFragment implements ShareDialog.OnShareDialogItemClick {
    /**
     * Created in initiate, so it is null until then; onResume relies on that to skip work before
     * setup. Its concrete type is MyCircleAdapter when the list shows the user's own posts.
     */
    private CircleAdapter adapter;
    /**
     * True when the target uid from the arguments equals the logged-in uid. It picks the adapter,
     * the empty view and which menu entries appear. A topic instance carries no uid, so the
     * comparison uses the default 0.
     */
    private boolean isSelf;
    /**
     * Text views inside the own-posts empty layout; they are assigned only when isSelf is true,
     * together with emptyView.
     */
    private TextView describeView;
    private TextView actionView;

    /**
     * Delegates to the typed factory below, so a subclass can swap the view model while every
     * later cast to MeCircleListViewModel still holds.
     */
    @Override
    protected BaseViewModel creatModel() {
        return createViewModel();
    }

    protected MeCircleListViewModel createViewModel() {
        return new MeCircleListViewModel();
    }

    /**
     * Each factory stores its values under the keys initiate reads back; anything not supplied
     * falls back to the defaults used there: uid 0, hide flag false, topic null.
     */
    public static CircleListFragment newInstance(int type, long uid) {
        CircleListFragment fragment = new CircleListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Topic lists carry the topic text instead of a uid.
     */
    public static CircleListFragment newTopicInstance(int type, String topicText) {
        CircleListFragment fragment = new CircleListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("topicText", topicText);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The hide flag ends up in the view model's refreshing field. That field also makes avatar and
     * header taps open the post detail instead of the author's homepage.
     */
    public static CircleListFragment newInstanceHideChart(int type, long uid, boolean isHideChart) {
        CircleListFragment fragment = new CircleListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("uid", uid);
        bundle.putBoolean("isHideChart", isHideChart);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Inflated only for the own-posts list; other lists hand a helper-built empty view straight to
     * the adapter.
     */
    private View emptyView;

    @Override
    public void onResume() {
        super.onResume();
        // Resume can run before initiate has built the adapter, so nothing is touched then.
        if (adapter == null) {
            return;
        }
        // Only the own-posts list has emptyView; its texts are reset and it is attached again on
        // every resume.
        if (emptyView != null) {
            describeView.setText("快来分享你人生中最值得纪念的瞬间吧");
            actionView.setText("发个动态");
            adapter.setEmptyView(emptyView);
        }
    }

    /**
     * Runs setup in a fixed order. Arguments are copied into the view model first, because isSelf,
     * the adapter choice and the empty view all read them. The adapter is built before
     * setupItemChildClick and setupEmptyView, since both call it.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initiate() {
        ((MeCircleListViewModel) getViewModel()).tagType = getArguments().getInt("type");
        ((MeCircleListViewModel) getViewModel()).targetUid = getArguments().getLong("uid", 0);
        ((MeCircleListViewModel) getViewModel()).topicText = getArguments().getString("topicText");
        ((MeCircleListViewModel) getViewModel()).refreshing = getArguments().getBoolean("isHideChart", false);
        isSelf = ((MeCircleListViewModel) getViewModel()).targetUid == AuthModel.get().getCurrentUid();

        ((CircleListBinding) mBinding).recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ((CircleListBinding) mBinding).recyclerView.getItemAnimator().setChangeDuration(0); // 这个是防止刷新时的闪烁
        if (isSelf) {
            // Both adapters receive 14 as given; only the other-user adapter also receives the
            // hide flag.
            adapter = new MyCircleAdapter(R.layout.item_circle, 14);
        } else {
            adapter = new CircleAdapter(R.layout.item_circle, 14, ((MeCircleListViewModel) getViewModel()).refreshing);
        }
        // Attached before the adapter is set on the recycler view, so paging uses the custom
        // footer from the first load.
        adapter.setLoadMoreView(new CircleLoadMoreView());

        // A tap on the whole row opens the detail page; a position with no item is ignored.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            MeCircleBean item = this.adapter.getItem(position);
            if (item == null) return;
            openCircleDetail(item);
        });
        setupItemChildClick();
        setupEmptyView();
        ((CircleListBinding) mBinding).recyclerView.setAdapter(adapter);
        if (((MeCircleListViewModel) getViewModel()).tagType != 3 && ((MeCircleListViewModel) getViewModel()).tagType != 4) {
            ((MeCircleListViewModel) getViewModel()).loadData(false).subscribe();
        }

        // Likes made on other screens arrive as LikeEvent on the bus. The first item with the same
        // id is replaced by the event's copy and redrawn, and the loop stops there.
        // bindToLifecycle ends the subscription with the fragment, and delivery is on the main
        // thread because the adapter is touched.
        RxBus.get().toObservable(LikeEvent.class).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<LikeEvent>) likeEvent -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                MeCircleBean circleBean = adapter.getItem(i);
                if (circleBean.getId().equals(likeEvent.getDynamicInfo().getId())) {
                    adapter.setData(i, likeEvent.getDynamicInfo());
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        });

        ((MeCircleListViewModel) getViewModel()).setTickConsumer(new Consumer<String>() {
            // Each tick from the view model redraws the whole list, whatever the string holds.
            @Override
            public void accept(String s) throws Exception {
                handleRefresh(s);
            }

            public void handleRefresh(String s) throws Exception {
                adapter.notifyDataSetChanged();
            }
        });

        // Opening tab types 1, 7 and 12 is logged as a statistics event; other types log nothing
        // here.
        if (((MeCircleListViewModel) getViewModel()).tagType == 1) {
            StatisticManager.Instance().onEvent("Btn_TabFollow", "切换广场-关注");
        } else if (((MeCircleListViewModel) getViewModel()).tagType == 7) {
            StatisticManager.Instance().onEvent("Btn_TabOrder", "切换广场-有单");
        } else if (((MeCircleListViewModel) getViewModel()).tagType == 12) {
            StatisticManager.Instance().onEvent("Btn_Topic_TabLike", "话题-点击切换热赞");
        }
        ((MeCircleListViewModel) getViewModel()).loadData(false).subscribe();
    }

    /**
     * Own posts get an empty layout whose button opens the publish screen, guarded against fast
     * repeated taps. Other lists get a text-only empty view whose text depends on tagType: 6, 1 or
     * any other value.
     */
    private void setupEmptyView() {
        // 设置空布局
        if (isSelf) {
            emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty_mycircle, null);
            describeView = emptyView.findViewById(R.id.tv_circle_describe);
            actionView = emptyView.findViewById(R.id.tv_circle_state);
            actionView.setOnClickListener(v -> {
                if (FastClickUtils.isFastClick(getBaseActivity())) return;
                start(PublishActivity.class);
            });
        } else if (((MeCircleListViewModel) getViewModel()).tagType == 6) {
            adapter.setEmptyView(EmptyViewHelper.createEmptyView(getActivity(), "这个动态还有待发掘"));
        } else if (((MeCircleListViewModel) getViewModel()).tagType == 1) {
            adapter.setEmptyView(EmptyViewHelper.createEmptyView(getActivity(), "你关注的TA的动态都会显示在这里哦"));
        } else {
            adapter.setEmptyView(EmptyViewHelper.createEmptyView(getActivity(), "暂无数据"));
        }
    }

    /**
     * One listener dispatches every child-view click by view id. Each branch first needs the bean
     * at the tapped position, so a stale position with no item does nothing.
     */
    private void setupItemChildClick() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter1, View view, int position) {
                MeCircleBean bean = (MeCircleBean) adapter.getItem(position);
                if (bean == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.cv_item_video:
                    case R.id.recycler_view:
                        openCircleDetail(bean);
                        break;
                    // The request sends 1 to like when the post is not yet liked and -1 to unlike.
                    // On any emitted result the local state flips: a post with 5 likes and
                    // isThumbsup 0 becomes 6 and 1, and the user's own avatar is added to the
                    // preview list.
                    case R.id.fl_thumb: {
                        if (PreventDoubleClickUtil.isFastClick()) {
                            return;
                        }
                        StatisticManager.Instance().onEvent("Page_LikeList", "点赞列表");
                        ((MeCircleListViewModel) getViewModel()).thumbsUpMoment(bean,
                                bean.getIsThumbsup() == 0 ? 1 : -1)
                                .subscribe(result -> {
                                    // Code 206 only adds a toast with the server message; the
                                    // local flip below still happens.
                                    if (result.getCode() == 206) {
                                        ToastUtils.show(result.getMessage());
                                    }
                                    boolean liked = bean.getIsThumbsup() == 0;
                                    bean.setIsThumbsup(liked ? 1 : 0);
                                    bean.setThumbsup(bean.getThumbsup() + (liked ? 1 : -1));
                                    if (liked) {
                                        addSelfToThumbups(bean);
                                    } else {
                                        removeSelfFromThumbups(bean);
                                    }
                                    // A null payload redraws the whole row at that position.
                                    adapter.notifyItemChanged(position, null);
                                });
                        break;
                    }
                    // Only posts with legality 0 react. The tips dialog shows the legalityResult
                    // text, and its confirm action reopens the post in the publish screen.
                    case R.id.fl_state:
                        if (FastClickUtils.isFastClick(getBaseActivity())) return;
                        if (bean.getLegality() == 0) {
                            getDialogManager().showTipsDialog(bean.getLegalityResult(), true, () -> openPublish(bean));
                        }
                        break;
                    case R.id.fl_comment:
                        openCircleDetail(bean);
                        break;
                    // When the author is in a room with a nonzero room uid, the tap enters that
                    // room. Otherwise it opens the detail if the hide flag is set, or the author's
                    // homepage if not.
                    case R.id.avatar_view:
                        if (bean.getMe().getUserInRoom() != null && bean.getMe().getUserInRoom().getUid() != 0) {
                            AVRoomActivity.startFrom(getActivity(), bean.getMe().getUserInRoom().getUid(), 1, 7);
                        } else {
                            if (((MeCircleListViewModel) getViewModel()).refreshing) {
                                openCircleDetail(bean);
                                return;
                            }
                            PageNavigator.openPersonalHomepage(getActivity(), bean.getMe().getUid());
                        }
                        break;
                    case R.id.ll_avatar:
                        if (((MeCircleListViewModel) getViewModel()).refreshing) {
                            openCircleDetail(bean);
                            return;
                        }
                        PageNavigator.openPersonalHomepage(getActivity(), bean.getMe().getUid());
                        break;
                    // A room tag tap does nothing unless the author is in a room with a nonzero
                    // uid.
                    case R.id.tv_room_tag:
                        if (bean.getMe().getUserInRoom() != null && bean.getMe().getUserInRoom().getUid() != 0) {
                            AVRoomActivity.start(getActivity(), bean.getMe().getUserInRoom().getUid(), 1);
                        }
                        break;
                    // Chat opens only when the order end time is still in the future, the author
                    // is someone else and the author's online value is nonzero. The statistics
                    // event is logged on every tap, whether or not chat opens.
                    case R.id.ll_order:
                        if (bean.getOrderEndTime() > System.currentTimeMillis() && bean.getMe().getUid() != AuthModel.get().getCurrentUid() && bean.getMe().getOnline() != 0) {
                            NimP2PMessageActivity.start(getActivity(), bean.getMe().getUid() + "");
                        }
                        StatisticManager.Instance().onEvent("Btn_Order_Take", "有单-点击接单");
                        break;
                    case R.id.tv_chat:
                        NimP2PMessageActivity.start(getActivity(), bean.getMe().getUid() + "");
                        break;
                    case R.id.tv_gift:
                        showGiftDialog(bean.getId(), bean.getMe().getUid(), position);
                        StatisticManager.Instance().onEvent("Btn_Found_Gift", "发现-点击送礼");
                        break;
                    // Builds the overflow menu on each tap. All entries are created first, but
                    // only some are added: share comes first (for own posts only when legality is
                    // 2, always for others), then privacy and delete for own posts or report for
                    // others.
                    case R.id.iv_more:
                        StatisticManager.Instance().onEvent("Menu", "菜单键",
                                CircleRepository.getInstance().buildTabParams(((MeCircleListViewModel) getViewModel()).tagType, bean.getMe().getUid() + "", (bean.attachmentsUrl == null ? 0 : bean.attachmentsUrl.size()) + ""));
                        List<ButtonItem> list = new ArrayList<>();
                        ButtonItem shareButtonItem = new ButtonItem("分享", new ButtonItem.OnClickListener() {
                            @Override
                            public void onClick() {
                                StatisticManager.Instance().onEvent("Menu-Share", "菜单键-分享",
                                        CircleRepository.getInstance().buildTabParams(((MeCircleListViewModel) getViewModel()).tagType, bean.getMe().getUid() + "", (bean.attachmentsUrl == null ? 0 : bean.attachmentsUrl.size()) + ""));
                                // Stored for the later share callbacks, which run after this menu
                                // closes and have no other way to know which post was picked.
                                pendingShareBean = bean;
                                final ShareDialog dialog = new ShareDialog(CircleListFragment.this.getActivity());
                                dialog.setType(5);
                                dialog.setOnShareDialogItemClick(CircleListFragment.this);
                                dialog.show();
                            }
                        });
                        // 举报
                        ButtonItem reportButtonItem = new ButtonItem("举报", new ButtonItem.OnClickListener() {
                            @Override
                            public void onClick() {
                                StatisticManager.Instance().onEvent("Menu-Report", "菜单键-举报",
                                        CircleRepository.getInstance().buildTabParams(((MeCircleListViewModel) getViewModel()).tagType, bean.getMe().getUid() + "", (bean.attachmentsUrl == null ? 0 : bean.attachmentsUrl.size()) + ""));
                                // The report page is a web page keyed by the author's uid.
                                CommonWebViewActivity.start(getActivity(), UriProvider.JAVA_WEB_URL +
                                        "/youni/app/report/?reportUid=" + bean.getMe().getUid() + "");
                            }
                        });

                        // 公开范围
                        ButtonItem privateButtonItem = new ButtonItem("公开范围", new ButtonItem.OnClickListener() {
                            @Override
                            public void onClick() {
                                List<ButtonItem> list = new ArrayList<>();
                                // Privacy values follow the button labels: 3 public, 2 followers
                                // only, 1 friends only, 0 only me.
                                ButtonItem open = new ButtonItem("公开", () -> updatePrivacy(bean.getId(), 3, bean, position));
                                ButtonItem fan = new ButtonItem("仅关注", () -> updatePrivacy(bean.getId(), 2, bean, position));
                                ButtonItem friend = new ButtonItem("仅好友", () -> updatePrivacy(bean.getId(), 1, bean, position));
                                ButtonItem own = new ButtonItem("仅自己", () -> updatePrivacy(bean.getId(), 0, bean, position));
                                list.add(open);
                                list.add(fan);
                                list.add(friend);
                                list.add(own);
                                getDialogManager().showButtonItemsDialog(list, "取消", false);
                            }
                        });
                        // 删除
                        ButtonItem deleteButtonItem = new ButtonItem("删除", new ButtonItem.OnClickListener() {
                            @Override
                            public void onClick() {
                                getDialogManager().showOkCancelDialog("确认删除该动态？", true, new ConfirmDialog.ConfirmCallback() {
                                    @Override
                                    public void onOk() {
                                        ((MeCircleListViewModel) getViewModel()).deleteMoment(bean.id).subscribe((Consumer<String>) s -> {
                                            // Looks the bean up again, since the list may have
                                            // changed since the menu was opened.
                                            int index = adapter.getData().indexOf(bean);
                                            if (index >= 0) {
                                                adapter.getData().remove(index);
                                                adapter.notifyItemRemoved(index);
                                            }
                                            // The success toast shows even when the post was no
                                            // longer in the list.
                                            toast("删除成功");
                                        });
                                    }
                                });
                            }
                        });
                        if (isSelf) {
                            // 自己的动态仅在审核状态为 2 时显示分享
                            if (bean.getLegality() == 2) {
                                list.add(shareButtonItem);
                            }
                        } else {
                            // 其他人显示分享
                            list.add(shareButtonItem);
                        }
                        if (isSelf) {
                            // 自己的显示公开范围和删除
                            list.add(privateButtonItem);
                            list.add(deleteButtonItem);
                        } else {
                            // 其他人显示举报
                            list.add(reportButtonItem);
                        }
                        getDialogManager().showButtonItemsDialog(list, "取消", false);
                        break;
                }
            }

            // Reached from the tips-dialog confirm action in the fl_state branch.
            final void openPublish(MeCircleBean bean) {
                PublishActivity.launchWithBean(getActivity(), bean);
            }
        });
    }

    /**
     * Detail pages are opened by post id alone.
     */
    private void openCircleDetail(MeCircleBean bean) {
        CircleDetailActivity.start(getActivity(), bean.getId());
    }

    /**
     * Adds the logged-in user's avatar to the preview list only when the list holds fewer than 3
     * entries, the cached avatar is non-empty and no entry already has the current uid. A list
     * with 2 other users grows to 3; a list already at 3 is left alone, so the like count still
     * rises but no avatar appears.
     */
    private void addSelfToThumbups(MeCircleBean bean) {
        // 加上自己的头像
        if (bean.thumbupUsers.size() < 3) {
            String avatar = UserModel.get().getCacheLoginUserInfo().getAvatar();
            if (!TextUtils.isEmpty(avatar)) {
                if (bean.thumbupUsers.size() > 0) {
                    boolean isExist = false;
                    for (int i = 0; i < bean.thumbupUsers.size(); i++) {
                        // Marks a match but keeps scanning; the flag only decides whether to
                        // append.
                        if (bean.thumbupUsers.get(i).getUid() == AuthModel.get().getCurrentUid()) {
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        ThumbupUsersInfo users = new ThumbupUsersInfo();
                        users.setUid((int) AuthModel.get().getCurrentUid());
                        users.setAvatar(avatar);
                        bean.thumbupUsers.add(users);
                    }
                } else {
                    ThumbupUsersInfo users = new ThumbupUsersInfo();
                    users.setUid((int) AuthModel.get().getCurrentUid());
                    users.setAvatar(avatar);
                    bean.thumbupUsers.add(users);
                }
            }
        }
    }

    /**
     * Walks backward so removing an entry does not shift the next unchecked one; every entry with
     * the current uid is removed.
     */
    private void removeSelfFromThumbups(MeCircleBean bean) {
        for (int i = bean.thumbupUsers.size() - 1; i >= 0; i--) {
            if (bean.thumbupUsers.get(i).getUid() == AuthModel.get().getCurrentUid()) {
                bean.thumbupUsers.remove(i);
            }
        }
    }

    /**
     * Set by the share menu entry and read by the in-app and platform share paths; it stays set
     * after sharing.
     */
    private MeCircleBean pendingShareBean;
    /**
     * Passed to the friend picker and expected back as the type extra of the result intent, not as
     * the request code.
     */
    private static final int REQUEST_CODE_SEND_MESSAGE = 105;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result arriving right after a fast click is dropped.
        if (PreventDoubleClickUtil.isFastClick()) {
            return;
        }
        // Only a successful pick whose type extra is 105 sends the share; the session type
        // defaults to 1 when its extra is missing.
        if (resultCode == Activity.RESULT_OK && data.getIntExtra("type", 0) == REQUEST_CODE_SEND_MESSAGE) {
            String targetUid = data.getStringExtra("EXTRA_TARGET_UID");
            int sessionType = data.getIntExtra("EXTRA_SESSION_TYPE", 1);
            sendShareMessage(sessionType, targetUid, pendingShareBean);
            StatisticManager.Instance().onEvent("Share-Result", "圈圈分享结果",
                    buildStatisticParams("App内部"));
        }
    }

    /**
     * position is the one captured when the menu opened. On success the bean's privacy is updated
     * locally and that row is redrawn.
     */
    private void updatePrivacy(String id, int privacy, MeCircleBean bean, int position) {
        ((MeCircleListViewModel) getViewModel()).setMomentPrivacy(id, privacy).subscribe(s -> {
            bean.setPrivacy(privacy);
            adapter.notifyItemChanged(position);
            toast("修改成功");
        });
    }

    /**
     * In-app sharing goes through the friend picker; the message itself is sent from
     * onActivityResult.
     */
    @Override
    public void onInAppSharingItemClick() {
        StatisticManager.Instance().onEvent("Menu-Report-Channel", "菜单键-分享-渠道",
                buildStatisticParams("App内部"));
        SelectFriendActivity.startForResult(this, REQUEST_CODE_SEND_MESSAGE);
    }

    @Override
    public void onSharePlatformClick(Platform platform) {
        StatisticManager.Instance().onEvent("Menu-Report-Channel", "菜单键-分享-渠道",
                buildStatisticParams(platform.getName()));
        // Shares pendingShareBean to the chosen platform, and each emitted result logs a result
        // event named after that platform.
        ShareModel.get().shareCircle(pendingShareBean, platform).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                handleShareResult(s);
            }

            public void handleShareResult(String s) throws Exception {
                StatisticManager.Instance().onEvent("Share-Result", "圈圈分享结果",
                        buildStatisticParams(platform.getName()));
            }
        });
    }

    /**
     * Every share event carries the channel name and the tab name looked up from the current
     * tagType.
     */
    private Map<String, String> buildStatisticParams(String channelName) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put("ChannelName", channelName);
        eventParams.put("TabTabName", CircleRepository.getInstance().getTabName(((MeCircleListViewModel) getViewModel()).tagType));
        return eventParams;
    }

    /**
     * Wraps the post in a custom attachment and sends it to the picked session. The send runs on
     * the io scheduler and is subscribed without callbacks.
     */
    private void sendShareMessage(int sessionType, String targetUid, MeCircleBean circleInfo) {
        ShareCircleAttachment attachment = new ShareCircleAttachment();
        attachment.circleInfo = circleInfo;
        IMMessage custom = MessageBuilder.createCustomMessage(targetUid, SessionType.get(sessionType), attachment);
        IMNetEaseManager.get().sendMessage(custom)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * giftKey is the post id. uid is the author, and serves as both the dialog's target and the
     * receiver in the server call.
     */
    private void showGiftDialog(String giftKey, long uid, int position) {
        GiftDialog giftDialog = new GiftDialog(mContext, uid, false);
        giftDialog.setSquareMode(true);
        giftDialog.setGiftDialogListener(new GiftDialog.GiftDialogListener() {
            @Override
            public void onSendGiftBtnClick(GiftInfo giftInfo, List<MicMemberInfo> checkedUserList, int giftNum, final String comboId, final boolean isUseKnap) {
            }

            @SuppressLint("CheckResult")
            @Override
            public void onSendGiftBtnClick(final GiftInfo giftInfo, long targetUid, final int giftNum, final String comboId, final boolean isUseKnap) {
                StatisticManager.Instance().onEvent("Btn_Found_GiveGift", "发现-送礼-打赏");
                // The server call uses the post id and author uid captured by showGiftDialog,
                // while the dialog's targetUid addresses the chat message.
                GiftModel.get().sendSquarePersonGift(giftKey, uid, giftInfo.getGiftId(), giftNum, isUseKnap)
                        .compose(bindToLifecycle())
                        .subscribe(new Consumer<GiftReceiveInfo>() {
                            @Override
                            public void accept(GiftReceiveInfo giftReceiveInfo) throws Exception {
                                handleGiftResult(giftReceiveInfo);
                            }

                            public void handleGiftResult(final GiftReceiveInfo giftReceiveInfo) throws Exception {
                                toast("赠送成功");
                                final GiftInfo senderGift = sendGiftMessage(giftInfo, targetUid, giftNum, giftReceiveInfo.getGift(), AuthModel.get().getCurrentUid(), UserModel.get().getCacheLoginUserInfo());
                                // The item is read again by position when the result arrives; if
                                // nothing is there, the list stays unchanged.
                                final MeCircleBean bean = adapter.getItem(position);
                                // A gift whose currency is "5" leaves the post's gift value alone;
                                // any other adds gold price times count, so a price of 10 and 3
                                // gifts add 30.
                                if (bean != null && !senderGift.getCurrency().equals("5")) {
                                    bean.setGiftVal(bean.getGiftVal() + senderGift.getGoldPrice() * giftNum);
                                    adapter.notifyItemChanged(position, bean);
                                }

                                //修改余额
                                if (isUseKnap) {
                                    PayModel.get().changeGiftKnapMsg(giftNum);
                                } else {
                                    PayModel.get().minusGold(senderGift.getGoldPrice() * giftNum);
                                }
                            }
                        });
            }
        });
        giftDialog.show();
        StatisticManager.Instance().onEvent("Page_Found_Gift", "发现-送礼页面");
    }

    /**
     * Builds a gift chat message from the sender's cached profile and sends it to the target as a
     * one-to-one custom message with push turned off. It returns the gift info actually placed in
     * the message, and the caller reads price and currency from that.
     */
    public GiftInfo sendGiftMessage(GiftInfo giftInfo, long targetUid, int num, GiftInfo serverGift, long myUid, UserInfo userInfo) {
        GiftAttachment attachment = new GiftAttachment(3, 31);
        attachment.setUid(myUid + "");

        GiftReceiveInfo giftReceiveInfo = new GiftReceiveInfo();
        giftReceiveInfo.setNick(userInfo.getNick());
        giftReceiveInfo.setTargetUid(targetUid);
        giftReceiveInfo.setAvatar(userInfo.getAvatar());
        giftReceiveInfo.setGiftId(giftInfo.getGiftId());
        giftReceiveInfo.setUid(myUid);
        giftReceiveInfo.setGiftNum(num);
        // The server's gift is set first so it is available as the fallback chosen just below.
        giftReceiveInfo.setGift(serverGift);
        //设置礼物
        attachment.setGiftReceiveInfo(giftReceiveInfo);
        //赠送的礼物全部从本地获取
        GiftInfo giftInfo1 = GiftModel.get().findGiftInfoById(giftReceiveInfo.getGiftId());
        // Prefers the locally cached gift with the same id. It falls back to the server's gift
        // serverGift when the cache has no entry or its URL is empty.
        if (giftInfo1 == null || TextUtils.isEmpty(giftInfo1.getGiftUrl())) {
            giftInfo1 = giftReceiveInfo.getGift();
        }
        giftReceiveInfo.setGift(giftInfo1);
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false;
        IMMessage message = MessageBuilder.createCustomMessage(targetUid + "", SessionType.get(1), attachment);
        message.setConfig(config);
        IMNetEaseManager.get().sendMessage(message)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
        return giftInfo1;
    }
}
