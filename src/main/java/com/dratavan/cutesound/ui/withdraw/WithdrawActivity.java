/*
 * Shows the purse's diamond balance and sends withdrawal requests. onCreate loads the wallet from
 * PayModel and shows its diamondNum. The button posts the typed amount, the current uid and the
 * auth value to /withDraw/apply, and the returned wallet is stored back in PayModel and shown.
 * Both requests are tied to the activity lifecycle through bindToLifecycle, and their errors show
 * as toasts.
 */
package com.dratavan.cutesound.ui.withdraw;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.xchat_android_core.auth.AuthModel;
import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.pay.PayModel;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;
import com.dratavan.xchat_android_core.utils.net.RxHelper;
import com.dratavan.xchat_android_library.net.rxnet.RxNet;
import com.dratavan.xchat_android_library.utils.LongUtils;

import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** Withdraws black beans (the purse's diamonds) as money. */
public class WithdrawActivity extends BaseActivity {

    private TextView tvBalance;
    private EditText etAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        initTitleBar(getString(R.string.withdraw));
        tvBalance = findViewById(R.id.tv_balance);
        etAmount = findViewById(R.id.et_amount);
        findViewById(R.id.btn_withdraw).setOnClickListener(v -> withdraw());
        PayModel.get().getMyRemoteWalletInfo().compose(bindToLifecycle())
                .subscribe((walletInfo, e) -> {
                    if (e != null) {
                        toast(e.getMessage());
                    } else {
                        showBalance(walletInfo);
                    }
                });
    }

    private void showBalance(WalletInfo walletInfo) {
        // A null wallet leaves the previous balance text in place.
        if (walletInfo != null) {
            tvBalance.setText(LongUtils.format(walletInfo.diamondNum));
        }
    }

    private void withdraw() {
        String amount = etAmount.getText().toString();
        // Only emptiness is checked here; the amount is sent as the raw string typed.
        if (TextUtils.isEmpty(amount)) {
            toast(R.string.withdraw_input_amount);
            return;
        }
        RxNet.create(Api.class).withdraw(String.valueOf(AuthModel.get().getCurrentUid()), amount, AuthModel.get().getTicket())
                .compose(RxHelper.singleMainResult())
                .compose(bindToLifecycle())
                .subscribe((walletInfo, e) -> {
                    if (e != null) {
                        toast(e.getMessage());
                    } else {
                        // Stores the returned wallet in PayModel before showing it.
                        PayModel.get().setCurrentWalletInfo(walletInfo);
                        showBalance(walletInfo);
                        toast(R.string.withdraw_success);
                    }
                });
    }

    /**
     * Retrofit interface created through RxNet; the three values are form-encoded fields, and the
     * reply wraps a WalletInfo in a ServiceResult.
     */
    interface Api {
        @FormUrlEncoded
        @POST("/withDraw/apply")
        Single<ServiceResult<WalletInfo>> withdraw(@Field("uid") String uid, @Field("diamondNum") String diamondNum, @Field("ticket") String ticket);
    }
}
