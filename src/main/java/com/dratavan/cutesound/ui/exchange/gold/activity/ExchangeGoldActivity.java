/*
 * Shows an exchange form, previews the amount received as the user types, and submits the exchange
 * when the button is pressed. The mode comes from the launching intent and is copied into the view
 * model first, where it steers the checks and error texts. Validation and the request both run
 * through the view model, and their outcomes surface as toasts.
 */
package com.dratavan.cutesound.ui.exchange.gold.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.ExchangeGoldBinding;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.ui.exchange.gold.ExchageGoldVm;
import com.dratavan.cutesound.utils.KeyboardUtils;
import com.dratavan.xchat_android_library.annotation.BindLayout;
import com.dratavan.xchat_android_library.utils.LongUtils;

import static com.dratavan.xchat_android_library.utils.DESUtils.DESAndBase64;

@BindLayout(value = R.layout.activity_exchange_gold)
public class ExchangeGoldActivity extends BaseVmActivity<ExchangeGoldBinding, ExchageGoldVm> {

    private int type;




    /**
     * Starts the screen with the given mode under the "type" extra, which init reads back with 4
     * as the default.
     */
    public static void newInstance(Context context,int type){
        Intent i=new Intent(context,ExchangeGoldActivity.class);
        i.putExtra("type",type);
        context.startActivity(i);
    }

    @Override
    protected ExchageGoldVm creatModel() {
        return new ExchageGoldVm();
    }

    @Override
    protected void init() {
        type=getIntent().getIntExtra("type",4);
        initTitleBar(type==4?"玩钻兑换玩币":"玩钻兑换玩币");
        getViewModel().type.set(type);

        mBinding.etBean.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String beanText = mBinding.etBean.getText().toString();
                // Empty input or a literal "0" clears the preview instead of showing a zero
                // amount.
                if (TextUtils.isEmpty(beanText) || beanText.equals("0")) {
                    getViewModel().gold.set("");
                    return;
                }
                long beanAmount = Long.parseLong(beanText);
                // The preview appears only for multiples of 100 and is 97 percent of the input as
                // a double string: 200 shows "194.0", and 250 clears the preview.
                if (beanAmount % 100 == 0) {
                    getViewModel().gold.set((beanAmount * 0.97) + "");
                }else{
                    getViewModel().gold.set("");
                }
            }
        });

        mBinding.btnExchange.setOnClickListener(v -> {
            // Hides the keyboard first so the toast and result are not covered.
            KeyboardUtils.hideSoftInput(this, mBinding.etBean);
            getViewModel().confirmToExchangeGold()
                    .doOnError(error -> toast(error.getMessage()))
                    .subscribe(beanCnt -> commit(LongUtils.parseLong(beanCnt), ""), error -> { });
        });

    }

    /**
     * The click handler passes an empty pwd, which is run through DESAndBase64 before sending. On
     * success the view model has already stored the returned wallet.
     */
    public void commit(long bean, String pwd) {
        getViewModel().exchangeGold(DESAndBase64(pwd),String.valueOf(bean))
                .subscribe(wallet -> toast("兑换成功"), error -> toast(error.getMessage()));
    }
}
