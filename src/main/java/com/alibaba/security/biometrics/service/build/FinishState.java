/*
 * Last state of the machine: entering sets the FINISH phase and points the detector at DONE, which
 * has no deadline. Within each entry, only the first 887 message calls finishSuccess.
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Message;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;

/**
 * The end: code 887 finishes the detection as passed; every later message is ignored.
 */
public class FinishState extends ServiceState {
    private boolean finished;

    public FinishState(DetectSession machine) {
        super(machine);
    }

    @Override
    public void enter() {
        Session.getInstance().setPhase(DetectPhase.FINISH);
        machine.startDetect(ABDetectType.DONE, true);
        finished = false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 887 && !finished) {
            finished = true;
            machine.finishSuccess();
        }
        // Returning true consumes every message, so none falls through to the initial state.
        return true;
    }
}
