/*
 * Builds the top layer of a live chat room screen and turns room events into on-screen effects. It
 * hosts a child game fragment, reads the room from AvRoomDataManager, and listens to chat room
 * events from IMNetEaseManager and to String and GiftComboList events on RxBus. Those events drive
 * gift and magic animations, the charm value, car entrance animations, level-up dialogs, a box
 * prize banner and a gift combo button. Level-up dialogs and car animations take turns through
 * RxBus strings: "level_big_show" shows the queued dialogs, an empty queue posts "car_show", and
 * "level_big_hide" posts "car_hide". onInitArguments and onFindViews must run before initiate,
 * which uses the parsed arguments and the binding.
 */
package com.dratavan.cutesound.avroom.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.RoomMoreDialog;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.avroom.activity.RoomManagerActivity;
import com.dratavan.cutesound.avroom.widget.GiftV2View;
import com.dratavan.cutesound.avroom.widget.MessageView;
import com.dratavan.cutesound.avroom.widget.ShareHomeDialog;
import com.dratavan.cutesound.databinding.AvRoomBinding2;
import com.dratavan.cutesound.decoration.view.SelectFriendActivity;
import com.dratavan.cutesound.ui.widget.ShareDialog;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.gift.GiftModel;
import com.dratavan.xchat_android_core.gift.bean.GiftComboInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftInfo;
import com.dratavan.xchat_android_core.gift.bean.GiftReceiveInfo;
import com.dratavan.xchat_android_core.im.custom.bean.LevelUpAttachment;
import com.dratavan.xchat_android_core.im.custom.bean.RoomBoxPrizeAttachment;
import com.dratavan.xchat_android_core.magic.bean.MagicReceivedInfo;
import com.dratavan.xchat_android_core.magic.bean.MultiMagicReceivedInfo;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.noble.NobleUtil;
import com.dratavan.xchat_android_core.redPacket.bean.ActionDialogInfo;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketDetail;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketInfoV3;
import com.dratavan.xchat_android_core.room.bean.CarEnterInfo;
import com.dratavan.xchat_android_core.room.bean.PrizeBean;
import com.dratavan.xchat_android_core.room.bean.RoomInInfo;
import com.dratavan.xchat_android_core.room.bean.RoomInfo;
import com.dratavan.xchat_android_core.room.event.GiftComboList;
import com.dratavan.xchat_android_core.room.giftvalue.GiftValueModel;
import com.dratavan.xchat_android_core.room.giftvalue.bean.IndexGiftValue;
import com.dratavan.xchat_android_core.room.giftvalue.bean.RoomGiftValue;
import com.dratavan.xchat_android_core.room.giftvalue.helper.GiftValueFormat;
import com.dratavan.xchat_android_core.room.model.AvRoomModel;
import com.dratavan.xchat_android_core.room.queue.bean.MicMemberInfo;
import com.dratavan.xchat_android_core.share.ShareModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_core.utils.PreventDoubleClickUtil;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.dratavan.xchat_android_library.net.rxnet.callback.DialogActionCallback;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;
import com.mellador.bibi.redpachet.activity.AllRedPacketDialog;
import com.mellador.bibi.redpachet.activity.RedPacketDialog;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

/**
 * Handles its own clicks, because the binding and the combo button are given this as their click
 * listener. It also receives share dialog callbacks, because onClick registers itself on the share
 * dialog.
 */
public class ChatRoomMainFragment extends AvRoomBaseFragment implements View.OnClickListener, ShareDialog.OnShareDialogItemClick {
    private long roomUid;
    private AvRoomGameFragment roomGameFragment;
    /**
     * Owner profile taken from the user cache in refreshRoomInfo. When it is null, bindRoomInfo
     * asks UserModel to fetch it and shows no owner ID on that pass.
     */
    private UserInfo roomOwnerInfo;
    private GiftV2View giftView;
    private SVGAImageView carSvgView;
    private SVGAParser svgaParser;
    /**
     * Created on the first car parse and then reused for every later one; it reaches this fragment
     * only through a weak reference.
     */
    private SvgaUrlCallback svgaUrlCallback;
    private RoomTitleDialogFragment roomTitleDialog;
    private AvRoomBinding2 binding;
    /**
     * Passed to the child game fragment when initiate creates it.
     */
    private boolean isRoomMin;//是否是最小化
    /**
     * True while a level-up dialog is open, so showNextLevelUp opens at most one at a time. The
     * dialog's close callback and "level_big_hide" set it back to false.
     */
    private boolean levelDialogShowing;
    /**
     * Read when the combo timer fires: when it is non-null and a combo list exists, a combo gift
     * message is sent; the field is then always reset to null.
     */
    private GiftReceiveInfo pendingComboGift;
    /**
     * Only element 0 is used; it supplies the gift, targets and counts for each combo tap and
     * decides which kind of combo message is sent.
     */
    private ArrayList<GiftComboInfo> giftComboList;
    /**
     * Amount added to comboCount on each combo tap. Example: number 10 gives counts 10, 20, 30
     * over two taps.
     */
    private int comboNumber = 1;
    /**
     * Running combo total. It is seeded from the combo list, grows by comboNumber per tap and goes
     * back to comboNumber when the 5-second timer fires.
     */
    private int comboCount = comboNumber;
    /**
     * Handle of the pending 5-second combo timer. startComboTimer disposes it before starting a
     * new one, so only the latest timer can close the combo.
     */
    private Disposable comboDisposable;
    private int source;                     //进入房间的来源
    /**
     * Lets the first interval tick of a new box cycle show the head message without removing it;
     * each tick then sets it to false.
     */
    private boolean boxShowing; //宝箱通知
    /**
     * Box prize messages waiting for the banner; element 0 is the one being shown or about to be
     * shown.
     */
    private List<ChatRoomMessage> boxMessages;
    private Disposable boxDisposable;
    /**
     * Red packet detail from the arguments, opened in AllRedPacketDialog after the first room
     * entry, or null when none was passed.
     */
    private RedPacketDetail redPacketDetail;

    /**
     * The bundle keys here must match the ones read in onInitArguments.
     */
    public static ChatRoomMainFragment newInstance(long roomUid, boolean isRoomMin, int source, RedPacketDetail red) {
        ChatRoomMainFragment fragment = new ChatRoomMainFragment();
        Bundle args = new Bundle();
        args.putLong("ROOM_UID", roomUid);
        args.putBoolean("is_room_min", isRoomMin);
        args.putInt("source", source);
        args.putSerializable("red_detail", red);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resets the title and the ID line to a placeholder with zero counts until fresh room data
     * arrives, then forwards the intent to the child game fragment.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        binding.tvName.setText("");
        binding.tvRoomId.setText(getString(R.string.room_id_online_number, 0, 0));
        if (roomGameFragment != null) {
            roomGameFragment.onNewIntent(intent);
        }
    }

    /**
     * Missing keys fall back to 0, false, 0 and null; with a null bundle the fields keep their
     * defaults.
     */
    @Override
    protected void onInitArguments(Bundle argument) {
        super.onInitArguments(argument);
        if (argument != null) {
            roomUid = argument.getLong("ROOM_UID", 0);
            isRoomMin = argument.getBoolean("is_room_min", false);
            source = argument.getInt("source", 0);
            redPacketDetail = (RedPacketDetail) argument.getSerializable("red_detail");
        }
    }

    /**
     * The width check is deferred to lazy load so it runs when the fragment is first shown, not at
     * creation.
     */
    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        observeLayoutWidth();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_chatroom_game_main;
    }

    /**
     * The gift view and the binding both come from mView, so getRootLayoutId must already have
     * been inflated. The car view starts hidden and only becomes visible when a car animation is
     * played.
     */
    @Override
    public void onFindViews() {
        giftView = (GiftV2View) mView.findViewById(R.id.gift_view);
        binding = DataBindingUtil.bind(mView);
        binding.setClickListener(this);
        mView.findViewById(R.id.iv_gift_combo).setOnClickListener(this);
        carSvgView = (SVGAImageView) mView.findViewById(R.id.room_car_svg);
        svgaParser = new SVGAParser(mContext);
        carSvgView.setVisibility(View.GONE);
        carSvgView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            // Chains car animations: after one ends, the next queued URL is played, but only while
            // carShowing is true. With the gate closed or the queue empty, the view is hidden.
            // carPlaying is cleared first so enqueueCar may start a new one.
            @Override
            public void onFinished() {
                carPlaying = false;
                if (!carShowing) {
                    carSvgView.setVisibility(View.GONE);
                    return;
                }
                if (carUrlQueue.isEmpty()) {
                    carSvgView.setVisibility(View.GONE);
                } else {
                    // poll removes the head, so each effect URL is played once.
                    playCarSvga(carUrlQueue.poll());
                }
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
    }

    /**
     * Creates the child fragment first because refreshRoomInfo reaches it through refreshRank.
     * commitAllowingStateLoss lets the replace go through even when the activity state has already
     * been saved.
     */
    @SuppressLint("CheckResult")
    @Override
    public void initiate() {
        roomGameFragment = AvRoomGameFragment.newInstance(isRoomMin);
        getChildFragmentManager().beginTransaction().replace(R.id.fm_content, roomGameFragment).commitAllowingStateLoss();
        refreshRoomInfo();
        loadRoomGiftValue();
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            boolean isHaveNoble = AvRoomDataManager.get().haveSelfChange;
        }
        // Subscribed until DESTROY_VIEW, because the handlers write into the binding, which
        // belongs to the view.
        IMNetEaseManager.get().getChatRoomEventObservable()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(roomEvent -> {
                    if (roomEvent == null) return;
                    switch (roomEvent.getEvent()) {
                        // Event 1 is handled as this user's own entry. It adds a tip message,
                        // enters the room with the first-entry red packet handling, and queues a
                        // car entry for the current uid with sendMsg true, so its effect is looked
                        // up and broadcast. It then falls through to refresh the room info.
                        case 1:
                            sendGiftEffectTip();
                            enterRoom(true);
                            if (carEnterQueue == null) {
                                carEnterQueue = new LinkedList<>();
                            }
                            CarEnterInfo car = new CarEnterInfo();
                            car.setAccount(String.valueOf(AuthModel.get().getCurrentUid()));
                            car.setSendMsg(true);
                            carEnterQueue.offer(car);
                            // Only the step from an empty queue to one entry posts "gift_show".
                            // Later entries wait in the queue until "car_show" drains it.
                            if (!carEnterQueue.isEmpty() && carEnterQueue.size() == 1) {
                                RxBus.get().post("gift_show");
                            }
                            // falls through to refresh the room info
                        case 10:
                            refreshRoomInfo();
                            break;
                        // Re-enters the room without the first-entry red packet dialogs, but still
                        // refreshes the rank data, gender and follow notice.
                        case 24:
                            enterRoom(false);
                            break;
                        // A single-gift event both animates the gift and updates the charm label
                        // from the gift value list that came with it.
                        case 34:
                            showGiftAnimation(roomEvent.getGiftReceiveInfo());
                            applyRoomGiftValue(roomEvent.getGiftReceiveInfo().getGiftValueVos());
                            break;
                        case 35:
                            showGift(roomEvent.getMultiGiftReceiveInfo());
                            applyRoomGiftValue(roomEvent.getMultiGiftReceiveInfo().getGiftValueVos());
                            break;
                        case 39:
                            showMagic(roomEvent.getMagicReceivedInfo());
                            break;
                        case 40:
                            showMultiMagic(roomEvent.getMultiMagicReceivedInfo());
                            break;
                        // Car entries from other users carry their effect directly and are not
                        // sent on again. At most 8 may wait: a 9th arriving before "car_show" is
                        // dropped.
                        case 33:
                            if (roomEvent.mRoomCarMsgAttachment != null) {
                                if (carEnterQueue == null) {
                                    carEnterQueue = new LinkedList<>();
                                }
                                if (carEnterQueue.size() < 8) {
                                    CarEnterInfo info = new CarEnterInfo();
                                    info.setEffect(roomEvent.mRoomCarMsgAttachment.effect);
                                    info.setSendMsg(false);
                                    carEnterQueue.offer(info);
                                    if (!carEnterQueue.isEmpty() && carEnterQueue.size() == 1) {
                                        RxBus.get().post("gift_show");
                                    }
                                }
                            }
                            break;
                        // Plays the rich group animation only when the message's noble data has
                        // isRichGroup set.
                        case 30:
                            boolean isRich = NobleUtil.getBoolean("isRichGroup", roomEvent.getChatRoomMessage());
                            if (isRich) {
                                playRichGroupSvga();
                            }
                            break;
                        case 49:
                            showBoxPrize(roomEvent.getChatRoomMessage());
                            break;
                        // The event number is stamped on the attachment as its type, so
                        // showNextLevelUp can pass it to the dialog. After 30 seconds, "gift_show"
                        // is posted only if exactly one level-up is then queued.
                        case 82: {
                            LevelUpAttachment attachment = (LevelUpAttachment) roomEvent.getCustomAttachment();
                            attachment.setType(82);
                            if (levelUpQueue == null) {
                                levelUpQueue = new LinkedList<>();
                            }
                            levelUpQueue.offer(attachment);
                            Single.timer(30, TimeUnit.SECONDS)
                                    .compose(RxHelper.handleSchedulers())
                                    .compose(bindToLifecycle())
                                    .subscribe(aLong -> {
                                        if (!levelUpQueue.isEmpty() && levelUpQueue.size() == 1) {
                                            RxBus.get().post("gift_show");
                                        }
                                    });
                            break;
                        }
                        // Same as event 82 but stamped with type 84, which is handed to the
                        // level-up dialog.
                        case 84: {
                            LevelUpAttachment attachment = (LevelUpAttachment) roomEvent.getCustomAttachment();
                            attachment.setType(84);
                            if (levelUpQueue == null) {
                                levelUpQueue = new LinkedList<>();
                            }
                            levelUpQueue.offer(attachment);
                            Single.timer(30, TimeUnit.SECONDS)
                                    .compose(RxHelper.handleSchedulers())
                                    .compose(bindToLifecycle())
                                    .subscribe(aLong -> {
                                        if (!levelUpQueue.isEmpty() && levelUpQueue.size() == 1) {
                                            RxBus.get().post("gift_show");
                                        }
                                    });
                            break;
                        }
                        default:
                            break;
                    }
                });
        // Handles the turn-taking strings. "level_big_show" starts the level-up dialogs;
        // "level_big_hide" ends them and hands over to "car_hide". "car_show" opens the car gate
        // and "car_hide" closes it and hides the view.
        RxBus.get().toObservable(String.class).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    if ("level_big_show".equals(data)) {
                        bigLevelShowing = true;
                        showNextLevelUp();
                    } else if ("level_big_hide".equals(data)) {
                        bigLevelShowing = false;
                        levelDialogShowing = false;
                        RxBus.get().post("car_hide");
                    } else if ("car_show".equals(data)) {
                        // Opening the gate plays the head of the URL queue at once. It then moves
                        // every held car entry into the URL queue through enqueueCar.
                        carShowing = true;
                        if (!(carUrlQueue == null || carUrlQueue.isEmpty())) {
                            carSvgView.setVisibility(View.VISIBLE);
                            playCarSvga(carUrlQueue.poll());
                        }
                        playCarQueue();
                    } else if ("car_hide".equals(data)) {
                        carShowing = false;
                        carPlaying = false;
                        carSvgView.setVisibility(View.GONE);
                    }
                });
        // A new combo list replaces the old one; its first entry seeds comboNumber and comboCount,
        // and the 5-second combo window starts.
        RxBus.get().toObservable(GiftComboList.class).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    giftComboList = data.getGiftComboList();
                    if (!CollectionUtils.isEmpty(giftComboList)) {
                        GiftComboInfo comboInfo = giftComboList.get(0);
                        comboNumber = comboInfo.getNumber();
                        comboCount = comboInfo.getComboCount();
                        startComboTimer();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Set by "level_big_show" and cleared by "level_big_hide"; while false, showNextLevelUp does
     * nothing.
     */
    private boolean bigLevelShowing;
    /**
     * Gate for car animations. While false, finished animations do not chain and onFinished hides
     * the car view.
     */
    private boolean carShowing;
    /**
     * True from the start of an effect parse until the animation finishes, the parse fails or
     * "car_hide" arrives. enqueueCar starts a new animation only while it is false.
     */
    private boolean carPlaying;
    /**
     * Level-up attachments in arrival order; created lazily by the first level-up event, so null
     * means none has come yet.
     */
    private Queue<LevelUpAttachment> levelUpQueue;
    /**
     * Car entries held until "car_show", where playCarQueue turns them into URLs and empties the
     * list.
     */
    private LinkedList<CarEnterInfo> carEnterQueue;
    /**
     * Effect URLs waiting to be played, created lazily by enqueueCar; filled only while gift
     * effects are on.
     */
    private Queue<String> carUrlQueue;

    /**
     * Shows as many wealth slots as fit: each is 25dp and gaps are 4dp. Three need 75+8 = 83dp,
     * two need 54dp and one needs 25dp. For example, a 60dp row shows slots 1 and 2 and hides slot
     * 3.
     */
    private void observeLayoutWidth() {
        binding.llRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A zero width means the row is not measured yet; the listener stays registered
                // until a real width arrives, then removes itself so it runs once.
                if (binding.llRoot.getMeasuredWidth() == 0) {
                    return;
                }
                binding.llRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int allWidth = binding.llRoot.getMeasuredWidth();
                int margin = ScreenUtil.dip2px(4);
                int widthPx = ScreenUtil.dip2px(25);
                if (allWidth >= widthPx * 3 + margin * 2) {
                    //显示三个
                    binding.flWealth3.setVisibility(View.VISIBLE);
                    binding.flWealth2.setVisibility(View.VISIBLE);
                    binding.flWealth1.setVisibility(View.VISIBLE);
                } else if (allWidth >= widthPx * 2 + margin) {
                    binding.flWealth3.setVisibility(View.GONE);
                    binding.flWealth2.setVisibility(View.VISIBLE);
                    binding.flWealth1.setVisibility(View.VISIBLE);
                } else if (allWidth >= widthPx) {
                    binding.flWealth3.setVisibility(View.GONE);
                    binding.flWealth2.setVisibility(View.GONE);
                    binding.flWealth1.setVisibility(View.VISIBLE);
                } else {
                    binding.flWealth3.setVisibility(View.GONE);
                    binding.flWealth2.setVisibility(View.GONE);
                    binding.flWealth1.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Takes the value whose uid equals the room uid; if several match, the last one wins, and if
     * none match the label shows 0. The charm background and visibility are updated even when
     * values are hidden.
     */
    private void applyRoomGiftValue(List<IndexGiftValue> giftValueVos) {
        if (AvRoomDataManager.get().isShowGiftValue()) {
            long roomValue = 0;
            for (int i = 0; i < giftValueVos.size(); i++) {
                if (AvRoomDataManager.get().getRoomUid() == giftValueVos.get(i).getUid()) {
                    roomValue = giftValueVos.get(i).getGiftValue();
                }
            }
            binding.tvCharm.setText(GiftValueFormat.longToString(roomValue));
        }
        updateCharmBackground();
    }


    /**
     * Shows the first entry of the server's list as the room's charm. An empty or null list leaves
     * the label unchanged, and a failed request is only logged.
     */
    public void loadRoomGiftValue() {
        if (AvRoomDataManager.get().isShowGiftValue()) {
            updateCharmBackground();
            GiftValueModel.get().getGiftValueForRoomId().subscribe(new SingleObserver<RoomGiftValue>() {
                @Override
                public void onSuccess(RoomGiftValue roomGiftValue) {
                    showGiftValue(roomGiftValue);
                }

                private void showGiftValue(RoomGiftValue roomGiftValue) {
                    if (roomGiftValue.getGiftValueVos() != null && !roomGiftValue.getGiftValueVos().isEmpty()) {
                        List<IndexGiftValue> giftValueVos = roomGiftValue.getGiftValueVos();
                        long giftValue = giftValueVos.get(0).getGiftValue();
                        binding.tvCharm.setText(GiftValueFormat.longToString(giftValue));
                    }

                }

                @Override
                public void onError(Throwable e) {
                    Log.d("d", "aaaaaaaaa" + "获取房主礼物值出错");
                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        }

    }

    /**
     * Opens queued level-up dialogs one after another. When nothing is queued and no dialog is
     * open, it posts "car_show" so car animations get their turn. Each dialog's close callback
     * calls this method again, which keeps the chain going until the queue is empty.
     */
    private void showNextLevelUp() {
        if (!bigLevelShowing) return;
        // No level-up has been received yet, so control passes straight to the car animations.
        if (levelUpQueue == null) {
            if (!levelDialogShowing) {
                RxBus.get().post("car_show");
            }
            return;
        }
        // The open-dialog check comes before the head is polled, so a queued item waits until the
        // open dialog is closed.
        if (levelDialogShowing) {
            // An item stays queued while a dialog is open, because returning here comes before the
            // poll.
            return;
        }
        LevelUpAttachment attachment = levelUpQueue.poll();
        // The queue has just run dry, which ends the chain and passes the turn to the cars.
        if (attachment == null) {
            if (!levelDialogShowing) {
                RxBus.get().post("car_show");
            }
            return;
        }
        if (levelDialogShowing) {
            return;
        }
        // Set before the dialog is shown so that a re-entrant call cannot open a second one.
        // onFail does not clear it, so after a failure only "level_big_hide" resets it.
        levelDialogShowing = true;
        getDialogManager().showLevelUpDialog(attachment.getType(), attachment.avatar, attachment.nick, attachment.levelLarge, new DialogActionCallback() {
            @Override
            public void onSuccess(Object data) {
                onLevelDialogClosed((String) data);
            }

            public void onLevelDialogClosed(String result) {
                levelDialogShowing = false;
                showNextLevelUp();
            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }

    /**
     * Moves held car entries into enqueueCar in arrival order and then empties the list. Entries
     * with sendMsg true are looked up asynchronously, so their URLs can join the URL queue after
     * the ones that carry an effect.
     */
    private void playCarQueue() {
        if (CollectionUtils.isEmpty(carEnterQueue)) {
            return;
        }
        for (CarEnterInfo carEnterInfo : carEnterQueue) {
            enqueueCar(carEnterInfo.getAccount(), carEnterInfo.getEffect(), carEnterInfo.isSendMsg());
        }
        carEnterQueue.clear();
    }


    /**
     * Shows the charm label only when gift values are enabled; gender 1 picks the boy background
     * and any other value picks the girl background.
     */
    private void updateCharmBackground() {
        if (AvRoomDataManager.get().isShowGiftValue()) {
            binding.tvCharm.setVisibility(View.VISIBLE);
            binding.tvCharm.setBackgroundResource(AvRoomDataManager.get().gender == 1 ? R.drawable.shape_boy_charm_bg : R.drawable.shape_girl_charm_bg);
        } else {
            binding.tvCharm.setVisibility(View.GONE);
        }
    }

    /**
     * Plays the bundled rich group asset once and clears it when done. A parse error is ignored,
     * and running out of memory only clears the view's animation.
     */
    private void playRichGroupSvga() {
        try {
            svgaParser.a("SVGA/richGroup.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    binding.richGroupSvga.setImageDrawable(new SVGADrawable(videoItem));
                    binding.richGroupSvga.setClearsAfterStop(true);
                    binding.richGroupSvga.setLoops(1);
                    binding.richGroupSvga.b();
                }

                @Override
                public void onError() {

                }
            });
        } catch (OutOfMemoryError error) {
            binding.richGroupSvga.clearAnimation();
        }

    }

    /**
     * Reports entry with the saved source. On the first entry, red packets of type 7 are removed
     * and any left are shown together in one dialog, followed by the detail dialog when one was
     * passed. Every call then stores gender and rank data, refreshes the rank view and hides the
     * follow notice for a followed room or its owner.
     */
    private void enterRoom(boolean isFirst) {
        AvRoomModel.get().userRoomIn(source)
                .subscribe(new Consumer<RoomInInfo>() {
                    @Override
                    public void accept(RoomInInfo roomInInfo) throws Exception {
                        if (roomInInfo != null) {
                            AvRoomDataManager.get().gender = roomInInfo.getGender();
                            updateCharmBackground();
                        }
                        // With isFirst but an empty packet list, the else branch still opens the
                        // detail dialog, so it appears on first entry either way.
                        if (isFirst && !CollectionUtils.isEmpty(roomInInfo.getRedPacketList())) {
                            Iterator<RedPacketInfoV3> iterator = roomInInfo.getRedPacketList().iterator();
                            while (iterator.hasNext()) {
                                RedPacketInfoV3 redPacketInfoV3 = iterator.next();
                                if (redPacketInfoV3.getType() == 7) {
                                    iterator.remove();
                                }
                            }
                            if (!CollectionUtils.isEmpty(roomInInfo.getRedPacketList())) {
                                RedPacketDialog.launchWithPackets(getActivity(), new ArrayList<>(roomInInfo.getRedPacketList()));
                            }
                            if (redPacketDetail != null) {
                                AllRedPacketDialog.start(getActivity(), redPacketDetail);
                            }
                        } else if (isFirst && redPacketDetail != null) {
                            AllRedPacketDialog.start(getActivity(), redPacketDetail);
                        }
                        AvRoomDataManager.get().rankAvatar = roomInInfo.getMiniRank();
                        AvRoomDataManager.get().miniWealthRank = roomInInfo.getMiniWealthRank();
                        AvRoomDataManager.get().kryptonRankVo = roomInInfo.getKryptonRankVo();
                        refreshRank();
                        binding.tvNotice.setVisibility(roomInInfo.isFavor() || AvRoomDataManager.get().isRoomOwner() ? View.GONE : View.VISIBLE);
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("====lx", "onDestroyView");
    }

    public void hideAttention() {
        binding.tvNotice.setVisibility(View.GONE);
    }

    /**
     * Adds local tips before any chat is shown. A closed public screen adds the welcome message
     * and then a closed-screen tip; otherwise a room without gift animation effects gets a tip
     * instead. The closed-screen case wins when both hold.
     */
    private void sendGiftEffectTip() {
        if (AvRoomDataManager.get().mCurrentRoomInfo != null && AvRoomDataManager.get().mCurrentRoomInfo.isCloseScreen()) {
            ChatRoomMessage message = ChatRoomMessageBuilder.createTipMessage("房间公屏已关闭");
            ChatRoomMessage welcomeMsg = IMNetEaseManager.get().getFirstMessageContent();
            message.setContent("房间公屏已关闭");
            IMNetEaseManager.get().addCloseScreenMessages(welcomeMsg);
            IMNetEaseManager.get().addCloseScreenMessages(message);
        } else if (AvRoomDataManager.get().mCurrentRoomInfo != null && AvRoomDataManager.get().mCurrentRoomInfo.isHasAnimationEffect() == false) {
            ChatRoomMessage message = ChatRoomMessageBuilder.createTipMessage("礼物特效");
            message.setContent("礼物特效");
            IMNetEaseManager.get().addCloseScreenMessages(message);
        }
    }

    /**
     * Shows the owner's number and the pretty-number badge from the cached owner. On a cache miss
     * it only starts a fetch, so the ID line keeps its previous text.
     */
    private void bindRoomInfo() {
        RoomInfo data = AvRoomDataManager.get().mCurrentRoomInfo;
        if (data == null) {
            return;
        }
        if (roomOwnerInfo != null) {
            binding.tvRoomId.setText("ID:" + roomOwnerInfo.getErbanNo());
            binding.ivBeautiful.setVisibility(roomOwnerInfo.isHasPrettyErbanNo() ? View.VISIBLE : View.GONE);
        } else {
            UserModel.get().requestUserInfo(data.getUid());
        }
        binding.setRoomInfo(data);
        binding.setHidden(AvRoomDataManager.get().mIsNeedGiftEffect);
    }

    /**
     * Does nothing until the room data is loaded. The owner cache is read before bindRoomInfo so
     * that method sees the latest owner. The lock icon shows whenever the room has a non-empty
     * password.
     */
    public void refreshRoomInfo() {
        RoomInfo data = AvRoomDataManager.get().mCurrentRoomInfo;
        if (data != null) {
            binding.setRoomInfo(data);
            boolean isHaveNoble = AvRoomDataManager.get().haveSelfChange;
            binding.setHidden(AvRoomDataManager.get().mIsNeedGiftEffect);
            roomOwnerInfo = UserModel.get().getCacheUserInfoByUid(data.getUid());
            binding.tvName.setText(data.getTitle());
            if (!StringUtil.isEmpty(data.getRoomPwd())) {
                binding.ivRoomLock.setVisibility(View.VISIBLE);
            } else {
                binding.ivRoomLock.setVisibility(View.GONE);
            }
            refreshRank();
            bindRoomInfo();
            updateCharmBackground();
        }
    }

    /**
     * roomGameFragment is used without a check, so this may only run after initiate has created
     * it.
     */
    private void refreshRank() {
        roomGameFragment.updateKryptonRank();
    }

    /**
     * For the sending user, the effect is looked up rather than passed in. The wealth-level car is
     * the default, replaced by the user's own car when it is in use with status 3. The URL is
     * queued only while gift effects are on, an animation starts only when none is running, and
     * the car message is sent to the room whether or not it plays here.
     */
    @SuppressLint("CheckResult")
    private void enqueueCar(String account, String effect, boolean isSend) {
        if (isSend) {
            UserModel.get().getUserInfo(Long.valueOf(account), true)
                    .compose(bindToLifecycle())
                    .subscribe(new Consumer<UserInfo>() {
                        @Override
                        public void accept(UserInfo info) throws Exception {
                            if (null != info && null != info.getUserLevelVo()) {
                                String effect = info.getUserLevelVo().getWealthVggCar();
                                if (info.getCarInfo() != null && info.getCarInfo().isUsing()) {
                                    if (info.getCarInfo().getStatus() == 3) {
                                        effect = info.getCarInfo().getEffect();
                                    }
                                }
                                if (AvRoomDataManager.get().mIsNeedGiftEffect) {
                                    if (carUrlQueue == null) {
                                        carUrlQueue = new LinkedList<>();
                                    }
                                    carUrlQueue.offer(effect);
                                }
                                // Only start a new car animation when none is playing
                                if (!carSvgView.a() && !carPlaying && carUrlQueue != null) {
                                    // The head is polled, so with effects off and an empty queue
                                    // this passes null and playCarSvga returns without playing.
                                    String effect1 = carUrlQueue.poll();
                                    playCarSvga(effect1);
                                }
                                IMNetEaseManager.get().sendCarPlayRoomMsgBySdk(effect, info.getUid(), info.getNick()).subscribe();
                            }
                        }
                    });
        } else {
            // Entries without an effect are dropped before they reach the queue.
            if (TextUtils.isEmpty(effect)) {
                return;
            }
            if (AvRoomDataManager.get().mIsNeedGiftEffect) {
                if (carUrlQueue == null) {
                    carUrlQueue = new LinkedList<>();
                }
                carUrlQueue.offer(effect);
            }
            // Only start a new car animation when none is playing
            if (!carSvgView.a() && !carPlaying && carUrlQueue != null) {
                String effect1 = carUrlQueue.poll();
                playCarSvga(effect1);
            }
        }

    }

    /**
     * carPlaying is set only after the gift-effect and empty-URL checks, so a skipped effect
     * leaves it false. A malformed URL or another exception resets it, so the queue is not
     * blocked. Out of memory clears the car view's animation instead.
     */
    private void playCarSvga(String effect) {
        if (!AvRoomDataManager.get().mIsNeedGiftEffect) {
            return;
        }
        if (TextUtils.isEmpty(effect)) {
            return;
        }
        carPlaying = true;
        try {
            if (svgaUrlCallback == null) {
                svgaUrlCallback = new SvgaUrlCallback(this);
            }
            try {
                svgaParser.b(new URL(effect), svgaUrlCallback);
            } catch (OutOfMemoryError e) {
                binding.roomCarSvga.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
            carPlaying = false;
        }
    }

    /**
     * Dispatches the header and combo clicks. The room title and ID row both open room management,
     * and only when room data is loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contribute_list: {
                ContributeListDialog.newInstance().show(getFragmentManager(), ContributeListDialog.class.getSimpleName());
                break;
            }
            case R.id.iv_back:
                StatisticManager.Instance().onEvent("Btn_Room_Back", "直播间-返回");
                getActivity().finish();
                break;
            case R.id.room_title:
            case R.id.ll_id:
                RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                if (roomInfo != null) {
                    RoomManagerActivity.start(mContext, roomInfo);
                }
                break;
            // Resends the first combo entry's gift to its stored mic targets. Nothing happens
            // without a combo list, a gift or room data.
            case R.id.iv_gift_combo: {
                if (CollectionUtils.isEmpty(giftComboList)) {
                    return;
                }
                GiftComboInfo giftComboInfo = giftComboList.get(0);
                GiftInfo giftInfo = giftComboInfo.getGiftInfo();
                long targetUid = giftComboInfo.getUid();
                int giftNumber = giftComboInfo.getNumber();
                boolean isKnap = giftComboInfo.isKnap();
                List<MicMemberInfo> micMemberInfoList = giftComboInfo.getMicMemberInfoList();

                RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;

                if (mCurrentRoomInfo == null || giftInfo == null) {
                    return;
                }

                // The count grows before sending; with number 10 and count 10, one tap gives 20.
                // With no mic targets, the count still grows and the timer restarts, but no gift
                // is sent.
                comboCount = comboCount + comboNumber;
                if (CollectionUtils.isEmpty(micMemberInfoList)) {
                    startComboTimer();
                    return;
                }
                // Target uids follow the stored mic member order.
                List<Long> targetUids = new ArrayList<>();
                for (int j = 0; j < micMemberInfoList.size(); j++) {
                    targetUids.add(micMemberInfoList.get(j).getUid());
                }
                //礼物连击
                if (giftInfo.getGiftType() == 3) {
                    //全麦联击
                    GiftModel.get().sendLuckyBagToWholeMicro(giftInfo.getGiftId(), targetUids, mCurrentRoomInfo.getUid(), giftNumber, giftInfo.getGoldPrice(), giftInfo.getCurrency()).subscribe();
                } else {
                    // Gift type 3 goes through the whole-mic lucky bag call with no timer restart.
                    // Other gifts go through the multi-gift call, which toasts any error and
                    // restarts the 5-second window.
                    GiftModel.get().sendRoomMultiGift(giftInfo.getGiftId(), targetUids, mCurrentRoomInfo.getUid(), giftNumber, giftInfo.getGoldPrice(), isKnap, giftInfo.getCurrency())
                            .subscribe(info -> {}, throwable -> toast(throwable.getMessage()));
                    startComboTimer();
                }
                break;
            }
            case R.id.tv_attention:
                StatisticManager.Instance().onEvent("Btn_Room_FollowRoom", "直播间-关注房间");
                // The notice is hidden and the followed flag set only after the server call
                // succeeds.
                AvRoomModel.get().starRoom(AvRoomDataManager.get().getRoomUid())
                        .subscribe(result -> {
                            AvRoomDataManager.get().isAttentionRoom = true;
                            binding.tvNotice.setVisibility(View.GONE);
                            toast("关注成功");
                        });
                break;
            case R.id.iv_share:
                StatisticManager.Instance().onEvent("Btn_Room_Share", "直播间-分享");

                ShareDialog shareDialog = new ShareDialog(getActivity());
                shareDialog.setType(1);
                shareDialog.setOnShareDialogItemClick(this);
                // The share dialog is shown only while the activity window has focus; otherwise
                // the tap has no visible effect.
                if (getActivity().hasWindowFocus()) {
                    shareDialog.show();
                }
                break;
            case R.id.room_more:
                new RoomMoreDialog(mContext, new RoomMoreDialog.RoomMoreListener() {
                    @Override
                    public void onBackClick() {
                        StatisticManager.Instance().onEvent("Btn_Room_Back", "直播间-返回");
                        getActivity().finish();
                    }

                    @Override
                    public void onExitClick() {
                        StatisticManager.Instance().onEvent("Btn_Room_Out", "直播间-退出");
                        ((AVRoomActivity) getActivity()).exitRoom();
                    }
                }).show();
                break;
            case R.id.room_notice:
                StatisticManager.Instance().onEvent("Btn_Room_Play", "直播间-房间玩法");
                // The room play dialog is kept in roomTitleDialog so onActivityResult can forward
                // results to it.
                RoomInfo currentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                if (currentRoomInfo == null)
                    return;
                roomTitleDialog = RoomTitleDialogFragment.newInstance(currentRoomInfo.getRoomDesc(), currentRoomInfo.getIntroduction());
                roomTitleDialog.show(getActivity().getSupportFragmentManager(), "roomTitle");
                break;
            default:
                break;
        }
    }

    @Override
    public void onSetListener() {

    }

    /**
     * Pushes the current gift-effect setting into the binding's hidden flag.
     */
    public void refreshGiftEffect() {
        binding.setHidden(AvRoomDataManager.get().mIsNeedGiftEffect);
    }

    @Override
    public void onInShareHomeClick() {
        StatisticManager.Instance().onEvent("Btn_Room_ShareHome", "直播间-分享-首页");
        new ShareHomeDialog(getActivity()).openDialog();
    }

    @Override
    public void onInAppSharingItemClick() {
        StatisticManager.Instance().onEvent("Btn_Room_ShareFriends", "直播间-分享-站内好友");
        // Request code 100 opens friend selection; its result comes back in onActivityResult.
        SelectFriendActivity.start(this, 100);
    }

    /**
     * 分享房间，跳转至第三方平台
     */
    @Override
    public void onSharePlatformClick(Platform platform) {
        // The statistics event depends on the chosen platform, but the room is shared for any
        // platform as long as room data is loaded.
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
            // doFinally dismisses the progress dialog after both success and error. The result or
            // error text is shown as a toast.
            ShareModel.get().shareRoom(platform, roomInfo.getUid(), roomInfo.getTitle())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .doFinally(() -> getDialogManager().dismissDialog())
                    .subscribe(new SingleObserver<String>() {

                        @Override
                        public void onSuccess(String result) {
                            showResult(result);
                        }

                        private void showResult(String message) {
                            toast(message);
                        }

                        @Override
                        public void onError(Throwable e) {
                            toast(e.getMessage());
                        }

                        @Override
                        public void onSubscribe(Disposable d) {

                        }
                    });
        }
    }


    /**
     * Dialog data is forwarded only while the child fragment exists and is attached; otherwise it
     * is dropped.
     */
    @Override
    public void setActionDialogList(List<ActionDialogInfo> data) {
        if (roomGameFragment != null && roomGameFragment.isAdded()) {
            roomGameFragment.setActionDialogs(data);
        }
    }

    @Override
    public void onDestroy() {
        // The gift view is released and the combo and box timers disposed before the base class
        // tears down.
        if (giftView != null) {
            giftView.release();
        }
        if (boxDisposable != null) {
            boxDisposable.dispose();
            boxDisposable = null;
        }
        if (comboDisposable != null) {
            comboDisposable.dispose();
            comboDisposable = null;
        }
        super.onDestroy();
    }

    /**
     * Results that arrive during the double-click guard window are dropped. The room title dialog,
     * once created, always receives the result. A successful result of type 100 shares the room
     * with the chosen account; every other result goes to the child fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (PreventDoubleClickUtil.isFastClick()) {
            return;
        }
        if (roomTitleDialog != null) {
            roomTitleDialog.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == Activity.RESULT_OK && data.getIntExtra("type", 0) == 100) {
            String account = data.getStringExtra("EXTRA_TARGET_UID");
            AvRoomModel.get().shareRoom(account);
            return;
        } else {
            roomGameFragment.onActivityResult(requestCode, resultCode, data);
        }

    }


    @Override
    public void updateState(int state) {
        super.updateState(state);
        if (roomGameFragment != null) {
        }
    }

    /**
     * Magic is drawn only while the fragment is resumed; events that arrive at other times are
     * dropped, not queued.
     */
    private void showMagic(MagicReceivedInfo giftReceivedInfo) {
        if (giftReceivedInfo == null) return;
        if (isResumed()) {
            giftView.showMagic(giftReceivedInfo);
        } else {

        }
    }

    private void showMultiMagic(MultiMagicReceivedInfo giftReceivedInfo) {
        if (giftReceivedInfo == null) return;
        if (isResumed()) {
            giftView.showMultiMagic(giftReceivedInfo);
        } else {

        }
    }

    /**
     * Unlike the single-gift path, the multi-gift animation is drawn whether or not the fragment
     * is resumed.
     */
    public void showGift(GiftReceiveInfo giftReceivedInfo) {
        if (giftReceivedInfo == null) {
            return;
        }
        giftView.showMultiGift(giftReceivedInfo);
    }

    /**
     * A single gift is animated only while resumed; the charm value is still updated by the
     * caller.
     */
    public void showGiftAnimation(GiftReceiveInfo giftReceivedInfo) {
        if (giftReceivedInfo == null) return;
        if (isResumed()) {
            giftView.showGift(giftReceivedInfo);
        } else {

        }
    }

    /**
     * 开宝箱弹窗
     */
    private void showBoxPrize(ChatRoomMessage msg) {
        // Shows box prize banners one at a time, using an interval whose period is the stay time
        // plus 5 seconds. Example with 10 seconds: tick 0 shows the head without removing it. The
        // tick at 15 seconds removes it and shows the next, and the interval ends when the list is
        // empty. The 5 spare seconds cover the 2-second slide-in and 2-second slide-out.
        if (boxMessages == null) {
            boxMessages = new ArrayList<>();
        }
        boxMessages.add(msg);
        RoomBoxPrizeAttachment attachment = (RoomBoxPrizeAttachment) msg.getAttachment();
        long sec = attachment.getLevel().getRoomStaySeconds();
        // A new interval starts only for the first message ever or when this message arrived to an
        // empty list. Otherwise it waits for the running interval, whose period comes from the
        // message that started it.
        if (boxDisposable == null || boxMessages.size() == 1) {
            boxShowing = true;
            boxDisposable = Observable.interval(0, sec + 5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(aLong -> {
                        if (boxMessages.size() > 0 && !boxShowing) {
                            boxMessages.remove(0);
                        }
                        boxShowing = false;//延迟5秒处理完成才能处理下一条
                    })
                    .takeWhile(aLong -> boxMessages.size() > 0)
                    .subscribe(aLong -> {
                        enqueueBoxPrize(boxMessages.get(0));
                    });
        }
    }

    /**
     * Builds the banner text for the first prize in the attachment. For act type 1, nicks longer
     * than 4 characters are cut to 4 plus an ellipsis. The banner slides in from the right edge
     * over 2000 ms and schedules its exit when that ends.
     */
    private void enqueueBoxPrize(ChatRoomMessage msg) {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        View boxView = LayoutInflater.from(mContext).inflate(R.layout.layout_box_notify, null);
        TextView content = (TextView) boxView.findViewById(R.id.sb_content);

        RoomBoxPrizeAttachment attachment = (RoomBoxPrizeAttachment) msg.getAttachment();
        PrizeBean prizeBean = (PrizeBean) attachment.getMsgList().get(0);
        long sec = attachment.getLevel().getRoomStaySeconds();
        MessageView.SpanBuilder spanBuilder;
        if (prizeBean.getActType() == 1) {
            String nick = prizeBean.getNick();
            if (nick.length() > 4) {
                nick = nick.substring(0, 4) + "...";
            }
            spanBuilder = new MessageView.SpanBuilder(content)
                    .appendSpans("恭喜 ", new ForegroundColorSpan(Color.parseColor("#FFFFDCA4")))
                    .appendSpans(nick + " ", new ForegroundColorSpan(Color.parseColor("#FFFFFFFF")))
                    .appendSpans("获得", new ForegroundColorSpan(Color.parseColor("#FFFFDCA4")))
                    .appendSpans(prizeBean.getPrizeName(), new ForegroundColorSpan(Color.parseColor("#FFFFDCA4")));
        } else {
            spanBuilder = new MessageView.SpanBuilder(content)
                    .appendSpans("恭喜 ", new ForegroundColorSpan(Color.parseColor("#FFFFDCA4")))
                    .appendSpans(prizeBean.getNick() + " ", new ForegroundColorSpan(Color.parseColor("#FFFFFFFF")))
                    .appendSpans("开转盘获得", new ForegroundColorSpan(Color.parseColor("#FFFFDCA4")))
                    .appendSpans(prizeBean.getPrizeName(), new ForegroundColorSpan(Color.parseColor("#FFFFDCA4")));
        }

        content.setText(spanBuilder.build());
        // Any older banner is removed first, so only one is ever on screen.
        binding.flBoxNotify.removeAllViews();
        binding.flBoxNotify.setVisibility(View.VISIBLE);
        binding.flBoxNotify.addView(boxView);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(binding.flBoxNotify, "translationX", UIUtil.getScreenWidth(getContext()), 0);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hideBoxAfter(sec);
            }
        });
        objectAnimator.setDuration(2000);
        objectAnimator.start();
    }

    /**
     * A stay time of 0 or less becomes 15 seconds. After the delay, the banner slides out to the
     * left over 2000 ms and is then emptied and hidden.
     */
    private void hideBoxAfter(long sec) {
        if (sec <= 0) {
            sec = 15;
        }
        binding.flBoxNotify.postDelayed(() -> {
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(binding.flBoxNotify, "translationX", 0, -UIUtil.getScreenWidth(BasicConfig.INSTANCE.getAppContext()));
            objectAnimator1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    binding.flBoxNotify.removeAllViews();
                    binding.flBoxNotify.setVisibility(View.GONE);
                }
            });
            objectAnimator1.setDuration(2000);
            objectAnimator1.start();
        }, sec * 1000);
    }

    /**
     * Restarts the 5-second combo window: the old timer is disposed, the button shown and its icon
     * spun at a constant rate. When the window closes, a pending combo gift is sent as one
     * message: an all-mic message if the first entry is all-mic, a single-target one otherwise.
     * The combo is then reset and the button hidden.
     */
    private void startComboTimer() {
        if (comboDisposable != null) {
            comboDisposable.dispose();
        }
        binding.rlCombo.setVisibility(View.VISIBLE);
        Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_combo_anim);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        binding.ivCombo.startAnimation(operatingAnim);
        comboDisposable = Single.timer(5, TimeUnit.SECONDS)
                .compose(RxHelper.handleSchedulers())
                .subscribe(aLong -> {
                    if (pendingComboGift != null && !CollectionUtils.isEmpty(giftComboList)) {
                        if (giftComboList.get(0).isAllMic()) {
                            GiftModel.get().sendMultiComboGiftMessage(pendingComboGift);
                        } else {
                            GiftModel.get().sendComboGiftMessage(pendingComboGift);
                        }
                    }
                    pendingComboGift = null;
                    comboCount = comboNumber;
                    giftComboList.clear();
                    binding.rlCombo.setVisibility(View.GONE);
                });
    }

    /**
     * Static and holding only a weak reference, so a parse still running does not keep a destroyed
     * fragment in memory; once the fragment is collected, both callbacks do nothing.
     */
    static class SvgaUrlCallback implements SVGAParser.ParseCompletion {

        WeakReference<ChatRoomMainFragment> activityRef;

        public SvgaUrlCallback(ChatRoomMainFragment activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onComplete(SVGAVideoEntity svgaVideoEntity) {
            ChatRoomMainFragment activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Plays the parsed car effect once and clears the frame when it stops; the drawable
            // carries an image bound to the "banner" key.
            activity.binding.roomCarSvga.setVisibility(View.VISIBLE);
            activity.binding.roomCarSvga.setLoops(1);
            activity.binding.roomCarSvga.setClearsAfterStop(true);
            activity.binding.roomCarSvga.setImageDrawable(createBannerDrawable(svgaVideoEntity));
            activity.binding.roomCarSvga.b();
        }

        @Override
        public void onError() {
            ChatRoomMainFragment activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Clearing carPlaying after a failed parse lets the next enqueueCar start a new car
            // animation.
            activity.carPlaying = false;
            activity.binding.roomCarSvga.setVisibility(View.GONE);
        }

        /**
         * Binds the decoded resource bitmap to the "banner" key of a dynamic entity. If that
         * throws, the exception is ignored and the drawable is built with an entity that has
         * nothing bound.
         */
        private SVGADrawable createBannerDrawable(SVGAVideoEntity entity) {
            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
            try {
                dynamicEntity.a(BitmapFactory.decodeResource(BasicConfig.INSTANCE.getAppContext().getResources(), R.drawable.kongbai), "banner");
            } catch (Exception e) {
            }
            return new SVGADrawable(entity, dynamicEntity);
        }
    }
}
