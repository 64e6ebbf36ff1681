/*
 * Login screen offering one-key login, phone plus SMS code, phone plus password, and QQ or WeChat
 * login, and closing itself once a login succeeds. Clicks from the bound layout arrive in onClick,
 * which branches on the view id. The int loginType, flipped by the switch button, decides both
 * what the main button does and how afterTextChanged enables it. Failures from the password,
 * one-key and third-party paths all go through dealWithLoginError. The activity registers with
 * EventBus in onCreate and unregisters in onDestroy, so a LoginEvent posted from elsewhere also
 * closes it.
 */
package com.dratavan.cutesound.ui.login;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.ActivityLogin2Binding;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.ui.utils.OneKeyLoginUtils;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.event.LoginEvent;
import com.dratavan.xchat_android_core.auth.exception.BanAccountException;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.utils.ErrorTipUtils;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.utils.ClickUtils;
import com.dratavan.xchat_android_library.utils.DateUtils;
import com.dratavan.xchat_android_library.utils.NetworkUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindLayout(R.layout.activity_login2)
public class LoginActivity extends BaseBindingActivity<ActivityLogin2Binding> implements TextWatcher, View.OnClickListener {
    /**
     * Opens the screen without the forced-offline notice.
     */
    public static void start(Context context) {
        start(context, false);
    }

    /**
     * kickOut makes onParseIntent show the forced-offline dialog when the activity is created.
     */
    public static void start(Context context, boolean kickOut) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(KICK_OUT, kickOut);
        context.startActivity(intent);
    }

    /**
     * Asks the login screen to close by sending it an intent with the FINISH extra. A running
     * instance that receives it in onNewIntent finishes, and a newly created instance finishes in
     * onParseIntent.
     */
    public static void finish(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        LogUtil.e(FINISH);
        intent.putExtra(FINISH, true);
        context.startActivity(intent);
    }

    private final static String KICK_OUT = "KICK_OUT";
    private final static String FINISH = "finish";
    /**
     * Starts in verification-code mode; only the tv_switch_login click changes it between the two
     * TYPE_ constants below.
     */
    private int loginType = TYPE_VERIFICATION_CODE;
    private final static int TYPE_VERIFICATION_CODE = 1;
    private final static int TYPE_PASSWORD = 2;
    /**
     * Requested once from onCreate through permission(); the grant callback is empty, so nothing
     * in the login flow waits on it.
     */
    private final String[] BASIC_PERMISSIONS = new String[] {
            Manifest.permission.READ_PHONE_STATE,
    };
    /**
     * Created lazily on the first one-key click and reused afterwards; onDestroy cancels it only
     * if it was ever created.
     */
    private OneKeyLoginUtils oneKeyLoginUtils;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be matched by the unregister in onDestroy, or the bus keeps a reference to the
        // destroyed activity and still delivers LoginEvent to it.
        EventBus.getDefault().register(this);
        // Reads the extras of the launching intent; a later intent delivered to this same instance
        // goes to onNewIntent instead.
        onParseIntent();
        permission();
        setSwipeBackEnable(false);
        StatisticManager.Instance().onEvent("Page_Login", "账户登录");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only FINISH is handled here, so a KICK_OUT extra on an intent delivered to a running
        // instance shows no dialog.
        if (intent != null && intent.getBooleanExtra(FINISH, false)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (oneKeyLoginUtils != null) {
            oneKeyLoginUtils.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean needSteepStateBar() {
        return false;
    }

    @Override
    protected void init() {
        // Makes this activity the click handler for the layout's views, and watches both text
        // fields so afterTextChanged refreshes the clear icon and the main button state.
        mBinding.setClick(this);
        mBinding.etPhone.addTextChangedListener(this);
        mBinding.etPassword.addTextChangedListener(this);
    }

    private void onParseIntent() {
        // KICK_OUT is checked first, so an intent carrying both extras shows the dialog and does
        // not finish.
        if (getIntent().getBooleanExtra(KICK_OUT, false)) {
            int kickedClientType = NIMClient.getService(AuthService.class).getKickedClientType();
            String clientType;
            // Maps the client type codes 4, 16 and 32 to their own labels; any other value falls
            // to the default label.
            switch (kickedClientType) {
                case 4:
                    clientType = "电脑端";
                    break;
                case 16:
                    clientType = "网页端";
                    break;
                case 32:
                    clientType = "服务端";
                    break;
                default:
                    clientType = "移动端";
                    break;
            }

            // The confirm callback is empty: the dialog only informs, and the user stays on the
            // login screen.
            getDialogManager().showOkDialog("你的帐号在" + clientType + "登录，被踢出下线，请确定帐号信息安全", "下线通知", true, true, false, false, () -> {

            });
        } else if (getIntent().getBooleanExtra(FINISH, false)) {
            finish();
        }
    }

    private void permission() {
        checkPermission(() -> {
        }, R.string.ask_again, BASIC_PERMISSIONS);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background instead of popping this activity, and
        // returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.one_key_login:
                // Clicks within 500 ms of the previous one are dropped, so one fast double tap
                // cannot open the one-key flow twice.
                if (ClickUtils.isFastDoubleClick(500L)) {
                    return;
                }

                if (oneKeyLoginUtils == null) {
                    oneKeyLoginUtils = new OneKeyLoginUtils();
                }

                // 判断网络状态
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    toast("请开启移动网络后，再使用一键登录功能");
                    return;
                }

                // Errors from the one-key flow come back through this callback and always show a
                // message.
                oneKeyLoginUtils.openOneKeyLogin(throwable -> dealWithLoginError(throwable, true));
                break;
            case R.id.tv_switch_login:
                // Switching mode swaps the title, the password row visibility and the switch label
                // together; the same tv_get_code button then means either request a code or log in
                // with the password.
                if (loginType == TYPE_VERIFICATION_CODE) {
                    loginType = TYPE_PASSWORD;
                    mBinding.tvTitle.setText("密码登录");
                    mBinding.passwordLayout.setVisibility(View.VISIBLE);
                    mBinding.tvSwitchLogin.setText("验证码登录");
                    StatisticManager.Instance().onEvent("Btn_Login_Password", "账户登录-密码登录");
                } else {
                    loginType = TYPE_VERIFICATION_CODE;
                    mBinding.tvTitle.setText("登录");
                    mBinding.passwordLayout.setVisibility(View.GONE);
                    mBinding.tvSwitchLogin.setText("密码登录");
                    StatisticManager.Instance().onEvent("Btn_Password_GetCode", "密码登录-切至验证码按钮");
                }
                break;
            case R.id.iv_clear_phone:
                mBinding.etPhone.setText("");
                break;
            case R.id.iv_eyes:
                // Toggles between the two input types, then puts the cursor back at the end of the
                // existing text.
                if (mBinding.etPassword.getInputType() == 0x81) {//隐藏
                    mBinding.etPassword.setInputType(0x91);
                    mBinding.ivEyes.setImageResource(R.drawable.ic_eyes_open);
                } else {
                    mBinding.etPassword.setInputType(0x81);
                    mBinding.ivEyes.setImageResource(R.drawable.ic_eyes_close);
                }
                mBinding.etPassword.setSelection(mBinding.etPassword.getText().length());
                break;
            case R.id.tv_get_code:
                String phone = mBinding.etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    toast("手机号码不能为空");
                    return;
                }
                if (loginType == TYPE_VERIFICATION_CODE) {
                    // Code mode needs exactly 11 characters after trimming; for example a
                    // 10-character entry only shows a toast and nothing is sent.
                    if (phone.length() != 11) {
                        toast("请输入11位数的手机号码");
                        return;
                    }
                    // Code entry continues in InputCodeActivity, which receives the trimmed phone
                    // number.
                    InputCodeActivity.start(this, phone);
                    StatisticManager.Instance().onEvent("Btn_Login_GetCode", "账户登录-获取验证码");
                } else {
                    // The password must be 6 to 16 characters, counted untrimmed; outside that
                    // range the click does nothing and shows no toast. The phone sent on the next
                    // line is the untrimmed text, unlike the trimmed one checked above.
                    if (mBinding.etPassword.getText().toString().length() >= 6 && mBinding.etPassword.getText().toString().length() <= 16) {
                        // bindUntilEvent ends the request when the activity is destroyed. Errors
                        // are handled in doOnError, and the empty error consumer in subscribe
                        // keeps them from escaping unhandled; on success the dialog closes and the
                        // screen finishes.
                        AuthModel.get().login(mBinding.etPhone.getText().toString(), mBinding.etPassword.getText().toString())
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .doOnError((throwable) -> {
                                    getDialogManager().dismissDialog();
                                    dealWithLoginError(throwable, true);
                                })
                                .subscribe((userInfo) -> {
                                    getDialogManager().dismissDialog();
                                    finish();
                                }, (throwable) -> {
                                });
                        // The progress dialog is shown after subscribing; it is cancelable, and
                        // cancelling it only hides the dialog while the request keeps running.
                        showDialog("正在登录...", true, dialogInterface -> {
                        });
                        StatisticManager.Instance().onEvent("Btn_Password_Login", "密码登录-登录按钮");
                    }
                }
                break;
            case R.id.tv_agreement:
                CommonWebViewActivity.start(this, UriProvider.getRecommendHelpUrl());
                break;
            case R.id.tv_privacy:
                CommonWebViewActivity.start(this, UriProvider.getPrivacy());
                break;
            case R.id.iv_qq_login:
                // Both third-party logins show a progress dialog and pass the result to an
                // OtherLogin, which closes the dialog and then either finishes the screen or
                // reports the error.
                getDialogManager().showProgressDialog(this, "请稍后");
                OtherLogin qq = new OtherLogin(this);
                AuthModel.get().qqLogin().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(qq);
                StatisticManager.Instance().onEvent("Btn_Login_QQ", "账户登录-QQ登录");
                break;
            case R.id.iv_we_chat_login:
                getDialogManager().showProgressDialog(this, "请稍后");
                OtherLogin wx = new OtherLogin(this);
                AuthModel.get().wxLogin().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(wx);
                StatisticManager.Instance().onEvent("Btn_Login_Wechat", "账户登录-微信登录");
                break;
        }
    }

    //错误提示处理
    public void dealWithLoginError(Throwable throwable, boolean toast) {
        // Closes any open dialog first. A banned account gets a tip dialog with the ban date
        // formatted as yyyy/MM/dd HH:mm and the exception message as the reason; any other error
        // shows the network error tip only when toast is true, and otherwise nothing is shown.
        getDialogManager().dismissDialog();
        if (throwable instanceof BanAccountException) {

            String time = DateUtils.formatDate(((BanAccountException) throwable).getDate(), "yyyy/MM/dd HH:mm");

            getDialogManager().showTipDialog(time, "您的账号因" + throwable.getMessage() + "被封");

        } else if (toast) {
            ErrorTipUtils.showNetErrorTip(throwable);
        }
    }

    /**
     * cancelable sets both cancel flags of the progress dialog to the same value.
     */
    private void showDialog(String message, boolean cancelable, DialogInterface.OnDismissListener onDismissListener) {
        getDialogManager().showProgressDialog(this, message, cancelable, cancelable, onDismissListener);
    }

    /**
     * Runs on the main thread whatever thread posts the event; any LoginEvent closes the dialog
     * and this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        getDialogManager().dismissDialog();
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear icon follows the raw phone text, so a field holding only spaces still shows
        // it, while the button state below uses the trimmed text.
        int length = mBinding.etPhone.getText().toString().length();
        if (length == 0) {
            mBinding.ivClearPhone.setVisibility(View.GONE);
        } else {
            mBinding.ivClearPhone.setVisibility(View.VISIBLE);
        }
        String phoneNum = mBinding.etPhone.getText().toString().trim();
        // In code mode, 11 trimmed characters enable the button and 10 do not; in password mode,
        // any non-empty phone plus a trimmed password of 6 or more characters enables it, with no
        // upper bound checked here.
        if (loginType == TYPE_VERIFICATION_CODE) {
            mBinding.tvGetCode.setEnabled(!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11);
        } else {
            String password = mBinding.etPassword.getText().toString().trim();
            mBinding.tvGetCode.setEnabled(!TextUtils.isEmpty(phoneNum) && password.length() > 5);
        }
    }

    /**
     * Static and holding the activity only through a WeakReference, so a pending third-party login
     * does not keep the activity reachable; the bindUntilEvent in onClick also disposes it on
     * destroy.
     */
    static class OtherLogin implements SingleObserver<String> {

        WeakReference<LoginActivity> activity;

        private OtherLogin(LoginActivity activity) {
            this.activity = new WeakReference<LoginActivity>(activity);
        }

        /**
         * The disposable is not kept; cancellation relies on the bindUntilEvent applied in
         * onClick.
         */
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onSuccess(String s) {
            // Success closes the progress dialog and the screen; the String value is not used.
            LoginActivity loginActivity = this.activity.get();
            loginActivity.getDialogManager().dismissDialog();
            loginActivity.finish();
        }

        @Override
        public void onError(Throwable e) {
            LoginActivity loginActivity = this.activity.get();
            loginActivity.getDialogManager().dismissDialog();
            loginActivity.dealWithLoginError(e, true);
        }

    }
}
