/*
 * Shows the wallet's bill menu from activity_bill_record under a title bar and opens a bill list
 * for each of its three entries: charges open TotalBillsActivity, red packets RedBagBillsActivity
 * and withdrawals WithdrawBillsActivity.
 */
package com.dratavan.cutesound.bills.activities;

import android.content.Intent;
import android.os.Bundle;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;

/** The wallet's bills: entries to the charge, red packet and withdraw bill lists. */
public class BillRecordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_record);
        initTitleBar(getString(R.string.my_bill_title));
        // Each entry starts its list with an explicit intent that carries no extras.
        findViewById(R.id.tv_bill_charge).setOnClickListener(v -> startActivity(new Intent(this, TotalBillsActivity.class)));
        findViewById(R.id.tv_bill_red).setOnClickListener(v -> startActivity(new Intent(this, RedBagBillsActivity.class)));
        findViewById(R.id.tv_bill_withdraw).setOnClickListener(v -> startActivity(new Intent(this, WithdrawBillsActivity.class)));
    }
}
