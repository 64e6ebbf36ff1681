/*
 * Connects a MyIncomeActivity to its layout. The constructor looks up six views in the given root
 * and assigns them to the activity's fields, then reads the title string from resources. unbind
 * later sets those six view fields back to null. The binding holds the activity in target between
 * the two calls, and a null target marks a binding already cleared, so unbind can run only once.
 */
package com.dratavan.cutesound.ui.income.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratavan.cutesound.R;

/**
 * Binds the income screen's bean balances, exchange and withdraw buttons and its title; clears the
 * views on unbind.
 */
public class MyIncomeActivity_ViewBinding implements Unbinder {
    private MyIncomeActivity target;

    @UiThread
    public MyIncomeActivity_ViewBinding(MyIncomeActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not of the given
        // class; the quoted field name is used in that error message.
        target.exchangeGoldButton = Utils.findRequiredViewAsType(source, R.id.btn_my_income_exchange_gold, "field 'exchangeGoldButton'", TextView.class);
        target.withdrawButton = Utils.findRequiredViewAsType(source, R.id.btn_my_income_withdraw, "field 'withdrawButton'", TextView.class);
        target.llWithdrawal = Utils.findRequiredViewAsType(source, R.id.ll_withdrawal, "field 'llWithdrawal'", LinearLayout.class);
        target.tvSilverBean = Utils.findRequiredViewAsType(source, R.id.tv_silver_bean, "field 'tvSilverBean'", TextView.class);
        target.tvBlackBean = Utils.findRequiredViewAsType(source, R.id.tv_black_bean, "field 'tvBlackBean'", TextView.class);
        target.tvExchange = Utils.findRequiredViewAsType(source, R.id.btn_my_exchange, "field 'tvExchange'", TextView.class);

        // The title is read through the root view's context, so it uses the same resources as the
        // inflated layout.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.titleContent = res.getString(R.string.title_my_income);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyIncomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are, so a second call fails at the check above.
        // titleContent is a string rather than a view and keeps its value.
        this.target = null;

        target.exchangeGoldButton = null;
        target.withdrawButton = null;
        target.llWithdrawal = null;
        target.tvSilverBean = null;
        target.tvBlackBean = null;
        target.tvExchange = null;
    }
}
