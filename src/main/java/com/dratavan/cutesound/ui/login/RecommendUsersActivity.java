/*
 * Shows a welcome screen whose layout receives this activity as its click handler. Only the enter
 * button reacts, and it closes the screen.
 */
package com.dratavan.cutesound.ui.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.databinding.RecommendUsersBinding;
import com.dratavan.xchat_android_library.annotation.BindLayout;

/**
 * Shown once after a new user completes the profile; entering closes it.
 */
@BindLayout(R.layout.activity_recommend_users)
public class RecommendUsersActivity extends BaseBindingActivity<RecommendUsersBinding> implements View.OnClickListener {

    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, RecommendUsersActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        initTitleBar("欢迎加入");
        // Hands the click handler to the data-bound layout, which routes its clicks to onClick;
        // ids other than btn_enter are ignored there.
        mBinding.setClick(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_enter) {
            finish();
        }
    }
}
