package com.alibaba.security.biometrics.service.build;

import android.os.Message;

/**
 * The adjust step is done. With actions to do, the next frames move on to the first action;
 * without any, the flow goes to the steps after the actions.
 */
public class AdjustEndState extends ServiceState {

    public AdjustEndState(DetectSession machine) {
        super(machine);
    }

    @Override
    public void enter() {
        Session.getInstance().setPhase(DetectPhase.ADJUST_END);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 3) {
            return false;
        }
        if (params.actionCount <= 0) {
            ActionEndState.afterActions(machine, params, msg.obj);
        }
        return true;
    }
}
