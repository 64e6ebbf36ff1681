/*
 * Main screen after login: it runs auto-login, hosts four tab fragments, and keeps a rotating
 * avatar of the current voice room's owner in sync with chat-room events. onCreate wires
 * everything in a fixed order: views, then click listeners, then intent extras, the first tab, the
 * avatar, the chat view-holder registration, the unread-badge drag handler, and last the event
 * subscriptions. EventBus and RxBus events then drive the rest: red packets, lotteries, nameplates
 * and gift packages open dialogs, and several unread counts are summed into the message-tab badge.
 * Level, charm and medal events fill a shared queue that showNextLevelDialog drains one entry at a
 * time, coordinated through string messages on RxBus. A deferred link (url and type extras) is
 * acted on only if login follows the launch within two seconds.
 */
package com.dratavan.cutesound;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.microquation.linkedme.android.LinkedME;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactEventListener;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.tencent.bugly.Bugly;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.event.AppBarExpandEvent;
import com.dratavan.cutesound.event.RoomFinishEvent;
import com.dratavan.cutesound.common.widget.CircleImageView;
import com.dratavan.cutesound.home.fragment.MessageFragment;
import com.dratavan.cutesound.home.fragment.CircleFindFragment;
import com.dratavan.cutesound.home.presenter.MainPresenter;
import com.dratavan.cutesound.home.view.IMainView;
import com.dratavan.cutesound.home.weight.MainTipDialog;
import com.dratavan.cutesound.home.weight.TeenagerModeDialog;
import com.dratavan.cutesound.luckymoney.viewholder.LuckyMoneyMsgViewHolder;
import com.dratavan.cutesound.luckymoney.viewholder.LuckyMoneyTipsViewHolder;
import com.dratavan.cutesound.public_chat_hall.msg.viewholder.MsgViewHolderAitMe;
import com.dratavan.cutesound.room.view.RoomFragment;
import com.dratavan.cutesound.service.DaemonService;
import com.dratavan.cutesound.service.OpenBoxService;
import com.dratavan.cutesound.share.viewholder.InAppSharingMsgViewHolder;
import com.dratavan.cutesound.share.viewholder.InAppSharingMsgViewHolderVoice;
import com.dratavan.cutesound.ui.im.MsgViewHolderMomentComment;
import com.dratavan.cutesound.ui.im.MsgViewHolderMomentGift;
import com.dratavan.cutesound.ui.im.MsgViewHolderMomentPass;
import com.dratavan.cutesound.ui.im.UnreadCountChangeEvent;
import com.dratavan.cutesound.ui.im.actions.EFTAction;
import com.dratavan.cutesound.ui.im.actions.GiftAction;
import com.dratavan.cutesound.ui.im.avtivity.NimP2PMessageActivity;
import com.dratavan.cutesound.ui.im.chat.MsgViewHolderAllGift;
import com.dratavan.cutesound.ui.im.chat.MsgViewHolderCircle;
import com.dratavan.cutesound.ui.im.chat.MsgViewHolderContent;
import com.dratavan.cutesound.ui.im.chat.MsgViewHolderEFT;
import com.dratavan.cutesound.ui.im.chat.MsgViewHolderFace;
import com.dratavan.cutesound.ui.im.chat.MsgViewHolderGift;
import com.dratavan.cutesound.ui.im.chat.MsgViewHolderGiftPackeg;
import com.dratavan.cutesound.ui.im.chat.MsgViewHolderLevel;
import com.dratavan.cutesound.ui.im.chat.MsgViewHolderLottery;
import com.dratavan.cutesound.ui.im.chat.MsgViewHolderNamePlate;
import com.dratavan.cutesound.ui.im.chat.MsgViewHolderOnline;
import com.dratavan.cutesound.ui.im.chat.MsgViewHolderRedPacket;
import com.dratavan.cutesound.ui.im.chat.MsgViewHolderShareRoom;
import com.dratavan.cutesound.ui.im.chat.MsgViewHolderText;
import com.dratavan.cutesound.ui.im.chat.SysMsgMengShengCommunityViewHolder;
import com.dratavan.cutesound.ui.im.chat.SysMsgMengShengH5ViewHolder;
import com.dratavan.cutesound.ui.im.chat.SysMsgMengShengTopicViewHolder;
import com.dratavan.cutesound.ui.im.chat.SysMsgViewHolder;
import com.dratavan.cutesound.ui.login.BinderPhoneActivity;
import com.dratavan.cutesound.ui.login.LoginActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.LevelUpDialog;
import com.dratavan.cutesound.ui.widget.RoomNameplateDialog;
import com.dratavan.cutesound.ui.giftpackage.GiftPackageDialog;
import com.dratavan.xchat_android_core.room.bean.NameplateBean;
import com.dratavan.cutesound.ui.widget.LotteryDialog;
import com.dratavan.cutesound.ui.widget.MainTabLayout;
import com.dratavan.cutesound.utils.StatusBarUtils;
import com.dratavan.cutesound.utils.activity.ActivityStackManager;
import com.dratavan.xchat_android_core.activity.bean.LotteryInfo;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.event.KickOutEvent;
import com.dratavan.xchat_android_core.auth.event.LoginEvent;
import com.dratavan.xchat_android_core.auth.event.LogoutEvent;
import com.dratavan.xchat_android_core.circle.bean.RedPointInfo;
import com.dratavan.xchat_android_core.circle.bean.ShareCircleAttachment;
import com.dratavan.xchat_android_core.giftpackage.GiftPackageEvent;
import com.dratavan.xchat_android_core.home.NewUserJumpInfo;
import com.dratavan.xchat_android_core.im.custom.bean.AllGiftAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.CarAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.EFTAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.FaceAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.GiftAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.GiftPackageAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.InAppSharingFamilyAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.InAppSharingRoomAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.InAppSharingTeamAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.InAppSharingVoiceAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.LevelUpAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.LotteryAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.LuckyMoneyAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.LuckyMoneyTipsAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MomentAuditPassAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MomentCommentAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MomentGiftSendAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.MonsterAwardAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.NameplateAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.NoticeAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.OpenRoomNotiAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RedPacket3Attachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomInfoAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.SysMsgAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.SysMsgMengShengCommunityAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.SysMsgMengShengH5Attachment;
import com.dratavan.xchat_android_core.im.custom.bean.SysMsgMengShengTopicAttachment;
import com.dratavan.xchat_android_core.level.LevelInfo;
import com.dratavan.xchat_android_core.level.event.CharmLevelUpEvent;
import com.dratavan.xchat_android_core.level.event.LevelUpEvent;
import com.dratavan.xchat_android_core.level.event.MedalEvent;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMMessageManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RtcEngineManager;
import com.dratavan.xchat_android_core.nameplate.event.NameplateEvent;
import com.dratavan.xchat_android_core.public_chat_hall.attachment.AitMeAttachment;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketInfoV3;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.event.AllRedEvent;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.user.event.CommentCleanEvent;
import com.dratavan.xchat_android_core.user.event.CommentUnReadCountEvent;
import com.dratavan.xchat_android_core.user.event.MainTabClearUnReadEvent;
import com.dratavan.xchat_android_core.user.event.NeedBindPhoneEvent;
import com.dratavan.xchat_android_core.user.event.NeedCompleteInfoEvent;
import com.dratavan.xchat_android_core.user.event.UpdateP2PMsgEvent;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_core.utils.net.NeedLoginExeption;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.base.annotation.BindPresenter;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.dratavan.xchat_android_library.utils.LongUtils;
import com.dratavan.xchat_android_library.utils.preference.PreferenceStore;
import com.mellador.bibi.redpachet.activity.AllRedPacketDialog;
import com.mellador.bibi.redpachet.activity.RedPacketDialog;
import com.mellador.siyu.circle.CircleRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

/**
 * The activity acts as its own IMainView and as the tab-click listener, and the annotation binds a
 * MainPresenter to it. Room exit goes through that presenter.
 */
@BindPresenter(MainPresenter.class)
public class MainActivity extends BaseMvpActivity<IMainView, MainPresenter> implements IMainView, MainTabLayout.OnTabClickListener {

    /**
     * Same as the two-argument form with no extras to copy.
     */
    public static void start(Context context) {
        start(context, null);
    }

    /**
     * With CLEAR_TOP and SINGLE_TOP together, an instance already in the task is brought forward
     * with the activities above it cleared. It then gets onNewIntent instead of being recreated,
     * which is why handleIntent is also run from onNewIntent.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * Dismissed on logout if it is showing.
     */
    private MainTipDialog dialog;

    private MainTabLayout tabLayout;
    private RelativeLayout avatarLayout;
    private View avatarImageLayout;
    private CircleImageView avatarImage;
    private ConstraintLayout rotateLayout;
    /**
     * Property animator spinning the room avatar, started only when the owner is in the app user
     * cache. It is kept so it can be cancelled before a replacement starts, when the room is left,
     * and in onDestroy.
     */
    private ObjectAnimator rotateAnimator;

    /**
     * FIFO of pending level, charm and medal entries, created on the first such event.
     * showNextLevelDialog polls it one entry at a time.
     */
    private Queue<LevelInfo> levelQueue;
    /**
     * Set by "level_small_show" and cleared by "level_small_hide"; while false,
     * showNextLevelDialog does nothing.
     */
    private boolean levelSmallShown;
    /**
     * True from the moment a LevelUpDialog is started until "level_small_next" or
     * "level_small_hide" arrives, so only one level dialog is open at a time.
     */
    private boolean levelDialogShowing;

    private ImageView voiceIcon;
    private Toolbar toolbar;
    /**
     * Index of the tab now shown. The starting value of -1 matches no tab, so the first switchTab
     * call is never skipped. It is saved and restored across recreation.
     */
    private int mainPosition = -1;

    /**
     * Time the url and type extras were seen. onLoggedIn acts on them only if login comes within
     * 2000 ms of this.
     */
    private long launchTime;
    /**
     * Ensures the url and type extras lead to at most one navigation per activity instance.
     */
    private boolean linkedMeHandled;

    /**
     * Contact-list handler: a click opens a one-to-one chat with that account, a long click does
     * nothing, and an avatar click opens the homepage of the account converted to a long.
     */
    private ContactEventListener contactListener = new ContactEventListener() {
        @Override
        public void onItemClick(Context context, String account) {
            NimP2PMessageActivity.start(context, account);
        }

        @Override
        public void onItemLongClick(Context context, String account) {
        }

        @Override
        public void onAvatarClick(Context context, String account) {
            PageNavigator.openPersonalHomepage(MainActivity.this, LongUtils.toLong(account));
        }
    };

    /**
     * Message-list handler. The anonymous classes hold MainActivity.this, which is why onDestroy
     * clears them from NimUIKit.
     */
    private SessionEventListener sessionListener = new SessionEventListener() {
        @Override
        public void onAvatarClicked(Context context, IMMessage message) {
            // Avatar taps on messages from the account "90000000" do nothing; any other sender's
            // homepage opens.
            if ("90000000".equals(message.getFromAccount())) {
                return;
            }
            PageNavigator.openPersonalHomepage(MainActivity.this, LongUtils.toLong(message.getFromAccount()));
        }

        @Override
        public void onAvatarLongClicked(Context context, IMMessage message) {

        }
    };

    /**
     * Reports false to the base activity's status-bar hook; switchTab sets the status-bar colour
     * and style itself on every tab change.
     */
    @Override
    protected boolean needSteepStateBar() {
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate and onRestoreInstanceState read back, so a
        // recreated activity knows which tab was showing.
        outState.putInt("key_main_position", mainPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the same value onCreate already read; reading it twice is harmless because both
        // reads return the same int.
        if (savedInstanceState != null) {
            mainPosition = savedInstanceState.getInt("key_main_position");
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mainPosition = savedInstanceState.getInt("key_main_position");
        }
        // Keeps the screen on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        setSwipeBackEnable(false);
        LogUtil.e("onCreate");
        LogUtil.e("onCreate自动登录自动登录自动登录");
        // Auto-login runs before any view setup. NeedLoginExeption and HTTP errors send the user
        // to the login screen, other errors are shown as a toast, and the empty error consumer in
        // subscribe keeps the failure from being raised again once doOnError has handled it.
        AuthModel.get()
                .autoLogin()
                .doOnError(throwable -> {
                    if (throwable instanceof NeedLoginExeption || throwable instanceof HttpException) {
                        onNeedLogin();
                    } else {
                        toast(throwable.getMessage());
                    }
                })
                .subscribe(s -> {}, throwable -> {});

        // Order matters here. Views must be bound before listeners are set, before
        // refreshRoomAvatar touches them, and before the subscriptions below can call into
        // tabLayout.
        initTitleBar(getString(R.string.app_name));
        initViews();
        initClickListeners();
        requestPermissions();
        handleIntent();
        selectDefaultTab();
        refreshRoomAvatar();
        registerP2PViewHolders();
        registerTeamViewHolders();
        initDropManager();
        // Chat-room events from the IM manager: null or code 0 is ignored, 1 refreshes the room
        // info, 2 is a kick-out, 20 exits the room, and 24 only reloads the avatar. Any other code
        // falls through the switch with no effect.
        mCompositeDisposable.add(IMNetEaseManager.get().getChatRoomEventObservable().subscribe(event -> {
            if (event == null || event.getEvent() == 0) {
                return;
            }
            switch (event.getEvent()) {
                case 1:
                    onRoomInfoChanged(AvRoomDataManager.get().mCurrentRoomInfo);
                    break;
                case 2:
                    ChatRoomKickOutEvent chatRoomKickOutEvent = event.getReason();
                    // This return ends handling of this event only, because it is inside the
                    // lambda.
                    if (chatRoomKickOutEvent == null) return;
                    ChatRoomKickOutEvent.ChatRoomKickOutReason chatRoomKickOutReason = chatRoomKickOutEvent.getReason();
                    // Only these four kick-out reasons tear down the room UI; any other reason
                    // leaves the avatar and services running.
                    if (chatRoomKickOutReason == ChatRoomKickOutEvent.ChatRoomKickOutReason.BE_BLACKLISTED ||
                            chatRoomKickOutReason == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_MANAGER ||
                            chatRoomKickOutReason == ChatRoomKickOutEvent.ChatRoomKickOutReason.KICK_OUT_BY_CONFLICT_LOGIN ||
                            chatRoomKickOutReason == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
                        onRoomExit(event.getRoomInfo());
                    }
                    break;
                case 20:
                    onRoomExit(event.getRoomInfo());
                    break;
                case 24:
                    refreshRoomAvatar();
                    break;
            }
        }));

        // Registers the @Subscribe methods below; onDestroy unregisters them.
        EventBus.getDefault().register(this);

        // bindUntilEvent(DESTROY) disposes this and the RxBus subscriptions below when the
        // activity is destroyed, so no callback reaches a dead activity.
        RxBus.get().toObservable(RedPointInfo.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(redPointInfo -> updateRedPointBadge(redPointInfo));


        //监听所有人的红包(全服红包+房间红包)
        RxBus.get().toObservable(AllRedEvent.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AllRedEvent>() {
                    @Override
                    public void accept(AllRedEvent event) throws Exception {
                        // Guards are checked in order, and any one of them drops the event
                        // silently: no cached login user, an empty nickname, a packet from the
                        // room the user is in now, server packet notices turned off, blind mode
                        // open, or the upgrade activity on top. Only when all pass is the dialog
                        // shown.
                        if (UserModel.get().getCacheLoginUserInfo() == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(UserModel.get().getCacheLoginUserInfo().getNick())) {
                            return;
                        }
                        if (event.getRedPacketInfoV3().getRoomUid() == AvRoomDataManager.get().getRoomUid()) {
                            return;
                        }
                        if (AvRoomDataManager.get().isCloseServerRedPacketNotice()) {
                            return;
                        }
                        if (AvRoomDataManager.get().isOpenBlind()) {
                            return;
                        }
                        Activity activity = ActivityStackManager.getCurrentActivity();
                        // Keeps the packet dialog from opening over the upgrade screen.
                        if (activity != null && activity.getLocalClassName().equals(BuglyUpgradeActivity.class.getName())) {
                            return;
                        }
                        AllRedPacketDialog.start(MainActivity.this, event.getRedPacketInfoV3());
                    }
                });


        // A bare RedPacketInfoV3 on RxBus opens the packet dialog directly. The EventBus handler
        // onReceiveRedPacketV3 does the same and also sets a preference flag.
        RxBus.get().toObservable(RedPacketInfoV3.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RedPacketInfoV3>() {
                    @Override
                    public void accept(RedPacketInfoV3 s) throws Exception {
                        RedPacketDialog.launchWithPacket(MainActivity.this, s);
                    }
                });

        // String protocol with the level dialogs. "level_small_show" marks the small view as shown
        // and tries the queue. "level_small_hide" clears both flags and forwards "level_big_hide".
        // "level_small_next" frees the dialog slot and shows the next entry. For example, with two
        // entries queued, show then next displays both in turn.
        RxBus.get().toObservable(String.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msg -> {
                    if ("level_small_show".equals(msg)) {
                        levelSmallShown = true;
                        showNextLevelDialog();
                    } else if ("level_small_hide".equals(msg)) {
                        levelSmallShown = false;
                        levelDialogShowing = false;
                        RxBus.get().post("level_big_hide");
                    } else if ("level_small_next".equals(msg)) {
                        levelDialogShowing = false;
                        showNextLevelDialog();
                    }
                });


        // Passes the app bar's expanded state to the tab layout's home tab.
        RxBus.get().toObservable(AppBarExpandEvent.class)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> tabLayout.homeTabBackTop(event.isExpanded()));
    }

    /**
     * Called when an unread badge is dragged. Only an explosive release with a non-null item
     * clears counts. A RecentContact clears just that session. The string "0" clears all message
     * unread counts and "1" resets system-message unread. Any string item, even one that is
     * neither, then posts CommentCleanEvent.
     */
    private void initDropManager() {
        DropManager.getInstance().init(this, findView(R.id.drop_cover_view), (item, explosive) -> {
            if (item == null || !explosive) {
                return;
            }
            if (item instanceof RecentContact) {
                RecentContact contact = (RecentContact) item;
                NIMClient.getService(MsgService.class).clearUnreadCount(contact.getContactId(), contact.getSessionType());
                LogUtil.i("HomeFragment", "clearUnreadCount, sessionId=" + contact.getContactId());
            } else if (item instanceof String) {
                String type = (String) item;
                if (type.contentEquals("0")) {
                    NIMClient.getService(MsgService.class).clearAllUnreadCount();
                    LogUtil.i("HomeFragment", "clearAllUnreadCount");
                } else if (type.contentEquals("1")) {
                    NIMClient.getService(SystemMessageService.class).resetSystemMessageUnreadCount();
                    LogUtil.i("HomeFragment", "clearAllSystemUnreadCount");
                }
                EventBus.getDefault().post(new CommentCleanEvent());
            }
        });
    }

    /**
     * This stops the view animation set by startRotateAnimation and the rotation animator.
     * INVISIBLE keeps the avatar's space in the layout.
     */
    private void hideAvatarAnimation() {
        rotateLayout.clearAnimation();
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            // Nulled so later cancels in refreshRoomAvatar and onDestroy skip an animator that has
            // already stopped.
            rotateAnimator = null;
        }
        avatarImageLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets up one-to-one chats with image and gift input actions plus stickers. It then maps each
     * custom attachment class to the view-holder class that draws it. Several attachments share a
     * holder, such as CarAttachment and MonsterAwardAttachment, which both use MsgViewHolderText.
     * updateP2PMsg later replaces this action list.
     */
    private void registerP2PViewHolders() {
        //单聊
        SessionCustomization sessionCustomization = new SessionCustomization();
        ArrayList<BaseAction> actionList = new ArrayList<>();
        actionList.add(new ImageAction());
        actionList.add(new GiftAction());
        sessionCustomization.actions = actionList;
        sessionCustomization.withSticker = true;
        NimUIKit.setCommonP2PSessionCustomization(sessionCustomization);

        NimUIKit.registerMsgItemViewHolder(GiftAttachment.class, MsgViewHolderGift.class);
        NimUIKit.registerMsgItemViewHolder(EFTAttachment.class, MsgViewHolderEFT.class);
        NimUIKit.registerMsgItemViewHolder(OpenRoomNotiAttachment.class, MsgViewHolderOnline.class);
        NimUIKit.registerMsgItemViewHolder(NoticeAttachment.class, MsgViewHolderContent.class);

        NimUIKit.registerMsgItemViewHolder(RedPacket3Attachment.class, MsgViewHolderRedPacket.class);
        NimUIKit.registerMsgItemViewHolder(LotteryAttachment.class, MsgViewHolderLottery.class);
        NimUIKit.registerMsgItemViewHolder(CarAttachment.class, MsgViewHolderText.class);
        NimUIKit.registerMsgItemViewHolder(LevelUpAttachment.class, MsgViewHolderLevel.class);
        NimUIKit.registerMsgItemViewHolder(InAppSharingRoomAttachment.class, InAppSharingMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(InAppSharingFamilyAttachment.class, InAppSharingMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(InAppSharingVoiceAttachment.class, InAppSharingMsgViewHolderVoice.class);
        NimUIKit.registerMsgItemViewHolder(InAppSharingTeamAttachment.class, InAppSharingMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(SysMsgAttachment.class, SysMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(SysMsgMengShengCommunityAttachment.class, SysMsgMengShengCommunityViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(SysMsgMengShengTopicAttachment.class, SysMsgMengShengTopicViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(SysMsgMengShengH5Attachment.class, SysMsgMengShengH5ViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(AitMeAttachment.class, MsgViewHolderAitMe.class);
        NimUIKit.registerMsgItemViewHolder(MonsterAwardAttachment.class, MsgViewHolderText.class);
        NimUIKit.registerMsgItemViewHolder(ShareCircleAttachment.class, MsgViewHolderCircle.class);
        NimUIKit.registerMsgItemViewHolder(RoomInfoAttachment.class, MsgViewHolderShareRoom.class);
        NimUIKit.registerMsgItemViewHolder(NameplateAttachment.class, MsgViewHolderNamePlate.class);

        NimUIKit.registerMsgItemViewHolder(GiftPackageAttachment.class, MsgViewHolderGiftPackeg.class);
        NimUIKit.registerMsgItemViewHolder(FaceAttachment.class, MsgViewHolderFace.class);
        NimUIKit.registerMsgItemViewHolder(MomentAuditPassAttachment.class, MsgViewHolderMomentPass.class);      // 审核通过
        NimUIKit.registerMsgItemViewHolder(MomentGiftSendAttachment.class, MsgViewHolderMomentGift.class);       // 礼物提醒
        NimUIKit.registerMsgItemViewHolder(MomentCommentAttachment.class, MsgViewHolderMomentComment.class);     // 评论和回复
        NimUIKit.registerMsgItemViewHolder(AllGiftAttachment.class, MsgViewHolderAllGift.class);

        // The same listener objects are set again in registerTeamViewHolders, so calling the two
        // methods in either order leaves the same listeners in place.
        NimUIKit.setSessionListener(sessionListener);
        NimUIKit.setContactEventListener(contactListener);
    }

    /**
     * Group chats get only the image action. The four in-app sharing attachments are registered
     * again with the same holder classes as for one-to-one chats, so their mapping is the same
     * either way.
     */
    private void registerTeamViewHolders() {
        //群聊
        SessionCustomization sessionCustomization = new SessionCustomization();
        ArrayList<BaseAction> actionList = new ArrayList<>();
        actionList.add(new ImageAction());
        sessionCustomization.actions = actionList;
        sessionCustomization.withSticker = true;
        NimUIKit.setCommonTeamSessionCustomization(sessionCustomization);

        NimUIKit.registerMsgItemViewHolder(LuckyMoneyAttachment.class, LuckyMoneyMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(LuckyMoneyTipsAttachment.class, LuckyMoneyTipsViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(InAppSharingRoomAttachment.class, InAppSharingMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(InAppSharingFamilyAttachment.class, InAppSharingMsgViewHolder.class);
        NimUIKit.registerMsgItemViewHolder(InAppSharingVoiceAttachment.class, InAppSharingMsgViewHolderVoice.class);
        NimUIKit.registerMsgItemViewHolder(InAppSharingTeamAttachment.class, InAppSharingMsgViewHolder.class);

        NimUIKit.setSessionListener(sessionListener);
        NimUIKit.setContactEventListener(contactListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LinkedME.a().a(true);
        // Re-reads RtcEngineManager's isRemoteMute on every resume, so the icon matches the
        // engine's current flag.
        updateVoiceIcon();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        tabLayout = findViewById(R.id.main_tab_layout);
        avatarLayout = findViewById(R.id.ll_avatar);
        avatarImageLayout = findViewById(R.id.avatar_image_layout);
        rotateLayout = findViewById(R.id.layout_rotate);
        avatarImage = findViewById(R.id.avatar_image);
        voiceIcon = findViewById(R.id.ic_voice);
        // From here on, tab clicks reach onTabClick and then switchTab.
        tabLayout.setOnTabClickListener(this);
    }

    private void selectDefaultTab() {
        // Runs at creation and on every login event, returning the screen to the first tab.
        tabLayout.select(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first so that handleIntent and a later onLoggedIn read the new extras,
        // not the ones the activity was launched with.
        setIntent(intent);
        handleIntent();
    }

    /**
     * 处理外部跳转过来的任务
     */
    private void handleIntent() {
        // The extras are checked in order, and only the first match among the jump branches runs.
        // APP_QUIT wins over all of them and returns at once.
        Intent intent = getIntent();
        // 1、如果是需要关闭应用的话
        if(intent.hasExtra("APP_QUIT")) {
            backToLogin();
            return;
        }
        // 2、如果是跳到 P2P 界面的任务
        if (intent.hasExtra("EXTRA_JUMP_P2P")) {
            // The account sits inside a nested Intent stored under "data", not directly in the
            // extras.
            Intent data = intent.getParcelableExtra("data");
            String account = data.getStringExtra("account");
            if (!TextUtils.isEmpty(account)) {
                NimP2PMessageActivity.start(this, account);
            }
        } else if (intent.hasExtra("url") && intent.hasExtra("type")) {
            // Only the time is recorded here; opening the link waits for onLoggedIn, which checks
            // it against this timestamp.
            launchTime = System.currentTimeMillis();
        } else if (intent.hasExtra("jumpInfo")) {
            NewUserJumpInfo newUserJumpInfo = (NewUserJumpInfo) intent.getSerializableExtra("jumpInfo");
            if (newUserJumpInfo != null) {
                // Enters the voice room of the uid carried in the jump info.
                AVRoomActivity.start(this, newUserJumpInfo.getUid());
            }
        }
    }

    private void initClickListeners() {

        // Hidden until refreshRoomAvatar finds a current room. INVISIBLE keeps its space in the
        // layout.
        avatarImageLayout.setVisibility(View.INVISIBLE);

        // Tapping the avatar re-enters the current room, if there is one.
        avatarImageLayout.setOnClickListener(v -> {
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo != null) {
                AVRoomActivity.start(this, roomInfo.getUid());
            }
        });

        voiceIcon.setOnClickListener(v -> {
            // Flips the engine's remote-mute flag, then redraws the icon from the new value.
            RtcEngineManager.get().setRemoteMute(!RtcEngineManager.get().isRemoteMute);
            updateVoiceIcon();
        });

        // Tapping the outer avatar layout stops the animations at once, then asks the presenter to
        // leave the room.
        avatarLayout.setOnClickListener(v -> {
            hideAvatarAnimation();
            getMvpPresenter().exitRoom();
        });
    }

    private void requestPermissions() {
        // Asks for the two storage permissions; nothing extra runs once they are granted.
        checkPermission(
                () -> {

                },
                R.string.ask_again,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
        // The listeners are cleared from NimUIKit as well, so the kit keeps no reference to this
        // destroyed activity through them. DropManager is also released here.
        sessionListener = null;
        contactListener = null;
        DropManager.getInstance().destroy();
        NimUIKit.setSessionListener(null);
        NimUIKit.setContactEventListener(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!hasWindowFocus()) {
            super.onKeyDown(keyCode, event);
        }
        // Back moves the whole task to the background instead of finishing, so the main screen
        // survives. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored without window focus; otherwise the task is moved to the background, as
        // in onKeyDown.
        if (!hasWindowFocus()) {
            return;
        }
        moveTaskToBack(true);
    }

    /**
     * After every login the screen returns to the first tab and onLoggedIn runs. The teenager-mode
     * dialog shows only once per install: the preference defaults to true, so the first login
     * stores false and shows the dialog 1000 ms later, posted on tabLayout. Every later login
     * reads false and returns early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        selectDefaultTab();
        onLoggedIn(AuthModel.get().getCurrentUid());
        Boolean isShow = (Boolean) SharedPreferenceUtils.get("first_show_teenager_dialog", true);

        // 如果第一次已经选过了，就不需要再显示了
        if (isShow != null && !isShow) {
            return;
        }

        // Written before the delayed show, so a second login inside that one-second window returns
        // early and does not queue another dialog.
        SharedPreferenceUtils.put("first_show_teenager_dialog", false);

        // 延迟一秒弹出
        tabLayout.postDelayed(() -> {
            TeenagerModeDialog dialog = new TeenagerModeDialog(MainActivity.this);
            dialog.showDialog();
        }, 1_000);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // The dialog is dismissed before the login screen opens.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismisDialog();
            }
        }
        backToLogin();
    }

    /**
     * Tags crash reports with the uid and refreshes the badge. The link extras are then used at
     * most once, and only if login lands within 2000 ms of launchTime. For example, launchTime
     * 10,000 and login at 11,500 gives 1,500 and continues, while an intent with no url and type
     * leaves launchTime at 0, so the difference is far above 2000 and it returns.
     */
    public void onLoggedIn(long uid) {
        Bugly.setUserId(this, String.valueOf(uid));
        CircleRepository.getInstance()
                .getRedPointInfo()
                .subscribe(info -> updateRedPointBadge(info), throwable -> {});

        if (linkedMeHandled || (System.currentTimeMillis() - launchTime > 2000)) {
            return;
        }
        Intent intent = getIntent();
        if (!intent.hasExtra("url") || !intent.hasExtra("type")) {
            return;
        }

        // Set before branching, so even an unknown type uses up the one chance.
        linkedMeHandled = true;
        int type = intent.getIntExtra("type", 0);
        String pushUrl = intent.getStringExtra("url");
        Log.i("LinkedME-Demo", "type = " + type + "url = " + pushUrl);

        // Type 3 opens the url in the web view. Type 2 treats the url as a decimal room uid, and
        // Long.valueOf throws on anything else. Other types open nothing.
        if (type == 3) {
            Intent webIntent = new Intent(this, CommonWebViewActivity.class);
            webIntent.putExtra("url", pushUrl);
            startActivity(webIntent);
        } else if (type == 2) {
            AVRoomActivity.start(this, Long.valueOf(pushUrl));
        }
    }

    /**
     * Used for APP_QUIT and logout: the room is left first, then the login screen opens.
     */
    public void backToLogin() {
        getMvpPresenter().exitRoom();
        LoginActivity.start(this);
    }

    /**
     * Unlike backToLogin, this does not leave the room; it only opens the login screen.
     */
    public void onNeedLogin() {
        LogUtil.e("onNeedLogin");
        LoginActivity.start(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKickedOutEvent(KickOutEvent event) {
        // The boolean passed to LoginActivity.start marks this as a kick-out. The toast tells the
        // user they were logged out elsewhere.
        LoginActivity.start(this, true);
        toast("您已被踢下线，若非正常行为，请及时修改密码");
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnreadCountChange(UnreadCountChangeEvent event) {
        // Badge = @-comment count + thumbs count + the unread count carried by the event; for
        // example 2 + 3 + 5 shows 10. Fetch errors are swallowed and leave the badge unchanged.
        CircleRepository.getInstance().getRedPointInfo().subscribe(redPointInfo -> {
            int group = redPointInfo.getCommentATCount();
            int commentCount = redPointInfo.getThumbsCount();
            int mail = event.getUnreadCount();
            tabLayout.setMsgNum(group + commentCount + mail);
        }, throwable -> {});
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedBindPhoneEvent(NeedBindPhoneEvent event) {
        // Any dialog from the dialog manager is closed before the phone-binding screen opens.
        getDialogManager().dismissDialog();
        BinderPhoneActivity.start(this, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedCompleteInfo(NeedCompleteInfoEvent event) {
        // Any dialog from the dialog manager is closed before the profile-completion page opens.
        getDialogManager().dismissDialog();
        PageNavigator.openAddUserInfo(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void onCurrentUserInfoUpdate(UserInfo event) {
        // A user-info update triggers a fresh red-point fetch; updateRedPointBadge then takes the
        // mail count from IMMessageManager.
        CircleRepository.getInstance().getRedPointInfo().subscribe(redPointInfo -> updateRedPointBadge(redPointInfo), throwable -> {});
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNameplate(NameplateEvent event) {
        // The list is copied right away, so the dialog gets its own copy of the attachment's list.
        ArrayList<NameplateBean> list = new ArrayList<>(event.getAttachment().nameplate);
        // Exactly one nameplate selects the single layout; any other size, zero included, selects
        // the multiple one.
        int type = event.getAttachment().nameplate.size() == 1 ? RoomNameplateDialog.TYPE_SINGLE : RoomNameplateDialog.TYPE_MULTIPLE;
        // The dialog appears 1000 * 20 = 20,000 ms later, posted on tabLayout.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                RoomNameplateDialog.start(MainActivity.this, type, list);
            }
        }, 1000 * 20);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveGiftPackage(GiftPackageEvent event) {
        // The prize list is copied into a new ArrayList before being handed to the dialog.
        GiftPackageDialog.start(this, new ArrayList<>(event.getAttachment().prizes));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRedPacketV3(RedPacketInfoV3 infoV3) {
        // Sets the red-dot flag before the packet dialog opens.
        PreferenceStore.getInstance(this)
                .putBoolean("redPacketPoint", true); // 显示出小红点
        RedPacketDialog.launchWithPacket(this, infoV3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLotteryActivity(LotteryInfo info) {
        // Each lottery event opens its own dialog.
        LotteryDialog.start(this, info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveLevelUpActivity(LevelUpEvent event) {
        // The queue is created on first use.
        if (levelQueue == null) {
            levelQueue = new LinkedList<>();
        }
        LevelInfo info = new LevelInfo();
        // Type 1 marks a level-up; charm uses 2 and medal uses 3, and LevelUpDialog receives the
        // type along with the name and image.
        info.setType(1);
        info.setLevelName(event.getLevelName());
        info.setLevelUrl(event.image);
        levelQueue.offer(info);
        // After 30 s, "gift_show" is posted only if exactly one entry is still waiting. For
        // example, two events within 30 s that nothing consumes leave size 2 at both timers, so
        // nothing is posted. The timer is bound to the lifecycle, so destruction cancels it.
        io.reactivex.Single.timer(30L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .compose(RxHelper.handleSchedulers())
                .subscribe(aLong -> {
                    if (!levelQueue.isEmpty() && levelQueue.size() == 1) {
                        RxBus.get().post("gift_show");
                    }
                });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCharmLevelUpActivity(CharmLevelUpEvent event) {
        if (levelQueue == null) {
            levelQueue = new LinkedList<>();
        }
        LevelInfo info = new LevelInfo();
        info.setType(2);
        info.setLevelName(event.getLevelName());
        info.setLevelUrl(event.image);
        levelQueue.offer(info);
        io.reactivex.Single.timer(30L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .compose(RxHelper.handleSchedulers())
                .subscribe(aLong -> {
                    if (!levelQueue.isEmpty() && levelQueue.size() == 1) {
                        RxBus.get().post("gift_show");
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMedalActivity(MedalEvent event) {
        if (levelQueue == null) {
            levelQueue = new LinkedList<>();
        }
        LevelInfo info = new LevelInfo();
        info.setType(3);
        info.setLevelName(event.getLevelName());
        info.setLevelUrl(event.image);
        levelQueue.offer(info);
        io.reactivex.Single.timer(30L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .compose(RxHelper.handleSchedulers())
                .subscribe(aLong -> {
                    if (!levelQueue.isEmpty() && levelQueue.size() == 1) {
                        RxBus.get().post("gift_show");
                    }
                });
    }

    /**
     * Without a current room nothing changes. If the owner is in the app user cache, an
     * ObjectAnimator turns the avatar once every 10 seconds until the room is left. Otherwise the NIM cache or a
     * remote lookup decides whether the resource animation starts.
     */
    private void refreshRoomAvatar() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        // The avatar image is loaded before the branch, so it shows whichever animation path is
        // taken.
        ImageLoadUtils.loadAvatar(this, roomInfo.getAvatar(), avatarImage);

        UserInfo cacheUserInfo = UserModel.get().getCacheUserInfoByUid(roomInfo.getUid());
        if (cacheUserInfo != null) {
            avatarImageLayout.setVisibility(View.VISIBLE);
            updateVoiceIcon();
            // Any earlier animator is cancelled first, so two animators never drive the same view.
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
            }
            // One full turn from 0 to 360 degrees every 10,000 ms, linear, restarting forever: 36
            // degrees per second until cancelled.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rotateLayout, View.ROTATION, 0f, 360f);
            objectAnimator.setDuration(10 * 1000);
            objectAnimator.setRepeatMode(ValueAnimator.RESTART);
            objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
            objectAnimator.setInterpolator(new LinearInterpolator());
            objectAnimator.start();
            rotateAnimator = objectAnimator;
        } else {
            // The NIM account id is the room owner's uid written as a string.
            NimUserInfo nimUserInfo = NimUserInfoCache.getInstance().getUserInfo("" + roomInfo.getUid());
            if (nimUserInfo == null) {
                // Asks NIM for the owner when it is not cached; rotation starts only if the
                // callback returns a non-null user.
                NimUserInfoCache.getInstance().getUserInfoFromRemote("" + roomInfo.getUid(), new RequestCallbackWrapper() {
                    @Override
                    public void onResult(int i, Object o, Throwable throwable) {
                        NimUserInfo userInfo = (NimUserInfo) o;
                        if (userInfo != null) {
                            startRotateAnimation(userInfo);
                        }
                    }
                });
            } else {
                startRotateAnimation(nimUserInfo);
            }
        }
    }

    /**
     * The icon shows the open speaker while remote audio plays and the closed one while it is
     * muted.
     */
    private void updateVoiceIcon() {
        if (!RtcEngineManager.get().isRemoteMute) {
            voiceIcon.setImageResource(R.drawable.home_ic_voice);
        } else {
            voiceIcon.setImageResource(R.drawable.home_ic_voice_close);
        }
    }

    /**
     * Uses a view animation from a resource, not rotateAnimator, with a linear interpolator set in
     * code. hideAvatarAnimation stops it through clearAnimation.
     */
    private void startRotateAnimation(NimUserInfo nimUserInfo) {
        avatarImageLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim);
        animation.setInterpolator(new LinearInterpolator());
        rotateLayout.startAnimation(animation);
    }

    /**
     * The avatar is refreshed, and then DaemonService is started with the new room, but only while
     * isValid() returns true.
     */
    public void onRoomInfoChanged(RoomInfo roomInfo) {
        refreshRoomAvatar();
        if (isValid()) {
            DaemonService.start(this, roomInfo);
        }
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onTabClick(int position) {
        // Each tab click goes straight to switchTab.
        switchTab(position);
    }

    @SuppressLint("CheckResult")
    private void switchTab(int position) {
        // Tapping the tab already shown does nothing.
        if (mainPosition == position) {
            return;
        }

        // Fragments are looked up by tag, so instances kept by the FragmentManager after
        // recreation are reused rather than duplicated.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment roomFragment = fragmentManager.findFragmentByTag("RoomFragment");
        Fragment circleFragment = fragmentManager.findFragmentByTag("CircleFindFragment");
        Fragment homeMsgFragment = fragmentManager.findFragmentByTag("HomeMsgFragment");
        Fragment meFragment = fragmentManager.findFragmentByTag("MeFragment");

        // Every visible tab fragment is hidden first, so only the chosen one is shown at the end.
        if (roomFragment != null && roomFragment.isVisible()) {
            fragmentTransaction.hide(roomFragment);
        }
        if (circleFragment != null && circleFragment.isVisible()) {
            fragmentTransaction.hide(circleFragment);
        }
        // The message fragment is created on any switch, added hidden, and shown only for tab 2.
        if (homeMsgFragment == null) {
            homeMsgFragment = new MessageFragment();
            fragmentTransaction.add(R.id.main_fragment, homeMsgFragment, "HomeMsgFragment");
            fragmentTransaction.hide(homeMsgFragment);
        }
        if (homeMsgFragment.isVisible()) {
            fragmentTransaction.hide(homeMsgFragment);
        }
        if (meFragment != null && meFragment.isVisible()) {
            fragmentTransaction.hide(meFragment);
        }
        // 默认在最外层，第一次进去显示的颜色
        toolbar.setVisibility(View.GONE);
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#ffffff"));
        StatusBarUtils.applyDefaultStyle(this);
        if (position == 0) {
            toolbar.setVisibility(View.VISIBLE);
            StatusBarUtils.fitToolbar(this, toolbar);
            StatusBarUtils.applyToolbarStyle(this);
            if (roomFragment == null) {
                roomFragment = new RoomFragment();
                fragmentTransaction.add(R.id.main_fragment, roomFragment, "RoomFragment");
            }
            fragmentTransaction.show(roomFragment);
        } else if (position == 1) {
            if (circleFragment == null) {
                circleFragment = new CircleFindFragment();
                fragmentTransaction.add(R.id.main_fragment, circleFragment, "CircleFindFragment");
            }
            fragmentTransaction.show(circleFragment);
        } else if (position == 2) {
            fragmentTransaction.show(homeMsgFragment);
        } else if (position == 3) {
            if (meFragment == null) {
                meFragment = new com.dratavan.cutesound.home.fragment.MeFragment();
                fragmentTransaction.add(R.id.main_fragment, meFragment, "MeFragment");
            }
            fragmentTransaction.show(meFragment);
            ((com.dratavan.cutesound.home.fragment.MeFragment) meFragment).loadMinePage();
            StatisticManager.Instance().onEvent("Page_Mine", "我的页面");
        }
        // A position outside 0 to 3 hides everything and shows nothing, yet mainPosition still
        // records it. commitAllowingStateLoss lets a switch after onSaveInstanceState go through
        // instead of throwing.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
        mainPosition = position;
    }

    /**
     * Stops both avatar animations, the room countdown if one is running, the box service, and,
     * while isValid() is true, DaemonService.
     */
    @Override
    public void onRoomExit(RoomInfo roomInfo) {
        hideAvatarAnimation();
        if (AvRoomDataManager.get().isStartCountdown()) {
            // The countdown stop is subscribed without handlers, so its result and any error are
            // ignored.
            AvRoomModel.get().stopCountdown().subscribe();
        }
        // 关闭开宝箱服务
        if (OpenBoxService.isRunning) {
            OpenBoxService.stop(this);
        }
        if (isValid()) {
            DaemonService.stop(this);
        }
    }

    /**
     * Badge = @-comment count + thumbs count + unread mail from IMMessageManager; for example 1 +
     * 4 + 2 shows 7.
     */
    private void updateRedPointBadge(RedPointInfo redPointInfo) {
        int group = redPointInfo.getCommentATCount();
        int commentCount = redPointInfo.getThumbsCount();
        int mail = IMMessageManager.get().queryUnreadMsg();
        tabLayout.setMsgNum(group + commentCount + mail);
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentUnReadCountEvent(CommentUnReadCountEvent event) {
        // Type 1 counts @-comments plus mail, and any other type counts thumbs plus mail. For
        // example, with 2 @-comments, 4 thumbs and 3 mail, type 1 shows 5 and other types show 7.
        int unReadType = event.getUnReadType();
        CircleRepository.getInstance().getRedPointInfo().subscribe(redPointInfo -> {
            int group = redPointInfo.getCommentATCount();
            int commentCount = redPointInfo.getThumbsCount();
            int mail = IMMessageManager.get().queryUnreadMsg();
            tabLayout.setMsgNum(unReadType == 1 ? group + mail : commentCount + mail);
        }, throwable -> {});
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearMainTab(MainTabClearUnReadEvent event) {
        // Empties the badge without touching the underlying counts.
        tabLayout.setMsgNum(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAvRoomFinshEvent(RoomFinishEvent event) {
        int code = event.getData();
        // Only code 0 stops the avatar and shows the block dialog; other codes are ignored here.
        if (code == 0) {
            hideAvatarAnimation();
            showRoomBlockDialog(event.getBlockInfo());
        }
    }

    /**
     * Nothing happens until the small view is shown. With no queue, or once the queue is empty,
     * "level_big_show" is posted instead. For example, with entries A and B queued,
     * "level_small_show" opens A, "level_small_next" opens B, and the next "level_small_next"
     * finds nothing left and posts "level_big_show".
     */
    private void showNextLevelDialog() {
        if (!levelSmallShown) {
            return;
        }

        if (levelQueue == null) {
            if (!levelDialogShowing) {
                RxBus.get().post("level_big_show");
            }
            return;
        }
        // A dialog still open keeps the queued entry for the next "level_small_next".
        if (levelDialogShowing) {
            return;
        }
        LevelInfo info = levelQueue.poll();

        if (info == null) {
            if (!levelDialogShowing) {
                RxBus.get().post("level_big_show");
            }

            return;
        }

        // Claims the slot before opening the dialog; "level_small_next" or "level_small_hide"
        // frees it.
        levelDialogShowing = true;

        LevelUpDialog.start(this, info.getLevelName(), info.getType(), info.getLevelUrl());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateP2PMsg(UpdateP2PMsgEvent event) {
        // Replaces the one-to-one chat actions with image, EFT and gift. The view holders
        // registered earlier stay as they are.
        SessionCustomization sessionCustomization = new SessionCustomization();
        ArrayList<BaseAction> actionList = new ArrayList<>();
        actionList.add(new ImageAction());
        actionList.add(new EFTAction());
        actionList.add(new GiftAction());
        sessionCustomization.actions = actionList;
        sessionCustomization.withSticker = true;
        NimUIKit.setCommonP2PSessionCustomization(sessionCustomization);
    }
}
