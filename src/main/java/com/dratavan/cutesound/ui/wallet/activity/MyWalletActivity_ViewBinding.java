/*
 * Butter Knife binding for MyWalletActivity. The constructor finds eight views in the source view
 * and assigns them to the activity's fields, then reads two strings from the source's resources.
 * unbind clears the view fields and the held target, and may run only once.
 */
package com.dratavan.cutesound.ui.wallet.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.common.widget.RectRoundImageView;

/**
 * Binds the wallet's balances, product list, pay button, banner and agreement links, and its two
 * strings; clears the views on unbind.
 */
public class MyWalletActivity_ViewBinding implements Unbinder {
    private MyWalletActivity target;

    /**
     * Must run on the UI thread, as the annotation marks, and needs every listed view to exist in
     * source.
     */
    @UiThread
    public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view is of another type; the quoted field
        // text goes into that message.
        target.tvGoldNum = Utils.findRequiredViewAsType(source, R.id.tv_goldnum, "field 'tvGoldNum'", TextView.class);
        target.tvRedDiamondNum = Utils.findRequiredViewAsType(source, R.id.tv_red_diamond_num, "field 'tvRedDiamondNum'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_paylist, "field 'mRecyclerView'", RecyclerView.class);
        target.bt_pay_now = Utils.findRequiredViewAsType(source, R.id.bt_pay_now, "field 'bt_pay_now'", Button.class);
        target.tv_needpay_account = Utils.findRequiredViewAsType(source, R.id.tv_needpay_account, "field 'tv_needpay_account'", TextView.class);
        target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", RectRoundImageView.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        target.tvAgreement_protect = Utils.findRequiredViewAsType(source, R.id.tv_agreement_protect, "field 'tvAgreement_protect'", TextView.class);

        // The strings come from the source view's context, so its configuration decides which
        // resource values are used.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.billTitle = res.getString(R.string.my_bill_title);
        target.titleBarContent = res.getString(R.string.my_wallet);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyWalletActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind throws instead of running again.
        this.target = null;

        // Only views are set to null; billTitle and titleBarContent keep their strings.
        target.tvGoldNum = null;
        target.tvRedDiamondNum = null;
        target.mRecyclerView = null;
        target.bt_pay_now = null;
        target.tv_needpay_account = null;
        target.ivBanner = null;
        target.tvAgreement = null;
        target.tvAgreement_protect = null;
    }
}
