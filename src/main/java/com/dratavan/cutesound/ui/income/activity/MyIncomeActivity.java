/*
 * Shows the user's two wallet balances and routes taps to the exchange, withdraw, record and rules
 * screens. Balances are fetched again on every onResume and written by setupUserWalletBalance, or
 * set to zero by getUserWalletInfoFail. Each click is passed by id to the presenter. handleClick
 * checks the cached login user, real-name certification, a bound phone and a payment password
 * before it opens a target screen. Withdraw takes two steps: isRequest is raised, the presenter is
 * asked hasBindPhone, and only callbacks that arrive while the flag is set open a screen.
 */
package com.dratavan.cutesound.ui.income.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.common.widget.dialog.DialogHelper;
import com.dratavan.cutesound.ui.exchange.gold.activity.ExchangeGoldActivity;
import com.dratavan.cutesound.ui.income.presenter.IncomePresenter;
import com.dratavan.cutesound.ui.income.view.IIncomeView;
import com.dratavan.cutesound.ui.login.BinderPhoneActivity;
import com.dratavan.cutesound.ui.setting.ModifyPwdActivity;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.withdraw.WithdrawActivity;
import com.dratavan.cutesound.utils.FastClickUtils;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.statistic.StatUtil;
import com.dratavan.xchat_android_core.statistic.StatisticManager;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_core.user.bean.UserInfo;
import com.dratavan.xchat_android_library.base.annotation.BindPresenter;
import com.dratavan.xchat_android_library.utils.LongUtils;

import io.reactivex.functions.Consumer;

@BindPresenter(value = IncomePresenter.class)
public class MyIncomeActivity extends BaseMvpActivity<IIncomeView, IncomePresenter> implements View.OnClickListener, IIncomeView {

    @BindString(R.string.title_my_income)
    String titleContent;

    @BindView(R.id.btn_my_income_exchange_gold)
    TextView exchangeGoldButton;
    @BindView(R.id.btn_my_income_withdraw)
    TextView withdrawButton;
    @BindView(R.id.ll_withdrawal)
    LinearLayout llWithdrawal;

    @BindView(R.id.tv_silver_bean)
    TextView tvSilverBean;
    @BindView(R.id.tv_black_bean)
    TextView tvBlackBean;
    @BindView(R.id.btn_my_exchange)
    TextView tvExchange;
    /**
     * Raised just before the presenter is asked about the bound phone. hasBindPhone and
     * hasBindPhoneFail ignore calls while it is false, and hasBindPhone clears it, so one withdraw
     * tap leads to one navigation.
     */
    private boolean isRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);
        ButterKnife.bind(this);
        initTitleBar(titleContent);
        initViews();
        StatisticManager.Instance().onEvent("Page_Mine_Profit", "我的-我的收益");
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onResume() {
        super.onResume();
        // Queried on every resume rather than once in onCreate, so balances changed on the
        // exchange or withdraw screens show up on return. Success goes straight to
        // setupUserWalletBalance. A failure only toasts the error message and leaves the shown
        // values as they were.
        PayModel.get().getMyRemoteWalletInfo().subscribe(new Consumer<WalletInfo>() {
            @Override
            public void accept(WalletInfo walletInfo) throws Exception {
                setupUserWalletBalance(walletInfo);
            }
        }, e -> toast(e.getMessage()));
    }

    private void initViews() {
        mTitleBar.setCommonBackgroundColor(Color.TRANSPARENT);
        mTitleBar.setDividerColor(Color.TRANSPARENT);
        mTitleBar.setActionTextColor(getResources().getColor(R.color.color_262626));
        // A title action with no text and no drawable; tapping it opens GoldBeanRecordActivity.
        mTitleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return "";
            }

            @Override
            public int getDrawable() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                startActivity(new Intent(MyIncomeActivity.this, GoldBeanRecordActivity.class));
            }
        });


        exchangeGoldButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        tvExchange.setOnClickListener(this);


        // These three views are looked up directly instead of through bound fields, but their
        // clicks still go through onClick.
        findViewById(R.id.tv_selver).setOnClickListener(this);
        findViewById(R.id.tv_black).setOnClickListener(this);

        findViewById(R.id.tv_rule).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the view id is passed on; the switch in handleClick below branches on the same ids.
        getMvpPresenter().handleClick(v.getId());
    }

    @Override
    public void setupUserWalletBalance(WalletInfo walletInfo) {
        // The two balances are formatted differently. diamondNum goes through LongUtils.format,
        // while gemNum is cast to int, which drops any fraction: 12.9 would show as 12.
        tvBlackBean.setText(LongUtils.format(walletInfo.diamondNum));
        tvSilverBean.setText("" + (int) walletInfo.gemNum);
    }

    @Override
    public void getUserWalletInfoFail(String error) {
        toast(error);
        // Both balances fall back to 0 so stale numbers are not left on screen.
        tvBlackBean.setText("0");
        tvSilverBean.setText("0");
    }

    @Override
    public void handleClick(int id) {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        // Every branch below needs the cached user, so a missing user stops all actions with a
        // re-login toast, including the record and rules links.
        if (null == userInfo) {
            toast("用户信息过期，请重新登录");
            return;
        }
        switch (id) {
            case R.id.btn_my_income_exchange_gold:
                // This path has no certification check, unlike btn_my_exchange. With both phone
                // and payment password set, it opens the exchange with 4. With only a phone, it
                // leads to setting the payment password. With no phone, it leads to binding one.
                if (userInfo.isBindPhone() && userInfo.isBindPaymentPwd()) {
                    StatUtil.onEvent("my_coin_exchange_click", "我的玩币_兑换玩币");
                    ExchangeGoldActivity.newInstance(this, 4);
                } else {
                    if (userInfo.isBindPhone()) {
                        ModifyPwdActivity.start(this, ModifyPwdActivity.FORGET_PAY_PWD);
                    } else {
                        startActivity(new Intent(this, BinderPhoneActivity.class));
                    }
                }
                break;
            case R.id.btn_my_income_withdraw:
                // Logged before the fast-click check, so throttled taps are still counted.
                StatUtil.onEvent("my_gift_account_withdraw_click", "我的玩币_提现按钮");
                if (FastClickUtils.isFastClick(this)) {
                    return;
                }
                // An uncertified user gets a confirm dialog whose OK button opens the real-name
                // web page. The withdraw flow stops whichever button is pressed.
                if (!userInfo.isCertified()) {
                    getDialogManager().showOkCancelDialog("你还没实名认证哦", "", "", new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onOk() {
                            CommonWebViewActivity.start(MyIncomeActivity.this, UriProvider.getMengshengRealNamePage());
                        }

                        @Override
                        public void onCancel() {
                            DialogHelper.onCancel(this);
                        }
                    });
                    return;
                }

                // Set before the presenter call so that the result callback accepts it.
                isRequest = true;
                getMvpPresenter().hasBindPhone();
                break;
            case R.id.btn_my_exchange:
                if (FastClickUtils.isFastClick(this)) {
                    return;
                }
                // The same certification gate as withdraw, applied before the phone and password
                // checks.
                if (!userInfo.isCertified()) {
                    getDialogManager().showOkCancelDialog("你还没实名认证哦", "", "", new ConfirmDialog.ConfirmCallback() {
                        @Override
                        public void onOk() {
                            CommonWebViewActivity.start(MyIncomeActivity.this, UriProvider.getMengshengRealNamePage());
                        }

                        @Override
                        public void onCancel() {
                            DialogHelper.onCancel(this);
                        }
                    });
                    return;
                }
                if (userInfo.isBindPhone() && userInfo.isBindPaymentPwd()) {
                    StatUtil.onEvent("my_coin_exchange_click", "我的玩币_兑换玩币");
                    // Same routing as the exchange-gold button, but it passes 2 to
                    // ExchangeGoldActivity.
                    ExchangeGoldActivity.newInstance(this, 2);
                } else {
                    if (userInfo.isBindPhone()) {
                        ModifyPwdActivity.start(this, ModifyPwdActivity.FORGET_PAY_PWD);
                    } else {
                        startActivity(new Intent(this, BinderPhoneActivity.class));
                    }
                }
                break;
            case R.id.tv_black:
                startActivity(new Intent(this, BlackBeanRecordActivity.class));
                break;
            case R.id.tv_selver:
                startActivity(new Intent(this, SilverBeanRecordActivity.class));
                break;

            case R.id.tv_rule:
                // The rules page address is the configured web base URL joined to a fixed path.
                CommonWebViewActivity.start(this, UriProvider.JAVA_WEB_URL + "/youni/static/withdraw-and-exchange/");
                break;
        }
    }

    @Override
    public void hasBindPhone() {
        // Ignores results that were not started by a withdraw tap on this screen.
        if (!isRequest) {
            return;
        }
        isRequest = false;
        // The cached user is read again here rather than carried over from the tap. Reaching this
        // callback is taken to mean the phone is bound, so only the payment password decides
        // between withdraw and setting a password.
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (null == userInfo) {
            toast("用户信息过期，请重新登录");
            return;
        }
        if (userInfo.isBindPhone() && userInfo.isBindPaymentPwd()) {
            startActivity(new Intent(this, WithdrawActivity.class));
        } else {
            ModifyPwdActivity.start(this, ModifyPwdActivity.FORGET_PAY_PWD);
        }
    }

    @Override
    public void hasBindPhoneFail(String error) {
        // Any failure reported while a withdraw request is pending sends the user to bind a phone.
        if (!isRequest) {
            return;
        }
        startActivity(new Intent(this, BinderPhoneActivity.class));
    }

    @Override
    public void setWithdrawal(boolean withdrawal) {

    }
}
