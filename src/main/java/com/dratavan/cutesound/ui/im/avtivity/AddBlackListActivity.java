/*
 * Shows one button whose label and action depend on whether the account from the "account" extra
 * is already on the current black list. A tap sends the add or remove request. Success closes the
 * screen, and failure shows the error message and leaves it open.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseActivity;

/**
 * Puts the chat partner ("account") on the black list, or takes them off it.
 */
public class AddBlackListActivity extends BaseActivity {

    public static void start(Context context, String account) {
        Intent intent = new Intent(context, AddBlackListActivity.class);
        intent.putExtra("account", account);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_black_list);
        String account = getIntent().getStringExtra("account");
        // Membership is read once here, so the label and the request chosen on tap stay fixed for
        // this screen even if the list changes meanwhile.
        boolean black = NimFriendModel.get().getMyBlackListAccount().contains(account);
        TextView button = findViewById(R.id.tv_black_list_action);
        button.setText(black ? R.string.im_remove_from_black_list : R.string.im_add_to_black_list);
        button.setOnClickListener(v -> (black ? NimFriendModel.get().removeFromBlackList(account)
                : NimFriendModel.get().addToBlackList(account)).subscribe((a, throwable) -> {
            if (throwable != null) {
                toast(throwable.getMessage());
            } else {
                finish();
            }
        }));
    }
}
