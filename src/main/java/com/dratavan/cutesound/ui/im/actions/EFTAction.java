package com.dratavan.cutesound.ui.im.actions;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.dratavan.cutesound.R;
import com.mellador.bibi.redpachet.activity.SendEFTRedPacketDialog;

/** The chat's transfer button: opens the transfer to the chat partner. */
public class EFTAction extends BaseAction {

    public EFTAction() {
        super(R.drawable.icon_eft_action, R.string.eft_action);
    }

    @Override
    public void onClick() {
        SendEFTRedPacketDialog.start(getActivity(), getAccount());
    }
}
