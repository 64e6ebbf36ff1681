/*
 * Connects the six public view fields of BankCardBindActivity to views found under a given root,
 * and clears them on unbind. Each lookup uses findRequiredViewAsType, which throws if the id is
 * missing or the view has another type. Because of that, the cancel control must be an ImageView,
 * the two input fields and the code field must be EditTexts, and the bind and code controls must
 * be TextViews. The help icon is not bound here, because the activity finds it itself.
 */
package com.dratavan.erban.bank_card.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fangpao.youni.R;

public class BankCardBindActivity_ViewBinding implements Unbinder {
    private BankCardBindActivity target;

    @UiThread
    public BankCardBindActivity_ViewBinding(BankCardBindActivity target, View source) {
        this.target = target;

        target.cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'cancel'", ImageView.class);
        target.bindView = Utils.findRequiredViewAsType(source, R.id.tv_bind_bank_card, "field 'bindView'", TextView.class);
        target.etBankCardUserNumber = Utils.findRequiredViewAsType(source, R.id.et_bank_card_number, "field 'etBankCardUserNumber'", EditText.class);
        target.etBankCardUserMobile = Utils.findRequiredViewAsType(source, R.id.et_bank_card_user_mobile, "field 'etBankCardUserMobile'", EditText.class);
        target.etBankCardBindSmsCode = Utils.findRequiredViewAsType(source, R.id.et_bank_card_bind_sms_code, "field 'etBankCardBindSmsCode'", EditText.class);
        target.btnGetSmsCode = Utils.findRequiredViewAsType(source, R.id.btn_get_code, "field 'btnGetSmsCode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BankCardBindActivity target = this.target;
        // A null target means unbind already ran; the field is nulled before the views so that a
        // repeat call throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cancel = null;
        target.bindView = null;
        target.etBankCardUserNumber = null;
        target.etBankCardUserMobile = null;
        target.etBankCardBindSmsCode = null;
        target.btnGetSmsCode = null;
    }
}
