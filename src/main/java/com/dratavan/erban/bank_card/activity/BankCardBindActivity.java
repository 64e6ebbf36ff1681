/*
 * Collects a card number, a mobile number and an SMS code and passes them to the presenter to bind
 * a bank card. A single TextWatcher serves all three fields, so any edit re-checks every field
 * before the bind button is enabled. Requesting a code needs the first two fields. Its success
 * callback starts a 60-second countdown, which onDestroy cancels. Errors dismiss the progress
 * dialog and show the message as a delayed toast.
 */
package com.dratavan.erban.bank_card.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fangpao.youni.R;
import com.netease.nim.uikit.StatusBarUtil;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.ui.login.CodeDownTimer;
import com.dratavan.erban.bank_card.HelpDialog;
import com.dratavan.erban.bank_card.presenter.BankCardPresenter;
import com.dratavan.xchat_android_core.pay.view.IBankCardView;
import com.dratavan.xchat_android_library.base.annotation.BindPresenter;

@BindPresenter(BankCardPresenter.class)
public class BankCardBindActivity extends BaseMvpActivity<IBankCardView, BankCardPresenter> implements TextWatcher, View.OnClickListener, IBankCardView {

    @BindView(R.id.tv_cancel)
    public ImageView cancel;
    @BindView(R.id.tv_bind_bank_card)
    public TextView bindView;
    @BindView(R.id.et_bank_card_number)
    public EditText etBankCardUserNumber;
    @BindView(R.id.et_bank_card_user_mobile)
    public EditText etBankCardUserMobile;
    @BindView(R.id.et_bank_card_bind_sms_code)
    public EditText etBankCardBindSmsCode;
    @BindView(R.id.btn_get_code)
    public TextView btnGetSmsCode;
    /**
     * At most one timer exists at a time: startCountDown cancels any old one first, and
     * cancelCountDown nulls the field.
     */
    private CodeDownTimer countDownTimer;

    public static void start(Context context) {
        Intent intent = new Intent(context, BankCardBindActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_bind);
        ButterKnife.bind(this);
        initListeners();
    }

    private void initListeners() {
        cancel.setOnClickListener(this);
        bindView.setOnClickListener(this);
        btnGetSmsCode.setOnClickListener(this);
        // The help icon has no bound field, so it is looked up directly here.
        findViewById(R.id.iv_help).setOnClickListener(this);
        etBankCardUserNumber.addTextChangedListener(this);
        etBankCardUserMobile.addTextChangedListener(this);
        etBankCardBindSmsCode.addTextChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDown();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_bind_bank_card:
                String cardNumber = etBankCardUserNumber.getText().toString();
                // An empty field ends the click silently with no message; afterTextChanged also
                // keeps this button disabled while any field is empty.
                if (TextUtils.isEmpty(cardNumber)) {
                    return;
                }
                String mobile = etBankCardUserMobile.getText().toString();
                if (TextUtils.isEmpty(mobile)) {
                    return;
                }
                String  smsCode = etBankCardBindSmsCode.getText().toString();
                if (TextUtils.isEmpty(smsCode)) {
                    return;
                }
                // The dialog is dismissed in onBindBankCardSuccess or onError.
                getDialogManager().showProgressDialog(BankCardBindActivity.this);
                getMvpPresenter().bindBankCard(cardNumber, mobile, smsCode);
                break;
            case R.id.btn_get_code:
                String cardNumberStr = etBankCardUserNumber.getText().toString();
                if (TextUtils.isEmpty(cardNumberStr)) {
                    return;
                }
                String mobileStr = etBankCardUserMobile.getText().toString();
                if (TextUtils.isEmpty(mobileStr)) {
                    return;
                }
                // No progress dialog is shown, and the countdown starts only when
                // onGetSmsCodeSuccess is called, so a failed request starts no countdown.
                getMvpPresenter().getSmsCode(cardNumberStr, mobileStr);
                break;
            case R.id.iv_help:
                new HelpDialog(this).showDialog();
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    private void startCountDown() {
        cancelCountDown();
        // 60 * 1000 ms in total with a step of 1000 ms gives 60 ticks; the code button is handed
        // to the timer.
        countDownTimer = new CodeDownTimer(btnGetSmsCode, 60 * 1000, 1000);
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String cardNumber = etBankCardUserNumber.getText().toString();
        String mobile = etBankCardUserMobile.getText().toString();
        String smsCode = etBankCardBindSmsCode.getText().toString();
        // Each field is read fresh because the watcher cannot tell which one changed. With card
        // "6222", mobile "138" and code "", the button is disabled; typing one digit of code
        // enables it.
        bindView.setEnabled(!TextUtils.isEmpty(cardNumber) && !TextUtils.isEmpty(mobile)
                && !TextUtils.isEmpty(smsCode));
    }

    @Override
    public void onBindBankCardSuccess() {
        getDialogManager().dismissDialog();
        finish();
    }

    @Override
    public void onGetSmsCodeSuccess() {
        startCountDown();
    }

    @Override
    public void onError(int errCode, String errMsg) {
        getDialogManager().dismissDialog();
        // The toast is posted on the button's handler and runs on the UI thread 500 ms after the
        // dialog is dismissed.
        btnGetSmsCode.postDelayed(() -> toast(errMsg), 500);
    }
}
