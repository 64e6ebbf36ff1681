/*
 * Shows a room PK panel as a dialog bound to a PkResultBinding and keeps it in step with the
 * latest RoomPkInfo. Both init and updatePkInfo funnel into renderPk. renderPk picks a two-team
 * layout with a score bar or a ranked list for more teams, and switches labels between vote and
 * coin-gift scoring. It then shows either the live state or the finished state with a winner
 * popup. While the dialog is attached to a window, it listens on RxBus for countdown events to
 * refresh the timer, and call buttons either cast a vote after confirmation or open a GiftDialog
 * for a team's first member.
 */
package com.dratavan.cutesound.avroom.pk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;

import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.avroom.gift.GiftDialog;
import com.dratavan.cutesound.avroom.goldbox.BaseBindingDialog;
import com.dratavan.cutesound.databinding.PkResultBinding;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.common.widget.dialog.DialogHelper;
import com.dratavan.cutesound.ui.widget.magicindicator.buildins.UIUtil;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.room.RoomPkInfo;
import com.dratavan.xchat_android_core.room.pk.CountDowmEvent;
import com.dratavan.xchat_android_core.room.pk.PkModel;
import com.dratavan.xchat_android_core.room.pk.PkVoteInfo;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.LongUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

@BindLayout(R.layout.dialog_pking)
public class PkDialog2 extends BaseBindingDialog<PkResultBinding> implements View.OnClickListener {
    /**
     * Replaced by a new adapter on every renderPk call, so its item-child click handling and max
     * value are set again each time.
     */
    private BasePkAdapter adapter;
    /**
     * Latest PK snapshot; updatePkInfo overwrites it even with null, and the countdown handler and
     * showWinnerDialog read it.
     */
    private RoomPkInfo pkInfo;
    public RoomPkInfo getRoomPkInfo() {
        return pkInfo;
    }
    private PkDialogListener listener;
    private GiftDialog.GiftDialogListener giftListener;
    /**
     * Held so its own close callback can reach it; showWinnerDialog creates a new one each time it
     * finds a winner avatar.
     */
    private PkWinDialog winnerDialog;
    /**
     * Countdown subscription created in onAttachedToWindow and disposed in onDetachedFromWindow,
     * so events stop reaching the views once the dialog leaves the window.
     */
    private Disposable countdownDisposable;
    private com.opensource.svgaplayer.SVGAParser svgaParser;


    /**
     * Passed on to each GiftDialog opened from a call button in coin-gift mode; while null, those
     * dialogs get no listener.
     */
    public void setGiftListener(GiftDialog.GiftDialogListener giftListener) {
        this.giftListener = giftListener;
    }

    /**
     * Notified with onClick when this dialog or the winner popup is dismissed and on root or close
     * taps; onCancel comes only from the cancel text.
     */
    public void setListener(PkDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Used for layout managers, toasts and dialogs; the vote path casts it to BaseActivity, so
     * voting requires a BaseActivity context.
     */
    private final Context context;

    public PkDialog2(Context context, RoomPkInfo pkInfo) {
        super(context);
        this.context = context;
        this.pkInfo = pkInfo;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countdownDisposable != null) countdownDisposable.dispose();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribing here rather than in init ties the timer to window attachment; observeOn the
        // main thread is required because the handler writes to views.
        countdownDisposable = RxBus.get().toObservable(CountDowmEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CountDowmEvent>() {
                    @Override
                    public void accept(CountDowmEvent countDowmEvent) throws Exception {
                        // Events are ignored unless a PK is loaded and its status is 12, so once
                        // status 13 is rendered the end text set by renderPk is not overwritten.
                        if (pkInfo != null && pkInfo.getPkStatus() == 12) {
                            mBinding.tvTime.setBackgroundResource(R.drawable.bg_room_pk_time);
                            // The time is in milliseconds: 29000 turns the text red, while 30000
                            // or more stays white.
                            if (countDowmEvent.time < 30 * 1000) {
                                mBinding.tvTime.setTextColor(UIUtil.getColor(R.color.color_ff4a4a));
                            } else {
                                mBinding.tvTime.setTextColor(UIUtil.getColor(R.color.white));
                            }
                            // Formatted with pattern mm:ss after adding a fixed 16-hour offset, so
                            // only the minute and second fields of the resulting time are shown.
                            mBinding.tvTime.setText(TimeUtil.getDateTimeString(countDowmEvent.time + +16 * 3600 * 1000, "mm:ss"));
                        }
                    }
                });
    }

    @Override
    protected void init() {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        mBinding.setListener(this);
        svgaParser = new com.opensource.svgaplayer.SVGAParser(context);


        // Without PK info or teams, init stops here. It returns before the dismiss listener,
        // statistics and first render, leaving the layout in its default state.
        if (pkInfo == null || CollectionUtils.isEmpty(pkInfo.getPkTeams())) {
            return;
        }

        // Any dismissal, including back press or an outside touch, reports onClick to the
        // listener.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        // Exactly two teams count as a head-to-head PK; any other count, including one, is logged
        // as a group PK.
        if (pkInfo.getPkTeams().size() == 2) {
            StatisticManager.Instance().onEvent("Page_TwoPK", "双人PK窗");
        } else {
            StatisticManager.Instance().onEvent("Page_GroupPK", "多人PK窗");
        }
        // operUid is a string parsed to a long; only the user whose uid matches it sees
        // tvCountdown.
        if (LongUtils.parseLong(pkInfo.getOperUid()) == AuthModel.get().getCurrentUid()) {
            mBinding.tvCountdown.setVisibility(View.VISIBLE);
        } else {
            mBinding.tvCountdown.setVisibility(View.GONE);
        }

        // Returning true consumes every touch, so the seek bar only displays the score split and
        // cannot be dragged.
        mBinding.sbTwo.setOnTouchListener(
                new View.OnTouchListener() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
        // Before the first layout pass flPro reports width 0, so the placement done in
        // setupProgressBar lands at x -7. This one-shot listener repeats the calculation once real
        // sizes exist, then removes itself so later layouts do not move the icon.
        mBinding.flPro.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mBinding.flPro.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Multiplication comes before the integer division. For example, width 600 with
                // progress 50 of max 200 gives 600*50/200 = 150, so ivAnim sits at x 143.
                int duration = mBinding.flPro.getWidth() *
                        mBinding.sbTwo.getProgress() / mBinding.sbTwo.getMax();
                mBinding.ivAnim.setX(duration - 7);
            }
        });
        renderPk(pkInfo, PkModel.getMax(pkInfo));
    }

    /**
     * Stores the new info before the null check, so a null update leaves pkInfo null, which stops
     * countdown rendering without clearing the views.
     */
    public void updatePkInfo(RoomPkInfo pkInfo) {
        // 判空
        this.pkInfo = pkInfo;
        if (pkInfo == null || CollectionUtils.isEmpty(pkInfo.getPkTeams())) {
            return;
        }
        renderPk(pkInfo, PkModel.getMax(pkInfo));
    }

    /**
     * Rebuilds the whole panel from pkInfo in order: labels for the scoring mode, shared-state
     * update, layout and adapter by team count, live or finished state, then sorted data.
     */
    private void renderPk(RoomPkInfo pkInfo, int max) {
        // Vote mode shows the user's remaining vote count with vote units; otherwise the units are
        // coins and the count is hidden.
        if (pkInfo.isVote()) {
            mBinding.tvTicketNum.setVisibility(View.VISIBLE);
            mBinding.tvType.setText("票数");
            mBinding.tvScore.setText("计分 (1票=1分)");
            mBinding.tvTypeGap.setText("票");
            mBinding.tvTicketNum.setText(AvRoomDataManager.get().pkVoteCount + "");
        } else {
            mBinding.tvTicketNum.setVisibility(View.GONE);
            mBinding.tvType.setText("玩币礼物");
            mBinding.tvScore.setText("计分 (1玩币=1分)");
            mBinding.tvTypeGap.setText("玩币");
        }
        mBinding.tvTicketNum.setText(AvRoomDataManager.get().pkVoteCount + "");
        // Publishes this snapshot as the room's current PK info in the shared AvRoomDataManager,
        // so other readers of roomPkInfo see every render.
        AvRoomDataManager.get().roomPkInfo = pkInfo;
        mBinding.tvTitle.setText(pkInfo.getPkTopic());
        if (pkInfo.getPkTeams().size() == 2) {
            setupProgressBar(pkInfo, max);
            mBinding.tvGap.setText(getScoreDiff(pkInfo) + "");
            mBinding.llGap.setVisibility(View.VISIBLE);
        } else {
            mBinding.llGap.setVisibility(View.INVISIBLE);
        }
        // Two teams get a two-column grid on a transparent card with the progress frame; more
        // teams get a vertical list on a white card.
        if (pkInfo.getPkTeams().size() == 2) {
            adapter = new PkTwoAdapter();
            mBinding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            mBinding.recyclerView.setAdapter(adapter);
            mBinding.flPro.setVisibility(View.VISIBLE);
            mBinding.flRv.setCardBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        } else {
            mBinding.flPro.setVisibility(View.GONE);
            adapter = new PkAdapter();
            mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            mBinding.recyclerView.setAdapter(adapter);
            mBinding.flRv.setCardBackgroundColor(getContext().getResources().getColor(R.color.white));
        }
        // The lambda reads this call's pkInfo parameter, which matches the adapter it is attached
        // to because the adapter is rebuilt on each render.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            RoomPkInfo.PkTeamsBean item = adapter.getItem(i);
            // A team with no members has nobody to call, so the click is dropped.
            if (item == null || CollectionUtils.isEmpty(item.getTeamMembers())) {
                return;
            }
            if (view.getId() == R.id.tv_call) {
                if (pkInfo.getPkTeams().size() == 2) {
                    StatisticManager.Instance().onEvent("Btn_TwoPK_Call", "双人PK窗-点击打CALL");
                } else {
                    StatisticManager.Instance().onEvent("Btn_GroupPK_Call", "多人PK窗-点击打CALL");
                }
                // Only the team's first member is targeted, and a call aimed at the current user
                // is dropped.
                long uid = item.getTeamMembers().get(0).getUid();
                if (uid == AuthModel.get().getCurrentUid()) {
                    return;
                }
                if (pkInfo.isVote()) {
                    String nick = item.getTeamMembers().get(0).getNick();
                    String content = "确定为" + nick + "打Call吗？";
                    SpannableString spannableString = new SpannableString(content);
                    // The prompt starts with a three-character prefix, so the span from 3 to 3 +
                    // nick.length() colors exactly the nickname; for nick "Ann" it covers indices
                    // 3 to 6.
                    spannableString.setSpan(
                            new ForegroundColorSpan(UIUtil.getColor(R.color.color_FF5C9D)),
                            3,
                            3 + nick.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    ((BaseActivity) context).getDialogManager().showOkCancelDialog(
                            spannableString
                            , "确定",
                            "取消",
                            true,
                            new ConfirmDialog.ConfirmCallback() {
                                @Override
                                public void onOk() {
                                    // On success, the shared vote count is decremented locally and
                                    // the label refreshed; on error, only a failure toast is
                                    // shown.
                                    PkModel.get().vote(uid, pkInfo.getPkId()).subscribe(new Consumer<PkVoteInfo>() {
                                        @Override
                                        public void accept(PkVoteInfo pkVoteInfo) throws Exception {
                                            ToastUtils.show(context, "打call成功");
                                            AvRoomDataManager.get().pkVoteCount -= 1;
                                            mBinding.tvTicketNum.setText(AvRoomDataManager.get().pkVoteCount + "");
                                        }
                                    }, throwable -> ToastUtils.show(context, "打call失败"));
                                }

                                @Override
                                public void onCancel() {
                                    DialogHelper.onCancel(this);
                                }
                            });
                } else {
                    // In coin-gift mode a call means sending a gift, so a GiftDialog opens aimed
                    // at that member's uid.
                    GiftDialog dialog = new GiftDialog(context, uid, true);
                    if (giftListener != null) {
                        dialog.setGiftDialogListener(giftListener);
                    }
                    dialog.show();
                }
            }
        });
        adapter.setMax(max);
        // Status 13 is treated as finished here and again in setPkFinished and sortTeams below.
        if (pkInfo.getPkStatus() == 13) {
            if (pkInfo.getPkTeams().size() == 2) {
                StatisticManager.Instance().onEvent("Page_TwoPK_Finish", "双人PK窗-PK结束");
            } else {
                StatisticManager.Instance().onEvent("Page_GroupPK_Finish", "多人PK窗-PK结束");
            }
            mBinding.tvCountdown.setVisibility(View.INVISIBLE);
            mBinding.tvTime.setText("PK结束");
            mBinding.tvTime.setTextColor(Color.WHITE);
            mBinding.tvTime.setBackgroundResource(R.drawable.bg_room_pk_time);
            // When max is 0 at the end, the empty view replaces the list and the gap, countdown
            // and bar are hidden; otherwise the winner popup opens.
            if (max == 0) {
                mBinding.flRv.setVisibility(View.GONE);
                mBinding.llEmpty.setVisibility(View.VISIBLE);
                mBinding.llGap.setVisibility(View.GONE);
                mBinding.tvCountdown.setVisibility(View.GONE);
                mBinding.flPro.setVisibility(View.GONE);
            } else {
                showWinnerDialog();
            }
        } else {
            // The live branch undoes the empty view in case an earlier render showed it.
            mBinding.flRv.setVisibility(View.VISIBLE);
            mBinding.llEmpty.setVisibility(View.GONE);
            if (pkInfo.getPkTeams().size() == 2) {
                setupProgressBar(pkInfo, max);
                mBinding.tvGap.setText(getScoreDiff(pkInfo) + "");
                mBinding.llGap.setVisibility(View.VISIBLE);
                mBinding.flPro.setVisibility(View.VISIBLE);
            } else {
                mBinding.llGap.setVisibility(View.INVISIBLE);
            }
        }
        adapter.setPkFinished(pkInfo.getPkStatus() == 13);
        adapter.setWinner(pkInfo.getWinner());
        // A two-team list keeps its received order, so the bar and grid sides stay fixed, while
        // larger groups are re-ranked on every render.
        List<RoomPkInfo.PkTeamsBean> pkTeams = sortTeams(pkInfo.getPkTeams(), pkInfo.getPkStatus() == 13);
        adapter.setNewData(pkTeams);
    }

    @SuppressLint("CheckResult")
    private void showWinnerDialog() {
        String url = "";
        // The winner is matched by team id, and its first member's avatar is the only data passed
        // to PkWinDialog. If no team matches or the avatar is empty, no popup appears.
        for (RoomPkInfo.PkTeamsBean pkTeam : pkInfo.getPkTeams()) {
            if (pkTeam.getTeamId().equals(pkInfo.getWinner())) {
                url = pkTeam.getTeamMembers().get(0).getAvatar();
                break;
            }
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        winnerDialog = new PkWinDialog(getContext(), url);
        winnerDialog.setCancelable(true);
        winnerDialog.setCanceledOnTouchOutside(true);
        // The close callback unregisters itself before closing, so it runs only once.
        winnerDialog.setListener(() -> {
            winnerDialog.setListener(null);
            winnerDialog.closeDialog();
        });
        // Dismissing the popup reports onClick to the same listener as this dialog's own
        // dismissal.
        winnerDialog.setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.onClick();
            }
        });
        winnerDialog.openDialog();
    }

    // 将pk玩家队伍列表按积分分数降序排序
    private List<RoomPkInfo.PkTeamsBean> sortTeams(List<RoomPkInfo.PkTeamsBean> pkTeams, boolean isPking) {
        boolean hasTwo = pkTeams.size() == 2;
        if (hasTwo) {
            return pkTeams;
        }
        int len = pkTeams.size();
        // Bubble sort that swaps through set on the given list and returns that same list. The
        // strict less-than keeps tied teams in received order; scores 10, 30, 20 become 30, 20,
        // 10.
        for (int i = 0; i < len; i++) {
            for (int j = 0; j < len - 1 - i; j++) {
                if (pkTeams.get(j).getScore() < pkTeams.get(j + 1).getScore()) {        //相邻元素两两对比
                    RoomPkInfo.PkTeamsBean temp = pkTeams.get(j + 1);        //元素交换
                    pkTeams.set(j + 1, pkTeams.get(j));
                    pkTeams.set(j, temp);
                }
            }
        }
        return pkTeams;
    }

    private int getScoreDiff(RoomPkInfo pkInfo) {
        try {
            List<RoomPkInfo.PkTeamsBean> pkTeams = pkInfo.getPkTeams();
            // Difference between the first two teams, never negative: 120 and 80 give 40. Any
            // exception, such as fewer than two teams, yields 0.
            return Math.abs(pkTeams.get(0).getScore() - pkTeams.get(1).getScore());
        } catch (Exception e) {
            return 0;
        }
    }

    private void setupProgressBar(RoomPkInfo info, int max) {
        // With max 0 the bar is set to 1 of 2, so it sits at the midpoint and the placement
        // division below never divides by zero.
        if (max != 0) {
            mBinding.sbTwo.setMax(max);
            // Progress is the first team's score, so the filled part shows team 0's share of the
            // max scale.
            mBinding.sbTwo.setProgress(info.getPkTeams().get(0).getScore());
        } else {
            mBinding.sbTwo.setMax(2);
            mBinding.sbTwo.setProgress(1);
        }

        mBinding.sbTwo.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Same placement formula as the layout listener in init; a call made before layout
        // computes from width 0.
        int duration = mBinding.flPro.getWidth() * mBinding.sbTwo.getProgress() /mBinding.sbTwo.getMax();
        mBinding.ivAnim.setX(duration - 7);
    }

    @Override
    public void onClick(View v) {
        // root and iv_close only notify onClick, and tv_cancel only notifies onCancel. This method
        // never dismisses the dialog itself, and other ids are ignored.
        switch (v.getId()) {
            case R.id.root:
            case R.id.iv_close:
                if (listener != null) {
                    listener.onClick();
                }
                break;
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }


    /**
     * Host callback: onClick fires on dismissal of this dialog or the winner popup and on root or
     * close taps; onCancel fires on the cancel text.
     */
    public interface PkDialogListener {

        void onClick();
        void onCancel();
    }


}
