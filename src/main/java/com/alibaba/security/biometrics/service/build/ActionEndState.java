/*
 * Handles code 5 only; any other code returns false, so the session passes it to the initial
 * state. The session advances to the next action and tells the page. It then either sends code 4
 * with the same frame to begin that action, or runs afterActions. AdjustEndState also calls
 * afterActions when there are no actions to do.
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Message;

import com.alibaba.security.biometrics.service.model.detector.ABDetectType;
import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;

/**
 * An action is done: the next one starts, or after the last the flow goes on to face recognition,
 * the reflect step or the finish, as the params ask.
 */
public class ActionEndState extends ServiceState {

    public ActionEndState(DetectSession machine) {
        super(machine);
    }

    @Override
    public void enter() {
        Session.getInstance().setPhase(DetectPhase.ACTION_END);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 5) {
            return false;
        }
        Session session = Session.getInstance();
        session.nextAction();
        ABDetectType next = session.getCurrentDetectType();
        // When no action is left, DONE is reported to the page as AIMLESS.
        machine.notifyActionEnd(next == ABDetectType.DONE ? ABDetectType.AIMLESS : next, session.getActionIndex(), session.getActionTotal());
        if (next != ABDetectType.DONE) {
            machine.sendMessage(4, msg.obj);
        } else {
            afterActions(machine, params, msg.obj);
        }
        return true;
    }

    /**
     * Face recognition wins over reflect: with both flags set, only code 6 is sent. Reflect sets
     * detect step 8 before queuing code 8, and with neither flag set, code 887 is queued.
     */
    static void afterActions(DetectSession machine, ALBiometricsParams params, Object frame) {
        if (params.faceRecognizeEnable) {
            machine.sendMessage(6, frame);
        } else if (params.reflectEnable) {
            machine.setDetectStep(8);
            machine.sendMessage(8, frame);
        } else {
            machine.sendEmptyMessage(887);
        }
    }
}
