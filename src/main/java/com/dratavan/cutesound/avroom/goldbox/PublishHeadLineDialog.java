/*
 * Dialog where the user writes a short headline and pays to publish it as normal or exalted. The
 * radio buttons change the shown price, which is gameType times 10 or 100. The publish button
 * calls BoxModel.buyKey with amount 10 or 100 and the typed text. On success the result's gold
 * number goes to PayModel and the result is posted on RxBus. A server error or a low balance opens
 * a real-name or recharge dialog through the host BaseActivity.
 */
package com.dratavan.cutesound.avroom.goldbox;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.RoomBoxDialogBinding;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.common.widget.dialog.DialogHelper;
import com.dratavan.cutesound.ui.wallet.activity.MyWalletActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.room.box.BoxModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.utils.net.BalanceNotEnoughExeption;
import com.dratavan.xchat_android_core.utils.net.ServerException;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.rxbus.RxBus;
import com.dratavan.xchat_android_library.utils.ToastUtils;

@BindLayout(R.layout.dialog_pub_head_line)
public class PublishHeadLineDialog extends BaseBindingDialog<RoomBoxDialogBinding> implements View.OnClickListener {
    /**
     * Used to reach the host's dialog manager, so it must be a BaseActivity for the error dialogs;
     * any other context fails the cast.
     */
    private final Context context;
    private final int gameType;

    public PublishHeadLineDialog(Context context, int gameType) {
        super(context);
        this.context = context;
        this.gameType = gameType;
    }

    @Override
    protected void init() {
        mBinding.setListener(this);
        if (BoxModel.get().getGameType() == 1) {
            // The first price shown is the normal one, e.g. gameType 2 shows "20".
            mBinding.tvGold.setText(gameType * 10 + "");
            mBinding.tvTip.setText("");
        } else {
            mBinding.tvGold.setText(gameType * 10 + "");
            mBinding.tvTip.setText("");
        }
        mBinding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Updates the counter on each edit, e.g. 7 characters show "7/20".
                mBinding.tvNum.setText(s.length() + "/20");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBinding.tvGold.setText(gameType * 10 + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_publish:
                // A checked radioStart means a normal headline. Otherwise the exalted event is
                // logged.
                if (mBinding.radioStart.isChecked()) {
                    StatisticManager.Instance().onEvent("Btn_Ball_NormalNews", "打气球-发布普通头条");
                } else {
                    StatisticManager.Instance().onEvent("Btn_Ball_VipNews", "打气球-发布尊贵头条");
                }
                // Amount is 10 for normal and 100 for exalted. The game type sent is BoxModel's
                // current one, read at tap time, not this dialog's gameType field.
                BoxModel.get().buyKey(BoxModel.get().getGameType(), (mBinding.radioStart.isChecked() ? 10 : 100), mBinding.etContent.getText().toString())
                        .doOnError(e -> {
                            // A ServerException opens a real-name confirm dialog whose OK opens
                            // the real-name web page from UriProvider. A BalanceNotEnoughExeption
                            // opens a tip dialog whose OK opens the wallet. In every case the
                            // error message is also toasted.
                            if (e instanceof ServerException) {
                                ((BaseActivity) context).getDialogManager().showConfirmDialog("你还没实名认证哦", "", "", new ConfirmDialog.ConfirmCallback() {
                                    @Override
                                    public void onOk() {
                                        CommonWebViewActivity.start(context, UriProvider.getMengshengRealNamePage());
                                    }

                                    @Override
                                    public void onCancel() {
                                        DialogHelper.onCancel(this);
                                    }
                                });
                            } else if (e instanceof BalanceNotEnoughExeption) {
                                ((BaseActivity) context).getDialogManager().showTipDialog("余额不足，请充值", true, new ChargeConfirmListener());
                            }

                            ToastUtils.show(e.getMessage());
                        })
                        .subscribe(keyInfo -> {
                            ToastUtils.show("");
                            // The purchase result's gold number is passed to PayModel.changeGold
                            // as a float, and the whole result is posted on RxBus for its
                            // subscribers.
                            PayModel.get().changeGold((float) keyInfo.getGoldNum());
                            RxBus.get().post(keyInfo);
                        }, e -> {});
                break;
            case R.id.iv_close:
                closeDialog();
                break;
            // Normal shows gameType times 10, e.g. gameType 3 shows 30.
            case R.id.rb_nomarl:
                if (BoxModel.get().getGameType() == 1) {
                    mBinding.tvGold.setText(gameType * 10 + "");
                    mBinding.tvTip.setText("");
                } else {
                    mBinding.tvGold.setText(gameType * 10 + "");
                    mBinding.tvTip.setText("");
                }
                break;
            // Exalted shows gameType times 100, e.g. gameType 2 shows 200.
            case R.id.rb_exalted:
                if (BoxModel.get().getGameType() == 1) {
                    mBinding.tvGold.setText(gameType * 100 + "");
                    mBinding.tvTip.setText("");
                } else {
                    mBinding.tvGold.setText(gameType * 100 + "");
                    mBinding.tvTip.setText("");
                }
                break;
            // Logs a charge event, then opens the wallet directly, with no confirm step.
            case R.id.tv_charge:
                StatisticManager.Instance().onEvent("Btn_Ball_Charge", "");
                MyWalletActivity.start(getContext());
                break;

        }
    }

    /**
     * Callback for the low-balance tip dialog: OK opens the wallet with this dialog's context, and
     * cancel is passed to DialogHelper.onCancel.
     */
    final class ChargeConfirmListener implements ConfirmDialog.ConfirmCallback {

        @Override
        public void onCancel() {
            DialogHelper.onCancel(this);
        }

        @Override
        public void onOk() {
            MyWalletActivity.start(getContext());
        }
    }
}
