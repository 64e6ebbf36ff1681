/*
 * Starts the room variant of the one-to-one chat with the common P2P session customization.
 */
package com.dratavan.cutesound.ui.im.avtivity;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.dratavan.xchat_android_core.auth.AuthModel;

/**
 * The one-to-one chat opened from inside a room (the room stays underneath).
 */
public class NimRoomP2PMessageActivity extends NimP2PMessageActivity {

    public static void start(Context context, String account) {
        // The current uid is turned into a string for the comparison, so an account equal to your
        // own uid returns without starting anything.
        if (account.equals(AuthModel.get().getCurrentUid() + "")) {
            return;
        }
        Intent intent = new Intent(context, NimRoomP2PMessageActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("customization", NimUIKitImpl.commonP2PSessionCustomization);
        context.startActivity(intent);
    }
}
