/*
 * Opens a team chat. start builds an intent that carries the team id as "account" plus the common
 * team session customization. fragment() passes those extras on to a NimMessageFragment, adds the
 * Team session type, and places it in the container of the shared P2P message layout.
 */
package com.dratavan.cutesound.team.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.im.NimMessageFragment;
import com.dratavan.cutesound.ui.im.avtivity.BaseMessageActivity;

/**
 * A group chat: the team's messages in the message fragment.
 */
public class NimTeamMessageActivity extends BaseMessageActivity {

    public static void start(Context context, String teamId) {
        context.startActivity(intent(context, NimTeamMessageActivity.class, teamId));
    }

    /**
     * Package-private and takes the activity class, so NimTeamRoomMessageActivity can start itself
     * with the same extras.
     */
    static Intent intent(Context context, Class<?> activity, String teamId) {
        Intent intent = new Intent(context, activity);
        intent.putExtra("account", teamId);
        intent.putExtra("customization", NimUIKitImpl.commonTeamSessionCustomization);
        return intent;
    }

    @Override
    protected NimMessageFragment fragment() {
        // Relies on the extras put in by intent(); an intent without extras makes getExtras()
        // return null and the next line throw.
        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.Team);
        NimMessageFragment fragment = new NimMessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected void initToolBar() {
        setToolBar(R.id.toolbar, new NimToolBarOptions());
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_p2p_message;
    }
}
