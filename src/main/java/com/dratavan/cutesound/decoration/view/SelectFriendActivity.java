/*
 * Lets the user pick one friend from an embedded friend list and returns that choice to whoever
 * opened the screen. The opener's type is used both as the request code and as an extra, and
 * onSelectFriend echoes it back with the friend's account and a session type, then closes. The
 * embedded fragment is created with type 4 so taps call back into onSelectFriend.
 */
package com.dratavan.cutesound.decoration.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.databinding.SelectFriendBinding;
import com.dratavan.cutesound.ui.im.friend.FriendListFragment;
import com.dratavan.xchat_android_library.annotation.BindLayout;

/**
 * 选择好友（分享给好友）：好友列表中点选一人后，把其账号（EXTRA_TARGET_UID）、会话类型（1 个人）和打开时的 type
 * （也是请求码）交回打开者。
 */
@BindLayout(R.layout.activity_select_friend)
public class SelectFriendActivity extends BaseBindingActivity<SelectFriendBinding> {

    public static void start(Activity activity, int type) {
        // type doubles as the request code, so onActivityResult can tell which flow asked for the
        // friend.
        activity.startActivityForResult(intent(activity, type), type);
    }

    public static void start(Fragment fragment, int type) {
        fragment.startActivityForResult(intent(fragment.getContext(), type), type);
    }

    /**
     * Only forwards to start; both spellings launch for a result.
     */
    public static void startForResult(Activity activity, int type) {
        start(activity, type);
    }

    public static void startForResult(Fragment fragment, int type) {
        start(fragment, type);
    }

    private static Intent intent(Context context, int type) {
        return new Intent(context, SelectFriendActivity.class).putExtra("type", type);
    }

    @Override
    protected void init() {
        initTitleBar("选择好友");
        // Type 4: a tap on a friend picks them (FriendListFragment calls back onSelectFriend).
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_select_friend, FriendListFragment.newInstance(true, 4))
                .commit();
    }

    public void onSelectFriend(String uid, String avatar, String nick) {
        Intent data = new Intent();
        // Echoes the launch type so the result carries it even when the request code is not
        // checked.
        data.putExtra("type", getIntent().getIntExtra("type", 0));
        data.putExtra("EXTRA_TARGET_UID", uid);
        // The session type is always 1 here, since only single friends are offered.
        data.putExtra("EXTRA_SESSION_TYPE", 1);
        setResult(RESULT_OK, data);
        finish();
    }
}
