/*
 * Shows the proxy top-up screen. init styles the title bar, adds a "记录" action that opens
 * TotalBillsActivity, and makes the commit button open a PassWordFragment. commit then sends the
 * password through ProxyChargeVm and shows the outcome as a toast.
 */
package com.dratavan.cutesound.ui.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.databinding.ProxyChargeBinding;
import com.dratavan.cutesound.base.BaseVmActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.bills.activities.TotalBillsActivity;
import com.dratavan.cutesound.ui.wallet.model.ProxyChargeVm;
import com.dratavan.cutesound.ui.widget.password.PassWordFragment;
import com.dratavan.xchat_android_library.annotation.BindLayout;

@BindLayout(R.layout.activity_proxy_charge)
public class ProxyChargeActivity extends BaseVmActivity<ProxyChargeBinding, ProxyChargeVm> {

    @Override
    protected ProxyChargeVm creatModel() {
        return new ProxyChargeVm();
    }

    @Override
    protected void init() {

        // 初始化标题栏
        if (mTitleBar != null) {
            mTitleBar.setTitle("玩币代充");
            mTitleBar.setImmersive(false);
            mTitleBar.setCommonBackgroundColor(0);
            mTitleBar.setDividerColor(0);
            mTitleBar.setLeftImageResource(R.drawable.arrow_left_white);
            mTitleBar.setTitleColor(Color.WHITE);
            mTitleBar.setLeftClickListener(view -> finish());
        }
        mTitleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return "记录";
            }

            @Override
            public int getDrawable() {
               return  0;
            }

            @Override
            public void performAction(View view) {
                startActivity(new Intent(ProxyChargeActivity.this, TotalBillsActivity.class));
            }
        });
        mTitleBar.setActionTextColor(getResources().getColor(R.color.white));

        // Each click shows a new PassWordFragment built with 0L and tagged "PassWordFragment"; the
        // click only opens password entry, and commit is the step that sends a password.
        getBinding().btnCommit.setOnClickListener(v -> PassWordFragment.newInstace(0L).show(getSupportFragmentManager(), "PassWordFragment"));
    }


    /**
     * Takes the entered password and sends it to the view model; success and failure each show a
     * toast here.
     */
    public void commit(String pwd) {
        // The emitted value s is ignored, so success always shows "充值成功", while failure shows the
        // exception's message text.
        getViewModel().commit(pwd)
                .subscribe(s -> toast("充值成功"), e -> toast(e.getMessage()));
    }

}
