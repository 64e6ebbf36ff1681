/*
 * Handles messages while the detection state machine is in its starting phase. On entry it sets
 * the shared session phase to INIT, and handleMessage turns message codes into moves to other
 * states. Code 999 replaces the parameters. Code 1 starts the flow. Codes 2 to 9 and 887 first
 * pass the message to deferMessage and then transition to the matching begin, end or finish state.
 * Code 998 goes to the finish state without passing the message on.
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Message;

import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;
import com.alibaba.security.common.log.Logging;


/**
 * 初始状态
 */
public class InitialState extends ServiceState {
    
    public static final String INITIAL_STATE_TAG = "InitialState";
    
    public InitialState(DetectSession machine) {
        super(machine);
    }
    
    @Override
    public void exit() {
        Logging.debug(INITIAL_STATE_TAG, "exit()");
        
    }
    
    @Override
    public void enter() {
        Logging.debug(INITIAL_STATE_TAG, "enter()");
        Session.getInstance().setPhase(DetectPhase.INIT);
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 999:
                if (msg.obj != null) {
                    setParams((ALBiometricsParams) msg.obj);
                }
                break;
            case 0:
                break;
            case 1:
                // With stepAdjust set, the flow starts with the adjust step (2); otherwise it goes
                // straight to action begin (4), carrying the session's action payload.
                if (params.stepAdjust) {
                    machine.sendEmptyMessage(2);
                    break;
                }
                machine.sendMessage(4, Session.getInstance().getActionPayload());
                break;
            case 2:
                // The message goes to deferMessage before transitionTo, so it is held for the
                // state being entered instead of being consumed here.
                sendMessage(msg);
                dispatch(machine.getAdjustBeginState());
                break;
            case 3:
                sendMessage(msg);
                dispatch(machine.getAdjustEndState());
                break;
            case 4:
                sendMessage(msg);
                dispatch(machine.getActionBeginState());
                break;
            case 5:
                sendMessage(msg);
                dispatch(machine.getActionEndState());
                break;
            case 6:
                sendMessage(msg);
                dispatch(machine.getRecognizeBeginState());
                break;
            case 7:
                sendMessage(msg);
                dispatch(machine.getRecognizeEndState());
                break;
            case 8:
                sendMessage(msg);
                dispatch(machine.getReflectBeginState());
                break;
            case 9:
                sendMessage(msg);
                dispatch(machine.getReflectEndState());
                break;
            case 887:
                sendMessage(msg);
                dispatch(machine.getFinishState());
                break;
            // Unlike 887, this code moves to the finish state without passing the message on.
            case 998:
                dispatch(machine.getFinishState());
                break;
            // Returning false reports the code as not handled by this state.
            default:
                return false;
        }
        return true;
    }
}
