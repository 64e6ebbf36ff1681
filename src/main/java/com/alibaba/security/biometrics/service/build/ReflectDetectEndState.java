/*
 * Finishes the reflect phase. On message 9 it reads the reflect, brightness and eye results from
 * the frame's DetectInfo. If the reflect result is 0 or at least 5 reflect frames were gathered,
 * it copies them, plus the Session's ISO and illuminance, into the shared result record. A result
 * of 0 clears the session's previous-fail count and sends 887. Otherwise the fail count grows,
 * adjust code 400, 401 or 402 may be set, and reflect mode chooses between sending 887 and
 * reporting error 1061. In both cases the values go out as analytics log 10040.
 */
package com.alibaba.security.biometrics.service.build;

import android.os.Bundle;
import android.os.Message;

import com.alibaba.security.biometrics.service.model.detector.ABFaceFrame;
import com.alibaba.security.common.log.Logging;

public class ReflectDetectEndState extends ServiceState {

    public static final String NAME = "ReflectDetectEndState";

    public String reflectStatus;

    public ReflectDetectEndState(DetectSession machine) {
        super(machine);
    }

    @Override
    public void exit() {
        Logging.d(NAME, "exit()");
    }

    @Override
    public void enter() {
        Logging.d(NAME, "enter()");
        Session.getInstance().setPhase(DetectPhase.REFLECT_END);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 9:
                // msg.obj must be a non-null ABFaceFrame with a DetectInfo, because
                // doReflectDetectEnd reads its DetectInfo directly.
                doReflectDetectEnd((ABFaceFrame) msg.obj);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * 反光检测结束
     */
    private void doReflectDetectEnd(final ABFaceFrame frame) {
        Logging.d(NAME, "doReflectDetectEnd start ...");
        final DetectInfo detectInfo = frame.getDetectInfo();
        Logging.d(NAME,
                TextUtil.builder("doReflectDetectEnd... reflectlog detectInfo.getReflectResult()")
                        .append(detectInfo.getReflectResult()).append(" ,detectInfo" +
                        ".reflectScore=").append(detectInfo.getReflectScore()).append("，detectInfo" +
                        ".reflectFrames=").append(detectInfo.getReflectFrames()).append(", " +
                        "brightnessResult=")
                        .append(detectInfo.getBrightnessResult()).append(", reflectResult=")
                        .append(detectInfo.getReflectResult()).toString());
        // If neither condition holds, nothing is stored, logged to analytics or sent. Example:
        // result 1 with 3 frames just returns; result 1 with 6 frames takes the failure path
        // below.
        if (detectInfo.getReflectResult() == 0 ||
                detectInfo.getReflectFrames() >= 5) {
            // 反光检测成功或者反光帧数足够, 保存反光数据相关信息
            Session.getInstance().getResultRecord().setReflectResult(detectInfo.getReflectResult());
            Session.getInstance().getResultRecord().setReflectScore(detectInfo.getReflectScore());
            Session.getInstance().getResultRecord().setReflectFaceResult(detectInfo
                    .getBrightnessResult());
            Session.getInstance().getResultRecord().setReflectLeftEyeResult(detectInfo
                    .getLeftEyeResult());
            Session.getInstance().getResultRecord().setReflectRightEyeResult(detectInfo
                    .getRightEyeResult());
            Session.getInstance().getResultRecord().setReflectFrames(detectInfo.getReflectFrames());
            Session.getInstance().getResultRecord().setIso(Session.getInstance().getIso());
            Session.getInstance().getResultRecord().setIlluminance(Session.getInstance()
                    .getIlluminance());
            // The record first gets the session's fail count from before this round; the failure
            // branch then increments that stored value.
            Session.getInstance().getResultRecord()
                    .setReflectPrevFailTimes(machine.getReflectPrevFailTimes());
            if (detectInfo.getReflectResult() == 0) {
                machine.setReflectPrevFailTimes(0);
                machine.sendEmptyMessage(887);
            } else {
                // 反光失败次数累计
                Session.getInstance().getResultRecord().setReflectPrevFailTimes
                        (Session.getInstance().getResultRecord().getReflectPrevFailTimes() + 1);
                machine.setReflectPrevFailTimes(Session.getInstance().getResultRecord()
                        .getReflectPrevFailTimes());
                // 环境照度超过阈值
                if (params.reflectILThreshold > 0 && Session.getInstance().getIlluminance() > 0
                        && Session.getInstance().getIlluminance() > params.reflectILThreshold) {
                    Logging.d(NAME, TextUtil.builder("doReflectDetectEnd... setReflectAdjustCode:400," +
                            "illuminance=")
                            .append(Session.getInstance().getIlluminance())
                            .toString());
                    Session.getInstance().getResultRecord().setReflectAdjustCode(400);
                } else if (params.reflectPrevFailThreshold > 0 && Session.getInstance()
                        .getResultRecord().getReflectPrevFailTimes() > params
                        .reflectPrevFailThreshold) {
                    // 检查上一轮反光失败次数
                    Logging.d(NAME, "doReflectDetectEnd... setReflectAdjustCode:401");
                    // After 401 the record keeps the exceeded count but the session count resets
                    // to 0. Example: threshold 2 and count 3 stores 3 and restarts counting from
                    // 0.
                    Session.getInstance().getResultRecord().setReflectAdjustCode(401);
                    machine.setReflectPrevFailTimes(0);
                } else if (Session.getInstance().getResultRecord().getReflectResult() == -1
                        || (Session.getInstance().getResultRecord().getReflectLeftEyeResult() == -1
                        && Session.getInstance().getResultRecord().getReflectRightEyeResult() ==
                        -1)) {
                    // 反光结果或双眼结果无效
                    Logging.d(NAME,
                            "doReflectDetectEnd... setReflectAdjustCode:402");
                    // 402 needs the stored reflect result to be -1, or both eye results to be -1.
                    // One valid eye result is enough to skip it.
                    Session.getInstance().getResultRecord().setReflectAdjustCode(402);
                }
                // In mode 0, a failed round continues with 887 only if the record holds a positive
                // adjust code; otherwise it ends with error 1061. Any other mode always sends 887.
                if (params.reflectMode == 0) {
                    if (Session.getInstance().getResultRecord().getReflectAdjustCode() > 0) {
                        machine.sendEmptyMessage(887);
                    } else {
                        transitions.reportErrorCode(1061);
                    }
                } else {
                    machine.sendEmptyMessage(887);
                }
            }

            // This bundle is built after the next message has been sent, on both the success and
            // the failure path, once the store condition above held.
            final Bundle bundle = new Bundle();
            bundle.putInt("mode", params.reflectMode);
            bundle.putFloat("score", detectInfo.getReflectScore());
            bundle.putInt("frm", detectInfo.getReflectFrames());
            bundle.putInt("b_result", detectInfo.getBrightnessResult());
            bundle.putFloat("b_score", detectInfo.getBrightnessScore());
            bundle.putInt("b_frm", detectInfo.getBrightnessFrames());
            bundle.putString("b_scores", detectInfo.getBrightnessScores());
            bundle.putString("b_his", detectInfo.getBrightnessHistory());
            bundle.putInt("e_result", detectInfo.getEyeResult());
            bundle.putInt("le_result", detectInfo.getLeftEyeResult());
            bundle.putInt("re_result", detectInfo.getRightEyeResult());
            bundle.putInt("e_frm", detectInfo.getEyeFrames());
            bundle.putInt("e_v_frm", detectInfo.getEyeValidFrames());
            bundle.putFloat("illuminance", Session.getInstance().getIlluminance());
            bundle.putInt("il_p_t", params.reflectILThreshold);
            bundle.putInt("p_f_times", Session.getInstance().getResultRecord()
                    .getReflectPrevFailTimes());
            Analytics.getInstance().collectLog("10040", bundle);
        }
        Logging.d(NAME, "doReflectDetectEnd... end");
    }

}
