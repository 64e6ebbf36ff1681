/*
 * Shows the bank-card agreement text and, once the user agrees, runs a presenter check whose
 * outcome picks the next screen. Tapping agree shows a progress dialog and calls checkCondition.
 * The presenter answers through one of the IAddBankCardAgreementView callbacks, and each of them
 * dismisses that dialog before it navigates or toasts. A payment password arrives as a
 * PasswordEvent on the EventBus, which triggers checkPaymentPassword with the same progress
 * handling. The activity listens on the bus from onCreate until onDestroy.
 */
package com.dratavan.erban.bank_card.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fangpao.youni.R;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.common.widget.ClickableSpanHandler;
import com.dratavan.cutesound.ui.login.BinderPhoneActivity;
import com.dratavan.cutesound.ui.setting.ModifyPwdActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.password.PassWordFragment;
import com.dratavan.erban.bank_card.presenter.AddBankCardAgreementPresenter;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.pay.bean.PasswordEvent;
import com.dratavan.xchat_android_core.pay.view.IAddBankCardAgreementView;
import com.dratavan.xchat_android_library.base.annotation.BindPresenter;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加银行卡协议
 */
@BindPresenter(AddBankCardAgreementPresenter.class)
public class AddBankCardAgreementActivity extends BaseMvpActivity<IAddBankCardAgreementView, AddBankCardAgreementPresenter>
        implements View.OnClickListener, IAddBankCardAgreementView {

    /**
     * Filled by ButterKnife.bind in onCreate and holds the formatted agreement text with its
     * tappable span.
     */
    @BindView(R.id.tv_add_bank_card_agreement_content)
    public TextView content;
    @BindView(R.id.tv_disagree)
    public TextView disagree;
    @BindView(R.id.tv_agree)
    public TextView agree;

    public static void start(Context context) {
        Intent intent = new Intent(context, AddBankCardAgreementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card_agreement);
        // Must run after setContentView so the views exist; until it runs the bound fields are
        // null, and the listener calls below would throw.
        ButterKnife.bind(this);
        initTitleBar(getString(R.string.title_add_bank_card_agreement));
        initAgreementText();
        disagree.setOnClickListener(this);
        agree.setOnClickListener(this);
        // Registering here lets onGetPaymentPassword receive PasswordEvent posts; onDestroy undoes
        // it so the bus keeps no reference to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initAgreementText() {
        String appName = getString(R.string.app_name);
        String agreementTip = getString(R.string.tip_user_agreement);
        // The format string takes the app name as its first four arguments and the agreement tip
        // as the fifth.
        String allText = getString(R.string.text_add_bank_card_agreement, appName, appName, appName, appName, agreementTip);
        SpannableString spannableString = new SpannableString(allText);
        // indexOf finds the first occurrence of the tip, so the formatted text must contain it; a
        // result of -1 would hand setSpan an invalid range. For a 4-character tip found at index
        // 30, both spans cover 30 up to 34.
        int start = allText.indexOf(agreementTip);
        // INCLUSIVE_EXCLUSIVE means text inserted at the span's start would join it, while text
        // inserted at its end would not.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.appColor)),
                start, start + agreementTip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpanHandler() {
            @Override
            public void onClick(@NonNull View view) {
                CommonWebViewActivity.start(AddBankCardAgreementActivity.this, UriProvider.JAVA_WEB_URL + "/youni/static/user-agreement/");
            }
        }, start, start + agreementTip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        content.setText(spannableString);
        // Without a LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so
        // the tip would be coloured but not respond to taps.
        content.setMovementMethod(new LinkMovementMethod());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_disagree:
                finish();
                break;
            case R.id.tv_agree:
                // The progress dialog stays up until the presenter calls back; every view callback
                // below dismisses it first.
                getDialogManager().showProgressDialog(this);
                getMvpPresenter().checkCondition();
                break;
        }
    }

    /**
     * MAIN delivery runs the dialog and presenter calls on the UI thread, whichever thread posted
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPaymentPassword(PasswordEvent passwordEvent) {
        getDialogManager().showProgressDialog(this);
        // The password is not checked here; it goes straight to the presenter, which answers
        // through the same callbacks as checkCondition.
        getMvpPresenter().checkPaymentPassword(passwordEvent.getPassword());
    }

    @Override
    public void displayError(String msg) {
        getDialogManager().dismissDialog();
        toast(msg);
        LogUtil.e("AddBankCardAgreementAct", String.format(Locale.getDefault(),
                "on bank card list page error, msg: %s", msg));
    }

    @Override
    public void goToRealNamePage() {
        getDialogManager().dismissDialog();
        CommonWebViewActivity.start(AddBankCardAgreementActivity.this, UriProvider.getMengshengRealNamePage());
    }

    @Override
    public void openPaymentPasswordPage() {
        getDialogManager().dismissDialog();
        // Nothing is read back from the fragment here; this activity acts only on a PasswordEvent
        // in onGetPaymentPassword.
        PassWordFragment.newInstace().show(getSupportFragmentManager(), "PassWordFragment");
    }

    @Override
    public void goToSetPasswordActivity() {
        getDialogManager().dismissDialog();
        ModifyPwdActivity.start(this, ModifyPwdActivity.PAY_PWD);
    }

    @Override
    public void goToBindPhoneActivity() {
        getDialogManager().dismissDialog();
        Intent intent = new Intent(this, BinderPhoneActivity.class);
        startActivity(intent);
    }

    @Override
    public void goToAddBankCardPage() {
        getDialogManager().dismissDialog();
        BankCardBindActivity.start(this);
        // Finishing keeps this agreement page off the back stack behind the bind page.
        finish();
    }
}
