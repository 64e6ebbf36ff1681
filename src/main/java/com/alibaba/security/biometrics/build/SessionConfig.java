package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.ALBiometricsRuntime;
import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;

/**
 * The page's copy of the liveness parameters (read once from the runtime) and its state.
 */
@ComponentPriority(priority = 10)
public class SessionConfig extends BaseComponent {

    /** Whether the preview surface is ready, and how often the user restarted. */
    public static class State {
        boolean surfaceReady;
        int retryCount;

        public void setSurfaceReady(boolean surfaceReady) {
            this.surfaceReady = surfaceReady;
        }

        public void setRetryCount(int retryCount) {
            this.retryCount = retryCount;
        }
    }

    private ALBiometricsParams params;
    private final State state = new State();

    public ALBiometricsParams getParams() {
        if (params == null) {
            params = new ALBiometricsParams(ALBiometricsRuntime.I_ABManager == null ? null : ALBiometricsRuntime.I_ABManager.getParams());
        }
        return params;
    }

    public State getState() {
        return state;
    }

    public static ALBiometricsParams getCurrentParams() {
        return PageComponentHolder.getComponent(SessionConfig.class).getParams();
    }
}
