/*
 * Base for the detection states. The constructor takes the service, parameters, action record and
 * detect listener from the DetectSession once, so each subclass works with those references.
 * sendMessage and dispatch wrap the machine's deferMessage and transitionTo.
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Message;

import com.alibaba.security.biometrics.service.ALBiometricsService;
import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;


/**
 * 识别流程状态， 各种识别状态均继承于此
 */
public class ServiceState extends StateBase implements DetectEventListener {

    /**
     * 检测流程控制器tracker
     */
    public ActionRecord tracker;

    /**
     * 对外的服务core
     */
    public ALBiometricsService service;

    public ALBiometricsParams params;

    /**
     * 检测事件监听listener
     */
    public DetectListener transitions;

    public DetectSession machine;

    public ServiceState(DetectSession statemachine) {

        this.machine = statemachine;
        this.service = statemachine.getService();
        // Parameters are captured at construction; later values arrive only through setParams.
        this.params = service.getParams();
        this.tracker = machine.getActionRecord();
        this.transitions = machine.getDetectListener();
    }

    /**
     * 设置识别动作参数
     *
     * @param p 新的参数，为 null 时保持原参数
     */
    public final void setParams(ALBiometricsParams p) {
        if (p != null) {
            this.params = p;
        }
    }

    public final void sendMessage(Message msg) {
        // Hands the message to deferMessage rather than sending it; InitialState calls this just
        // before dispatch.
        machine.deferMessage(msg);
    }

    public final void dispatch(StateBase state) {
        machine.transitionTo(state);
    }

}
