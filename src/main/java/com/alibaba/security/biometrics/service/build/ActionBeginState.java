package com.alibaba.security.biometrics.service.build;

import android.os.Message;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;

/**
 * One action: it starts on the first code 4 after entering (later ones change nothing), and the
 * page is told which action, its index and how many there are.
 */
public class ActionBeginState extends ServiceState {
    private boolean started;

    public ActionBeginState(DetectSession machine) {
        super(machine);
    }

    @Override
    public void enter() {
        Session.getInstance().setPhase(DetectPhase.ACTION_BEGIN);
        started = false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 4) {
            return false;
        }
        if (!started) {
            started = true;
            ABDetectType type = Session.getInstance().getCurrentDetectType();
            machine.setDetectStep(4);
            tracker.setDetectType(type.getValue());
            machine.startDetect(type, true);
            machine.notifyActionStart(type, Session.getInstance().getActionIndex(), Session.getInstance().getActionTotal());
        }
        return true;
    }
}
