/*
 * These are the phases of the liveness page, from setup through camera opening and detection to
 * success, error and finish.
 */
package com.alibaba.security.biometrics.build;

/**
 * Where the liveness page is.
 */
public enum PresenterPhase {
    PHASE_INIT,
    PHASE_OPEN_CAMERA,
    PHASE_OPEN_DETECTING_ADJUST,
    PHASE_OPEN_DETECTING_ACTION,
    PHASE_OPEN_DETECT_SUCCESS,
    PHASE_OPEN_DETECT_ERROR,
    PHASE_FINISH
}
