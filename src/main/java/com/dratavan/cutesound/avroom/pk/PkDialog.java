/*
 * Shows a bottom sheet where the user picks occupied mic seats, a PK duration, a gold or ticket
 * voting mode with a ticket count, and a punishment text, then starts a PK through PkModel. The
 * seat grid is a PkMicAdapter. Its selection-count callback enables the start button once more
 * than one seat is chosen. Chat room events keep the grid and the selections in step with seat
 * changes while the dialog is attached. Duration and ticket count are held in two fields that the
 * radio clicks change, with a PkTimeDialog for a custom duration, and are read only when the start
 * button is pressed. On success the returned RoomPkInfo's vote count is stored on
 * AvRoomDataManager and passed to the registered PkResultListener.
 */
package com.dratavan.cutesound.avroom.pk;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingBtsDialog;
import com.dratavan.cutesound.databinding.DialogPkBinding;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.manager.IMNetEaseManager;
import com.dratavan.xchat_android_core.room.RoomPkInfo;
import com.dratavan.xchat_android_core.room.pk.PkModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.utils.CollectionUtils;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.dratavan.xchat_android_library.utils.config.BasicConfig;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

@BindLayout(R.layout.dialog_pk)
public class PkDialog extends BaseBindingBtsDialog<DialogPkBinding> implements View.OnClickListener {
    /**
     * Receives the RoomPkInfo once a PK start succeeds; it may stay null, and then the result is
     * only stored on AvRoomDataManager.
     */
    private PkResultListener resultListener;
    private PkMicAdapter micAdapter;
    /**
     * Opened in init and disposed in onDetachedFromWindow; without the dispose the subscription
     * would keep refreshing this dialog's adapter after the dialog is gone.
     */
    private Disposable chatRoomSubscription;

    /**
     * 本场PK时长默认3分钟
     */
    private int pkDurationMinutes = 3;
    /**
     * 本场pk投票数量默认1张
     */
    private int ticketCount = 1;

    public PkDialog(Context context) {
        super(context);
    }

    public void setListener(PkResultListener listener) {
        this.resultListener = listener;
    }

    @Override
    protected void init() {
        StatisticManager.Instance().onEvent("Page_StartPK", "发起PK页面");

        setupBottomSheet();

        mBinding.setClick(this);
        // Runs before the subscription below so micAdapter already exists when the first event
        // arrives; the lambda still null-checks it.
        setupMicList();

        chatRoomSubscription = IMNetEaseManager.get()
                .getChatRoomEventObservable()
                .subscribe(event -> {
                    int eventId = event.getEvent();

                    // refresh the mic list on these room events
                    if (eventId == 4
                            || eventId == 5
                            || eventId == 6
                            || eventId == 9) {
                        // Redraws every seat first, then drops selections whose seat no longer
                        // holds a member; the prune reports the new count through the selection
                        // listener, which may grey out the start button again.
                        if (micAdapter != null) {
                            micAdapter.notifyDataSetChanged();
                            micAdapter.clearInvalidSelections();
                        }
                    } else if (eventId == 24
                            || eventId == 25) {
                        // The second group of event codes gets the same redraw and prune.
                        if (micAdapter != null) {
                            micAdapter.notifyDataSetChanged();
                            micAdapter.clearInvalidSelections();
                        }
                    }
                });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Guarded because the field is only assigned in init.
        if (chatRoomSubscription != null) {
            chatRoomSubscription.dispose();
        }
    }

    private void setupMicList() {
        // The layout manager has to be set before setAdapter, because the adapter installs its
        // span lookup in onAttachedToRecyclerView and does so only when it finds a
        // GridLayoutManager there.
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        micAdapter = new PkMicAdapter();

        micAdapter.setListener(new PkMicAdapter.SelectionListener() {
            @Override
            public void onClick(int count) {
                StatisticManager.Instance().onEvent("Page_PKNum", "PK人数");
                // A count of 1 greys the button out and a count of 2 makes it clickable with this
                // dialog as its handler; tv_sponsor still re-checks the selection size before
                // starting.
                if (count > 1) {
                    mBinding.tvSponsor.setClickable(true);
                    mBinding.tvSponsor.setOnClickListener(PkDialog.this);
                    mBinding.tvSponsor.setBackgroundResource(R.drawable.defualt_bt_bg);
                } else {
                    mBinding.tvSponsor.setClickable(false);
                    mBinding.tvSponsor.setBackgroundResource(R.drawable.defualt_bt_bg_unclickable);
                }
            }
        });

        mBinding.recyclerView.setAdapter(micAdapter);
    }

    /**
     * Looks up the sheet container by the design library's id; when it is found, the sheet opens
     * fully expanded, cannot be hidden, and gets a 556dp peek height converted to pixels.
     */
    private void setupBottomSheet() {
        FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            //不会跳过拖拽状态
            BottomSheetBehavior.from(bottomSheet).setSkipCollapsed(false);
            //设置是否可以隐藏
            BottomSheetBehavior.from(bottomSheet).setHideable(false);
            //设置全部展开
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(ScreenUtil.dip2px(556.0F));
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id; the preset duration buttons only set pkDurationMinutes,
        // and nothing is sent until tv_sponsor is pressed.
        switch (v.getId()) {
            case R.id.iv_close:
                StatisticManager.Instance().onEvent("Btn_Room_MiniPK", "房间-点击PK缩小窗口");
                closeDialog();
                break;
            case R.id.rb_three:
                StatisticManager.Instance().onEvent("Page_PKTime", "PK时长");
                pkDurationMinutes = 3;
                break;
            case R.id.rb_five:
                StatisticManager.Instance().onEvent("Page_PKTime", "PK时长");
                pkDurationMinutes = 5;
                break;
            case R.id.rb_ten:
                StatisticManager.Instance().onEvent("Page_PKTime", "PK时长");
                pkDurationMinutes = 10;
                break;
            case R.id.rb_twenty:
                StatisticManager.Instance().onEvent("Page_PKTime", "PK时长");
                pkDurationMinutes = 20;
                break;

            // Only updates the binding's isTicket flag; startPk later reads the mode from
            // rbTicket.isChecked() rather than from this flag.
            case R.id.rb_gold:
                mBinding.setIsTicket(false);
                break;
            case R.id.rb_ticket:
                mBinding.setIsTicket(true);
                break;
            // ticketCount keeps its last value even in gold mode and is always passed to startPk
            // along with the ticket flag.
            case R.id.rb_ticket_one:
                ticketCount = 1;
                break;
            case R.id.rb_ticket_two:
                ticketCount = 2;
                break;
            case R.id.rb_ticket_three:
                ticketCount = 3;
                break;
            case R.id.rb_ticket_fowr:
                ticketCount = 4;
                break;
            case R.id.rb_ticket_five:
                ticketCount = 5;
                break;
            case R.id.rb_ticket_ten:
                ticketCount = 10;
                break;
            // Tapping the custom option checks it, so the preset matching the current duration is
            // checked again first. If no preset matches, as after an earlier custom 7 minutes, the
            // custom option stays checked. The code checks the custom option only when
            // PkTimeDialog confirms a value.
            case R.id.rb_diy:
                //判断当前时间处于哪个checked
                if (pkDurationMinutes == 3) {
                    mBinding.rbThree.setChecked(true);
                } else if (pkDurationMinutes == 5) {
                    mBinding.rbFive.setChecked(true);
                } else if (pkDurationMinutes == 10) {
                    mBinding.rbTen.setChecked(true);
                } else if (pkDurationMinutes == 20) {
                    mBinding.rbTwenty.setChecked(true);
                }
                PkTimeDialog timeDialog = new PkTimeDialog(getContext());
                timeDialog.setListener(new PkTimeDialog.TimeSelectListener() {
                    @Override
                    public void onClick(int minutes) {
                        StatisticManager.Instance().onEvent("Page_PKTime", "PK时长");
                        // A confirmed value is already within 5 to 60 minutes, because
                        // PkTimeDialog rejects other input before calling back; this dialog closes
                        // the time dialog itself.
                        pkDurationMinutes = minutes;
                        mBinding.rbDiy.setChecked(true);
                        timeDialog.closeDialog();
                    }
                });
                timeDialog.openDialog();
                break;
            // Checks run in order: punishment text present, at least two seats selected, no game
            // already running. The first failure shows a toast and stops, and a running game also
            // closes this dialog.
            case R.id.tv_sponsor:
                StatisticManager.Instance().onEvent("Btn_StartPK", "发起PK");
                String plant = mBinding.etPunish.getText().toString();
                if (TextUtils.isEmpty(plant)) {
                    ToastUtils.show("请输入本场pk惩罚");
                    return;
                }
                // The null-or-empty test guards the size call; a single selected seat fails the
                // size test.
                if (CollectionUtils.isEmpty(micAdapter.getSelectedPositions())
                        || micAdapter.getSelectedPositions().size() < 2) {
                    ToastUtils.show("必须两人以上才能开始pk");
                    return;
                }

                boolean gameing = AvRoomDataManager.get().isPlayingGame();
                if (gameing) {
                    ToastUtils.show(BasicConfig.INSTANCE.getAppContext(), "已有游戏进行中，无法开启多个游戏");
                    closeDialog();
                    return;
                }
                // Duration is sent in milliseconds, e.g. 5 minutes becomes 5 * 60 * 1000 = 300000.
                // Accounts come as the adapter's comma-joined string.
                PkModel.get().startPk(
                        micAdapter.getSelectedAccounts(),
                        pkDurationMinutes * 60 * 1000,
                        plant,
                        mBinding.rbTicket.isChecked(),
                        ticketCount
                ).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The emitted object is cast to RoomPkInfo, so startPk has to emit that
                        // type; any other type would throw ClassCastException here.
                        handlePkInfo((RoomPkInfo) o);
                    }

                    public void handlePkInfo(RoomPkInfo info) throws Exception {
                        // Stored on the shared room data manager before the listener runs, so the
                        // listener can already read the vote count.
                        AvRoomDataManager.get().pkVoteCount = info.getVoteCount();
                        if (resultListener != null) {
                            resultListener.onPkStarted(info);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors without a message are dropped with no toast, and the dialog stays
                        // open either way.
                        if (!TextUtils.isEmpty(throwable.getMessage())) {
                            ToastUtils.show(throwable.getMessage());
                        }
                    }
                });
                break;
        }
    }

    /**
     * Implemented by whoever opens the dialog to receive the started PK's info.
     */
    public interface PkResultListener {
        void onPkStarted(RoomPkInfo item);
    }
}
