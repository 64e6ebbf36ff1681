/*
 * Shows a full-screen red packet dialog in one of two modes, chosen by which start overload
 * launched it. With a RedPacketInfoV3 it shows the sender, the text and a rain animation. Tapping
 * the open button spins it while GrabViewModel grabs the packet and then loads the packet detail.
 * With a RedPacketDetail it goes straight to the detail list, and if the current user got an
 * amount it announces it in the current chat room. Both modes end in showDetail and showPacket,
 * which read the shared receiveAmount and alreadyReceived fields, so those must be set before the
 * detail is shown.
 */
package com.mellador.bibi.redpachet.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;

import com.fangpao.youni.R;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dratavan.cutesound.avroom.activity.AVRoomActivity;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.databinding.ActivityAllRedPacketDialogBinding;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.im.RedPacketEvent;
import com.dratavan.xchat_android_core.im.custom.bean.OpenRedPacketAttachment;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketDetail;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketInfoV3;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.utils.net.ServerException;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.net.rxnet.callback.DialogActionCallback;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.dratavan.xchat_android_library.utils.LongUtils;
import com.mellador.bibi.redpachet.adapter.RedPacketDetailListAdapter;
import com.mellador.bibi.redpachet.viewmodel.GrabViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 全体红包对话框
 */
@BindLayout(R.layout.all_red_packet_dialog)
public class AllRedPacketDialog extends BaseVmActivity implements View.OnClickListener {

    /**
     * Only one of these two is filled, by whichever start overload was used; init checks
     * redPacketInfo first, so it decides the mode if both were ever present.
     */
    private RedPacketInfoV3 redPacketInfo;
    private RedPacketDetail redPacketDetail;

    /**
     * Set only when the grab fails with server code 7018; showPacket reads it to change the tip
     * text when nothing was received.
     */
    boolean alreadyReceived = false;
    /**
     * Amount the current user received, from a successful grab or from the user's own record in a
     * passed-in detail; showPacket shows the gold row only when this is non-zero.
     */
    private int receiveAmount;
    private RedPacketDetailListAdapter recordAdapter;
    private SVGAParser svgaParser;
    /**
     * Kept so that resetOpenState can stop the spin and drop the reference once the grab flow
     * finishes.
     */
    private ObjectAnimator rotateAnimator;
    private RelativeLayout contentLayout;

    @Override
    protected BaseViewModel creatModel() {
        return createViewModel();
    }

    /**
     * Opens the dialog in grab mode; the info is passed as a serializable extra under
     * "redPacketInfo", which init reads back.
     */
    public static void start(Context context, RedPacketInfoV3 redPacketInfoV3) {
        Intent intent = new Intent(context, AllRedPacketDialog.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this from a Context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("redPacketInfo", redPacketInfoV3);
        context.startActivity(intent);
    }

    /**
     * Opens the dialog in detail-only mode under the "redPacketDetail" extra; no grab request is
     * made on this path.
     */
    public static void start(Context context, RedPacketDetail redPacketDetail) {
        Intent intent = new Intent(context, AllRedPacketDialog.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("redPacketDetail", redPacketDetail);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void init() {
        svgaParser = new SVGAParser(this);

        // Both extras are read; the one that was not supplied comes back null, and the branches
        // below use that to pick the mode.
        redPacketInfo = (RedPacketInfoV3) getIntent().getSerializableExtra("redPacketInfo");
        redPacketDetail = (RedPacketDetail) getIntent().getSerializableExtra("redPacketDetail");

        contentLayout = ((ActivityAllRedPacketDialogBinding) mBinding).layoutRedPacket;
        contentLayout.setVisibility(View.VISIBLE);

        ((ActivityAllRedPacketDialogBinding) mBinding).setClick(this);

        ((ActivityAllRedPacketDialogBinding) mBinding).recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new RedPacketDetailListAdapter(R.layout.item_red_packet_detail, 64);
        ((ActivityAllRedPacketDialogBinding) mBinding).recyclerView.setAdapter(recordAdapter);

        setSwipeBackEnable(false);
        if (redPacketInfo != null) {
            ((ActivityAllRedPacketDialogBinding) mBinding).setSender(redPacketInfo.getSender());

            ((ActivityAllRedPacketDialogBinding) mBinding).tvText.setText(redPacketInfo.getText());

            // type 6 is the in-room red packet, everything else uses the global rain
            String url = redPacketInfo.getType() == 6 ? "SVGA/roomInRedPachetRain.svga" : "SVGA/allRedPachetRain.svga";

            // On completion the parsed entity is wrapped in an SVGADrawable and set on svgaRain
            // with one loop; on error nothing is shown and the dialog still works.
            svgaParser.a(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    ((ActivityAllRedPacketDialogBinding) mBinding).svgaRain.setImageDrawable(drawable);
                    ((ActivityAllRedPacketDialogBinding) mBinding).svgaRain.setLoops(1);
                    ((ActivityAllRedPacketDialogBinding) mBinding).svgaRain.b();
                }

                @Override
                public void onError() {
                }
            });
        }
        else if (redPacketDetail != null) {
            // Every record is scanned and a later match for the current uid overwrites an earlier
            // one; the amount is narrowed to int.
            for (RedPacketDetail.RedPacketRecordItem record : redPacketDetail.getRecordItemList()) {
                if (record.getReceiver().getUid() == AuthModel.get().getCurrentUid()) {
                    receiveAmount = (int) record.getReceiveAmount();
                }
            }

            // The room announcement is sent only for a positive amount, so a user who got nothing
            // posts no message.
            if (receiveAmount > 0) {
                OpenRedPacketAttachment attachment = new OpenRedPacketAttachment();
                attachment.nick = UserModel.get().getCacheLoginUserInfo().getNick();
                attachment.goldNum = receiveAmount;

                // The custom message is addressed to the room the user is currently in, as
                // AvRoomDataManager reports it, with the room id converted to a string.
                ChatRoomMessage roomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(AvRoomDataManager.get().getRoomId()), attachment);
                IMNetEaseManager.get().sendChatRoomMessage(roomMessage, new DialogActionCallback<ChatRoomMessage>() {
                    @Override
                    public void onSuccess(ChatRoomMessage message) {
                        // The message is added to the local list only after the send succeeds; a
                        // failed send is dropped silently.
                        IMNetEaseManager.get().addMessages(roomMessage);
                    }

                    @Override
                    public void onFail(int code, String errorMsg) {

                    }
                });
            }

            // Hides the unopened packet and shows the detail panel directly, because this mode has
            // nothing to grab.
            contentLayout.setVisibility(View.GONE);
            ((ActivityAllRedPacketDialogBinding) mBinding).layoutDetail.setVisibility(View.VISIBLE);

            // Passing false hides the go-to-room button, since the user is not coming from a fresh
            // grab here.
            showDetail(redPacketDetail, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content view is added, so both window
        // calls run ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_open:
                // Removing the listener blocks repeated taps while the request runs;
                // resetOpenState puts it back.
                v.setOnClickListener(null);
                startRotation(((ActivityAllRedPacketDialogBinding) mBinding).imgOpen);

                ((GrabViewModel) getViewModel()).grabRedPacket(redPacketInfo.getRedPacketId()).subscribe((result, throwable) -> {
                    // A throwable or a non-positive result counts as an error; only a positive
                    // result sets amount and receiveAmount, for example 50 gives 50 on both.
                    boolean error = false;
                    int amount = 0;
                    if (throwable != null) {
                        if (throwable instanceof ServerException) {
                            ServerException e = (ServerException) throwable;
                            // Only this server code sets alreadyReceived; every throwable still
                            // marks the grab as failed.
                            if (e.code == 7018) {
                                alreadyReceived = true;
                            }
                        }
                        error = true;
                    } else if (result > 0) {
                        amount = result;
                        receiveAmount = result;
                    } else {
                        error = true;
                    }

                    // Posted on success and failure alike, with amount 0 when the grab failed, so
                    // listeners always learn the outcome for this packet id.
                    RxBus.get().post(new RedPacketEvent(redPacketInfo.getRedPacketId(), amount));

                    // The lambda below needs an effectively final copy of error.
                    boolean finalError = error;
                    ((GrabViewModel) getViewModel()).getRedPacketDetail(redPacketInfo.getRedPacketId()).subscribe(detail -> {

                        // After a successful grab in another room, the user is sent to that room
                        // with the detail and this dialog closes; on failure, or when already in
                        // that room, the detail is shown here.
                        if (!finalError && AvRoomDataManager.get().getRoomUid() != redPacketInfo.getRoomUid()) {
                            AVRoomActivity.start(this, redPacketInfo.getRoomUid(), detail);

                            finish();
                        }
                        else {
                            // Swapping layouts and then resetting the open button keeps the dialog
                            // usable if the user goes back to the packet view.
                            contentLayout.setVisibility(View.GONE);
                            ((ActivityAllRedPacketDialogBinding) mBinding).layoutDetail.setVisibility(View.VISIBLE);

                            resetOpenState();

                            showDetail(detail, true);
                        }
                    }, detailError -> resetOpenState());
                });

                break;

            case R.id.tv_record:
                RedRecordActivity.launch(this);
                break;

            case R.id.img_close:
            case R.id.img_close_list:
            case R.id.root:
                // All three close targets, including a tap on the root background, go through the
                // normal back handling.
                onBackPressed();
                break;

            default:
                break;
        }
    }

    private void startRotation(View view) {
        // Spins around the Y axis, 1000 ms per turn with 5 repeats, so 6 turns and about 6 seconds
        // unless resetOpenState ends it sooner.
        rotateAnimator = ObjectAnimator.ofFloat(view, "rotationY",0f,360f);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(5);
        rotateAnimator.setInterpolator(new AccelerateInterpolator());
        rotateAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        rotateAnimator.start();
    }

    private void resetOpenState() {
        // Safe to call more than once: end() runs only on a running animator and the field is
        // cleared afterwards.
        if (rotateAnimator != null) {
            if (rotateAnimator.isRunning()) {
                rotateAnimator.end();
            }

            rotateAnimator = null;
        }

        ((ActivityAllRedPacketDialogBinding) mBinding).imgOpen.setOnClickListener(this);
    }

    /**
     * Fills the header and the record list from the detail; isGrabbed only controls whether the
     * go-to-room button appears.
     */
    private void showDetail(RedPacketDetail detail, boolean isGrabbed) {
        showPacket(detail.getRedPacket());

        recordAdapter.setNewData(detail.getRecordItemList());

        ((ActivityAllRedPacketDialogBinding) mBinding).tvGoRoom.setVisibility(isGrabbed ? View.VISIBLE : View.GONE);
        ((ActivityAllRedPacketDialogBinding) mBinding).tvGoRoom.setOnClickListener(v -> {
            finish();
            // The room uid comes from the packet as a string and is converted with
            // LongUtils.toLong before the room is opened.
            AVRoomActivity.start(this, LongUtils.toLong(detail.getRedPacket().getRoomuid()));
        });
    }

    /**
     * Empty packet text keeps whatever the header shows by default; sender details load
     * asynchronously and fill in when they arrive.
     */
    private void showPacket(RedPacketDetail.RedPacket packet) {
        if (!TextUtils.isEmpty(packet.getText())) {
            ((ActivityAllRedPacketDialogBinding) mBinding).layoutHeader.contentText.setText(packet.getText());
        }

        // Results are moved to the main thread before views are touched; a failed lookup is
        // ignored and the header keeps its default views.
        UserModel.get().getUserInfo(packet.getSender()).observeOn(AndroidSchedulers.mainThread()).subscribe(userInfo -> {
            if (userInfo != null) {
                ImageLoadUtils.loadAvatar(((ActivityAllRedPacketDialogBinding) mBinding).layoutHeader.avatar, userInfo.getAvatar());

                ((ActivityAllRedPacketDialogBinding) mBinding).layoutHeader.usernameText.setText(userInfo.getNick());

                if (userInfo.getUserNamePlate() != null) {
                    ImageLoadUtils.loadImage(((ActivityAllRedPacketDialogBinding) mBinding).layoutHeader.namePlateIcon, userInfo.getUserNamePlate().getPic());
                } else {
                    ((ActivityAllRedPacketDialogBinding) mBinding).layoutHeader.namePlateIcon.setVisibility(View.GONE);
                }

                if (userInfo.getUserLevelVo() != null) {
                    ImageLoadUtils.loadImage(((ActivityAllRedPacketDialogBinding) mBinding).layoutHeader.levelIcon, userInfo.getUserLevelVo().getWealthUrl());
                    ImageLoadUtils.loadImage(((ActivityAllRedPacketDialogBinding) mBinding).layoutHeader.charmIcon, userInfo.getUserLevelVo().getCharmUrl());
                }

                // Gender 1 gets the male icon and any other value, including an unset one, gets
                // the female icon.
                if (userInfo.getGender() == 1) {
                    ((ActivityAllRedPacketDialogBinding) mBinding).layoutHeader.sexIcon.setImageResource(R.drawable.ic_male);
                }
                else {
                    ((ActivityAllRedPacketDialogBinding) mBinding).layoutHeader.sexIcon.setImageResource(R.drawable.ic_female);
                }
            }
        }, throwable -> {
        });

        // Any non-zero receiveAmount shows the gold row and hides the tip; zero shows the tip, and
        // if the failure was the already-received code the tip reads that the packet was already
        // taken.
        if (receiveAmount != 0) {
            ((ActivityAllRedPacketDialogBinding) mBinding).layoutHeader.goldText.setText(String.valueOf(receiveAmount));
            ((ActivityAllRedPacketDialogBinding) mBinding).layoutHeader.text1.setVisibility(View.VISIBLE);
            ((ActivityAllRedPacketDialogBinding) mBinding).layoutHeader.text2.setVisibility(View.VISIBLE);
            ((ActivityAllRedPacketDialogBinding) mBinding).layoutHeader.goldText.setVisibility(View.VISIBLE);
            ((ActivityAllRedPacketDialogBinding) mBinding).layoutHeader.tipText.setVisibility(View.GONE);
        } else {
            ((ActivityAllRedPacketDialogBinding) mBinding).layoutHeader.tipText.setVisibility(View.VISIBLE);
            ((ActivityAllRedPacketDialogBinding) mBinding).layoutHeader.goldText.setVisibility(View.INVISIBLE);
            ((ActivityAllRedPacketDialogBinding) mBinding).layoutHeader.text1.setVisibility(View.INVISIBLE);
            ((ActivityAllRedPacketDialogBinding) mBinding).layoutHeader.text2.setVisibility(View.INVISIBLE);

            // Without this flag the tip keeps its layout text.
            if (alreadyReceived) {
                ((ActivityAllRedPacketDialogBinding) mBinding).layoutHeader.tipText.setText("该红包已领取");
            }
        }
        ((ActivityAllRedPacketDialogBinding) mBinding).tvReceiveCount.setText(String.format("领取%s/%s个",packet.getReceiveCount(),packet.getCount()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * creatModel returns this instance, which is why onClick can cast getViewModel() to
     * GrabViewModel.
     */
    protected GrabViewModel createViewModel() {
        return new GrabViewModel();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
