/*
 * Resets the login password for the account behind a phone number. The code button requests a
 * reset code for the typed number and starts a 60 s countdown on that button. The confirm button
 * sends the number, the code and the new password to the auth model, DES-encrypted and
 * Base64-encoded, and closes the screen on success. Requests are bound to the lifecycle, failures
 * are shown as toasts, and onDestroy cancels the last countdown that was started.
 */
package com.dratavan.cutesound.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.code.CodeModel;
import com.dratavan.xchat_android_core.code.CodeType;

import static com.dratavan.xchat_android_library.utils.DESUtils.DESAndBase64;

/**
 * 忘记密码：手机验证码，设置新的登录密码
 */
public class ForgetPswActivity extends BaseActivity implements View.OnClickListener {
    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private TextView tvGetCode;
    private CodeDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_psw);
        initTitleBar("找回密码");
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = etPhone.getText().toString().trim();
        // Both buttons need an 11-character number after trimming; this is checked before the
        // click is dispatched.
        if (phone.length() != 11) {
            toast("请输入11位数的手机号码");
            return;
        }
        if (v.getId() == R.id.tv_get_code) {
            CodeModel.get().sendCode(phone, CodeType.RESET_PSW).compose(bindToLifecycle())
                    .subscribe(s -> {
                        timer = new CodeDownTimer(tvGetCode, 60000, 1000);
                        timer.start();
                        toast(s);
                    }, e -> toast(e.getMessage()));
        } else if (v.getId() == R.id.btn_confirm) {
            // The password is not trimmed, unlike the phone and the code, so leading or trailing
            // spaces count toward the length and become part of the password.
            String password = etPassword.getText().toString();
            // Lengths 6 through 16 pass. A length of 5 or 17 is rejected with a toast before any
            // request is made.
            if (password.length() < 6 || password.length() > 16) {
                toast("密码长度为6-16位");
                return;
            }
            // Only the encoded form of the password is passed on from this screen.
            AuthModel.get().requestResetPsw(phone, etCode.getText().toString().trim(), DESAndBase64(password))
                    .compose(bindToLifecycle())
                    .subscribe(s -> {
                        toast("密码已重置");
                        finish();
                    }, e -> toast(e.getMessage()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer stays null until a code has been sent, hence the check.
        if (timer != null) {
            timer.cancel();
        }
    }
}
