/*
 * Shows a simple page titled for the invite award; start opens it with no extras, and its content
 * comes from the activity_simple_page layout.
 */
package com.dratavan.cutesound.ui.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;

/**
 * 邀请有奖：opened from a banner (type 1, jump id "2").
 */
public class InviteAwardActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, InviteAwardActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_page);
        initTitleBar("邀请有奖");
    }
}
