/*
 * Changes or sets either the login password or the payment password, depending on the type extra
 * given to start. init resolves that type against the cached user's flags, sets the title and
 * visible fields, and wires a text watcher that enables the commit button. commit validates the
 * inputs, picks the matching AuthModel or UserModel request and, on success, refreshes the user
 * info and closes. A static isNeedFinish flag lets other code ask this screen to close the next
 * time it resumes.
 */
package com.dratavan.cutesound.ui.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.ActivityModifyPwdBinding;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.PageNavigator;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.annotation.BindLayout;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import static com.dratavan.xchat_android_library.utils.DESUtils.DESAndBase64;

/**
 * 密码设置界面
 */
@BindLayout(R.layout.activity_modify_pwd)
public class ModifyPwdActivity extends BaseBindingActivity<ActivityModifyPwdBinding> {
    /**
     * LOGIN_PWD and PAY_PWD change an existing password and show the old-password field;
     * FORGET_PAY_PWD and SET_LOGIN_PWD set a new one with that field hidden.
     */
    public static final int LOGIN_PWD = 1;
    public static final int PAY_PWD = 2;
    public static final int FORGET_PAY_PWD = 3;
    public static final int SET_LOGIN_PWD = 4;
    /**
     * Static, so it is shared by every instance; onResume reads it, resets it to false and
     * finishes.
     */
    public static boolean isNeedFinish;
    private int type;
    private TextWatcher textWatcher;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ModifyPwdActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        mTitleBar.setTitleColor(Color.parseColor("#262626"));
        type = getIntent().getIntExtra("type", LOGIN_PWD);
        // The type is downgraded when the cached user has nothing to change. PAY_PWD without a
        // bound payment password becomes FORGET_PAY_PWD, and LOGIN_PWD without a bound login
        // password becomes SET_LOGIN_PWD below.
        if (type == PAY_PWD && !UserModel.get().getCacheLoginUserInfo().isBindPaymentPwd()) {
            type = FORGET_PAY_PWD;
        }
        if (type == LOGIN_PWD) {
            if (UserModel.get().getCacheLoginUserInfo().isBindPasswd()) {
                initTitleBar("修改登录密码");
                StatisticManager.Instance().onEvent("Page_Mine_Option_ResetPassword", "我的-设置-修改登录密码");
            } else {
                type = SET_LOGIN_PWD;
                initTitleBar("设置登录密码");
                mBinding.oldPwd.setVisibility(View.GONE);
                mBinding.btnForget.setVisibility(View.GONE);
                StatisticManager.Instance().onEvent("Page_Mine_Option_Password", "我的-设置-设置登录密码");

            }
        } else if (type == PAY_PWD) {
            initTitleBar("修改支付密码");
            setEditStyle();
        } else if (type == FORGET_PAY_PWD) {
            initTitleBar("设置支付密码");
            mBinding.oldPwd.setVisibility(View.GONE);
            mBinding.btnForget.setVisibility(View.GONE);
            setEditStyle();
        }
        mBinding.setClick(this);
        // One watcher serves all three fields. It enables commit once the fields the current type
        // needs are non-empty; for example, SET_LOGIN_PWD needs only new and confirm, because its
        // old field is hidden.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (type == SET_LOGIN_PWD || type == FORGET_PAY_PWD) {
                    if (mBinding.newPwd.getText() != null && mBinding.newPwd.getText().length() > 0
                            && mBinding.confirmPwd.getText() != null && mBinding.confirmPwd.getText().length() > 0) {
                        mBinding.btnCommit.setEnabled(true);
                    }
                } else {
                    if (mBinding.oldPwd.getText() != null && mBinding.oldPwd.getText().length() > 0
                            && mBinding.newPwd.getText() != null && mBinding.newPwd.getText().length() > 0
                            && mBinding.confirmPwd.getText() != null && mBinding.confirmPwd.getText().length() > 0) {
                        mBinding.btnCommit.setEnabled(true);
                    }
                }
            }
        };
        mBinding.oldPwd.getEditText().addTextChangedListener(textWatcher);
        mBinding.newPwd.getEditText().addTextChangedListener(textWatcher);
        mBinding.confirmPwd.getEditText().addTextChangedListener(textWatcher);
    }

    /**
     * Payment passwords are numeric and capped at 6 characters, which matches the exactly-6 rule
     * in commit.
     */
    private void setEditStyle() {
        mBinding.newPwd.setIntegerType();
        mBinding.confirmPwd.setIntegerType();
        mBinding.newPwd.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mBinding.confirmPwd.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_commit:
                commit();
                break;
            case R.id.btn_forget:
                // The forget button is hidden for SET_LOGIN_PWD and FORGET_PAY_PWD, so here the
                // type is LOGIN_PWD or PAY_PWD. Payment goes to phone verification, and login goes
                // to the forgot-password page.
                if (type == PAY_PWD) {
                    VerifyPhoneActivity.start(this, true);
                } else {
                    PageNavigator.openForgetPassword(this);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedFinish) {
            isNeedFinish = false;
            finish();
        }
    }

    private void commit() {
        // The empty check on newPwd is skipped for FORGET_PAY_PWD, but an empty confirm field
        // still stops every type.
        if ((TextUtils.isEmpty(mBinding.newPwd.getText()) && type != FORGET_PAY_PWD)
                || TextUtils.isEmpty(mBinding.confirmPwd.getText())) {
            toast("密码不能为空");
            return;
        }
        if (!mBinding.newPwd.getText().equals(mBinding.confirmPwd.getText())) {
            toast("两次密码不一致");
            return;
        }
        // Length rule by type: payment passwords must be exactly 6, so "12345" fails; login
        // passwords need at least 6, so "abc12" fails and "abc123" passes.
        if (type == PAY_PWD || type == FORGET_PAY_PWD) {
            if (mBinding.newPwd.getText().length() != 6) {
                toast("密码长度必须为6位");
                return;
            }
        } else {
            if (mBinding.newPwd.getText().length() < 6) {
                toast("密码不能少于6位");
                return;
            }
        }
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        // With no cached user, nothing is sent and no dialog appears.
        if (userInfo == null) return;
        getDialogManager().showProgressDialog(this, "处理中...");
        // Request by type: LOGIN_PWD sends the phone with the old and new passwords, each passed
        // through DESAndBase64. PAY_PWD and FORGET_PAY_PWD send the raw text to UserModel. The
        // remaining type, SET_LOGIN_PWD, sends the phone with the encoded new password.
        Single<String> single = type == LOGIN_PWD
                ? AuthModel.get().modifyLoginPwd(userInfo.getPhone(),
                        DESAndBase64(mBinding.oldPwd.getText()),
                        DESAndBase64(mBinding.newPwd.getText()))
                : type == PAY_PWD
                ? UserModel.get().resetPayPwd(mBinding.oldPwd.getText(), mBinding.newPwd.getText())
                : type == FORGET_PAY_PWD
                ? UserModel.get().setPayPwd(mBinding.newPwd.getText()).compose(bindToLifecycle())
                : AuthModel.get().setLoginPwd(userInfo.getPhone(),
                        DESAndBase64(mBinding.newPwd.getText()));

        single.compose(bindToLifecycle())
                .subscribe(new SingleObserver<String>() {
                    @SuppressLint("CheckResult")
                    @Override
                    public void onSuccess(String data) {
                        getDialogManager().dismissDialog();
                        // The screen closes only after the user info for the current uid has been
                        // fetched, and it also closes if that fetch fails.
                        UserModel.get().requestUserInfo(AuthModel.get().getCurrentUid())
                                .subscribe(info -> ModifyPwdActivity.this.finish(),
                                        throwable -> ModifyPwdActivity.this.finish());
                        toast("修改成功");
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog is dismissed and the error message is toasted,
                        // leaving the screen open for another try.
                        getDialogManager().dismissDialog();
                        toast(e.getMessage());
                    }
                });
    }
}
