/*
 * start puts the given index under the "position" extra of the Intent, and onCreate sets the
 * shared activity_simple_page layout and the title 我的推荐.
 */
package com.dratavan.cutesound.recommend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;

/**
 * 我的推荐（邀请页）：opened by a server jump (type 20) on the page its jump id names.
 */
public class MyRecommendActivity extends BaseActivity {

    public static void start(Context context, int position) {
        Intent intent = new Intent(context, MyRecommendActivity.class);
        // Any reader of this Intent has to use the key "position".
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_page);
        initTitleBar("我的推荐");
    }
}
