/*
 * Checks that the user holds the phone bound to the account before a sensitive change. A code is
 * sent to the cached phone number, the typed code is checked by the server, and on success the
 * screen moves on and closes. The forgetPayPwd extra picks the next step: setting a new pay
 * password or binding a new phone number. onDestroy publishes the verified flag to
 * ModifyPwdActivity.
 */
package com.dratavan.cutesound.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.ui.login.BinderPhoneActivity;
import com.dratavan.cutesound.ui.login.CodeDownTimer;
import com.dratavan.xchat_android_core.code.CodeModel;
import com.dratavan.xchat_android_core.code.CodeType;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;

/**
 * 验证已绑定的手机号；通过后设置支付密码（忘记支付密码）或换绑手机号
 */
public class VerifyPhoneActivity extends BaseActivity implements View.OnClickListener {
    private static final String FORGET_PAY_PWD = "forgetPayPwd";
    private EditText etCode;
    private TextView tvGetCode;
    private String phone;
    private CodeDownTimer timer;
    /**
     * True only after a passed check on the pay-password path; read in onDestroy.
     */
    private boolean verified;

    public static void start(Context context, boolean forgetPayPwd) {
        Intent intent = new Intent(context, VerifyPhoneActivity.class);
        intent.putExtra(FORGET_PAY_PWD, forgetPayPwd);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_phone);
        initTitleBar("验证手机号");
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        // With no cached user, phone is null. The number is never typed on this screen, so both
        // requests use this cached value.
        phone = userInfo == null ? null : userInfo.getPhone();
        ((TextView) findViewById(R.id.tv_phone)).setText(phone);
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_get_code) {
            CodeModel.get().sendCode(phone, CodeType.RESET_PAY_PSW).compose(bindToLifecycle())
                    .subscribe(s -> {
                        timer = new CodeDownTimer(tvGetCode, 60000, 1000);
                        timer.start();
                        toast(s);
                    }, e -> toast(e.getMessage()));
        } else if (v.getId() == R.id.btn_next) {
            CodeModel.get().checkCode(phone, etCode.getText().toString().trim())
                    .compose(bindToLifecycle())
                    .subscribe(s -> {
                        // The extra defaults to false, so a start without it leads to binding a
                        // new phone number.
                        if (getIntent().getBooleanExtra(FORGET_PAY_PWD, false)) {
                            verified = true;
                            ModifyPwdActivity.start(this, ModifyPwdActivity.FORGET_PAY_PWD);
                        } else {
                            // Type 2 is passed to BinderPhoneActivity as its type extra.
                            BinderPhoneActivity.start(this, 2);
                        }
                        // The screen closes in both branches, so going back from the next screen
                        // skips this one.
                        finish();
                    }, e -> toast(e.getMessage()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only once a code has been sent.
        if (timer != null) {
            timer.cancel();
        }
        // Set only now, after the new password screen has resumed (its onResume reads the flag
        // too): the password screen beneath, which asked for the verification, closes on return.
        ModifyPwdActivity.isNeedFinish = verified;
    }
}
