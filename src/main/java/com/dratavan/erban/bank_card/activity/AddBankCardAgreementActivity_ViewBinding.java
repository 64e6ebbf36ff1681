/*
 * Connects the three public view fields of AddBankCardAgreementActivity to views found under a
 * given root, and clears them again on unbind.
 */
package com.dratavan.erban.bank_card.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fangpao.youni.R;

public class AddBankCardAgreementActivity_ViewBinding implements Unbinder {
    private AddBankCardAgreementActivity target;

    @UiThread
    public AddBankCardAgreementActivity_ViewBinding(AddBankCardAgreementActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view is not
        // a TextView, so a layout change breaks here at bind time.
        target.content = Utils.findRequiredViewAsType(source, R.id.tv_add_bank_card_agreement_content, "field 'content'", TextView.class);
        target.disagree = Utils.findRequiredViewAsType(source, R.id.tv_disagree, "field 'disagree'", TextView.class);
        target.agree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'agree'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddBankCardAgreementActivity target = this.target;
        // The stored target doubles as a guard: the first unbind nulls it, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;
        target.disagree = null;
        target.agree = null;
    }
}
