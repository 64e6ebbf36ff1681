/*
 * Lets a user recover the teenager-mode password by phone code and identity verification. The
 * send-code button requests a code for the phone in the view model and, on success, starts a
 * countdown on that button. The verify button fetches a token and runs RPSDK verification with it.
 * The audit result is mapped to a status posted on EventBus; on a pass, the result is also
 * reported to the server before the screen closes with RESULT_OK.
 */
package com.dratavan.cutesound.ui.setting;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.alibaba.security.rp.RPSDK;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.ActivityForgerTeenagerPwdBinding;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.ui.login.CodeDownTimer;
import com.dratavan.cutesound.ui.setting.viewmodel.ForgetTeenagerPwdVm;
import com.dratavan.xchat_android_core.certification.event.CertificationResultEvent;
import com.dratavan.xchat_android_core.code.CodeModel;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.annotation.BindLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * 青少年找回密码界面
 */
@BindLayout(R.layout.activity_forger_teenager_pwd)
public class ForgerTeenagerPwdActivity extends BaseVmActivity<ActivityForgerTeenagerPwdBinding, ForgetTeenagerPwdVm> {
    /**
     * Only the latest countdown is kept here; onStop cancels it.
     */
    private CodeDownTimer timer;

    @Override
    protected ForgetTeenagerPwdVm creatModel() {
        return new ForgetTeenagerPwdVm();
    }

    @Override
    @SuppressLint("CheckResult")
    protected void init() {
        mTitleBar.setTitleColor(getResources().getColor(R.color.color_262626));
        initTitleBar("忘记密码申诉");
        mBinding.setViewModel(getViewModel());
        mBinding.btnSendCode.setOnClickListener(v -> {
            CodeModel.get().sendCode(getViewModel().phone.get(), 1).subscribe(r -> {
                // A new timer is made for each successful send, given 60000 and 1000 and bound to
                // the send button.
                timer = new CodeDownTimer(mBinding.btnSendCode, 60000, 1000);
                timer.start();
            });
        });
        mBinding.btnVerify.setOnClickListener(v -> {
            getViewModel().getToken()
                    .subscribe(s -> {
                        RPSDK.start(s, ForgerTeenagerPwdActivity.this, (audit, s1) -> {
                            // Status posted on EventBus: pass → 2, fail → 1, not verified → -1,
                            // anything else → -3.
                            int i;
                            if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                                i = 2;
                                // On a pass, the cached login user is marked with security mode 2
                                // at once, before the server call below finishes.
                                UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
                                if (userInfo != null) {
                                    userInfo.setSecurityMode(2);
                                }
                                // 调用服务端接口，通知认证结果
                                UserModel.get().certificationNotify(s, 2).subscribe(r -> {
                                    toast("认证成功");
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                });
                            } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {//认证失败
                                i = 1;
                            } else if (audit == RPSDK.AUDIT.AUDIT_NOT) { //未认证
                                i = -1;
                            } else {//认证异常
                                i = -3;
                            }
                            // The event is posted for every outcome; on a pass it goes out without
                            // waiting for certificationNotify to complete.
                            EventBus.getDefault().post(new CertificationResultEvent().setStatus(i));
                        });
                    });
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null) {
            timer.cancel();
        }
    }
}
