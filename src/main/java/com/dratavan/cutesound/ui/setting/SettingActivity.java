/*
 * Routes each tapped settings row to its screen: the password editor in login or pay mode,
 * feedback, the black list, and account cancellation. The logout button logs out and closes this
 * screen.
 */
package com.dratavan.cutesound.ui.setting;

import android.content.Intent;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.databinding.SettingBinding;
import com.dratavan.cutesound.ui.im.avtivity.BlackListManageActivity;
import com.dratavan.cutesound.ui.login.LogoutCodeActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_library.annotation.BindLayout;

/**
 * 设置：登录密码、支付密码、意见反馈、黑名单管理、注销帐号、退出登录
 */
@BindLayout(R.layout.activity_setting)
public class SettingActivity extends BaseBindingActivity<SettingBinding> implements View.OnClickListener {

    @Override
    protected void init() {
        initTitleBar("设置");
        // The data-bound layout sends row clicks to onClick; ids missing from the switch do
        // nothing.
        mBinding.setClick(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_pwd:
                ModifyPwdActivity.start(this, ModifyPwdActivity.LOGIN_PWD);
                break;
            case R.id.tv_pay_pwd:
                ModifyPwdActivity.start(this, ModifyPwdActivity.PAY_PWD);
                break;
            case R.id.tv_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.tv_black_list:
                BlackListManageActivity.start(this);
                break;
            case R.id.tv_logout_account:
                startActivity(new Intent(this, LogoutCodeActivity.class));
                break;
            case R.id.btn_logout:
                // The logout result, success or error, is discarded. finish runs right after
                // subscribing and does not wait for the request to complete.
                AuthModel.get().logout().subscribe((s, throwable) -> {
                });
                finish();
                break;
        }
    }
}
