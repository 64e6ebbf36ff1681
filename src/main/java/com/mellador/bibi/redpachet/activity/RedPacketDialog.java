/*
 * Shows a queue of red packets in a full-screen window, one at a time, with the head of
 * packetInfoList always being the packet on screen. The launch methods put an ArrayList under
 * "redPacketInfo", and init reads it and shows the unopened layout for the head. Pressing open
 * starts a spin, asks GrabViewModel for a grab, stores the amount in grabbedAmount, then fetches
 * the detail and switches to the opened layout through resetState, showDetail and bindPacket. A
 * back press or close button clears pending requests and drops the head, then shows the next
 * packet or closes when none are left.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fangpao.youni.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dratavan.cutesound.databinding.RedPacketUserBinding;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketDetail;
import com.dratavan.xchat_android_core.redPacket.bean.RedPacketInfoV3;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.utils.ListUtils;
import com.mellador.bibi.redpachet.adapter.RedPacketDetailListAdapter;
import com.mellador.bibi.redpachet.viewmodel.GrabViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The layout is bound by annotation, and mBinding is cast to RedPacketUserBinding wherever a view
 * is reached.
 */
@BindLayout(value = R.layout.red_packet_dialog)
public class RedPacketDialog extends BaseVmActivity implements View.OnClickListener {

    /**
     * 红包信息列表
     */
    private ArrayList<RedPacketInfoV3> packetInfoList;
    /**
     * Spin on the open button, created by spinView; resetState ends it and sets it to null, so a
     * second reset leaves it alone.
     */
    private ObjectAnimator rotationAnimator;

    private SVGAParser svgaParser;
    private RelativeLayout unopenedLayout;
    private RelativeLayout openedLayout;
    /**
     * Amount from the latest grab; it is 0 after an error or a non-positive result, and bindPacket
     * uses it to choose between the amount text and the tip text.
     */
    private int grabbedAmount;
    private RedPacketDetailListAdapter detailAdapter;
    /**
     * Holds the grab and detail subscriptions; onBackPressed clears it so a late result for the
     * dropped packet cannot switch layouts for the next one, and onDestroy disposes it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * 室内红包
     */
    private final int roomPacketType = 6;
    /**
     * 全服红包
     */
    private final int serverPacketType = 7;


    /**
     * Wraps one packet in a one-element list, so the receiver always reads an ArrayList under the
     * same key; FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity.
     */
    public static void launchWithPacket(Context context, RedPacketInfoV3 packetInfo) {
        Intent intent = new Intent(context, RedPacketDialog.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ArrayList<RedPacketInfoV3> list = new ArrayList<>();
        list.add(packetInfo);
        intent.putExtra("redPacketInfo", list);
        context.startActivity(intent);
    }

    /**
     * Passes the list unchanged; index 0 is shown first.
     */
    public static void launchWithPackets(Context context, ArrayList<RedPacketInfoV3> list) {
        Intent intent = new Intent(context, RedPacketDialog.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("redPacketInfo", list);
        context.startActivity(intent);
    }

    /**
     * When packets arrive at a running instance, they go to the tail of the queue, so the packet
     * on screen stays at index 0 and the new ones appear after back presses.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            packetInfoList.addAll((ArrayList<RedPacketInfoV3>) intent.getSerializableExtra("redPacketInfo"));
        }
    }

    @Override
    protected BaseViewModel creatModel() {
        return createViewModel();
    }

    @Override
    protected void init() {
        // A missing or empty extra makes init return at once, with no layouts or adapter set up.
        packetInfoList = (ArrayList<RedPacketInfoV3>) getIntent().getSerializableExtra("redPacketInfo");
        if (ListUtils.isEmpty(packetInfoList)) {
            return;
        }

        //汇聚红包雨动画
        svgaParser = new SVGAParser(this);
        // Loaded once per activity; when it finishes, the animation is set on svgaImageView to
        // play a single loop, and a load error is ignored, so the dialog still works without it.
        svgaParser.a("SVGA/roomInRedPachetRain.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                ((RedPacketUserBinding) mBinding).svgaImageView.setImageDrawable(drawable);
                ((RedPacketUserBinding) mBinding).svgaImageView.setLoops(1);
                ((RedPacketUserBinding) mBinding).svgaImageView.b();
            }

            @Override
            public void onError() {

            }
        });


        // Only one of these layouts is visible at a time: the unopened one holds the sender and
        // the open button, and the opened one holds the detail list.
        unopenedLayout = ((RedPacketUserBinding) mBinding).openRedPacketLayout;
        openedLayout = ((RedPacketUserBinding) mBinding).checkRedPacketLayout;

        unopenedLayout.setVisibility(View.VISIBLE);
        openedLayout.setVisibility(View.GONE);

        ((RedPacketUserBinding) mBinding).setUserInfo(packetInfoList.get(0).getSender());
        ((RedPacketUserBinding) mBinding).setClickListener(this);
        ((RedPacketUserBinding) mBinding).textView.setText(packetInfoList.get(0).getText());
        ((RedPacketUserBinding) mBinding).recyclerView.setLayoutManager(new LinearLayoutManager(this));
        detailAdapter = new RedPacketDetailListAdapter(R.layout.item_red_packet_detail, 64);
        ((RedPacketUserBinding) mBinding).recyclerView.setAdapter(detailAdapter);

        // Only type 6 counts as a room packet; type 7 and any other value get the server
        // background and event.
        if (packetInfoList.get(0).getType() == roomPacketType) {
            StatisticManager.Instance().onEvent("Page_Room_RedRoomPopup", "直播间-厅内红包弹窗");
            ((RedPacketUserBinding) mBinding).openRedPacketLayout.setBackgroundResource(R.drawable.packet_bg);
        } else {
            StatisticManager.Instance().onEvent("Page_Room_RedServerPopup", "直播间-全服红包弹窗");
            ((RedPacketUserBinding) mBinding).openRedPacketLayout.setBackgroundResource(R.drawable.red_packet_close_bg);
        }

        // With swipe-back off, the close buttons and the back key are left, and both go through
        // onBackPressed with its queue handling.
        setSwipeBackEnable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, because requestWindowFeature must come before any
        // content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
            case R.id.img_close_list:
                // Closing also goes through the queue logic, so it shows the next packet when
                // there is one instead of finishing.
                onBackPressed();
                break;
            case R.id.tv_record:
                RedRecordActivity.launch(this);
                break;
            //点击“开”抢红包
            case R.id.img_open:

                if (ListUtils.isEmpty(packetInfoList)) {
                    return;
                }

                if (packetInfoList.get(0).getType() == roomPacketType) {
                    StatisticManager.Instance().onEvent("Btn_Room_RedRoomOpen", "直播间-打开厅内红包");
                } else {
                    StatisticManager.Instance().onEvent("Btn_Room_RedServerOpen", "直播间-打开全服红包");
                }

                // The result comes 500 ms late on the main thread as either an amount or a
                // throwable. For example, 30 sets grabbedAmount to 30 and fetches the detail, 0
                // sets it to 0 and still fetches the detail, and an error only shows a toast and
                // leaves the unopened layout on screen.
                disposables.add(((GrabViewModel) getViewModel()).grabRedPacket(packetInfoList.get(0).getRedPacketId())
                        .delay(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((integer, throwable) -> {
                            // No detail is fetched here, so the spin runs until its own repeats
                            // end.
                            if (throwable != null) {
                                Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_LONG).show();

                                if (packetInfoList.get(0).getType() == roomPacketType) {
                                    StatisticManager.Instance().onEvent("Page_Room_RedRoomGetFail", "直播间-厅内红包-没抢到红包页面");
                                } else {
                                    StatisticManager.Instance().onEvent("Page_Room_RedServerGetFail", "直播间-全服红包-没抢到红包页面");
                                }
                                grabbedAmount = 0;
                            } else if (integer > 0) {
                                if (packetInfoList.get(0).getType() == roomPacketType) {
                                    StatisticManager.Instance().onEvent("Page_Room_RedRoomGetSuc", "直播间-厅内红包-抢到红包页面");
                                } else {
                                    StatisticManager.Instance().onEvent("Page_Room_RedServerGetSuc", "直播间-全服红包-抢到红包页面");
                                }

                                // Stored before the detail request, because bindPacket reads it
                                // when the detail arrives.
                                grabbedAmount = integer;
                                //抢到了
                                disposables.add(((GrabViewModel) getViewModel()).getRedPacketDetail(packetInfoList.get(0).getRedPacketId())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe((detail) -> {
                                            // Switches layouts, stops the spin and makes this
                                            // activity the click listener of avatarRing, then
                                            // fills the header and list.
                                            unopenedLayout.setVisibility(View.GONE);
                                            openedLayout.setVisibility(View.VISIBLE);
                                            resetState();
                                            showDetail(detail);
                                        }, error -> Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show()));
                            } else {
                                // A zero or negative result follows the same detail path with
                                // amount 0, so the header shows the tip text.
                                grabbedAmount = 0;

                                //没抢到
                                if (packetInfoList.get(0).getType() == roomPacketType) {
                                    StatisticManager.Instance().onEvent("Page_Room_RedRoomGetFail", "直播间-厅内红包-没抢到红包页面");
                                } else {
                                    StatisticManager.Instance().onEvent("Page_Room_RedServerGetFail", "直播间-全服红包-没抢到红包页面");
                                }

                                disposables.add(((GrabViewModel) getViewModel()).getRedPacketDetail(packetInfoList.get(0).getRedPacketId())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe((detail) -> {
                                            unopenedLayout.setVisibility(View.GONE);
                                            openedLayout.setVisibility(View.VISIBLE);
                                            resetState();
                                            showDetail(detail);
                                        }, error -> Toast.makeText(context, error.getMessage(), Toast.LENGTH_LONG).show()));
                            }
                        }));
                // Starts right away on the clicked view while the grab is in flight; resetState
                // stops it once the detail arrives.
                spinView(v);
                break;
            default:
                break;
        }
    }


    /**
     * Fills the header through bindPacket, then replaces the adapter data with the record items.
     */
    private void showDetail(RedPacketDetail detail) {
        bindPacket(detail.getRedPacket());
        detailAdapter.setNewData(detail.getRecordItemList());
    }


    /**
     * The sender's avatar, nick, nameplate, level icons and sex icon arrive later from UserModel,
     * while the rest is set at once from the queue head and grabbedAmount. For example, 30 puts
     * "30" in goldText, shows text1 and text2 and hides the tip; 0 shows the tip and makes the
     * other three INVISIBLE so they keep their space. The count line reads like "领取3/10个" from
     * receive count and total count.
     */
    private void bindPacket(RedPacketDetail.RedPacket packet) {
        UserModel.get().getUserInfo(packet.getSender())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((userInfo) -> {
                    if (userInfo != null) {

                        ImageLoadUtils.loadAvatar(((RedPacketUserBinding) mBinding).headRedInclude.avatar, userInfo.getAvatar());
                        ((RedPacketUserBinding) mBinding).headRedInclude.usernameText.setText(userInfo.getNick());

                        if (userInfo.getUserNamePlate() != null)
                            ImageLoadUtils.loadImage(((RedPacketUserBinding) mBinding).headRedInclude.namePlateIcon, userInfo.getUserNamePlate().getPic());
                        else
                            ((RedPacketUserBinding) mBinding).headRedInclude.namePlateIcon.setVisibility(View.GONE);

                        if (userInfo.getUserLevelVo() != null) {
                            ImageLoadUtils.loadImage(((RedPacketUserBinding) mBinding).headRedInclude.levelIcon, userInfo.getUserLevelVo().getWealthUrl());
                            ImageLoadUtils.loadImage(((RedPacketUserBinding) mBinding).headRedInclude.charmIcon, userInfo.getUserLevelVo().getCharmUrl());
                        }
                        // Gender 1 gives the male icon, and every other value gives the female
                        // icon.
                        if (userInfo.getGender() == 1) {
                            ((RedPacketUserBinding) mBinding).headRedInclude.sexIcon.setImageResource(R.drawable.ic_male);
                        } else {
                            ((RedPacketUserBinding) mBinding).headRedInclude.sexIcon.setImageResource(R.drawable.ic_female);
                        }
                    }
                }, throwable -> {
                    // Sender details stay as they were when the lookup fails.
                });
        // The message text comes from the queued packet info, not from the fetched detail.
        if (!ListUtils.isEmpty(packetInfoList)) {
            ((RedPacketUserBinding) mBinding).headRedInclude.contentText.setText(packetInfoList.get(0).getText());
        }

        // 当前用户抢到的红包数
        if (grabbedAmount != 0) {
            ((RedPacketUserBinding) mBinding).headRedInclude.goldText.setText(String.valueOf(
                    grabbedAmount));
            ((RedPacketUserBinding) mBinding).headRedInclude.text1.setVisibility(View.VISIBLE);
            ((RedPacketUserBinding) mBinding).headRedInclude.text2.setVisibility(View.VISIBLE);
            ((RedPacketUserBinding) mBinding).headRedInclude.goldText.setVisibility(View.VISIBLE);
            ((RedPacketUserBinding) mBinding).headRedInclude.tipText.setVisibility(View.GONE);
        } else {
            ((RedPacketUserBinding) mBinding).headRedInclude.tipText.setVisibility(View.VISIBLE);
            ((RedPacketUserBinding) mBinding).headRedInclude.goldText.setVisibility(View.INVISIBLE);
            ((RedPacketUserBinding) mBinding).headRedInclude.text1.setVisibility(View.INVISIBLE);
            ((RedPacketUserBinding) mBinding).headRedInclude.text2.setVisibility(View.INVISIBLE);
        }
        ((RedPacketUserBinding) mBinding).countText.setText(String.format("领取%s/%s个", packet.getReceiveCount(), packet.getCount()));
    }


    /**
     * Spins 0 to 360 degrees around Y for 1000 ms, repeated 5 times, which makes 6 passes or about
     * 6 s; the accelerate curve restarts on each pass.
     */
    private void spinView(View v) {
        rotationAnimator = ObjectAnimator.ofFloat(v, "rotationY", 0, 360);
        rotationAnimator.setDuration(1000);
        rotationAnimator.setRepeatCount(5);
        rotationAnimator.setInterpolator(new AccelerateInterpolator());
        rotationAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });

        rotationAnimator.start();
    }

    /**
     * end() jumps the animator to its final angle, so the button is left unrotated.
     */
    private void resetState() {
        if (rotationAnimator != null) {
            if (rotationAnimator.isRunning()) rotationAnimator.end();
            rotationAnimator = null;
        }
        ((RedPacketUserBinding) mBinding).avatarRing.setOnClickListener(this);
    }

    /**
     * Disposing stops the callbacks from touching views after destroy, and the queue is emptied.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetState();
        disposables.dispose();
        packetInfoList.clear();
    }

    protected GrabViewModel createViewModel() {
        return new GrabViewModel();
    }

    /**
     * Drops the head and shows the next packet in its unopened state, without finishing. For
     * example, with the queue [A, B], back removes A and shows B; back again removes B, the list
     * is empty, and super closes the activity.
     */
    @Override
    public void onBackPressed() {
        disposables.clear();
        if (packetInfoList.size() > 0)
            packetInfoList.remove(0);

        if (packetInfoList.size() > 0) {
            //队列里还有红包 显示下一个
            RedPacketInfoV3 packetInfo = packetInfoList.get(0);
            // A null entry at the head falls through to super, which closes the activity even if
            // more packets follow.
            if (packetInfo != null) {

                ((RedPacketUserBinding) mBinding).setUserInfo(packetInfo.getSender());
                unopenedLayout.setVisibility(View.VISIBLE);
                openedLayout.setVisibility(View.GONE);
                ((RedPacketUserBinding) mBinding).textView.setText(packetInfo.getText());

                if (packetInfo.getType() == roomPacketType) {
                    ((RedPacketUserBinding) mBinding).openRedPacketLayout.setBackgroundResource(R.drawable.packet_bg);
                } else {
                    ((RedPacketUserBinding) mBinding).openRedPacketLayout.setBackgroundResource(R.drawable.red_packet_close_bg);
                }
                return;
            }
        }

        super.onBackPressed();
    }
}
