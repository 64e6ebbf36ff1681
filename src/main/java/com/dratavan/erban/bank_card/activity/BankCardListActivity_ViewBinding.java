/*
 * Connects the four public view fields of BankCardListActivity to views found under a given root,
 * and clears them on unbind. The TitleBar, BannerLayout and TextView are checked by type with
 * findRequiredViewAsType. The add-card background uses findRequiredView, so it only has to exist,
 * and it may be any View. A missing id throws at bind time.
 */
package com.dratavan.erban.bank_card.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fangpao.youni.R;
import com.gartevan.banner.BannerLayout;
import com.dratavan.cutesound.base.TitleBar;

public class BankCardListActivity_ViewBinding implements Unbinder {
    private BankCardListActivity target;

    @UiThread
    public BankCardListActivity_ViewBinding(BankCardListActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.bannerLayout = Utils.findRequiredViewAsType(source, R.id.rv_bank_card_list, "field 'bannerLayout'", BannerLayout.class);
        target.addBankCardBackground = Utils.findRequiredView(source, R.id.view_add_bank_card, "field 'addBankCardBackground'");
        target.addBankCardTextView = Utils.findRequiredViewAsType(source, R.id.tv_add_bank_card, "field 'addBankCardTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BankCardListActivity target = this.target;
        // The first unbind nulls the stored target, so a second call throws instead of clearing
        // the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.bannerLayout = null;
        target.addBankCardBackground = null;
        target.addBankCardTextView = null;
    }
}
