/*
 * Opens the decoration store for a given user on a chosen page. The launcher puts userId and
 * position into the Intent, and onCreate reads position back to name the page in the title.
 */
package com.dratavan.cutesound.decoration.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;

/**
 * 装扮商城（座驾、头饰），打开某个用户的、某一页（0 座驾，1 头饰，2 铭牌）
 */
public class DecorationStoreActivity extends BaseActivity {
    /**
     * Order matches the page index: 0, 1 and 2.
     */
    private static final String[] TABS = {"座驾", "头饰", "铭牌"};

    public static void start(Context context, long userId) {
        // Without a page the store opens on page 0.
        start(context, userId, 0);
    }

    public static void start(Context context, long userId, int position) {
        Intent intent = new Intent(context, DecorationStoreActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_page);
        int position = getIntent().getIntExtra("position", 0);
        // The index is clamped into 0..2, so position 5 gives min(2, 5) = 2 and -1 gives max(0,
        // -1) = 0 instead of going out of range.
        initTitleBar("装扮商城 · " + TABS[Math.max(0, Math.min(TABS.length - 1, position))]);
    }
}
