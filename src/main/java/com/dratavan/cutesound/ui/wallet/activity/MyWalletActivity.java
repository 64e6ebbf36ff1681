/*
 * Shows the user's coin and diamond balances, lists rechargeable products in a three-column grid
 * and starts a recharge through whichever payment channels the server returns. Clicks go through
 * MyWalletPresenter, and handleClickByViewId carries out the action for a view id. Paying opens a
 * button dialog built from the channel list, and each channel opens PaymentActivity, a web page
 * from a server-issued URL, or a WeChat mini program. Results come back three ways:
 * onActivityResult for PaymentActivity codes, a one-second polling loop for pending bank card
 * orders, and EventBus events whose stored charge record id and channel are queried when the
 * screen resumes. The selected product, the pending record id with its channel, and three
 * pending-payment flags are shared by these paths.
 */
package com.dratavan.cutesound.ui.wallet.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseMvpActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.bills.activities.BillRecordActivity;
import com.dratavan.cutesound.common.widget.RectRoundImageView;
import com.dratavan.cutesound.common.widget.dialog.ConfirmDialog;
import com.dratavan.cutesound.common.widget.dialog.DialogHelper;
import com.dratavan.cutesound.ui.pay.MyWalletAdapter;
import com.dratavan.cutesound.ui.setting.ModifyPwdActivity;
import com.dratavan.cutesound.ui.wallet.ProxyChargeActivity;
import com.dratavan.cutesound.ui.wallet.presenter.MyWalletPresenter;
import com.dratavan.cutesound.ui.wallet.view.IMyWalletView;
import com.dratavan.cutesound.ui.webview.CommonWebViewActivity;
import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.cutesound.ui.widget.password.PassWordFragment;
import com.dratavan.erban.bank_card.ConfirmPaymentDialog;
import com.dratavan.erban.bank_card.activity.AddBankCardAgreementActivity;
import com.dratavan.erban.bank_card.activity.BankCardListActivity;
import com.dratavan.xchat_android_core.UriProvider;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.initial.InitialModel;
import com.dratavan.xchat_android_core.initial.bean.InitInfo;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.PaymentActivity;
import com.dratavan.xchat_android_core.pay.bean.AliPayUrlBean;
import com.dratavan.xchat_android_core.pay.bean.BankCardBean;
import com.dratavan.xchat_android_core.pay.bean.ChargeBean;
import com.dratavan.xchat_android_core.pay.bean.ChargeListBean;
import com.dratavan.xchat_android_core.pay.bean.MiniWxUrlBean;
import com.dratavan.xchat_android_core.pay.bean.PasswordEvent;
import com.dratavan.xchat_android_core.pay.bean.PayListInfo;
import com.dratavan.xchat_android_core.pay.bean.PaymentResult;
import com.dratavan.xchat_android_core.pay.bean.UnionPayOrder;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.pay.event.ThreePayEvent;
import com.dratavan.xchat_android_core.pay.event.UpdateWalletInfoEvent;
import com.dratavan.xchat_android_core.pay.event.WeChatAndAliPayEvent;
import com.dratavan.xchat_android_core.pay.model.UnionPayModel;
import com.dratavan.xchat_android_library.base.annotation.BindPresenter;
import com.dratavan.xchat_android_library.utils.LongUtils;
import com.dratavan.xchat_android_library.utils.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindPresenter(MyWalletPresenter.class)
public class MyWalletActivity extends BaseMvpActivity<IMyWalletView, MyWalletPresenter> implements IMyWalletView {

    @BindView(R.id.tv_goldnum)
    TextView tvGoldNum;
    @BindView(R.id.tv_red_diamond_num)
    TextView tvRedDiamondNum;
    @BindView(R.id.rv_paylist)
    RecyclerView mRecyclerView;
    @BindView(R.id.bt_pay_now)
    Button bt_pay_now;
    @BindView(R.id.tv_needpay_account)
    TextView tv_needpay_account;
    @BindView(R.id.iv_banner)
    RectRoundImageView ivBanner;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_agreement_protect)
    TextView tvAgreement_protect;

    private MyWalletAdapter myWalletAdapter;
    /**
     * Product the next payment is for. It is set by the default selection in buildChargeList or by
     * tapping a grid item, and displayChargeOptionsDialog and showPaymentConfirmDialog return
     * early while it is null.
     */
    private ChargeBean mSelectChargeBean;
    private TitleBar mTitleBar;
    /**
     * Page the banner opens. A later list with no skip URL keeps the earlier value, and a banner
     * tap does nothing while it is null or empty.
     */
    private String mBannerH5;
    @BindString(R.string.my_bill_title)
    String billTitle;
    @BindString(R.string.my_wallet)
    String titleBarContent;
    /**
     * Set once a mini program payment request has been sent. onResume clears it and posts a
     * ThreePayEvent, so the result is queried when the user comes back.
     */
    boolean isMiniPaying = false;
    /**
     * Set when the wx_ums channel is chosen in the pay dialog, and handled by onResume the same
     * way as isMiniPaying.
     */
    private boolean isUnionWeChat = false;
    /**
     * Set when the ali_ums channel is chosen in the pay dialog, and handled by onResume the same
     * way as isMiniPaying.
     */
    private boolean isUnionALI = false;
    /**
     * Charge record id of the payment waiting for a result query. It is filled from a server order
     * response or a WeChatAndAliPayEvent and cleared when the query starts. onThreePayEvent
     * queries only when both this and mPayChannel are non-empty.
     */
    private String mChargeRecordId;
    //渠道
    String mPayChannel = "";
    /**
     * Request code checked in onActivityResult. A RESULT_OK reply with this code opens the
     * forgot-pay-password screen.
     */
    private final int BIND_CODE_GOLD = 200;
    /**
     * Holds the bank card polling subscription. It is cleared rather than disposed, so a later
     * poll can still be added.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Limits the device notice in onResume to one showing per activity instance. It is set at the
     * end of onCreate and cleared the first time the notice appears.
     */
    boolean isFirstIn = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration pairs with the unregister in onDestroy, and every @Subscribe method
        // below depends on it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        initTitleBar(titleBarContent);
        // The adapter has to exist before the charge list response below reaches buildChargeList.
        initViews();
        //获取充值列表
        PayModel.get().getChargeList(1).subscribe((bean) -> {
            // A failed request only shows its message. No product is selected then, so the pay
            // button does nothing.
            buildChargeList(bean);
        }, e -> toast(e.getMessage()));
        isFirstIn = true;
    }

    /**
     * Runs on every return to the screen, so the balance is reloaded each time, including after an
     * outside payment app or page closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //获取用户钱包信息
        getMvpPresenter().loadWalletInfo();
        //小程序支付
        if (isMiniPaying || isUnionWeChat || isUnionALI) {
            // All three flags are cleared before posting, so the event is sent once per return
            // from an external payment and not again on later resumes.
            isMiniPaying = false;
            isUnionWeChat = false;
            isUnionALI = false;
            // onThreePayEvent below receives this event and queries the pending charge record if
            // one is stored.
            ThreePayEvent event = new ThreePayEvent();
            EventBus.getDefault().post(event);
        }
        // The notice is limited to devices that dealHuaWeiWeChatMINIShow accepts, and isFirstIn
        // limits it to the first resume after creation.
        if (dealHuaWeiWeChatMINIShow()) {
            Log.i(TAG, "判读是否为华为机子");
            if (isFirstIn) {
                isFirstIn = false;
                getDialogManager().showMsgDialog(
                        "华为机子用户请确定微信支付已经开启了-允许悬浮窗的权限。"
                        , false
                        , new ConfirmDialog.ConfirmCallback() {
                            @Override
                            public void onOk() {
                                getDialogManager().dismiss();
                            }

                            @Override
                            public void onCancel() {
                                DialogHelper.onCancel(this);
                            }
                        }
                );
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing stops any bank card poll that is still subscribed.
        disposeCompositeDisposable();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initTitleBar(String title) {
        // The title bar is looked up directly rather than through ButterKnife. Its back arrow
        // finishes the activity, and its right-hand text action opens the bill record list.
        mTitleBar = findViewById(R.id.title_bar);
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
            mTitleBar.setImmersive(false);
            mTitleBar.setDividerColor(0);
            mTitleBar.setLeftImageResource(R.drawable.arrow_left);
            mTitleBar.setLeftClickListener(view -> finish());
        }

        mTitleBar.setActionTextColor(getResources().getColor(R.color.color_262626));
        mTitleBar.addAction(new TitleBar.TextAction(billTitle) {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(MyWalletActivity.this, BillRecordActivity.class));
            }
        });
    }

    private void initViews() {
        // Each of these views sends its click to onClick, which forwards the id to the presenter.
        tvAgreement.setOnClickListener(this);
        tvAgreement_protect.setOnClickListener(this);
        ivBanner.setOnClickListener(this);
        findViewById(R.id.tv_proxy_charge).setOnClickListener(this);
        findViewById(R.id.tv_bank_card).setOnClickListener(this);
        findViewById(R.id.tv_redeem_code).setOnClickListener(this);
        myWalletAdapter = new MyWalletAdapter();
        // Tapping a product makes it the only selected item and shows its price. For example,
        // tapping position 2 of six products sets isSelected true only at index 2 and writes that
        // product's money into the amount label.
        myWalletAdapter.setOnItemClickListener((adapter, view, position) -> {
            List<ChargeBean> data = myWalletAdapter.getData();
            // The list is empty until the charge list loads, so a tap is ignored then.
            if (CollectionUtils.isEmpty(data)) {
                return;
            }
            mSelectChargeBean = data.get(position);
            int size = data.size();
            for (int i = 0; i < size; i++) {
                data.get(i).isSelected = position == i;
            }
            myWalletAdapter.notifyDataSetChanged();
            tv_needpay_account.setText("" + mSelectChargeBean.money);
        });
        // Three products per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        mRecyclerView.setAdapter(myWalletAdapter);

        bt_pay_now.setOnClickListener(this);
    }

    /**
     * Applies a charge list response: it keeps the banner link, marks the default selection and
     * fills the grid, or shows the no-data state when no products come back. A null bean leaves
     * the screen unchanged.
     */
    public void buildChargeList(ChargeListBean bean) {
        if (bean == null) {
            return;
        }
        bean.getBannerUrl();
        String skipUrl = bean.getSkipUrl();
        // An empty skip URL keeps any previous banner link.
        if (skipUrl != null && !TextUtils.isEmpty(skipUrl)) {
            mBannerH5 = skipUrl;
        }
        List<ChargeBean> chargeProdVos = bean.getChargeProdVos();
        if (chargeProdVos == null || chargeProdVos.size() <= 0) {
            showNoData();
        } else {
            // Every product priced 48 is marked selected, and the last one becomes
            // mSelectChargeBean. If no product costs 48, nothing is marked and the selection stays
            // as it was until the user taps an item.
            for (int i = 0; i < chargeProdVos.size(); i++) {
                ChargeBean chargeBean = chargeProdVos.get(i);
                chargeBean.isSelected = chargeBean.getMoney() == 48;
                if (48 == chargeBean.getMoney())
                    mSelectChargeBean = chargeBean;
            }
            myWalletAdapter.setNewData(chargeProdVos);
            mRecyclerView.setVisibility(View.VISIBLE);
            hideStatus();
        }

    }

    /**
     * Only the view id is passed on. The actions themselves are in handleClickByViewId.
     */
    @Override
    public void onClick(View v) {
        getMvpPresenter().handleClick(v.getId());
    }

    /**
     * Formats both balances through LongUtils, whereas onWalletInfoUpdate writes the values
     * without that formatting.
     */
    @Override
    public void setupUserWalletBalance(WalletInfo walletInfo) {
        tvGoldNum.setText(LongUtils.formatGoldNum(walletInfo.goldNum));
        tvRedDiamondNum.setText(LongUtils.formatDiamondNum(walletInfo.diamondNum));
    }

    /**
     * After a failed load, the error message is shown and both balances read 0.
     */
    @Override
    public void getUserWalletInfoFail(String errorMsg) {
        toast(errorMsg);
        tvGoldNum.setText("0");
        tvRedDiamondNum.setText("0");
    }

    /**
     * Carries out the action for a clicked view id. Ids without a case are ignored.
     */
    @Override
    public void handleClickByViewId(int viewId) {
        switch (viewId) {
            case R.id.bt_pay_now: //立即支付
                displayChargeOptionsDialog();
                break;
            case R.id.iv_banner:
                // The banner opens only when a skip URL was received.
                if (mBannerH5 != null && !TextUtils.isEmpty(mBannerH5)) {
                    CommonWebViewActivity.start(this, mBannerH5);
                }
                break;
            case R.id.tv_agreement:
                CommonWebViewActivity.start(this, UriProvider.getCharge());
                break;
            case R.id.tv_agreement_protect:
                CommonWebViewActivity.start(this, UriProvider.JAVA_WEB_URL + "/youni/static/teenager-protect/");
                break;
            case R.id.tv_proxy_charge:
                startActivity(new Intent(this, ProxyChargeActivity.class));
                break;
            case R.id.tv_bank_card:
                BankCardListActivity.start(this);
                break;
            // The code is sent as typed. On success the emitted amount is not used, and the
            // balances are redrawn from PayModel's current wallet info instead.
            case R.id.tv_redeem_code:
                EditText code = new EditText(this);
                new AlertDialog.Builder(this).setTitle("兑换码").setView(code)
                        .setPositiveButton("兑换", (dialog, which) -> PayModel.get().requestCDKeyCharge(code.getText().toString())
                                .subscribe(amount -> setupUserWalletBalance(PayModel.get().getCurrentWalletInfo()), e -> toast(e.getMessage())))
                        .show();
                break;
        }
    }


    /**
     * Fetches the payment channels each time the pay button is pressed and shows one button per
     * channel once the list arrives. Type 1 and type 2 channels use a server-issued web page for
     * business_pay and wx_business_pay and PaymentActivity for the rest. Type 3 always uses
     * PaymentActivity, and type 4 launches a mini program. A channel of any other type gives a
     * button that does nothing.
     */
    @SuppressLint("CheckResult")
    public void displayChargeOptionsDialog() {
        if (mSelectChargeBean == null) {
            return;
        }
        List<ButtonItem> buttons = new ArrayList<>();
        PayModel.get().getChargechannelList().compose(bindToLifecycle()).subscribe(payListInfos -> {
            for (PayListInfo info : payListInfos) {
                buttons.add(new ButtonItem(info.getName(), () -> {
                    // Each button reads mSelectChargeBean when it is tapped, not when it is built,
                    // so the product selected at tap time is the one charged.
                    if (info.getType() == 1) {
                        if (info.getChannel().equals("business_pay")) {
                            // mPayChannel is stored before the order request, so a later
                            // ThreePayEvent can query this channel with the record id from the
                            // response.
                            mPayChannel = "business_pay";
                            requestAliPayUrl(String.valueOf(mSelectChargeBean.chargeProdId));
                        } else {
                            if (info.getChannel().equals("ali_ums")) {
                                // The flag makes onResume post a ThreePayEvent after
                                // PaymentActivity returns. The record id and channel that query
                                // needs come from a WeChatAndAliPayEvent.
                                isUnionALI = true;
                            }
                            PaymentActivity.start(MyWalletActivity.this, info.getChannel(), String.valueOf(mSelectChargeBean.chargeProdId), 1);
                        }
                    } else if (info.getType() == 2) {
                        if (info.getChannel().equals("wx_business_pay")) {
                            mPayChannel = "wx_business_pay";
                            requestWxPayUrl(String.valueOf(mSelectChargeBean.chargeProdId));
                        } else {
                            if (info.getChannel().equals("wx_ums")) {
                                isUnionWeChat = true;
                            }
                            PaymentActivity.start(MyWalletActivity.this, info.getChannel(), String.valueOf(mSelectChargeBean.chargeProdId), 2);
                        }
                    } else if (info.getType() == 3) {
                        PaymentActivity.start(MyWalletActivity.this, info.getChannel(), String.valueOf(mSelectChargeBean.chargeProdId), 3);
                    } else if (info.getType() == 4) {
                        if (info.getChannel().equals("wx_mini_business_pay")) {
                            mPayChannel = "wx_mini_business_pay";
                            requestMiniWxPayUrl(String.valueOf(mSelectChargeBean.chargeProdId));
                        } else {
                            // Without cached init info, the app id keeps its default string. The
                            // path carries the login ticket, product id and uid, e.g. product 7
                            // and uid 1001 give
                            // pages/index/index?ticket=<ticket>&chargeProductId=7&uid=1001. This
                            // branch sets no pending flag, so no result query follows the return.
                            InitInfo initInfo = InitialModel.get().getCacheInitInfo();
                            String PublicAppId = "YOUR_WECHAT_APP_ID";
                            if (initInfo != null) {
                                PublicAppId = initInfo.getPublicAppId();
                            }
                            IWXAPI api = WXAPIFactory.createWXAPI(context, PublicAppId);
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = InitialModel.get().getMiniAppId();
                            req.path = "pages/index/index?ticket=" + AuthModel.get().getTicket() +
                                    "&chargeProductId=" + mSelectChargeBean.chargeProdId + "&uid=" + AuthModel.get().getCurrentUid();
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                            api.sendReq(req);
                        }


                    }
                }));
            }
            getDialogManager().showButtonListDialog(buttons, getString(R.string.cancel), false);

        });
    }

    //请求服务端支付宝url
    private void requestAliPayUrl(String url) {
        // The argument is the product id, and the response is a JSON string parsed into
        // AliPayUrlBean. The charge record id is stored and the page opened only for code 200 with
        // a non-empty URL. An empty response does nothing, and any parse exception or missing data
        // shows a generic toast.
        PayModel.get().requestAliPayUrlOrder(url).subscribe((response, throwable) -> {
            if (throwable != null) {
                Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    try {
                        AliPayUrlBean payUrlBean = gson.fromJson(response, AliPayUrlBean.class);
                        if (payUrlBean.getCode() == 200) {
                            if (!TextUtils.isEmpty(payUrlBean.getData().getUrl())) {
                                // The record id is kept for the result query that onThreePayEvent
                                // runs together with mPayChannel.
                                mChargeRecordId = payUrlBean.getData().getChargeRecordId();
                                Log.i(TAG, "获取的单号为-----" + mChargeRecordId);
                                CommonWebViewActivity.start(this, payUrlBean.getData().getUrl());
                            } else {
                                Toast.makeText(this, "链接出错", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(this, payUrlBean.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "解析报错，请求支付报错。。。", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    //请求服务端微信url
    private void requestWxPayUrl(String url) {
        // Follows the same steps as requestAliPayUrl but with the WeChat order request. The
        // response has the same shape, so it is also parsed with AliPayUrlBean.
        PayModel.get().requestWxUrlOrder(url).subscribe((response, throwable) -> {
            if (throwable != null) {
                Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    try {
                        //获取到url和充值id
                        AliPayUrlBean payUrlBean = gson.fromJson(response, AliPayUrlBean.class);

                        if (payUrlBean.getCode() == 200) {
                            if (!TextUtils.isEmpty(payUrlBean.getData().getUrl())) {
                                mChargeRecordId = payUrlBean.getData().getChargeRecordId();
                                Log.i(TAG, "获取的单号为-----" + mChargeRecordId);
                                CommonWebViewActivity.start(this, payUrlBean.getData().getUrl());
                            } else {
                                Toast.makeText(this, "链接出错", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(this, payUrlBean.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "解析报错，请求支付报错。。。", Toast.LENGTH_LONG).show();
                    }

                }
            }
        });
    }

    //请求服务端微信小程序url
    private void requestMiniWxPayUrl(String url) {
        // The data URL is itself a JSON string. It is parsed again to get the mini program's
        // original id, which becomes the request user name, and the raw string goes into the mini
        // program path as rc_result.
        PayModel.get().requestMiniWxUrlOrder(url).subscribe((response, throwable) -> {
            if (throwable != null) {
                Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_LONG).show();
            } else {
                if (!TextUtils.isEmpty(response)) {
                    Gson gson = new Gson();
                    try {
                        //获取到url和充值id
                        MiniWxUrlBean payUrlBean = gson.fromJson(response, MiniWxUrlBean.class);
                        // The record id is read before the code check, so a non-200 response that
                        // carries data still replaces mChargeRecordId.
                        mChargeRecordId = payUrlBean.getData().getChargeRecordId();
                        if (payUrlBean.getCode() == 200) {
                            if (!TextUtils.isEmpty(payUrlBean.getData().getUrl())) {
                                String originId;
                                MiniWxUrlBean.DataBean.UrlBean urlBean = new Gson().fromJson(payUrlBean.getData().getUrl(), MiniWxUrlBean.DataBean.UrlBean.class);
                                originId = urlBean.getOriginal_id();
                                IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                req.userName = originId;
                                String path = "/pages/payIndex/payIndex?rc_result=" + payUrlBean.getData().getUrl();
                                Log.i(TAG, "requestMiniWxPayUrl: " + path);
                                req.path = path;
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                                api.sendReq(req);
                                // Set only after the request is sent, so onResume queries the
                                // result once the user returns from the mini program.
                                isMiniPaying = true;
                            } else {
                                Toast.makeText(this, "获取小程序出错", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(this, payUrlBean.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(this, "解析报错，请求支付报错。。。", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any open dialog is dismissed first, including the progress dialog that onGetPassword
        // shows before PaymentActivity starts.
        getDialogManager().dismiss();
        // Request code 1000 carries a PaymentResult under key_pay_result. Its code is converted
        // with LongUtils.toInt to choose what happens next.
        if (requestCode == 1000 && data != null && data.getExtras() != null) {
            PaymentResult paymentResult = data.getParcelableExtra("key_pay_result");

            if (paymentResult != null) {
                switch (LongUtils.toInt(paymentResult.getCode())) {
                    case 10108:
                        getDialogManager().showOkDialog(getString(R.string.tips_need_to_certification), getString(R.string.go_to_certification), new ConfirmDialog.ConfirmCallback() {
                            @Override
                            public void onOk() {
                                CommonWebViewActivity.start(MyWalletActivity.this, UriProvider.getMengshengRealNamePage());
                            }
                        });
                        break;

                    // -100 continues with choosing a bank card and entering a password, and -101
                    // starts polling for the order result.
                    case -100:
                        showPaymentConfirmDialog();
                        break;

                    case -101:
                        queryingPaymentResult();
                        break;

                    case 30006:
                        getDialogManager().showOkDialog(getString(R.string.tips_need_bind_bank_card_first), new ConfirmDialog.ConfirmCallback() {
                            @Override
                            public void onOk() {
                                AddBankCardAgreementActivity.start(MyWalletActivity.this);
                            }
                        });
                        break;

                    // Any other code shows the result message and requests wallet info again. The
                    // emitted info is not used here, and errors are only logged.
                    default:
                        toast(paymentResult.getMsg());
                        PayModel.get().getWalletInfo(AuthModel.get().getCurrentUid()).subscribe(info -> {
                        }, e -> Log.i(TAG, String.valueOf(e.getMessage())));
                        break;
                }
            }
        }
        // Checked independently of the request code 1000 block above.
        if (requestCode == BIND_CODE_GOLD && resultCode == Activity.RESULT_OK) {
            ModifyPwdActivity.start(this, ModifyPwdActivity.FORGET_PAY_PWD);
        }

    }


    /**
     * Shows the selected product's amount in a confirmation dialog. Once a card is confirmed, it
     * is stored in UnionPayModel and a password fragment opens. onGetPassword, which handles
     * PasswordEvent, then starts the fast_pay payment.
     */
    private void showPaymentConfirmDialog() {
        if (mSelectChargeBean == null) {
            return;
        }
        ConfirmPaymentDialog confirmPaymentDialog = ConfirmPaymentDialog.newInstance(mSelectChargeBean.getMoney(), new ConfirmPaymentDialog.PaymentConfirmListener() {
            @Override
            public void onPaymentConfirm(BankCardBean bankCardBean) {
                UnionPayModel.getInstance().setSelectedBankInfo(bankCardBean);
                PassWordFragment.newInstace().show(getSupportFragmentManager(), "PassWordFragment");
            }
        });
        confirmPaymentDialog.show(getSupportFragmentManager(), ConfirmPaymentDialog.class.getName());
    }

    /**
     * Polls the order result every second, starting at once, and keeps only responses with code
     * 200 or 30014. The first kept response ends the poll. If none arrives within five seconds,
     * the timeout switches to an empty stream, which completes and shows the delayed-result toast.
     */
    private void queryingPaymentResult() {
        UnionPayOrder unionPayOrder = UnionPayModel.getInstance().getUnionPayOrder();
        // With no stored order there is nothing to poll, so only the dialog is closed.
        if (unionPayOrder == null) {
            getDialogManager().dismiss();
            return;
        }
        // 轮询支付结果，直到成功或超时
        Observable<ServiceResult> resultObservable =
                Observable.interval(0, 1, TimeUnit.SECONDS)
                        .retry(5)
                        .subscribeOn(Schedulers.io())
                        .flatMap((Function<Long, ObservableSource<ServiceResult>>) aLong -> UnionPayModel.getInstance()
                                .unionPayResult(unionPayOrder.getOrderNo())
                                .toObservable())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(result -> result.getCode() == 200 || result.getCode() == 30014)
                        .timeout(5, TimeUnit.SECONDS, Observable.empty());

        compositeDisposable.add(resultObservable.subscribe(result -> {
            getDialogManager().dismiss();
            // Clearing the container disposes this subscription and ends the interval, so no
            // further request is made after the first accepted result.
            disposeCompositeDisposable();
            // Responses with code 30014 also reach this point, and isSuccess decides whether the
            // server message or the success toast is shown.
            if (result != null && !result.isSuccess()) {
                toast(result.getMessage());
            } else if (result != null && result.isSuccess()) {
                toast("支付成功");
            }
        }, e -> {
            e.printStackTrace();
            getDialogManager().dismiss();
            toast(e.getMessage());
        }, () -> {
            getDialogManager().dismiss();
            toast(R.string.toast_payment_result_delayed);
        }));
    }

    /**
     * Redraws the balances from PayModel's cached wallet info whenever an UpdateWalletInfoEvent is
     * posted. A null cache leaves the labels unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWalletInfoUpdate(UpdateWalletInfoEvent updateWalletInfoEvent) {
        WalletInfo walletInfo = PayModel.get().getCurrentWalletInfo();

        if (walletInfo != null) {
            tvGoldNum.setText(String.valueOf(walletInfo.getGoldNum()));
            tvRedDiamondNum.setText(walletInfo.getDiamond());
        }
    }

    /**
     * clear, unlike dispose, leaves the container usable, so queryingPaymentResult can add a new
     * poll later.
     */
    private void disposeCompositeDisposable() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.clear();
        }
    }

    /**
     * Shows a progress dialog that onActivityResult later dismisses, then pays with the entered
     * password through PaymentActivity on the fast_pay channel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetPassword(PasswordEvent passwordEvent) {
        getDialogManager().showProgressDialog(this, "请稍后...", true);
        PaymentActivity.startToPay(MyWalletActivity.this, "fast_pay", passwordEvent.getPassword());
    }

    /**
     * Queries one payment result when both a charge record id and a channel are stored, and
     * ignores the event otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreePayEvent(ThreePayEvent threePayEvent) {
        //走查询刷新数据接口
        if (!TextUtils.isEmpty(mChargeRecordId) && !TextUtils.isEmpty(mPayChannel)) {
            getDialogManager().showProgressDialog(this, "请稍后...", true);
            PayModel.get().requestThreeAndUnionPayResult(mChargeRecordId, mPayChannel)
                    .subscribe(new SingleObserver<ServiceResult<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Both values are cleared as soon as the query starts, after they were
                            // passed as arguments, so a repeated event cannot query the same
                            // record again.
                            mChargeRecordId = "";
                            mPayChannel = "";
                        }

                        @Override
                        public void onSuccess(ServiceResult<String> stringServiceResult) {
                            Log.i(TAG, stringServiceResult.getMessage());
                            Toast.makeText(MyWalletActivity.this, stringServiceResult.getMessage(), Toast.LENGTH_LONG).show();
                            getDialogManager().dismiss();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            Log.i(TAG, String.valueOf(throwable.getMessage()));
                            Toast.makeText(MyWalletActivity.this, throwable.getMessage(), Toast.LENGTH_LONG).show();
                            getDialogManager().dismiss();
                        }
                    });
        }

    }

    /**
     * Stores the charge id and channel the event carries, for the query in onThreePayEvent. An
     * event without a charge id changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnionPayEvent(WeChatAndAliPayEvent weChatAndAliPayEvent) {
        if (!TextUtils.isEmpty(weChatAndAliPayEvent.getChargId())) {
            Log.i(TAG, "银联微信支付的账单id" + weChatAndAliPayEvent.getChargId());
            mChargeRecordId = weChatAndAliPayEvent.getChargId();
            mPayChannel = weChatAndAliPayEvent.getChannel();
        }
    }

    /**
     * Returns true when Build.BRAND matches either listed brand ignoring case, or when
     * Build.MANUFACTURER matches the listed manufacturer exactly. An empty brand returns false
     * without checking the manufacturer.
     */
    private boolean dealHuaWeiWeChatMINIShow() {
        String BRAND = Build.BRAND;
        String MANUFACTURER = Build.MANUFACTURER;
        boolean isShow = false;
        if (!TextUtils.isEmpty(BRAND)) {
            if ("HUAWEI".toLowerCase().equals(BRAND.toLowerCase())
                    || "HONOR".toLowerCase().equals(BRAND.toLowerCase())
                    || "HUAWEI".equals(MANUFACTURER)) {
                isShow = true;
            }
        }
        return isShow;
    }

}
