/*
 * Runs the game-mode voice room screen: it binds the room layout, subscribes to chat room events,
 * bus messages and lifecycle callbacks, and turns each into seat, PK, gift, chat and game view
 * updates. Room-wide state is read from and written to the AvRoomDataManager, RtcEngineManager and
 * GiftValueMrg singletons, and the fragment keeps cached copies such as audio quality,
 * closed-screen flag and gift-value visibility so that it reacts only to real changes. Seat clicks
 * and menu choices come in through the MicAdapter and IHomePartyView callbacks and are passed to
 * the bound presenter. onFindViews must run before initiate, since binding, blindDateView and the
 * room setting presenter are created there and used by every later refresh.
 */
package com.dratavan.cutesound.avroom.fragment;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.gyf.immersionbar.ImmersionBar;
import com.netease.nim.uikit.AndroidBug5497Workaround;
import com.netease.nim.uikit.common.antispam.AntiSpamEvent;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.audio.widget.MusicPlayerView;
import com.dratavan.cutesound.avroom.ButtonItemBuilder;
import com.dratavan.cutesound.avroom.RoomBottomBarCallback;
import com.dratavan.cutesound.avroom.SoftKeyboardHelper;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.ui.setting.FeedbackActivity;
import com.dratavan.cutesound.avroom.activity.RoomInviteActivity;
import com.dratavan.cutesound.avroom.activity.RoomMsgActivity;
import com.dratavan.cutesound.avroom.activity.RoomSettingActivity;
import com.dratavan.cutesound.avroom.adapter.MicAdapter;
import com.dratavan.cutesound.avroom.blind_date.BlindDateView;
import com.dratavan.cutesound.avroom.blind_date.ShowLoverEvent;
import com.dratavan.cutesound.avroom.dialog.RoomLockDialog;
import com.dratavan.cutesound.avroom.gift.GiftDialog;
import com.dratavan.cutesound.avroom.goldbox.BoxSwitchUtils;
import com.dratavan.cutesound.avroom.goldbox.GoldBoxActivity;
import com.dratavan.cutesound.avroom.helper.GiftValueClearHelper;
import com.dratavan.cutesound.avroom.pk.PkDialog;
import com.dratavan.cutesound.avroom.pk.PkDialog2;
import com.dratavan.cutesound.avroom.pk.PkSmallView;
import com.dratavan.cutesound.avroom.presenter.HomePartyPresenter;
import com.dratavan.cutesound.avroom.presenter.RoomGameController;
import com.dratavan.cutesound.avroom.presenter.RoomSettingPresenter;
import com.dratavan.cutesound.avroom.view.IHomePartyView;
import com.dratavan.cutesound.avroom.view.IRoomSettingView;
import com.dratavan.cutesound.avroom.widget.MessageView;
import com.dratavan.cutesound.avroom.widget.RoomInfoDialog;
import com.dratavan.cutesound.avroom.widget.RoomMoreMenuDialog;
import com.dratavan.cutesound.avroom.widget.ShareHomeDialog;
import com.dratavan.cutesound.databinding.AvRoomBinding;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.base.BaseMvpFragment;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.common.widget.dialog.DialogHelper;
import com.dratavan.cutesound.decoration.view.SelectFriendActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.cutesound.ui.widget.ListDataDialog;
import com.dratavan.cutesound.ui.widget.ShareDialog;
import com.dratavan.cutesound.ui.widget.UserInfoDialog;
import com.dratavan.cutesound.ui.widget.dynamicface.DynamicFaceDialog;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.cutesound.ui.widget.marqueeview.AvRoomNobleWelcomeView;
import com.dratavan.cutesound.utils.KeyboardUtils;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.RoomMicInfo;
import com.dratavan.xchat_android_core.bean.RoomQueueInfo;
import com.dratavan.xchat_android_core.bean.WebGameConfigInfo;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.im.custom.bean.BlindDateAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.GameAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.GuestCardAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.PkAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.PkVoteAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.manager.RoomEvent;
import com.dratavan.xchat_android_core.manager.RtcEngineManager;
import com.dratavan.xchat_android_core.redPacket.bean.ActionDialogInfo;
import com.dratavan.xchat_android_core.room.RoomPkInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.bean.RoomSettingTabInfo;
import com.dratavan.xchat_android_core.room.bean.ShowUserInfoDialog;
import com.dratavan.xchat_android_core.room.box.BoxModel;
import com.dratavan.xchat_android_core.room.event.RoomAitEvent;
import com.dratavan.xchat_android_core.room.giftvalue.GiftValueModel;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueMrg;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.room.model.RoomSettingModel;
import com.dratavan.xchat_android_core.room.pk.PkModel;
import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.dratavan.xchat_android_core.share.ShareModel;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.AttentionModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.SharedPreferenceUtils;
import com.dratavan.xchat_android_core.utils.net.DontWarnObserver;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.base.annotation.BindPresenter;
import com.dratavan.xchat_android_library.net.rxnet.callback.DialogActionCallback;
import com.dratavan.xchat_android_library.utils.NetworkUtils;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.LongUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.dratavan.xchat_android_library.widget.UserMenuItem;
import com.mellador.bibi.redpachet.dialog.SendRedPacketDialog;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The HomePartyPresenter is bound through the annotation and reached with getMvpPresenter(); the
 * implemented interfaces let the seat view, gift dialog, share dialog and room setting presenter
 * call back into this fragment.
 */
@BindPresenter(HomePartyPresenter.class)
public class AvRoomGameFragment extends BaseMvpFragment<IHomePartyView, HomePartyPresenter> implements View.OnClickListener, MicAdapter, IHomePartyView, IRoomSettingView, GiftDialog.GiftDialogListener, ShareDialog.OnShareDialogItemClick {
    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_av_room_game;
    }
    //房间布局
    public AvRoomBinding binding;
    //当前userid
    private long currentUid;

    /**
     * Frame animation behind the top-rank avatar; updateKryptonRank creates it once, and onDestroy
     * stops it and sets it back to null.
     */
    AnimationDrawable micAnimation;
    /**
     * Looping frame animation on the more-rooms icon; startMoreAnimation creates it only while it
     * is null.
     */
    AnimationDrawable moreAnimation;
    private UserInfo roomOwnerInfo;
    /**
     * Uid of the user picked through an @ event; sendChatMessage treats a message as a mention
     * only while this is non-zero.
     */
    private long aitUid;
    /**
     * Busy flags for the top and bottom combo gift views; each is set before a gift is shown and
     * cleared in both the success and fail callbacks, so each view shows one gift at a time.
     */
    private boolean giftSmallBusy;
    private boolean guestCardBusy;
    /**
     * Gifts currently on the top and bottom combo views; cleared when their animation ends or when
     * the small window is hidden.
     */
    private GiftReceiveInfo currentGift;
    private GiftReceiveInfo currentGuestGift;
    /**
     * Guest card attachments in arrival order; created on the first event 87 and consumed by
     * showNextLevelCard.
     */
    private Queue<GuestCardAttachment> guestCardQueue;
    /**
     * Gift queue polled by both showNextGift and showNextGuest; when CollectionUtils reports it
     * empty, the chain stops and may hand over to the guest card display.
     */
    private LinkedList<GiftReceiveInfo> giftQueue;
    private ImageView treasureBoxView;
    private ViewStub musicPlayerStub;
    private MusicPlayerView musicPlayerView;
    /**
     * Set and cleared only by the String bus actions in initiate; while false, the gift chain
     * methods return at once.
     */
    private boolean giftSmallShown;
    private boolean guestCardShown;

    private BlindDateView blindDateView;

    private int audioQuality;
    private boolean closeScreen;
    private AnimatorSet animatorSet;
    private boolean showGiftValue;
    private PkDialog2 pkDialog;
    private PkSmallView pkSmallView;
    /**
     * Read from the "is_room_min" argument in onInitArguments; defaults to false.
     */
    private boolean roomMinimized;
    private AvRoomNobleWelcomeView nobleWelcomeView;
    /**
     * Kept only so that onMicLeft can dismiss it; a new menu is built on every more-button click.
     */
    private RoomMoreMenuDialog moreMenu;
    /**
     * Created the first time a game config with an h5 URL arrives and reused for later configs and
     * for seat events of the current user.
     */
    private RoomGameController gameView;

    /**
     * The key written here must match the one read back in onInitArguments.
     */
    public static AvRoomGameFragment newInstance(boolean isRoomMin) {
        AvRoomGameFragment fragment = new AvRoomGameFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_room_min", isRoomMin);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 外部参数选择
     */
    @Override
    protected void onInitArguments(@Nullable Bundle argument) {
        super.onInitArguments(argument);
        // With no arguments, roomMinimized keeps its default of false.
        if (argument != null) {
            roomMinimized = argument.getBoolean("is_room_min", false);
        }
    }

    @Override
    public void onFindViews() {
        // The binding must exist before the click listener and all later view lookups; the room
        // setting presenter is created and attached here so onRoomInfoLoaded can use it.
        binding = DataBindingUtil.bind(mView);
        musicPlayerStub = mView.findViewById(R.id.vs_music_player);
        binding.setClickListener(this);
        roomSettingPresenter = new RoomSettingPresenter();
        roomSettingPresenter.attachMvpView(this);

        treasureBoxView = (ImageView) mView.findViewById(R.id.iv_treasure_box);
        // The blind date stub is inflated once here; refreshMicList, onMicLeft and the blind date
        // events call blindDateView.refresh() without a null check, so they depend on this
        // inflation.
        if (!binding.vsBlindDate.isInflated()) {
            blindDateView = (BlindDateView) binding.vsBlindDate.getViewStub().inflate();
        }
    }

    private ChatRoomMainFragment parentHost;

    @Override
    @SuppressLint("CheckResult")
    public void initiate() {
        // The parent fragment must be a ChatRoomMainFragment, otherwise this cast throws; the
        // reference is later used to reload gift values.
        parentHost = (ChatRoomMainFragment) getParentFragment();
        currentUid = AuthModel.get().getCurrentUid();

        // sync gift value
        showGiftValue = AvRoomDataManager.get().isShowGiftValue();
        RoomInfo currentRoom = AvRoomDataManager.get().mCurrentRoomInfo;
        // With no current room, audioQuality stays 0 and closeScreen stays false, so the first
        // sync after room info arrives sees a change and applies it.
        if (currentRoom != null) {
            audioQuality = currentRoom.getAudioQuality();
            closeScreen = currentRoom.isCloseScreen();
            updateVisibilityByRoomState();
        }
        // 适配沉浸式

        binding.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                binding.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                binding.rootLayout.setPadding(0, TitleBar.getStatusBarHeight() + UIUtil.dip2px(getActivity(), 40), 0, 0);
            }
        });
        AndroidBug5497Workaround.assistActivity(binding.rootLayout);
        ImmersionBar.with(this).init();

        // Startup order: start polling the view height, force the gift value state on (isInitiate
        // skips the change check), then restore PK, seats, mute buttons, animations and rank
        // before loading gift values with retries.
        measureViewHeight();
        toggleGiftValue(true);
        refreshPkInfo();
        refreshMicList();
        refreshMuteButtons();
        startMoreAnimation();
        updateKryptonRank();
        refreshGiftValueWithRetry();
        binding.microView.setOnMicroItemClickListener(this);

        // Every chat room event goes through handleRoomEvent; bindToLifecycle ends the
        // subscription with the fragment's lifecycle.
        IMNetEaseManager.get().getChatRoomEventObservable()
                .compose(bindToLifecycle())
                .subscribe(roomEvent -> {
                    handleRoomEvent(roomEvent);
                });
        //点击用户弹出用户资料
        RxBus.get()
                .toObservable(ShowUserInfoDialog.class)
                .compose(bindToLifecycle())
                .subscribe(dialogInfo -> getMvpPresenter().onMicroClick(-2, dialogInfo.acount, false));

        //@某人事件
        RxBus.get()
                .toObservable(RoomAitEvent.class)
                .compose(bindToLifecycle())
                .subscribe(roomAitEvent -> {
                    // With the public screen closed the @ request only toasts; otherwise the input
                    // is prefilled with the event text, the cursor is placed at its end and the
                    // keyboard is opened.
                    if (AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen()) {
                        toast("房间公屏已关闭");
                    } else {
                        aitUid = LongUtils.parseLong(roomAitEvent.getAccount());
                        binding.inputLayout.setVisibility(View.VISIBLE);
                        binding.inputEdit.setText(roomAitEvent.getContent());
                        binding.inputEdit.setFocusableInTouchMode(true);
                        binding.inputEdit.setSelection(roomAitEvent.getContent().length());
                        binding.inputEdit.requestFocus();
                        showInputBox();
                    }
                });

        //礼物、嘉宾卡小窗的显示与隐藏
        RxBus.get()
                .toObservable(String.class)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action -> {
                    if ("gift_show".equals(action)) {
                        giftSmallShown = true;
                        showGiftSmall();
                    } else if ("gift_small_hide".equals(action)) {
                        giftSmallShown = false;
                        giftSmallBusy = false;
                        guestCardBusy = false;
                        currentGift = null;
                        currentGuestGift = null;
                        RxBus.get().post("guest_hide");
                    } else if ("guest_show".equals(action)) {
                        guestCardShown = true;
                        showNextLevelCard();
                    } else if ("guest_hide".equals(action)) {
                        guestCardShown = false;
                        levelSmallShown = false;
                        RxBus.get().post("level_small_hide");
                    } else if ("box_gift_start".equals(action)) {
                    }
                });
        // The gift icon is placed only when hosted by AVRoomActivity; the 100 ms delay lets the
        // first layout finish, and the activity is checked again because the fragment may have
        // detached by then.
        if (getActivity() != null && getActivity() instanceof AVRoomActivity) {
            // 礼盒定位
            binding.ivFirstAction.postDelayed(() -> {
                if (getActivity() == null) {
                    return;
                }
                ImageView giftIconView = ((AVRoomActivity) getActivity()).getGiftIcon();
                int top;
                // With the first-action view shown, the icon sits 80dp above it; otherwise 120dp
                // above the display bottom, for example 1920 px minus 360 px at density 3 gives a
                // top margin of 1560 px.
                if (binding.ivFirstAction.getVisibility() != View.GONE) {
                    top = binding.ivFirstAction.getTop();
                    top -= ScreenUtil.dip2px(80);
                } else {
                    int height = ScreenUtil.getDisplayHeight();
                    top = height - ScreenUtil.dip2px(120);
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) giftIconView.getLayoutParams();
                params.topMargin = top;
                giftIconView.setLayoutParams(params);
            }, 100);
        }
        // A game already running when the room was entered is restored from the stored room entry
        // info.
        if (AvRoomDataManager.get().mCurrentRoomInInfo != null) {
            showGameView(AvRoomDataManager.get().mCurrentRoomInInfo.getGameConfig());
        }
    }

    /**
     * The animation is built once, but the more-room click listener is replaced on each call and
     * does nothing.
     */
    private void startMoreAnimation() {
        if (moreAnimation == null) {
            moreAnimation = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.anim_room_more_room);
            binding.ivMoreRoom.setImageDrawable(moreAnimation);
            moreAnimation.setOneShot(false);
            moreAnimation.start();
        }

        binding.moreRoom.setOnClickListener(v -> {
        });
    }

    /**
     * A null rank user hides the rank block; the background animation starts only the first time a
     * rank user is shown and keeps running after that.
     */
    public void updateKryptonRank() {
        UserInfo rankVo = AvRoomDataManager.get().kryptonRankVo;
        if (binding == null || binding.clRankTop == null) {
            return;
        }
        if (rankVo != null) {
            ImageLoadUtils.loadAvatar(binding.ivRankTop, rankVo.getAvatar());
            binding.rankTopNick.setText(rankVo.getNick());
            binding.clRankTop.setVisibility(View.VISIBLE);
            if (micAnimation == null) {
                 micAnimation = (AnimationDrawable) mContext.getResources().getDrawable(R.drawable.anim_room_wealth_top);
                binding.ivBackRankTop.setImageDrawable(micAnimation);
                micAnimation.setOneShot(false);
                micAnimation.start();
            }
        } else {
            binding.clRankTop.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        long roomUid = intent.getLongExtra("ROOM_UID", 0);
        if (roomUid != 0 && roomUid != AvRoomDataManager.get().mCurrentRoomInfo.getUid()) {
            resetRoomViews();
        }
    }

    /**
     * 当fragment 创建时
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet.end();
        }
        if (micAnimation != null) {
            micAnimation.stop();
            micAnimation = null;
        }

        if (moreAnimation != null) {
            moreAnimation.stop();
            moreAnimation = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (musicPlayerView != null) {
            musicPlayerView.updateState();
        }
    }

    /**
     * 事件绑定
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onSetListener() {
        binding.bottomView.setBottomViewListener(new BottomViewListener());
        //关闭虚拟键盘
        binding.inputLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                binding.inputEdit.clearFocus();
                binding.inputLayout.setVisibility(View.GONE);
                hideInputBox();
                return false;
            }
        });
        binding.messageView.setOnClick(new MessageView.MessageViewListener() {
            @Override
            public void onAttention(long uid) {
                // Follows the given user as the current user; only the success path shows a toast.
                AttentionModel.get().addAttention(AuthModel.get().getCurrentUid(), uid).subscribe(result -> {
                    toast("关注成功");
                });
            }

            @Override
            public void onSendWelcome(String account, long type) {
                IMNetEaseManager.get().sendWelcomeMsg(account, type);

            }

            @Override
            public void onAttentionRoom() {
                // On success the room is marked as followed in the shared data and the parent
                // hides its follow prompt.
                AvRoomModel.get().starRoom(AvRoomDataManager.get().getRoomUid())
                        .subscribe(result -> {
                            AvRoomDataManager.get().isAttentionRoom = true;
                            ((ChatRoomMainFragment) getParentFragment()).hideAttention();
                            toast("关注成功");
                        });

            }

            @Override
            public void onPkClick(RoomPkInfo info) {
                if (AvRoomDataManager.get().isPking()) {
                    toast("正在pk中，请pk完查看");
                } else {
                    showPkDialog(info);
                }
            }
        });
        bindMoreMenu();
    }

    /**
     * Polls every 500 ms until the root view reports a non-zero height; for example a 0 on the
     * first poll schedules another check, and the first non-zero height is stored in viewHeight.
     */
    private void measureViewHeight() {
        binding.rootLayout.postDelayed(() -> {
            viewHeight = mView.getHeight();
            if (viewHeight == 0) {
                measureViewHeight();
            }
        }, 500);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dispatches on the numeric event code; null events and codes not listed are ignored. Several
     * cases act on the game controller only when the event's account equals the current uid.
     */
    private void handleRoomEvent(RoomEvent roomEvent) {
        if (roomEvent == null) {
            return;
        }

        switch (roomEvent.getEvent()) {
            // Event 1 re-runs room entry: presenter state, forced gift value refresh, remote mute
            // and seat gift values. In blind mode a VIP user is sent to seat 8, and an owner with
            // no free seat (findFreePosition returns -1) is sent to position -1 before PK info and
            // seats are refreshed.
            case 1:
                getMvpPresenter().onEnterRoom();
                getMvpPresenter().refreshRoomState();
                toggleGiftValue(true);
                refreshRemoteMute();
                GiftValueMrg.get().updateRoomGiftValue(false, new DialogActionCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        binding.microView.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(int error, String message) {

                    }
                });
                if (AvRoomDataManager.get().isOpenBlind()) {
                    AvRoomModel.get().isVip().compose(bindToLifecycle())
                            .subscribe(userInfo -> {
                                if (userInfo.isIsVip()) {
                                    getMvpPresenter().upMicroPhone(8, AuthModel.get().getCurrentUid() + "", true);
                                }
                            });
                }
                if (AvRoomDataManager.get().isRoomOwner() && AvRoomDataManager.get().isOpenBlind() && AvRoomDataManager.get().findFreePosition() == -1) {
                    getMvpPresenter().upMicroPhone(-1, AuthModel.get().getCurrentUid() + "", false);
                }
                refreshPkInfo();
                refreshMicList();
                break;
            case 2: {
                //被踢出房间
                ChatRoomKickOutEvent reason = roomEvent.getReason();
                // Only the CHAT_ROOM_INVALID kick-out reason clears the room views; other reasons
                // fall through to break.
                if (reason != null && reason.getReason() == ChatRoomKickOutEvent.ChatRoomKickOutReason.CHAT_ROOM_INVALID) {
                    resetRoomViews();
                }
                break;
            }
            // Event 4 always toasts the kick message and takes the game controller off the mic.
            case 4:
                ToastUtils.show(mContext.getResources().getString(R.string.kick_mic));
                if (gameView != null) {
                    gameView.onDownMic();
                }
                break;
            case 5:
                // Event 5 always runs the embrace flow; the game controller is moved onto the seat
                // only when the event's account is the current user.
                showEmbraceOnMic(roomEvent.getMicPosition());
                if (AuthModel.get().getCurrentUid() == LongUtils.parseLong(roomEvent.getAccount())) {
                    if (gameView != null) {
                        gameView.onUpMic(roomEvent.getMicPosition());
                    }
                }
                break;
            case 6:
                // Event 6 clears the seat from the seat view, then takes the game controller off
                // the mic only for the current user.
                onMicLeft(roomEvent.getMicPosition());
                if (AuthModel.get().getCurrentUid() == LongUtils.parseLong(roomEvent.getAccount())) {
                    if (gameView != null) {
                        gameView.onDownMic();
                    }
                }
                break;
            case 7:
                onMicPosStateChanged(roomEvent.getMicPosition(), roomEvent.getPosState());
                break;
            case 8:
                removeManagerByAccount(roomEvent.getAccount());
                break;
            case 9:
                // 更新当前麦位信息
                getMvpPresenter().updateMicInfo(roomEvent.getMicPosition(), roomEvent.getAccount());
                //操作关联麦位更新
                onMicUpdated(roomEvent.getMicPosition());
                // The game controller is moved onto the updated seat only when the account in
                // event 9 is the current user.
                if (AuthModel.get().getCurrentUid() == LongUtils.parseLong(roomEvent.getAccount())) {
                    if (gameView != null) {
                        gameView.onUpMic(roomEvent.getMicPosition());
                    }
                }
                break;
            case 10:
                // Event 10 reloads room info and settings, then each sync method compares its
                // cached value with the shared room info and acts only on a change.
                getMvpPresenter().onRoomInfoUpdate();
                getMvpPresenter().refreshRoomSetting();
                syncAudioQuality();
                toggleGiftValue(false);
                syncCloseScreen();
                refreshRemoteMute();
                refreshMicList();
                break;
            case 11:
            case 12:
                refreshMicList();
                break;
            case 20:
                if (binding.messageView != null) {
                    binding.messageView.clearMessages();
                }
                break;
            case 22:
                blindDateView.refresh();
                break;
            case 23:
                blindDateView.refresh();
                break;
            case 24:
                getMvpPresenter().handleMicQueue(roomEvent.roomQueueInfo);
                // After the queue is handled, gift values are reconnected only when the network is
                // available and the owner is not on a seat.
                if (NetworkUtils.isNetworkAvailable(mContext) && !AvRoomDataManager.get().isOwnerOnMic()) {
                    GiftValueMrg.get().handleReconnect(false);
                }
                break;
            case 25:
                // The crowded-off toast is shown only when the event's account is the owner.
                if (AvRoomDataManager.get().isOwner(roomEvent.getAccount())) {
                    toast(R.string.crowded_down);
                }
                break;

            case 30: {
                //初始化贵族进出view
                if (nobleWelcomeView == null) {
                    // The welcome view is inflated on the first event 30; the attachment must
                    // carry at least one target nick, since the first one is read.
                    nobleWelcomeView = (AvRoomNobleWelcomeView) binding.vsAvroomNobleWelcome.getViewStub().inflate();
                }

                ChatRoomNotificationAttachment roomMessageAttachment = (ChatRoomNotificationAttachment) roomEvent.getChatRoomMessage().getAttachment();
                nobleWelcomeView.setData(roomEvent.getChatRoomMessage(), roomMessageAttachment.getTargetNicks().get(0));

                break;
            }
            case 34:
            case 51:
                // Seat points are rebuilt when the map is missing or holds fewer than 9 entries;
                // the PK score is then added to whichever PK view is visible.
                if (AvRoomDataManager.get().mMicPointMap == null || AvRoomDataManager.get().mMicPointMap.size() < 9) {
                    binding.microView.refreshMicPoints();
                }
                if (pkDialog != null && pkDialog.isShowing()) {
                    pkDialog.updatePkInfo(PkModel.get().updateOnePkScore(pkDialog.getRoomPkInfo(), roomEvent.getGiftReceiveInfo()));
                }
                if (pkSmallView != null && pkSmallView.getVisibility() == View.VISIBLE) {
                    pkSmallView.updateRoomPkInfo(PkModel.get().updateOnePkScore(pkSmallView.getRoomPkInfo(), roomEvent.getGiftReceiveInfo()));
                }
                break;
            case 35:
                // Event 35 is the multi-target form: the same point refresh, with all receivers'
                // scores added to the visible PK view.
                if (AvRoomDataManager.get().mMicPointMap == null || AvRoomDataManager.get().mMicPointMap.size() < 9) {
                    binding.microView.refreshMicPoints();
                }

                if (pkDialog != null && pkDialog.isShowing()) {
                    pkDialog.updatePkInfo(PkModel.get().updateAllPkScore(pkDialog.getRoomPkInfo(), roomEvent.getMultiGiftReceiveInfo()));
                }
                if (pkSmallView != null && pkSmallView.getVisibility() == View.VISIBLE) {
                    pkSmallView.updateRoomPkInfo(PkModel.get().updateAllPkScore(pkSmallView.getRoomPkInfo(), roomEvent.getMultiGiftReceiveInfo()));
                }
                break;
            case 52:
                // Event 52 only updates PK scores, from the lucky gift receive list; seat points
                // are not refreshed here.
                if (pkDialog != null && pkDialog.isShowing()) {
                    pkDialog.updatePkInfo(PkModel.get().updateAllPkScore(pkDialog.getRoomPkInfo(), roomEvent.getMultiLuckyGiftReceiveInfos()));
                }

                if (pkSmallView != null && pkSmallView.getVisibility() == View.VISIBLE) {
                    pkSmallView.updateRoomPkInfo(PkModel.get().updateAllPkScore(pkSmallView.getRoomPkInfo(), roomEvent.getMultiLuckyGiftReceiveInfos()));
                }

                break;
            case 70:
                binding.microView.getAdapter().notifyDataSetChanged();
                break;
            case 71: {
                // The blind date lover list is forwarded on RxBus as a ShowLoverEvent for whatever
                // view displays it.
                BlindDateAttachment attachment = (BlindDateAttachment) roomEvent.getChatRoomMessage().getAttachment();
                ShowLoverEvent blindDateEvent = new ShowLoverEvent();
                LogUtil.e("BLIND_DATE" + attachment.getShowLoverInfoList().toString());
                blindDateEvent.setShowLoverInfoList(attachment.getShowLoverInfoList());
                RxBus.get().post(blindDateEvent);
                break;
            }
            case 79: {
                PkAttachment pkAttachment = (PkAttachment) roomEvent.getChatRoomMessage().getAttachment();
                // The countdown is started from the remaining PK time before the dialog opens.
                PkModel.get().countDown(pkAttachment.roomPkInfo.getPkRemainTime());
                showPkDialog(pkAttachment.roomPkInfo);
                break;
            }
            case 80: {
                // Event 80 updates an open PK dialog or opens a new one, and always hides the
                // small PK view.
                PkAttachment pkAttachment = (PkAttachment) roomEvent.getChatRoomMessage().getAttachment();
                if (pkDialog != null && pkDialog.isShowing()) {
                    pkDialog.updatePkInfo(pkAttachment.roomPkInfo);
                } else {
                    showPkDialog(pkAttachment.roomPkInfo);
                }
                if (pkSmallView != null) {
                    pkSmallView.setVisibility(View.GONE);
                }
                break;
            }
            case 81:
                toast("pk取消");
                // The listener is detached before closing, the same order the dialog's own click
                // handler uses.
                if (pkDialog != null && pkDialog.isShowing()) {
                    pkDialog.setListener(null);
                    pkDialog.closeDialog();
                }
                if (pkSmallView != null) {
                    pkSmallView.setVisibility(View.GONE);
                }
                break;
            case 87: {
                // The card is queued; 30 seconds later "gift_show" is posted only if exactly one
                // card is waiting, so a burst of cards triggers one show.
                GuestCardAttachment guestCardAttachment = (GuestCardAttachment) roomEvent.getChatRoomMessage().getAttachment();
                if (guestCardQueue == null) {
                    guestCardQueue = new LinkedList<>();
                }
                guestCardQueue.offer(guestCardAttachment);
                Single.timer(30, TimeUnit.SECONDS)
                        .compose(RxHelper.handleSchedulers())
                        .compose(bindToLifecycle())
                        .subscribe(t -> {
                            if (!guestCardQueue.isEmpty() && guestCardQueue.size() == 1) {
                                RxBus.get().post("gift_show");
                            }
                        });
                break;
            }
            case 100: {
                // Events 100 and 101 start and close the H5 game; a missing attachment or config
                // is ignored.
                GameAttachment gameAttachment = (GameAttachment) roomEvent.getChatRoomMessage().getAttachment();
                if (gameAttachment != null && gameAttachment.gameConfig != null) {
                    showGameView(gameAttachment.gameConfig);
                }
                break;
            }
            case 101:
                if (gameView != null) {
                    gameView.close();
                }
                break;
            case 811: {
                // A PK vote adds its score to whichever PK view is visible, the same way gift
                // scores are applied.
                PkVoteAttachment pkVoteAttachment = (PkVoteAttachment) roomEvent.getChatRoomMessage().getAttachment();
                if (pkDialog != null && pkDialog.isShowing()) {
                    pkDialog.updatePkInfo(PkModel.get().updateVoteScore(pkDialog.getRoomPkInfo(), pkVoteAttachment));
                }
                if (pkSmallView != null && pkSmallView.getVisibility() == View.VISIBLE) {
                    pkSmallView.updateRoomPkInfo(PkModel.get().updateVoteScore(pkSmallView.getRoomPkInfo(), pkVoteAttachment));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * A config without an h5 URL is ignored; otherwise it is stored in the shared room data, then
     * either pushed into the existing controller or used to inflate the stub once and create a
     * controller tied to the activity's gift icon.
     */
    private void showGameView(WebGameConfigInfo gameConfigInfo) {
        if (gameConfigInfo == null || TextUtils.isEmpty(gameConfigInfo.h5Url)) {
            return;
        }
        AvRoomDataManager.get().setGameConfig(gameConfigInfo);
        if (binding.vsGameWeb.isInflated() && gameView != null) {
            gameView.updateGameConfig(gameConfigInfo);
        } else if (getActivity() != null && getActivity() instanceof AVRoomActivity) {
            ViewStub viewStub = binding.vsGameWeb.getViewStub();
            View gameView = viewStub.inflate();
            this.gameView = new RoomGameController(gameView, ((AVRoomActivity) getActivity()).getGiftIcon(), gameConfigInfo);
            this.gameView.show();
        }
    }

    /**
     * Runs only while a PK is active; after a 2 second delay it restarts the countdown, stores the
     * remaining vote count and shows the small PK view.
     */
    private void refreshPkInfo() {
        if (AvRoomDataManager.get().isPking()) {
            PkModel.get().getPkInfo()
                    .delay(2L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pkInfo -> {
                        PkModel.get().countDown(pkInfo.getPkRemainTime());
                        AvRoomDataManager.get().pkVoteCount = pkInfo.getRemainVoteCount();
                        showPkSmallView(pkInfo);
                    });
        }
    }

    /**
     * Fills the top combo view first; when that is busy, it tries the bottom one.
     */
    private void showGiftSmall() {
        if (!giftSmallShown) {
            return;
        }
        if (!giftSmallBusy) {
            showNextGift();
        } else {
            if (!guestCardBusy) {
                showNextGuest();
            }
        }
    }

    /**
     * Takes the next gift for the top view; each finished gift, success or fail, calls back here,
     * which chains through the queue. When the queue is empty and neither view is busy, display
     * moves to the guest stage via "guest_show".
     */
    private void showNextGift() {
        if (!giftSmallShown) {
            return;
        }
        if (CollectionUtils.isEmpty(giftQueue)) {
            if (!giftSmallBusy && !guestCardBusy) {
                RxBus.get().post("guest_show");
            }
            return;
        }
        if (giftSmallBusy) {
            return;
        }
        giftSmallBusy = true;
        currentGift = giftQueue.poll();
        binding.vsRoomComboTop.showGift(currentGift, new DialogActionCallback<String>() {
            @Override
            public void onSuccess(String result) {
                giftSmallBusy = false;
                currentGift = null;
                showNextGift();
            }

            @Override
            public void onFail(int error, String message) {
                giftSmallBusy = false;
                currentGift = null;
                showNextGift();
            }
        });
        // Starting a top gift also offers the next queued gift to the idle bottom view, so two
        // gifts can play at once.
        if (!guestCardBusy) {
            showNextGuest();
        }
    }

    /**
     * Mirrors showNextGift for the bottom combo view and polls from the same gift queue, so the
     * two views share one stream.
     */
    private void showNextGuest() {
        if (!giftSmallShown) {
            return;
        }
        if (CollectionUtils.isEmpty(giftQueue)) {
            if (!giftSmallBusy && !guestCardBusy) {
                RxBus.get().post("guest_show");
            }
            return;
        }
        if (guestCardBusy) {
            return;
        }
        guestCardBusy = true;
        currentGuestGift = giftQueue.poll();
        binding.vsRoomComboBottom.showGift(currentGuestGift, new DialogActionCallback<String>() {
            @Override
            public void onSuccess(String result) {
                guestCardBusy = false;
                currentGuestGift = null;
                showNextGuest();
            }

            @Override
            public void onFail(int error, String message) {
                guestCardBusy = false;
                currentGuestGift = null;
                showNextGuest();
            }
        });
    }

    /**
     * Takes one guest card; with no queue or no card it posts "level_small_show" unless that
     * window is already shown. When a card is taken, levelSmallShown ends up false.
     */
    private void showNextLevelCard() {
        if (!guestCardShown) {
            return;
        }
        if (guestCardQueue == null) {
            if (!levelSmallShown) {
                RxBus.get().post("level_small_show");
            }
            return;
        }
        GuestCardAttachment card = guestCardQueue.poll();
        if (card == null) {
            if (!levelSmallShown) {
                RxBus.get().post("level_small_show");
            }
            return;
        }
        if (levelSmallShown) {
            return;
        }
        levelSmallShown = false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void updateVisibilityByRoomState() {
        // The first-action view is shown only when BoxSwitchUtils reports the box as unavailable,
        // and hidden otherwise.
        if (!BoxSwitchUtils.isBoxUnavailable()) {
            binding.ivFirstAction.setVisibility(View.GONE);
        } else {
            binding.ivFirstAction.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An open dialog is updated in place; otherwise a new one is built. Its close button shows the
     * small view unless the PK status is 13. In the cancel confirmation, "继续pk" maps to onOk and
     * only logs, while "取消pk" maps to onCancel, which closes the PK on the server and then the
     * dialog.
     */
    private void showPkDialog(RoomPkInfo roomPkInfo) {
        if (pkDialog != null && pkDialog.isShowing()) {
            pkDialog.updatePkInfo(roomPkInfo);
            return;
        }
        pkDialog = new PkDialog2(getActivity(), roomPkInfo);
        pkDialog.setGiftListener(this);
        pkDialog.setListener(new PkDialog2.PkDialogListener() {
            @Override
            public void onClick() {
                if (pkDialog.getRoomPkInfo() != null && pkDialog.getRoomPkInfo().getPkStatus() != 13) {
                    showPkSmallView(pkDialog.getRoomPkInfo());
                }
                pkDialog.setListener(null);
                pkDialog.closeDialog();
            }

            @Override
            public void onCancel() {
                // A PK with exactly two teams logs the two-player statistic events; any other team
                // count logs the group ones.
                if (roomPkInfo.getPkTeams().size() == 2) {
                    StatisticManager.Instance().onEvent("Page_TwoPK_Cannel", "双人PK窗-取消PK");
                } else {
                    StatisticManager.Instance().onEvent("Page_GroupPK_Cannel", "多人PK窗-取消PK");
                }
                getDialogManager().showOkCancelDialog("取消后，参与pk的玩家礼物值将清空，是否要取消本轮PK？", "继续pk", "取消pk", new ConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onOk() {
                        if (roomPkInfo.getPkTeams().size() == 2) {
                            StatisticManager.Instance().onEvent("Btn_TwoPK_CannelContinue", "双人PK窗-取消PK-继续取消");
                        } else {
                            StatisticManager.Instance().onEvent("Btn_GroupPK_CannelContinue", "多人PK窗-取消PK-继续取消");
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (roomPkInfo.getPkTeams().size() == 2) {
                            StatisticManager.Instance().onEvent("Btn_TwoPK_CannelConfirm", "双人PK窗-取消PK-点击取消");
                        } else {
                            StatisticManager.Instance().onEvent("Btn_GroupPK_CannelConfirm", "多人PK窗-取消PK-点击取消");
                        }
                        PkModel.get()
                                .closePk()
                                .subscribe(result -> {
                                    ToastUtils.show("pk取消");
                                    pkDialog.setListener(null);
                                    pkDialog.closeDialog();
                                });
                    }
                });
            }
        });
        pkDialog.openDialog();

        // The full dialog and the small view are never shown together: opening the dialog hides
        // the small view.
        if (pkSmallView != null) {
            pkSmallView.setVisibility(View.GONE);
        }
    }


    /**
     * The first call inflates the stub and adds a click handler that swaps back to the full
     * dialog; later calls only update the info and show the view.
     */
    private void showPkSmallView(RoomPkInfo pkInfo) {
        if (!binding.vsPk.isInflated()) {
            pkSmallView = (PkSmallView) binding.vsPk.getViewStub().inflate();
            pkSmallView.setRoomPkInfo(pkInfo);
            pkSmallView.setVisibility(View.VISIBLE);
            pkSmallView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pkSmallView.setVisibility(View.GONE);
                    showPkDialog(pkSmallView.getRoomPkInfo());
                }
            });
        } else {
            pkSmallView.setRoomPkInfo(pkInfo);
            pkSmallView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts only when the room's closed-screen flag differs from the cached one; closing also
     * clears the messages already on screen.
     */
    private void syncCloseScreen() {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        if (closeScreen == AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen()) {
            return;
        }
        closeScreen = AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen();
        getMvpPresenter().onCloseScreenChanged(closeScreen);
        if (closeScreen) {
            binding.messageView.clearMessages();
        }
    }

    /**
     * Tells the presenter only when the room's audio quality differs from the cached value, then
     * caches the new value.
     */
    private void syncAudioQuality() {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        if (audioQuality == AvRoomDataManager.get().mCurrentRoomInfo.getAudioQuality()) {
            return;
        }
        audioQuality = AvRoomDataManager.get().mCurrentRoomInfo.getAudioQuality();
        getMvpPresenter().onAudioQualityChanged();
    }

    /**
     * An empty or null list is passed on as null.
     */
    public void setActionDialogs(List<ActionDialogInfo> actionDialogList) {
        if (!CollectionUtils.isEmpty(actionDialogList)) {
            blindDateView.setAD(actionDialogList);
        } else {
            blindDateView.setAD(null);
        }
    }

    /**
     * Clears messages and releases the seat view and music player; called on room change,
     * invalid-room kick-out and view destruction.
     */
    private void resetRoomViews() {
        // clear views
        binding.messageView.clearMessages();
        binding.microView.release();
        if (musicPlayerView != null) {
            musicPlayerView.release();
        }
    }

    /**
     * Redraws the seats and blind date seats, re-links the message view's gift button to this
     * fragment, then refreshes the current user's seat-dependent controls.
     */
    private void refreshMicList() {
        binding.microView.getAdapter().notifyDataSetChanged();
        binding.microView.updateMicView();
        blindDateView.refresh();
        binding.messageView.setGiftDialogBtnClickListener(this);

        refreshMicState();
    }

    private void refreshMicState() {
        // The on-mic state is read before the room null check, and the owner info comes only from
        // the user cache, so an owner not yet cached leaves the player uninflated.
        boolean isOnMic = AvRoomDataManager.get().isOnMic(currentUid);

        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        //获取房主信息
        roomOwnerInfo = UserModel.get().getCacheUserInfoByUid(roomInfo.getUid());
        if (roomOwnerInfo != null && isOnMic) {
            if (musicPlayerView == null) {
                musicPlayerView = (MusicPlayerView) musicPlayerStub.inflate();
            }
            musicPlayerView.setVisibility(View.VISIBLE);
            musicPlayerView.setImageBg(roomOwnerInfo.getAvatar());
        }
        // The visibility rule wins: on a seat but in blind mode, the player stays inflated but
        // GONE.
        if (musicPlayerView != null) {
            musicPlayerView.setVisibility((isOnMic && !AvRoomDataManager.get().isOpenBlind()) ? View.VISIBLE : View.GONE);
        }
        if (isOnMic) {
            binding.bottomView.showMicBtn();
        } else {
            binding.bottomView.hideMicBtn();
        }
        binding.bottomView.refreshView();
    }

    // refresh mute buttons
    private void refreshMuteButtons() {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            binding.bottomView.setMicBtnEnable(false);
            binding.bottomView.setMicBtnOpen(false);
            return;
        } else {
            binding.bottomView.setRemoteMuteOpen(!RtcEngineManager.get().isRemoteMute);
            //初始化开关麦状态
            if (RtcEngineManager.get().isMute) {
                binding.bottomView.setMicBtnEnable(true);
                binding.bottomView.setMicBtnOpen(false);
            } else {
                binding.bottomView.setMicBtnEnable(true);
                binding.bottomView.setMicBtnOpen(true);
            }
        }
    }

    /**
     * Updates only the speaker button and skips it when there is no current room.
     */
    private void refreshRemoteMute() {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        binding.bottomView.setRemoteMuteOpen(!RtcEngineManager.get().isRemoteMute);
    }

    /**
     * Public entry point for callers outside this fragment; it only runs refreshMuteButtons.
     */
    public void refreshAudioControls() {
        refreshMuteButtons();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resetRoomViews();
    }

    /**
     * Clicks come from the binding's click listener; ids not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_treasure_box:
                StatisticManager.Instance().onEvent("Btn_Room_Ball", "直播间-打气球入口");
                GoldBoxActivity webDialog = new GoldBoxActivity(getActivity(), BoxModel.BOX_TYPE_WISH);
                webDialog.show();
                break;
            case R.id.input_send:
                StatisticManager.Instance().onEvent("Btn_Room_Type", "直播间-打字");
                sendChatMessage();
                break;
            case R.id.iv_red_packet:
                StatisticManager.Instance().onEvent("Btn_Room_Red", "直播间-点击红包按钮");
                new SendRedPacketDialog(getActivity()).openDialog();
                break;
        }
    }

    /**
     * 发送聊天信息
     */
    @SuppressLint("CheckResult")
    private void sendChatMessage() {
        // Without an IM login nothing is sent. A message counts as a mention only when aitUid is
        // set and the text starts with "@": aitUid 42 with "@Amy hi" is a mention, plain "hi" is
        // not.
        if (!AuthModel.get().isImLogin()) {
            ToastUtils.show("网络异常，请重试！");
            return;
        }
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            if (AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen()) {
                toast("房间公屏已关闭");
            } else {
                String content = binding.inputEdit.getText().toString();
                boolean isAit;
                if (aitUid != 0) {
                    isAit = content.startsWith("@");
                } else {
                    isAit = false;
                }
                getMvpPresenter().sendTextMsg(content, isAit, aitUid);
                // The send button's label and clickable state are reset after handing the text to
                // the presenter.
                binding.ivAvroomNoble.setText("发送");
                binding.ivAvroomNoble.setClickable(true);
            }
        }
    }

    public void showInputBox() {
        // The 80 ms delay lets the just-shown input layout settle before the keyboard is
        // requested.
        binding.inputLayout.postDelayed(() -> KeyboardUtils.showSoftInput(getActivity(), binding.inputEdit), 80);
    }

    public void hideInputBox() {
        KeyboardUtils.hideSoftInput(getActivity(), binding.inputEdit);
    }

    private void bindMoreMenu() {
        // Registers the keyboard listener on the activity so the input overlay hides when the
        // keyboard closes.
        SoftKeyboardHelper.setListener(getActivity(), inputVisibilityListener);
    }

    /**
     * 软键盘收起时隐藏输入框
     */
    private SoftKeyboardHelper.OnKeyboardChangeListener inputVisibilityListener = new SoftKeyboardHelper.OnKeyboardChangeListener() {
        @Override
        public void onKeyboardShow(int height) {
        }

        @Override
        public void onKeyboardHide(int height) {
            binding.inputLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Set by measureViewHeight once the root view reports a non-zero height.
     */
    private int viewHeight;
    /**
     * The face dialog clears this reference on dismiss, so the next open builds a fresh one.
     */
    private DynamicFaceDialog dynamicFaceDialog = null;
    /**
     * Counts failed gift value loads in refreshGiftValueWithRetry; reset only on success.
     */
    private int giftValueRetryCount = 0;
    /**
     * 礼物发送监听
     */
    @Override
    public void onSendGiftBtnClick(GiftInfo giftInfo, long uid, int giftNum, String giftCurrency, boolean isPickGift) {
        StatisticManager.Instance().onEvent("Btn_Room_Data_Gift", "直播间-房内资料-送礼物");
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null || giftInfo == null) {
            return;
        }
        GiftModel.get().sendRoomGift(giftInfo.getGiftType(), giftInfo.getGiftId(), uid,
                roomInfo.getUid(), giftNum,
                giftInfo.getGoldPrice(),
                isPickGift, giftInfo.getCurrency())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listServiceResult -> {
                            if (giftInfo.isHasEffect() && giftDialog != null) {
                                giftDialog.dismiss();
                            }
                        }
                );
    }

    /**
     * 礼物发送监听
     * 麦序礼物
     */
    @Override
    public void onSendGiftBtnClick(GiftInfo giftInfo, List<MicMemberInfo> targetUserInfos, int goldNum, String goldCurrency, boolean isPickGift) {
        // Duplicate target uids are dropped in order, for example seats holding uids [5, 7, 5]
        // send to [5, 7].
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        List<Long> targetUids = new ArrayList<>();
        for (int i = 0; i < targetUserInfos.size(); i++) {
            if (!targetUids.contains(targetUserInfos.get(i).getUid())) {
                targetUids.add(targetUserInfos.get(i).getUid());
            }
        }
        // Gift type 3 goes to the lucky bag endpoint, whose result is not observed; other types
        // use the multi-gift endpoint and dismiss the dialog for effect gifts.
        if (giftInfo.getGiftType() == 3) {
            GiftModel.get().sendLuckyBagToWholeMicro(
                    giftInfo.getGiftId(),
                    targetUids,
                    roomInfo.getUid(),
                    goldNum,
                    giftInfo.getGoldPrice(),
                    giftInfo.getCurrency()).subscribe();
        } else {
            GiftModel.get().sendRoomMultiGift(
                    giftInfo.getGiftId(),
                    targetUids,
                    roomInfo.getUid(),
                    goldNum,
                    giftInfo.getGoldPrice(),
                    isPickGift, giftInfo.getCurrency())
                    .compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listServiceResult -> {
                                if (giftInfo.isHasEffect() && giftDialog != null) {
                                    giftDialog.dismiss();
                                }
                            }
                    );
        }
    }

    /**
     * Cleared by its dismiss listener, so showGiftDialog builds a new dialog after each close.
     */
    private GiftDialog giftDialog = null;

    /**
     * 打开礼物窗口
     */
    public void showGiftDialog() {
        // Seat points are rebuilt when fewer than 9 are known, so the dialog can list seat
        // targets, before the dialog is reused or created.
        if (AvRoomDataManager.get().mMicPointMap == null || AvRoomDataManager.get().mMicPointMap.size() < 9) {
            binding.microView.refreshMicPoints();
        }
        if (giftDialog == null) {
            giftDialog = new GiftDialog(getContext(), 0, true, false,false);
            giftDialog.setGiftDialogListener(this);
            giftDialog.setOnDismissListener(dialog -> giftDialog = null);
        }
        if (!giftDialog.isShowing()) {
            giftDialog.show();
        }
    }

    @Override
    public void onRoomInfoLoaded(RoomInfo roomInfo) {
        // Room info is pushed to the setting presenter only when audio quality equals 2.
        if (roomInfo.getAudioQuality() == 2) {
            roomSettingPresenter.updateRoomInfo(roomInfo);
        }
    }

    private void toggleGiftValue(boolean isInitiate) {
        // During initiation the change check is skipped; later calls act only when a room exists
        // and its gift value flag differs from the cached one.
        if (!isInitiate) {
            if (AvRoomDataManager.get().mCurrentRoomInfo == null
                    || showGiftValue == AvRoomDataManager.get().isShowGiftValue()) {
                return;
            }
        }
        showGiftValue = AvRoomDataManager.get().isShowGiftValue();
        // When gift values are shown, the seat list is redrawn after the values load; failures are
        // ignored.
        GiftValueMrg.get().openOrCloseGiftValue();
        if (showGiftValue) {
            GiftValueMrg.get().updateRoomGiftValue(false, new DialogActionCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    binding.microView.getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onFail(int error, String message) {
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择要邀请的人回调
        if (requestCode == 200 && resultCode == 100
                && data != null && data.getExtras() != null) {
            String account = data.getExtras().getString("account");
            if (TextUtils.isEmpty(account)) return;
            // In leave mode the owner's own account cannot be invited to a seat.
            if (AvRoomDataManager.get().isLeaveMode() && Objects.equals(account, String.valueOf(AvRoomDataManager.get().getRoomUid()))) {
                ToastUtils.show("清先关闭离开模式");
                return;
            }
            int position = data.getExtras().getInt("position", Integer.MIN_VALUE);
            if (position == Integer.MIN_VALUE) {
                return;
            }
            getMvpPresenter().inviteUpMicro(LongUtils.parseLong(account), position);
        }
    }

    /**
     * 移除管理员
     */
    void removeManagerByAccount(String account) {
        long uid = LongUtils.parseLong(account);
        if (AvRoomDataManager.get().isOnMic(uid)) {
            int position = AvRoomDataManager.get().getMicPosition(uid);
            getMvpPresenter().downMicroPhone(position, true);
        }
        ListIterator<ChatRoomMember> iterator = AvRoomDataManager.get().mRoomManagerList.listIterator();
        while (iterator.hasNext()) {
            if (Objects.equals(iterator.next().getAccount(), account)) {
                iterator.remove();
            }
        }
        // If the account is the room owner, the stored creator member is cleared as well.
        if (AvRoomDataManager.get().isRoomOwner(account)) {
            AvRoomDataManager.get().mRoomCreateMember = null;
        }
    }

    @Override
    public void changeMic(int position, String account, boolean isInvite, RoomInfo roomInfo) {
        getMvpPresenter().changeMic(position, account, isInvite, roomInfo, new DialogActionCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("onGiftValueChangeMic", "换麦成功");
            }

            @Override
            public void onFail(int error, String message) {
            }
        });
    }

    /**
     * Created and attached in onFindViews; used here only to push room info in onRoomInfoLoaded.
     */
    private RoomSettingPresenter roomSettingPresenter;

    /**
     * When gift values are shown, a failed load retries while the count is at most 2, so at most
     * three requests; for example fail, fail, fail stops with the count at 3. With gift values
     * off, the seats are redrawn at once.
     */
    private void refreshGiftValueWithRetry() {
        if (AvRoomDataManager.get().isShowGiftValue()) {
            GiftValueMrg.get().updateRoomGiftValue(false, new DialogActionCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    giftValueRetryCount = 0;
                    binding.microView.getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onFail(int error, String message) {
                    // 失败时最多重试两次
                    giftValueRetryCount++;
                    if (giftValueRetryCount <= 2) {
                        refreshGiftValueWithRetry();
                    }
                }
            });
        } else {
            binding.microView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onSendMessageSuccess() {
        // Clears the text and closes the keyboard after the presenter reports a sent message.
        binding.inputEdit.setText("");
        hideKeyboard(binding.inputEdit);
    }

    public void hideKeyboard(View view) {
        try {
            // "input_method" is the system service name for the input method manager; any
            // exception while hiding is ignored.
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void upMicro(int position, String account, boolean isInvite) {
        // Position -1 is refused here with a no-permission toast; every other position goes to the
        // presenter as given.
        if (position == -1) {
            toast("不是房主/管理员。没有权限。");
            return;
        }
        getMvpPresenter().upMicroPhone(position, account, isInvite);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAntiSpamEvent(AntiSpamEvent event) {
        Toast.makeText(getContext(), "发送失败，有你语音提醒您文明用语~", Toast.LENGTH_SHORT).show();
    }

    /**
     * 上麦的用户数据变更处理
     */
    void onMicUpdated(int position) {
        refreshMicState();
        refreshMuteButtons();
        binding.microView.getAdapter().notifyDataSetChanged();
        // 处理相亲麦位
        blindDateView.refresh();
        GiftValueMrg.get().updateRoomGiftValue(false, new DialogActionCallback<String>() {
            @Override
            public void onSuccess(String result) {
                binding.microView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFail(int error, String message) {

            }
        });
    }

    /**
     * 被抱上麦处理
     */
    void showEmbraceOnMic(int position) {
        // The open-mic flag is cleared before the seat request; the tip dialog needs the host to
        // be a BaseMvpActivity.
        AvRoomDataManager.get().mIsNeedOpenMic = false;
        getMvpPresenter().upMicroPhone(position, String.valueOf(AuthModel.get().getCurrentUid()), true);
        ((BaseMvpActivity) getActivity()).getDialogManager().showTipDialog(getString(R.string.tip_tips), getString(R.string.embrace_on_mic), true, null);
    }

    /**
     * 麦位用户下麦处理
     */
    void onMicLeft(int position) {
        refreshMicState();
        refreshMuteButtons();
        binding.microView.clearMicPosition(position);
        // 处理相亲麦位
        blindDateView.refresh();

        if (position == 8) {
            binding.microView.getAdapter().notifyItemChanged(0);
        } else {
            binding.microView.getAdapter().notifyItemChanged(position + 1);
        }
        //隐藏更多窗口
        if (AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isManager()) {
            if (position == -1) {
                if (moreMenu != null && moreMenu.isShowing()) {
                    moreMenu.dismiss();
                }
            }
        }

    }

    /**
     * 麦位状态变化处理，因为包括VIP抢麦位的逻辑，
     * 故在此方面处理数据
     */
    void onMicPosStateChanged(int position, int state) {
        // Mute buttons are refreshed on every seat state change. Position 8 refreshes item 0, and
        // every other position p refreshes item p + 1, as in onMicLeft.
        refreshAudioControls();

        //更新麦位信息
        if (position == 8) {
            binding.microView.getAdapter().notifyItemChanged(0);
        } else {
            binding.microView.getAdapter().notifyItemChanged(position + 1);
        }

        // VIP logic reads seat 8. If its mic info names the current user as a VIP but the member
        // seated there is someone else, the user asks for seat 8 again. Otherwise, a current user
        // on seat 8 leaves when vipNoinEightMic(false) holds.
        RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(8);
        if (roomQueueInfo == null || roomQueueInfo.mRoomMicInfo == null) {
            return;
        }
        //拥有VIP麦的人没有麦上，触发VIP抢麦事件
        if (roomQueueInfo.mRoomMicInfo.getUid() != 0 && roomQueueInfo.mRoomMicInfo.isVip() && (roomQueueInfo.mRoomMicInfo.getUid() == AuthModel.get().getCurrentUid())) {
            StatisticManager.Instance().onEvent("up_vip", "vip出现");
            if (roomQueueInfo.mChatRoomMember == null || LongUtils.parseLong(roomQueueInfo.mChatRoomMember.getAccount()) != AuthModel.get().getCurrentUid()) {
                getMvpPresenter().upMicroPhone(8, AuthModel.get().getCurrentUid() + "", true);
            }
        } else {
            if (AvRoomDataManager.get().getMicPosition(AuthModel.get().getCurrentUid()) == 8) {
                if (AvRoomDataManager.get().vipNoinEightMic(false)) {
                    StatisticManager.Instance().onEvent("instead_vip", "vip被麦上取代");
                    leaveMicSelf();
                }
            }
        }
    }

    @Override
    public SparseArray<UserMenuItem> buildMicMenuItems(int position, ChatRoomMember targetUser, RoomInfo roomInfo) {
        if (targetUser == null || roomInfo == null) {
            return null;
        }
        SparseArray<UserMenuItem> menuItemInfoSparseArray = new SparseArray<>(10);
        UserMenuItem inviteItem = ButtonItemBuilder.buildInviteItem(getContext(), targetUser, this);
        // Closing or locking a seat also logs its statistics event after the presenter call.
        UserMenuItem closeItem = ButtonItemBuilder.buildCloseMicItem(position, () -> {
            getMvpPresenter().closeMicroPhone(position);
            StatisticManager.Instance().onEvent("Btn_Room_Data_SetCloseMic", "直播间-房内资料-设为闭麦位");

        });
        UserMenuItem copyUidItem = ButtonItemBuilder.buildCopyUidItem(targetUser.getAccount(), targetUser.getNick());
        UserMenuItem addBlackItem = ButtonItemBuilder.buildAddBlackItem(String.valueOf(roomInfo.getRoomId()), targetUser.getAccount(), getDialogManager(), targetUser.getNick());
        UserMenuItem setAdminItem = ButtonItemBuilder.buildSetAdminItem(getContext(), targetUser.getAccount());
        UserMenuItem downMicItem = ButtonItemBuilder.buildDownMicItem(this::leaveMicSelf);
        UserMenuItem muteMicItem = ButtonItemBuilder.buildOpenMicItem(position, () -> getMvpPresenter().openMicroPhone(position));
        UserMenuItem banMicItem = ButtonItemBuilder.buildBanItem(String.valueOf(roomInfo.getRoomId()), targetUser.getAccount(), true);
        UserMenuItem banTextItem = ButtonItemBuilder.buildBanItem(String.valueOf(roomInfo.getRoomId()), targetUser.getAccount(), false);
        UserMenuItem reportItem = ButtonItemBuilder.buildReportItem(getContext(), targetUser, String.valueOf(roomInfo.getRoomId()), targetUser.getNick());
        UserMenuItem userCardItem = ButtonItemBuilder.buildUserCardItem(getContext(), LongUtils.parseLong(targetUser.getAccount()));
        UserMenuItem recallAdminItem = ButtonItemBuilder.buildRecallAdminItem(getContext(), targetUser, this);
        UserMenuItem allowMicItem = ButtonItemBuilder.buildAllowMicItem(targetUser.getAccount());

        UserMenuItem lockMic = ButtonItemBuilder.buildLockMicItem(getActivity(), () -> {
            getMvpPresenter().lockMicroPhone(position, AvRoomDataManager.get().mCurrentRoomInfo.getUid());
            StatisticManager.Instance().onEvent("Btn_Room_Data_LockMic", "直播间-房内资料-锁麦");

        });


        UserMenuItem unloackMic = ButtonItemBuilder.buildUnlockMicItem(getActivity(), () -> getMvpPresenter().unLockMicroPhone(position));
        UserMenuItem deleteRoom = ButtonItemBuilder.buildDeleteRoomItem(getContext(), LongUtils.parseLong(targetUser.getAccount()));
        UserMenuItem addManager = ButtonItemBuilder.buildAddManagerItem(LongUtils.parseLong(targetUser.getAccount()));
        // Replace-mic takes the target's seat for the current user through replaceMicWithSelf.
        UserMenuItem newItem = ButtonItemBuilder.buildReplaceMicItem(() -> {
            replaceMicWithSelf(position);

            StatisticManager.Instance().onEvent("Btn_Room_Data_SetMic", "直播间-房内资料-换我上麦");

        });

        UserMenuItem blackList = ButtonItemBuilder.buildBlackListItem(getActivity(), targetUser.getAccount());
        UserMenuItem giftWall = ButtonItemBuilder.buildGiftWallItem(getActivity(), targetUser.getAccount());


        menuItemInfoSparseArray.put(0, inviteItem);
        menuItemInfoSparseArray.put(1, closeItem);
        menuItemInfoSparseArray.put(2, copyUidItem);
        menuItemInfoSparseArray.put(3, addBlackItem);
        menuItemInfoSparseArray.put(4, setAdminItem);
        menuItemInfoSparseArray.put(5, downMicItem);

        menuItemInfoSparseArray.put(6, muteMicItem);

        menuItemInfoSparseArray.put(7, banMicItem);
        menuItemInfoSparseArray.put(8, banTextItem);
        menuItemInfoSparseArray.put(9, reportItem);
        menuItemInfoSparseArray.put(10, userCardItem);
        menuItemInfoSparseArray.put(11, recallAdminItem);
        menuItemInfoSparseArray.put(12, allowMicItem);
        menuItemInfoSparseArray.put(13, lockMic);
        menuItemInfoSparseArray.put(14, unloackMic);
        menuItemInfoSparseArray.put(15, deleteRoom);
        menuItemInfoSparseArray.put(16, addManager);
        menuItemInfoSparseArray.put(17, newItem);
        menuItemInfoSparseArray.put(18, blackList);
        menuItemInfoSparseArray.put(19, giftWall);
        return menuItemInfoSparseArray;

    }

    /**
     * 本人换麦的处理
     */
    private void replaceMicWithSelf(int pos) {
        // The seat at pos is freed through the SDK, and only on success is the current user put on
        // it 500 ms later as an invite; a failure stops the swap.
        IMNetEaseManager.get().downMicroPhoneBySdk(pos, new DialogActionCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Observable.timer(500, TimeUnit.MILLISECONDS).subscribe((l) -> {
                    //切换麦位上
                    getMvpPresenter().upMicroPhone(pos, String.valueOf(AuthModel.get().getCurrentUid()), true);
                });
            }

            @Override
            public void onFail(int error, String message) {

            }
        });
    }

    /**
     * 本人下麦
     */
    private void leaveMicSelf() {
        // Uses the current user's own seat position for both the SDK down-mic call and the gift
        // value request.
        long uid = AuthModel.get().getCurrentUid();
        int position = AvRoomDataManager.get().getMicPosition(uid);
        IMNetEaseManager.get().downMicroPhoneBySdk(position, null);
        // Leaving the seat clears its charm (下麦之后魅力值清零).
        GiftValueMrg.get().requestDownMic(position, String.valueOf(uid));
    }

    /**
     * 显示聊天用户详情
     */
    @Override
    public void showUserInfoDialog(List<UserMenuItem> menuItemInfo, String account) {
        // Logs the event, then shows the info dialog with the menu items the presenter built.
        StatisticManager.Instance().onEvent("Btn_Room_Data", "直播间-房内资料");
        new UserInfoDialog(mContext, LongUtils.parseLong(account), menuItemInfo).show();
    }

    /**
     * 踢下麦
     */
    @Override
    public void onKickDownMic() {
        // After a kick, only the mute buttons are refreshed before the toast.
        refreshMuteButtons();
        toast(R.string.kick_mic);
    }

    /**
     * 麦位用户操作
     * 上麦 禁麦 邀请上麦 锁麦 移动麦位
     */
    @Override
    public void showMicOperationDialog(RoomMicInfo roomMicInfo, int position, long targetUid) {
        // Builds the seat action list; which items appear depends on blind mode, position -1 and
        // the user's role.
        List<ButtonItem> buttonItems = new ArrayList<>(4);
        ButtonItem inviteDownMicItem = new ButtonItem(getString(R.string.embrace_up_mic), () -> {
            RoomInviteActivity.start(getActivity(), position);
        });

        // The label and the action both follow the seat's current mute state, so the item always
        // reverses it.
        ButtonItem forbidMicItem = new ButtonItem(getString(roomMicInfo.isMicMute() ? R.string.no_forbid_mic : R.string.forbid_mic), () -> {
            if (position == -1) {
                //房主能够独自管理自己的麦位
                if (AvRoomDataManager.get().isRoomOwner()) {
                    if (roomMicInfo.isMicMute()) {
                        getMvpPresenter().openMicroPhone(position);
                    } else {
                        getMvpPresenter().closeMicroPhone(position);
                    }
                } else {
                    //房主在麦位上
                    if (AvRoomDataManager.get().getRoomUid() == roomMicInfo.getUid()) {
                        toast("房主在麦位上，不能操作");
                        return;
                    }

                    if (roomMicInfo.isMicMute()) {
                        getMvpPresenter().openMicroPhone(position);
                    } else {
                        getMvpPresenter().closeMicroPhone(position);
                    }
                }
            } else {
                if (roomMicInfo.isMicMute()) {
                    getMvpPresenter().openMicroPhone(position);
                } else {
                    getMvpPresenter().closeMicroPhone(position);
                }
            }
        });

        ButtonItem lockMicItem = new ButtonItem(roomMicInfo.isMicLock() ? getString(R.string.unlock_mic) : getString(R.string.lock_mic), () -> {
            if (roomMicInfo.isMicLock()) {
                getMvpPresenter().unLockMicroPhone(position);
            } else {
                getMvpPresenter().lockMicroPhone(position, AvRoomDataManager.get().mCurrentRoomInfo.getUid());
            }
        });

        // At position -1 the owner is blocked by leave mode and unlocks a locked seat before
        // sitting; anyone else is blocked by leave mode or a lock. Other positions go straight to
        // the presenter.
        ButtonItem shiftMicItem = new ButtonItem("移到此座位", () -> {
            if (position == -1) {
                //房主能够独自管理自己的麦位
                if (AvRoomDataManager.get().isRoomOwner()) {
                    //是否是离开模式
                    if (AvRoomDataManager.get().isLeaveMode()) {
                        toast("请先关闭离开模式");
                        return;
                    }
                    if (roomMicInfo.isMicLock()) {
                        getMvpPresenter().unLockMicroPhone(position);
                    }
                    getMvpPresenter().upMicroPhone(position, targetUid + "", false);
                } else {
                    //是否是离开模式
                    if (AvRoomDataManager.get().isLeaveMode()) {
                        toast("房主开了离开模式，管理员不能上麦");
                        return;
                    }
                    //是否有锁
                    if (roomMicInfo.isMicLock()) {
                        toast("锁麦中，不能上麦");
                        return;
                    }
                    getMvpPresenter().upMicroPhone(position, targetUid + "", false);
                }
            } else {
                getMvpPresenter().upMicroPhone(position, targetUid + "", false);
            }
        });
        // Blind mode offers mute plus move only for owner or admin at -1, else mute alone.
        // Otherwise -1 gives owners mute, lock and move and others mute and move, while any other
        // seat gets invite, mute, lock and move.
        if (AvRoomDataManager.get().isOpenBlind()) {
            if (position == -1 && (AvRoomDataManager.get().isRoomOwner() || AvRoomDataManager.get().isRoomAdmin())) {
                buttonItems.add(forbidMicItem);
                buttonItems.add(shiftMicItem);
            } else {
                buttonItems.add(forbidMicItem);
            }
        } else {
            if (position == -1) {
                if (AvRoomDataManager.get().isRoomOwner()) {
                    buttonItems.add(forbidMicItem);
                    buttonItems.add(lockMicItem);
                    buttonItems.add(shiftMicItem);
                } else {
                    buttonItems.add(forbidMicItem);
                    buttonItems.add(shiftMicItem);
                }
            } else {
                buttonItems.add(inviteDownMicItem);
                buttonItems.add(forbidMicItem);
                buttonItems.add(lockMicItem);
                buttonItems.add(shiftMicItem);
            }
        }
        getDialogManager().showButtonListDialog(buttonItems, getString(R.string.cancel));
    }

    @Override
    public void notifyMicListChanged() {
        // Guarded because this may be called before the seat view or its adapter exists.
        if (binding.microView != null && binding.microView.getAdapter() != null) {
            binding.microView.getAdapter().notifyDataSetChanged();
        }
    }


    /**
     * 上麦
     */
    @Override
    public void onUpMicBtnClick(int position) {
        // An empty account tells the presenter it is the current user's own seat tap.
        getMvpPresenter().onMicroClick(position, "", false);
    }

    /**
     * 麦上用户模块
     */
    @Override
    public void onAvatarBtnClick(int position, ChatRoomMember member) {
        getMvpPresenter().showMicUserInfo(position, member);
    }

    @Override
    public void onLockBtnClick(int position) {
        // A tap on a locked seat unlocks it through the presenter; no role check is made here.
        getMvpPresenter().unLockMicroPhone(position);
    }

    /**
     * 贡献榜
     */
    @Override
    public void onContributeBtnClick() {
        ContributeListDialog.newInstance().show(getFragmentManager(), ContributeListDialog.class.getSimpleName());
    }

    @Override
    public void onRoomInfoBtnClick() {
        RoomInfoDialog meetingDialog = new RoomInfoDialog(getActivity());
        meetingDialog.showDialog();
    }

    @Override
    public void onCharmBtnClick(long uid, String type) {
        // A uid of 0 is ignored.
        if (uid == 0) {
            return;
        }
        // 真爱榜
        StatisticManager.Instance().onEvent("Page_Room_RankLove", "直播间-真爱榜");
        ListDataDialog.newInstance("" + uid, type).show(getChildFragmentManager());
    }

    /**
     * 站内好友接口
     */
    @Override
    public void onInAppSharingItemClick() {
        StatisticManager.Instance().onEvent("Btn_Room_ShareFriends", "直播间-分享-站内好友");
        // Opens friend selection with request code 100 for in-app sharing.
        SelectFriendActivity.startForResult(this, 100);
    }

    @Override
    public void onInShareHomeClick() {
        StatisticManager.Instance().onEvent("Btn_Room_ShareHome", "直播间-分享-首页");
        ShareHomeDialog shareHomeDialog = new ShareHomeDialog(getActivity());
        shareHomeDialog.openDialog();
    }

    @Override
    public void onSharePlatformClick(Platform platform) {
        // Logs a per-platform event for the four known platforms, then shares the room only when
        // room info exists.
        String platformName = platform.getName();
        if (platformName.equals(Wechat.NAME)) {
            StatisticManager.Instance().onEvent("Btn_Room_ShareWechat", "直播间-分享-微信");
        } else if (platformName.equals(WechatMoments.NAME)) {
            StatisticManager.Instance().onEvent("Btn_Room_ShareCircle", "直播间-分享-朋友圈");
        } else if (platformName.equals(QQ.NAME)) {
            StatisticManager.Instance().onEvent("Btn_Room_ShareQQ", "直播间-分享-QQ");
        } else if (platformName.equals(QZone.NAME)) {
            StatisticManager.Instance().onEvent("Btn_Room_ShareQQRoom", "直播间-分享-QQ空间");
        }
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null) {
            //分享到站外
            ShareModel.get().shareRoom(platform, roomInfo.getUid(), roomInfo.getTitle())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .doFinally(() -> getDialogManager().dismissDialog()).subscribe(new SingleObserver<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(String o) {
                    AvRoomGameFragment.this.toast(o);
                }

                @Override
                public void onError(Throwable e) {
                    AvRoomGameFragment.this.toast(e.getMessage());
                }
            });
        }
    }

    @Override
    public void onDeleteItemClick() {
    }

    @Override
    public void onReportItemClick() {
    }

    @Override
    public void onSetPrivateItemClick() {
        // Defers to the interface's default behaviour.
        ShareDialog.OnShareDialogItemClick.super.onSetPrivateItemClick();
    }

    private boolean levelSmallShown;

    /**
     * Handles the bottom bar: mic toggle, text input, faces, gifts, more menu, speaker mute and
     * messages.
     */
    private class BottomViewListener extends RoomBottomBarCallback {
        /**
         * Pending delayed mute; disposed on each new toggle so only the latest toggle takes
         * effect.
         */
        Disposable dispose1;

        @Override
        public void onOpenMicBtnClick() {
            // Without a seat for the current user nothing is toggled. wasMute is captured first so
            // the statistic reports the state the user switched away from.
            RoomQueueInfo queueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByAccount(String.valueOf(AuthModel.get().getCurrentUid()));
            if (queueInfo == null || queueInfo.mRoomMicInfo == null) return;
            boolean wasMute = RtcEngineManager.get().isMute;
            //不是禁麦状态下
            if (!queueInfo.mRoomMicInfo.isMicMute() && !RtcEngineManager.get().isAudienceRole) {
                // Toggling is allowed only when the seat is not muted and the engine is not in
                // audience role; the open-mic flag flips with each allowed tap.
                AvRoomDataManager.get().mIsNeedOpenMic = !AvRoomDataManager.get().mIsNeedOpenMic;
                if (dispose1 != null) {
                    dispose1.dispose();
                }

                //是开麦状态下
                if (!RtcEngineManager.get().isMute) {
                    binding.bottomView.setMicBtnOpen(false);
                    dispose1 = Single.timer(1, TimeUnit.SECONDS)
                            .subscribe(aLong -> {
                                RtcEngineManager.get().setMute(!RtcEngineManager.get().isMute);
                            });
                } else {
                    RtcEngineManager.get().setMute(!RtcEngineManager.get().isMute);
                    refreshMuteButtons();
                }
            }
            if (wasMute) {
                StatisticManager.Instance().onEvent("Btn_Room_OpenMic", "直播间-开麦");
            } else {
                StatisticManager.Instance().onEvent("Btn_Room_CloseMic", "直播间-闭麦");
            }
        }

        @Override
        public void onSendMsgBtnClick() {
            // With the screen closed only a toast appears; otherwise the input overlay is shown,
            // focused and the keyboard opened.
            if (AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen()) {
                toast("房间公屏已关闭");
            } else {
                StatUtil.onEvent("room_input_box_click", "语音房_底部文字输入框点击");
                binding.inputLayout.setVisibility(View.VISIBLE);
                binding.inputEdit.setFocusableInTouchMode(true);
                binding.inputEdit.requestFocus();
                showInputBox();
            }
        }

        @Override
        public void onSendFaceBtnClick() {
            StatisticManager.Instance().onEvent("Btn_Room_Emoji", "直播间-发表情");

            // Faces need a seat or ownership; the dialog is reused until dismissed, which clears
            // the field.
            if (AvRoomDataManager.get().mMicPointMap == null || AvRoomDataManager.get().mMicPointMap.size() < 9) {
                binding.microView.refreshMicPoints();
            }
            if (!AvRoomDataManager.get().isOnMic(currentUid) && !AvRoomDataManager.get().isRoomOwner()) {
                toast("上麦才能发表情哦!");
            } else {
                if (dynamicFaceDialog == null) {
                    dynamicFaceDialog = new DynamicFaceDialog(getContext());
                    dynamicFaceDialog.setOnDismissListener(dialog -> dynamicFaceDialog = null);
                }
                if (!dynamicFaceDialog.isShowing()) {
                    dynamicFaceDialog.show();
                }
            }
        }

        @Override
        public void onSendGiftBtnClick() {
            // Logs the click, reads the first-show preference, then opens or reuses the gift
            // dialog.
            StatisticManager.Instance().onEvent("Btn_Room_Gift", "直播间-送礼物");
            Boolean firstShow = (Boolean) SharedPreferenceUtils.get("first_show_gift_guide", true);
            showGiftDialog();
        }

        @Override
        public void onMoreBtnClick() {
            // Builds a new menu on every click and routes each menu item to its action.
            StatisticManager.Instance().onEvent("Btn_Room_More", "直播间-更多");
            //一次性的显示更多窗口
            moreMenu = new RoomMoreMenuDialog(mContext);
            moreMenu.setOnMenuItemClickListener(new RoomMoreMenuDialog.OnMenuItemClickListener() {
                @Override
                public void onCloseScreenClick() {
                    StatisticManager.Instance().onEvent("Btn_Room_More_CloseChat", "直播间-更多-关闭公屏");

                    //关闭公屏
                    toggleCloseScreen();
                }

                @Override
                public void onRoomSettingClick() {
                    //房间设置
                    RoomSettingActivity.start(getActivity(), AvRoomDataManager.get().mCurrentRoomInfo);
                }

                @Override
                public void onRoomToolClick() {
                    getMvpPresenter().openRoomTool();
                }

                @Override
                public void onRoomLockClick() {
                    // A locked room offers change-password and unlock; an unlocked room opens the
                    // lock dialog directly.
                    if (AvRoomDataManager.get().isRoomLock()) {
                        showRoomLockDialog();
                    } else {
                        //房间加锁
                        new RoomLockDialog(getActivity()).openDialog();
                    }

                }

                @Override
                public void onFeedbackClick() {
                    //意见反馈
                    StatisticManager.Instance().onEvent("Btn_Room_More_Feedback", "直播间-更多-意见反馈");
                    startActivity(new Intent(getActivity(), FeedbackActivity.class));

                }

                @Override
                public void onStartPkClick() {
                    // Starting is refused while another game or a PK is running; after the start
                    // message succeeds, the setup dialog closes, the countdown starts and the PK
                    // dialog opens.
                    StatisticManager.Instance().onEvent("Btn_Room_PK", "房间-点击发起PK");
                    //其他类型游戏如果在进行中
                    if (AvRoomDataManager.get().isPlayingGame()) {
                        toast("已有游戏进行中，无法开启多个游戏");
                        return;
                    }
                    if (AvRoomDataManager.get().isPking()) {
                        toast("正在pk中");
                        return;
                    }
                    PkDialog pkDialog = new PkDialog(getActivity());
                    pkDialog.setListener(pkInfo -> PkModel.get().sendPkStartMsg(pkInfo, new DialogActionCallback<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                            pkDialog.closeDialog();
                            PkModel.get().countDown(pkInfo.getPkRemainTime());
                            showPkDialog(pkInfo);
                        }

                        @Override
                        public void onFail(int error, String message) {
                            LogUtil.e(message + "==" + error);
                        }
                    }));
                    pkDialog.openDialog();
                }

                @Override
                public void onGiftEffectClick() {
                    StatisticManager.Instance().onEvent("Btn_Room_More_CloseGiftEff", "直播间-更多-关闭礼物特效");
                    // haveSelfChange marks the effect setting as changed by the user before the
                    // flag flips and the parent refreshes.
                    AvRoomDataManager.get().haveSelfChange = true;
                    AvRoomDataManager.get().mIsNeedGiftEffect = !AvRoomDataManager.get().mIsNeedGiftEffect;
                    toast(AvRoomDataManager.get().mIsNeedGiftEffect ? "礼物特效已开启" : "礼物特效已关闭");
                    ((ChatRoomMainFragment) getParentFragment()).refreshGiftEffect();
                }

                @Override
                public void onGiftValueClick() {
                    // Hidden gift values are opened directly; shown ones need the clear
                    // confirmation for type 1 only when GiftValueClearHelper asks for it.
                    if (!AvRoomDataManager.get().isShowGiftValue()) {
                        openGiftValue();
                    } else {
                        int giftValueType = 1;
                        if (!GiftValueClearHelper.get().needConfirm(giftValueType)) {
                            openGiftValue();
                        } else {
                            GiftValueClearHelper.get().showConfirmDialog(mContext, getDialogManager(), giftValueType, new ConfirmDialog.ConfirmCallback() {
                                @Override
                                public void onOk() {
                                    StatisticManager.Instance().onEvent("Btn_Room_More_CleanHeart", "直播间-更多-心动值清零");

                                    openGiftValue();
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }
                    }
                }

                @Override
                public void onRoomActivityClick() {
                    getMvpPresenter().openRoomActivity(getActivity());
                }

                @Override
                public void onShareClick() {
                    StatisticManager.Instance().onEvent("Btn_Room_Share", "直播间-分享");
                    ShareDialog shareDialog = new ShareDialog(getActivity());
                    shareDialog.setType(1);
                    shareDialog.setOnShareDialogItemClick(AvRoomGameFragment.this);
                    shareDialog.show();
                }
            });
            moreMenu.show();
        }

        /**
         * Unlock resends the current room fields with two empty strings through the owner or admin
         * update call; the results are not observed.
         */
        private void showRoomLockDialog() {
            List<ButtonItem> buttonItems = new ArrayList<>();
            ButtonItem updatePasswordItem = new ButtonItem("修改密码", new ButtonItem.OnClickListener() {
                @Override
                public void onClick() {
                    new RoomLockDialog(getActivity()).openDialog();
                }
            });
            ButtonItem releaseItem = new ButtonItem("房间解锁", new ButtonItem.OnClickListener() {
                @Override
                public void onClick() {
                    getDialogManager().showConfirmDialog("是否确认解锁房间？", true, new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onOk() {
                            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                            if (roomInfo == null) {
                                return;
                            }
                            if (AvRoomDataManager.get().isRoomOwner()) {
                                RoomSettingModel.get().updateRoomInfo(roomInfo.title,
                                        roomInfo.getRoomDesc(),
                                        roomInfo.getIntroduction(),
                                        "",
                                        roomInfo.getRoomTag(),
                                        roomInfo.tagId,
                                        AuthModel.get().getCurrentUid(),
                                        "",
                                        roomInfo.isHasAnimationEffect(),
                                        roomInfo.getAudioQuality())
                                        .subscribe(info -> {
                                        });
                            } else {
                                RoomSettingModel.get().updateByAdmin(roomInfo.getUid(),
                                        roomInfo.title,
                                        roomInfo.getRoomDesc(),
                                        roomInfo.getIntroduction(),
                                        "",
                                        roomInfo.getRoomTag(),
                                        roomInfo.tagId,
                                        AuthModel.get().getCurrentUid(),
                                        "",
                                        roomInfo.isHasAnimationEffect(),
                                        roomInfo.getAudioQuality())
                                        .subscribe(info -> {
                                        });
                            }
                        }

                        @Override
                        public void onCancel() {
                            DialogHelper.onCancel(this);
                        }
                    });
                }
            });
            buttonItems.add(updatePasswordItem);
            buttonItems.add(releaseItem);
            getDialogManager().showButtonListDialog(buttonItems, "取消");
        }

        @Override
        public void onRemoteMuteBtnClick() {
            // Flips remote mute, redraws the speaker button, then logs from the new state.
            RtcEngineManager.get().setRemoteMute(!RtcEngineManager.get().isRemoteMute);
            refreshRemoteMute();
            if (RtcEngineManager.get().isRemoteMute) {
                StatisticManager.Instance().onEvent("Btn_Room_CloseVoice", "直播间-静音");
            } else {
                StatisticManager.Instance().onEvent("Btn_Room_OpenVoice", "直播间-关闭静音");
            }
        }

        @Override
        public void onMsgBtnClick() {
            StatisticManager.Instance().onEvent("Btn_Room_News", "直播间-消息");

            RoomMsgActivity.start(mContext);
        }
    }

    private void openGiftValue() {
        // Requests the opposite of the current gift value state; on success the parent reloads
        // values only when opening, and errors are shown as toasts.
        boolean isOpen = !AvRoomDataManager.get().isShowGiftValue();
        GiftValueModel.get().openGiftValue(isOpen).subscribe(new DontWarnObserver<String>() {
            @Override
            public void accept(String s, String error) {
                super.accept(s, error);
                if (error != null) {
                    ToastUtils.show(error);
                } else {
                    if (isOpen) {
                        parentHost.loadRoomGiftValue();
                    }
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void toggleCloseScreen() {
        AvRoomModel.get().closeScreen(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId(),
                !AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe((info, throwable) -> {
                    if (throwable == null) {
                        IMNetEaseManager.get().closeOpenScreen(info.getRoomId(), info)
                                .subscribe();
                    }
                });
    }

    /**
     * The remaining room setting callbacks are empty; of that view's callbacks, only
     * onRoomInfoLoaded acts.
     */
    @Override
    public void onRoomSettingRequest() {
    }

    @Override
    public void onRoomSettingFail(String message) {
    }

    @Override
    public void onTabListLoaded(List<RoomSettingTabInfo> tabInfoList) {
    }

    @Override
    public void onRoomInfoSaved() {
    }

    @Override
    public void onRoomInfoChanged(RoomInfo roomInfo) {
    }

    @Override
    public void onRoomInfoSaveFail(String message) {
    }

    @Override
    public void onSettingUpdated() {
    }

    @Override
    public void onSettingUpdateFail(String message) {
    }

    @Override
    public void onSettingError(String message) {
    }
}
