package com.alibaba.security.biometrics.service.build;

import android.os.Message;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;

/**
 * The adjust step: the user holds still in front of the camera.
 */
public class AdjustBeginState extends ServiceState {

    public AdjustBeginState(DetectSession machine) {
        super(machine);
    }

    @Override
    public void enter() {
        Session.getInstance().setPhase(DetectPhase.ADJUST_BEGIN);
        machine.setDetectStep(2);
        machine.startDetect(ABDetectType.KEEP_STILL, true);
        machine.notifyAdjustStart();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Repeated start codes while adjusting change nothing.
        return msg.what == 1 || msg.what == 2;
    }
}
