/*
 * Binds a phone number to the current account from one screen in two steps. The code button asks
 * the server to send a bind-phone code to the typed number and starts a 60 s countdown on that
 * button. The bind button then sends the number and the typed code to the user model and closes
 * the screen on success. Both requests are tied to the activity lifecycle and report errors as
 * toasts, and onDestroy cancels the countdown.
 */
package com.dratavan.cutesound.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.xchat_android_core.code.CodeModel;
import com.dratavan.xchat_android_core.code.CodeType;
import com.dratavan.xchat_android_core.user.UserModel;

/**
 * 绑定手机号：手机验证码，绑定到当前帐号
 */
public class BinderPhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText etPhone;
    private EditText etCode;
    private TextView tvGetCode;
    private CodeDownTimer timer;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, BinderPhoneActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binder_phone);
        initTitleBar("绑定手机号");
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        tvGetCode = findViewById(R.id.tv_get_code);
        tvGetCode.setOnClickListener(this);
        findViewById(R.id.btn_bind).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String phone = etPhone.getText().toString().trim();
        // This check runs before either button is handled, so both sending a code and binding need
        // exactly 11 characters after trimming; the characters are not checked for being digits.
        if (phone.length() != 11) {
            toast("请输入11位数的手机号码");
            return;
        }
        if (v.getId() == R.id.tv_get_code) {
            CodeModel.get().sendCode(phone, CodeType.BIND_PHONE).compose(bindToLifecycle())
                    .subscribe(s -> {
                        // A second successful send replaces the running countdown. Cancelling the
                        // old timer first keeps two timers from writing to the same button.
                        if (timer != null) {
                            timer.cancel();
                        }
                        // 60000 ms in 1000 ms steps: the button is disabled and shows the seconds
                        // left, for example 59, and is enabled again when the countdown ends.
                        timer = new CodeDownTimer(tvGetCode, 60000, 1000);
                        timer.start();
                        toast(s);
                    }, e -> toast(e.getMessage()));
        } else if (v.getId() == R.id.btn_bind) {
            UserModel.get().bindPhone(phone, etCode.getText().toString().trim())
                    .compose(bindToLifecycle())
                    .subscribe(s -> {
                        toast("绑定成功");
                        finish();
                    }, e -> toast(e.getMessage()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep ticking into the views of a destroyed screen.
        if (timer != null) {
            timer.cancel();
        }
    }
}
