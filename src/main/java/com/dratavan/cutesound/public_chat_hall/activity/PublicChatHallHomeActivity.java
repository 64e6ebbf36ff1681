/*
 * Sets the shared activity_simple_page layout and titles the page 公聊大厅; start launches it with no
 * extras.
 */
package com.dratavan.cutesound.public_chat_hall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;

/**
 * 公聊大厅：opened by a server jump (type 15).
 */
public class PublicChatHallHomeActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PublicChatHallHomeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_page);
        initTitleBar("公聊大厅");
    }
}
