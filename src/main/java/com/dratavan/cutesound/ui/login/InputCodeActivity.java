/*
 * Drives the screen where a user enters a login code sent to the phone number passed in the
 * launching intent. On start it shows the number grouped for display and asks CodeModel for a code
 * of type 1. Each successful request starts a countdown on the button that asked for it, and
 * clicking a button requests again. Typing the fifth character into the code field starts
 * AuthModel.codeLogin with a progress dialog. Success closes the screen; failure shows either a
 * ban dialog with the unban date coloured or a toast. Both Rx chains are bound to the DESTROY
 * event, and the two timer fields are cancelled when replaced and in onDestroy.
 */
package com.dratavan.cutesound.ui.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseViewModel;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.databinding.InputCodeBinding;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.auth.exception.BanAccountException;
import com.dratavan.xchat_android_core.code.CodeModel;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_library.annotation.BindLayout;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@BindLayout(R.layout.activity_input_code)
public class InputCodeActivity extends BaseVmActivity<InputCodeBinding, BaseViewModel> {
    /**
     * Intent extra key, written by start and read back in init.
     */
    public static final String PHONE = "phone";
    private String mPhone;
    /**
     * Countdown for tvGetCode, replaced on every successful type 1 request; the old one is
     * cancelled first so one button never runs two countdowns.
     */
    private CodeDownTimerV1 timer;
    /**
     * Countdown for tvGetVoiceCode, handled the same way for every other request type.
     */
    private CodeDownTimerV1 voiceTimer;

    public static void start(Context context, String phone) {
        Intent intent = new Intent(context, InputCodeActivity.class);
        intent.putExtra(PHONE, phone);
        context.startActivity(intent);
    }

    @Override
    protected boolean needSteepStateBar() {
        return false;
    }

    @Override
    protected BaseViewModel creatModel() {
        return new BaseViewModel();
    }

    @Override
    protected void init() {
        // This is null if the extra is absent; the substring then throws, the raw null is shown,
        // and initCode sends nothing.
        mPhone = getIntent().getStringExtra(PHONE);
        // Show the number grouped as 3-4-4; fall back to the raw value if it is shorter or missing
        try {
            // For example "12345678901" becomes "123 4567 8901", while a 10-character value fails
            // at substring(7, 11) and is shown unchanged.
            String first = mPhone.substring(0, 3);
            String second = mPhone.substring(3, 7);
            String third = mPhone.substring(7, 11);
            mBinding.setPhone(first + " " + second + " " + third);
        } catch (Exception e) {
            mBinding.setPhone(mPhone);
        }
        initTitleBar();
        initListener();
        initCode(1);
        StatisticManager.Instance().onEvent("Page_GetCode", "验证码页面");

    }

    /**
     * Does nothing for an empty or null phone, so no request is sent and no timer starts. The type
     * is passed to sendCode and also picks which button's timer runs.
     */
    private void initCode(int type) {
        if (!TextUtils.isEmpty(mPhone)) {
            CodeModel.get().sendCode(mPhone, type).compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new SingleObserver<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(String s) {
                            // Only the value 1 maps to tvGetCode; 21 and any other value use the
                            // voice button.
                            if (type == 1) {
                                if (null != timer) {
                                    timer.cancel();
                                }
                                timer = new CodeDownTimerV1(mBinding.tvGetCode, type);
                                timer.start();
                            } else {
                                if (null != voiceTimer) {
                                    voiceTimer.cancel();
                                }
                                voiceTimer = new CodeDownTimerV1(mBinding.tvGetVoiceCode, type);
                                voiceTimer.start();
                            }
                            // Only type 1 shows the string the server returned.
                            if (type == 1) {
                                toast(s);
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e != null) {
                                toast(e.getMessage());
                            }

                        }
                    });
        }
    }

    private void initListener() {
        mBinding.etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Log in as soon as a full 5-digit code has been entered
                if (s.length() == 5) {
                    // onTextChanged runs on every edit, so the login fires whenever the length
                    // becomes exactly 5. Typing a sixth character does not fire it, but deleting
                    // back to five fires it again.
                    AuthModel.get().codeLogin(mPhone, s.toString())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .doOnError(throwable -> {
                                getDialogManager().dismissDialog();
                                dealWithLoginError(throwable);
                            })
                            .subscribe(uid -> {
                                getDialogManager().dismissDialog();
                                finish();
                            }, throwable -> {
                            });
                    // The dialog is cancelable, but its dismiss listener does nothing, so
                    // cancelling it does not stop the login request.
                    showDialog("正在登录...", true, dialog -> {
                    });
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initTitleBar() {
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        mTitleBar.setCommonBackgroundColor(Color.TRANSPARENT);
        mTitleBar.setDividerColor(Color.TRANSPARENT);
        mTitleBar.setLeftImageResource(R.drawable.arrow_left);
        // The back arrow only closes the screen; pending requests end through the DESTROY binding.
        mTitleBar.setLeftClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        // Cancelling both timers keeps them from ticking on the views of a destroyed screen.
        super.onDestroy();
        if (null != timer) {
            timer.cancel();
        }
        if (null != voiceTimer) {
            voiceTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other id are ignored.
        switch (v.getId()) {
            case R.id.tv_get_code:
                initCode(1);
                StatisticManager.Instance().onEvent("Btn_ReGetCode", "验证码页面-重获验证码按钮");

                break;
            case R.id.tv_not_get_code:
                // The help page address comes from UriProvider.getCaptcha() and opens in the
                // in-app web view.
                CommonWebViewActivity.start(this, UriProvider.getCaptcha());
                StatisticManager.Instance().onEvent("Btn_GetNoCode", "验证码页面-收不到验证码按钮");
                break;
            case R.id.tv_get_voice_code:
                initCode(21);
                StatisticManager.Instance().onEvent("Btn_ReGetCode", "验证码页面-获取语音验证码按钮");

                break;
        }


    }

    private void showDialog(String msg, boolean cancelable, DialogInterface.OnDismissListener listener) {
        // The single flag sets both cancel options of the progress dialog.
        getDialogManager().showProgressDialog(this, msg,
                cancelable, cancelable, listener);
    }

    public void dealWithLoginError(Throwable throwable) {
        if (throwable instanceof BanAccountException) {
            String prefix = "您的账号因";
            BanAccountException exception = (BanAccountException) throwable;
            String content = exception.getMessage();
            String suffix = "被封禁\n解封时间：";
            // This is where the span begins. The prefix has 5 characters and the suffix 9, so a
            // ban reason of 3 characters puts the date at offset 17.
            int prefixLength = (prefix + content + suffix).length();
            // getDate() goes to new Date, so it is read as milliseconds since the epoch. The
            // pattern always gives 11 characters, so the example above ends at 28.
            String dateContent = prefix + content + suffix + new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new Date(exception.getDate()));
            SpannableString spannableString = new SpannableString(dateContent);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.appColor));
            // Only the date portion takes the app colour; INCLUSIVE_EXCLUSIVE affects only text
            // later inserted at the span edges.
            spannableString.setSpan(foregroundColorSpan, prefixLength, dateContent.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // Both buttons get a null listener and only close the dialog.
            getDialogManager().showOkCancelDialog("您被封号了", spannableString, "确定", "取消", null);
        } else {
            // Every error that is not a ban is shown as its message only.
            toast(throwable.getMessage());
        }
    }

}
