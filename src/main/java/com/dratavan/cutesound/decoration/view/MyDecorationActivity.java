/*
 * Opens the user's own decorations on a chosen page; the page index travels in the Intent and
 * onCreate turns it into the title's tab name.
 */
package com.dratavan.cutesound.decoration.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;

/**
 * 我的装扮：the user's own items, opened on a page (0 头饰, 1 座驾, 2 铭牌).
 */
public class MyDecorationActivity extends BaseActivity {
    /**
     * This order differs from the store's, so index 0 here is the headwear page.
     */
    private static final String[] TABS = {"头饰", "座驾", "铭牌"};

    public static void start(Context context, int position) {
        Intent intent = new Intent(context, MyDecorationActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_page);
        int position = getIntent().getIntExtra("position", 0);
        // Clamped into 0..2 the same way, so an index of 7 shows the last tab.
        initTitleBar("我的装扮 · " + TABS[Math.max(0, Math.min(TABS.length - 1, position))]);
    }
}
