/*
 * Hosts PublicChatHallAttentionFragment in fl_ait_friends and collects its picks: each
 * FriendSelectEvent adds or removes one uid and nick. The title-bar confirm action posts copies of
 * both lists in an AitFriendsEvent and closes the activity. The activity registers with EventBus
 * in init and unregisters in onDestroy, so it hears selections only in between.
 */
package com.dratavan.cutesound.public_chat_hall.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.base.BaseBindingActivity;
import com.dratavan.cutesound.base.TitleBar;
import com.dratavan.cutesound.databinding.PublicChatHallAitFriendsBinding;
import com.dratavan.cutesound.public_chat_hall.event.AitFriendsEvent;
import com.dratavan.cutesound.public_chat_hall.event.FriendSelectEvent;
import com.dratavan.cutesound.public_chat_hall.fragment.PublicChatHallAttentionFragment;
import com.dratavan.xchat_android_library.annotation.BindLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * @好友：从关注的人中勾选，点“确定”后以 AitFriendsEvent 交出所选账号和昵称（按勾选顺序）。
 */
@BindLayout(R.layout.activity_public_chat_hall_ait_friends)
public class PublicChatHallAitFriendsActivity extends BaseBindingActivity<PublicChatHallAitFriendsBinding> {

    /**
     * accounts and names are parallel lists: index i of each belongs to the same user, and every
     * add and remove below keeps that pairing.
     */
    private final List<String> accounts = new ArrayList<>();
    private final List<String> names = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, PublicChatHallAitFriendsActivity.class));
    }

    @Override
    protected void init() {
        initTitleBar("@好友");
        mTitleBar.addAction(new TitleBar.TextAction(getString(R.string.confirm)) {
            @Override
            public void performAction(View view) {
                // Copies are posted, so the receiver's lists stay detached from this activity's
                // fields.
                EventBus.getDefault().post(new AitFriendsEvent(new ArrayList<>(accounts), new ArrayList<>(names)));
                finish();
            }
        });
        // Without this registration onFriendSelect is never called; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_ait_friends, PublicChatHallAttentionFragment.newInstance())
                .commit();
    }

    /** "0": picked, "1": unpicked. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendSelect(FriendSelectEvent event) {
        // The uid decides membership, so a repeated pick is ignored and an unpick of an absent
        // user does nothing. For example, picks of u1 and u2 followed by an unpick of u1 leave
        // accounts [u2] and names holding only u2's nick.
        int index = accounts.indexOf(event.getUid());
        if ("0".equals(event.getType()) && index < 0) {
            accounts.add(event.getUid());
            names.add(event.getNick());
        } else if ("1".equals(event.getType()) && index >= 0) {
            accounts.remove(index);
            names.remove(index);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
