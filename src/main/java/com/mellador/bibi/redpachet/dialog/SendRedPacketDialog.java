/*
 * Dialog for sending a red packet through a data-bound SendRedPacketViewModel. init binds the view
 * model and click handler and watches the count field. It then picks room or server mode from the
 * current room's red-packet-closed flag. Each mode setter writes type, maxCount and minAmount into
 * the view model and sets the limit labels. Clicks close the dialog, switch mode or send; a
 * successful send closes the dialog, logs a statistic chosen by type and shows a toast.
 */
package com.mellador.bibi.redpachet.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.fangpao.youni.R;
import com.dratavan.cutesound.avroom.goldbox.BaseBindingDialog;
import com.dratavan.cutesound.databinding.DialogSendRedpacketBinding;
import com.dratavan.cutesound.utils.KeyboardUtils;
import com.dratavan.xchat_android_core.manager.AvRoomDataManager;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.utils.ToastUtils;
import com.mellador.bibi.redpachet.viewmodel.SendRedPacketViewModel;

@BindLayout(R.layout.dialog_send_redpacket)
public class SendRedPacketDialog extends BaseBindingDialog<DialogSendRedpacketBinding> implements View.OnClickListener {

    /**
     * Shared with the layout. The mode setters change its limits, and the count watcher reads
     * maxCount.
     */
    private SendRedPacketViewModel sendConfig;
    private Context context;
    public SendRedPacketDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void init() {
        StatisticManager.Instance().onEvent("Page_Room_Red","直播间-发红包页面");
        sendConfig = new SendRedPacketViewModel();
        mBinding.setViewModel(sendConfig);
        mBinding.setClick(this);
        mBinding.etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text keeps the current color.
                if(TextUtils.isEmpty(s)){  //等于空是特殊处理的部分
                    return;
                }
                try {
                    // Non-numeric or overflowing input throws and is caught below, leaving the
                    // color unchanged. Example: with maxCount 100, typing 150 turns the text
                    // #FF0F3A and typing 80 keeps it white.
                    int i = Integer.valueOf(String.valueOf(s));
                    mBinding.etCount.setTextColor(i>sendConfig.maxCount? Color.parseColor("#FF0F3A"):Color.WHITE );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Room mode is offered only when the room's red packets are not closed. Otherwise rb_room
        // is hidden and rb_all is checked, so the radio state matches server mode.
        if (!AvRoomDataManager.get().mCurrentRoomInfo.isRoomRedPacketClose()){
            mBinding.rbRoom.setVisibility(View.VISIBLE);
            setupRoomMode();
        }else{
            mBinding.rbRoom.setVisibility(View.GONE);
            mBinding.rbAll.setChecked(true);
            setupServerMode();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Hides the keyboard before closing, since the count field may still hold focus.
                KeyboardUtils.hideSoftInput(context, mBinding.etCount);
                closeDialog();
                break;
            case R.id.rb_all:
                StatisticManager.Instance().onEvent("Btn_Room_RedServer","直播间-点击全服红包");

                setupServerMode();
                break;
            case R.id.rb_room:
                StatisticManager.Instance().onEvent("Btn_Room_RedRoom","直播间-点击厅内红包");
                setupRoomMode();
                break;
            case R.id.tv_send:
                StatisticManager.Instance().onEvent("Btn_Room_RedGive","直播间-点击塞进红包");
                // The success handler reads type at that moment: 6 logs the room success event and
                // any other value logs the server one.
                sendConfig.sendRedPacket().subscribe(response -> {
                    closeDialog();
                    if(sendConfig.type.get() == 6){
                        StatisticManager.Instance().onEvent("Page_Room_RedRoomSuc","直播间-厅内红包发送成功");
                    }else{
                        StatisticManager.Instance().onEvent("Page_Room_RedServerSuc","直播间-全服红包发送成功");
                    }
                    ToastUtils.show("发送成功");
                });
                break;
        }
    }

    //厅内模式
    private void setupRoomMode() {
        // Type 6 marks room mode. Licensed rooms allow up to 200 packets and other rooms 100; the
        // minimum amount is 500 in both.
        sendConfig.type.set(6);
        if (AvRoomDataManager.get().isLicenseRoom()){
            mBinding.tvCountLimit.setText("红包个数最多200个");
            mBinding.tvAmountLimit.setText("红包总金额不低于500玩币，且是100的倍数");
            sendConfig.maxCount = 200;
            sendConfig.minAmount = 500;
        }else {
            mBinding.tvCountLimit.setText("红包个数最多100个");
            mBinding.tvAmountLimit.setText("红包总金额不低于500玩币，且是100的倍数");
            sendConfig.maxCount = 100;
            sendConfig.minAmount = 500;
        }
    }
    //全服模式
    private void setupServerMode() {
        // Type 7 marks server mode. Both branches set 300 and 2000, so the licence check does not
        // change server-mode limits.
        sendConfig.type.set(7);
        if (AvRoomDataManager.get().isLicenseRoom()){
            mBinding.tvCountLimit.setText("红包个数最多300个");
            mBinding.tvAmountLimit.setText("红包总金额不低于2000玩币，且是100的倍数");
            sendConfig.maxCount = 300;
            sendConfig.minAmount = 2000;
        }else {
            mBinding.tvCountLimit.setText("红包个数最多300个");
            mBinding.tvAmountLimit.setText("红包总金额不低于2000玩币，且是100的倍数");
            sendConfig.maxCount = 300;
            sendConfig.minAmount = 2000;
        }
    }
}
