/*
 * Opens the family currency screen: a plain page whose only setup is its title.
 */
package com.dratavan.cutesound.family.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;

/**
 * 家族币：opened by a server jump (type 9).
 */
public class FamilyCurrencyActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FamilyCurrencyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the shared simple page layout, so the title is the only content set here.
        setContentView(R.layout.activity_simple_page);
        initTitleBar("家族币");
    }
}
