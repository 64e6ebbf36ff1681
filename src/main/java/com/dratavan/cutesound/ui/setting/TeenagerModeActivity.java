/*
 * Shows the teenager-mode screen. Its layout reports clicks here, and only the forgot-password
 * view acts on them, by opening the appeal screen.
 */
package com.dratavan.cutesound.ui.setting;

import android.content.Intent;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.databinding.TeenagerModeBinding;
import com.dratavan.xchat_android_library.annotation.BindLayout;

/**
 * 青少年模式：忘记密码时去申诉
 */
@BindLayout(R.layout.activity_teenager_mode)
public class TeenagerModeActivity extends BaseBindingActivity<TeenagerModeBinding> implements View.OnClickListener {

    @Override
    protected void init() {
        initTitleBar("青少年模式");
        mBinding.setClick(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other bound view fall through with no effect.
        if (v.getId() == R.id.tv_forget_pwd) {
            startActivity(new Intent(this, ForgerTeenagerPwdActivity.class));
        }
    }
}
