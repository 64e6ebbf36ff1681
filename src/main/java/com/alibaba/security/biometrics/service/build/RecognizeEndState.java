/*
 * Handles the end of the recognize phase in the detection state machine. enter() records the phase
 * in the shared Session. On message 7 it picks what the owning DetectSession does next. If reflect
 * checking is enabled and the session reports it ready, it sends 8; otherwise it sends 887. Any
 * exception is logged, collected and reported as error 500.
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Message;

import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;
import com.alibaba.security.common.log.Logging;

public class RecognizeEndState extends ServiceState {

    public static final String NAME = "RecognizeEndState";

    public RecognizeEndState(DetectSession machine) {
        super(machine);
    }

    @Override
    public void exit() {
        Logging.d(NAME, "exit()");
    }

    @Override
    public void enter() {
        Logging.d(NAME, "enter()");
        Session.getInstance().setPhase(DetectPhase.RECOGNIZE_END);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 7:
                doRecognizeEnd((ABFaceFrame) msg.obj);
                break;
            default:
                return false;

        }
        return true;
    }

    private void doRecognizeEnd(ABFaceFrame frame) {
        Logging.d(NAME, "doRecognizeEnd start ...");
        try {
            machine.setDetectStep(8);
            if (params.reflectEnable) {
                if (machine.isReflectReady()) {
                    machine.sendEmptyMessage(8);
                } else {
                    // Code 402 is stored only when reflect is enabled but not ready; the disabled
                    // path sends the same 887 without setting any adjust code.
                    Session.getInstance().getResultRecord().setReflectAdjustCode(402);
                    machine.sendEmptyMessage(887);
                }
            } else {
                machine.sendEmptyMessage(887);
            }
        } catch (Throwable e) {
            Logging.e(NAME, e);
            Analytics.getInstance().collectException(e);
            transitions.reportErrorCode(500);
        }
        Logging.d(NAME, "doRecognizeEnd... end");
    }

}
