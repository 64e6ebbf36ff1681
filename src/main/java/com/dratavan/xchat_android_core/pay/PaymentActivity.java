package com.dratavan.xchat_android_core.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dratavan.xchat_android_core.pay.bean.PaymentResult;
import com.dratavan.xchat_android_core.pay.bean.UnionPayOrder;
import com.dratavan.xchat_android_core.pay.event.WeChatAndAliPayEvent;
import com.dratavan.xchat_android_core.pay.model.UnionPayModel;
import com.dratavan.xchat_android_core.utils.net.ServerException;

import org.greenrobot.eventbus.EventBus;

/**
 * Places a charge order for a product on a pay channel and hands the outcome back to the caller
 * (request code 1000, extra "key_pay_result"). No payment SDK is part of this build: the order is
 * settled by the server's billing, whose answer for the order (paid or not) is what comes back.
 * Bank-card fast pay first asks the caller for a card and the payment password (code -100), then
 * places the order and lets the caller poll it (code -101).
 */
public class PaymentActivity extends Activity {

    public static final int REQUEST_CODE = 1000;
    public static final String KEY_PAY_RESULT = "key_pay_result";
    private static final String FAST_PAY = "fast_pay";

    private static String lastChargeProdId;

    public static void start(Activity activity, String channel, String chargeProdId, int type) {
        lastChargeProdId = chargeProdId;
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("channel", channel);
        intent.putExtra("chargeProdId", chargeProdId);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** The second step of fast pay, for the product of the last start. */
    public static void startToPay(Activity activity, String channel, String password) {
        Intent intent = new Intent(activity, PaymentActivity.class);
        intent.putExtra("channel", channel);
        intent.putExtra("chargeProdId", lastChargeProdId);
        intent.putExtra("password", password);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String channel = getIntent().getStringExtra("channel");
        String chargeProdId = getIntent().getStringExtra("chargeProdId");
        String password = getIntent().getStringExtra("password");
        if (FAST_PAY.equals(channel) && password == null) {
            finishWith("-100", "");
            return;
        }
        PayModel.get().requestCharge(this, chargeProdId, channel).subscribe((json, throwable) -> {
            if (throwable != null) {
                int code = throwable instanceof ServerException ? ((ServerException) throwable).getCode() : -1;
                finishWith(String.valueOf(code), throwable.getMessage());
                return;
            }
            String orderId = json.has("chargeRecordId") ? json.get("chargeRecordId").getAsString() : "";
            if (FAST_PAY.equals(channel)) {
                UnionPayOrder order = new UnionPayOrder();
                order.setOrderNo(orderId);
                UnionPayModel.getInstance().setUnionPayOrder(order);
                finishWith("-101", "");
                return;
            }
            if (channel != null && channel.endsWith("_ums")) {
                EventBus.getDefault().post(new WeChatAndAliPayEvent(orderId, channel));
            }
            PayModel.get().requestThreeAndUnionPayResult(orderId, channel).subscribe(
                    (result, error) -> {
                        if (error != null) {
                            int code = error instanceof FailReasonException ? ((FailReasonException) error).getCode() : -1;
                            finishWith(String.valueOf(code), error.getMessage());
                        } else {
                            finishWith(String.valueOf(result.getCode()), result.getMessage());
                        }
                    });
        });
    }

    private void finishWith(String code, String msg) {
        Intent data = new Intent();
        data.putExtra(KEY_PAY_RESULT, new PaymentResult(code, msg));
        setResult(RESULT_OK, data);
        finish();
    }
}
