/*
 * Shows the signed-in user's gift wall in a four-column grid. One GiftWallViewModel load fills
 * GiftWallAdapter through setGiftWallInfoList, and a failure shows its message as a toast. The
 * subscription ends with the activity's lifecycle.
 */
package com.dratavan.cutesound.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;
import com.dratavan.cutesound.ui.user.GiftWallAdapter;
import com.dratavan.cutesound.user.viewmodel.GiftWallViewModel;

/** "My gifts": the signed-in user's gift wall. */
public class PersonalGiftActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, PersonalGiftActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_gift);
        initTitleBar(getString(R.string.my_gifts));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        GiftWallAdapter adapter = new GiftWallAdapter(this);
        recyclerView.setAdapter(adapter);
        // The view model is created here, so each onCreate, including a recreation after rotation,
        // loads the wall again.
        new GiftWallViewModel().loadData(false)
                .compose(bindToLifecycle())
                .subscribe(adapter::setGiftWallInfoList, e -> toast(e.getMessage()));
    }
}
