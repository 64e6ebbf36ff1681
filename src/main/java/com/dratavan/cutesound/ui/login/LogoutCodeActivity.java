/*
 * Account deactivation screen: it shows the cached login user's phone, sends a verification code
 * to that phone, and deactivates the account with the code the user enters. The timer field is
 * shared by the send handler, which replaces it after each successful send, and by onDestroy,
 * which cancels it. After a successful deactivation the session is also logged out and the screen
 * closes.
 */
package com.dratavan.cutesound.ui.login;

import android.text.TextUtils;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.LogoutCodeActivityBinding;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.code.CodeModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.annotation.BindLayout;

import io.reactivex.functions.Consumer;

@BindLayout(R.layout.activity_logout_code)
public class LogoutCodeActivity extends BaseVmActivity<LogoutCodeActivityBinding, BaseViewModel> {
    private CodeDownTimerV2 timer;

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @Override
    protected void init() {
        initTitleBar("帐号注销");
        // Needs a cached login user; the same cached phone is read again when the code is sent.
        mBinding.tvPhone.setText(UserModel.get().getCacheLoginUserInfo().getPhone());
        mBinding.tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Errors are shown as a toast by doOnError, and the empty error consumer in
                // subscribe keeps them from escaping unhandled.
                CodeModel.get()
                        .sendCode(UserModel.get().getCacheLoginUserInfo().getPhone(), 9)
                        .doOnError(throwable -> toast(throwable.getMessage()))
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // 60-second countdown ticking every second. Each successful send
                                // cancels the previous timer and starts a new one.
                                if (timer != null) {
                                    timer.cancel();
                                }
                                timer = new CodeDownTimerV2(mBinding.tvSendCode, 60000L, 1000L);
                                timer.start();
                                toast(s);
                            }
                        }, throwable -> {});
            }
        });
        mBinding.btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked before the request; the code text is sent as entered.
                if (TextUtils.isEmpty(mBinding.etCode.getText())) {
                    toast("请输入验证码");
                    return;
                }
                UserModel.get().logout(mBinding.etCode.getText().toString())
                        .subscribe(new Consumer<String>() {
                            @Override
                            public void accept(String s) throws Exception {
                                // The auth logout result is ignored in both branches, and finish()
                                // runs without waiting for it.
                                AuthModel.get().logout().subscribe(result -> {}, throwable -> {});
                                finish();
                            }
                        }, throwable -> toast(throwable.getMessage()));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so the countdown stops updating tvSendCode once the
        // screen is being destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
