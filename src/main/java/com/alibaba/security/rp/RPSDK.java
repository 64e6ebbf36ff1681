/*
 * Starts a liveness check. start() stores a manager built from the token in ALBiometricsRuntime's
 * static fields, along with a listener that answers once, and only then launches the liveness
 * activity. Each call replaces whatever manager and listener an earlier call stored. Result codes
 * reach the caller as strings, mapped to an AUDIT value by audit().
 */
package com.alibaba.security.rp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.security.biometrics.ALBiometricsActivity;
import com.alibaba.security.biometrics.ALBiometricsEventListener;
import com.alibaba.security.biometrics.ALBiometricsRuntime;
import com.alibaba.security.biometrics.build.ABManager;

/**
 * Real-person verification: start() opens the liveness page for the verify token and answers the
 * listener once with its outcome: passed, failed, not verified (closed or cancelled) or an
 * exception (no token, no camera, an internal error).
 */
public class RPSDK {

    public enum AUDIT {
        AUDIT_PASS, AUDIT_FAIL, AUDIT_NOT, AUDIT_EXCEPTION
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit, String code);
    }

    public static void start(String verifyToken, Context context, final RPCompletedListener listener) {
        if (verifyToken == null || verifyToken.isEmpty()) {
            // An empty or null token is answered through the main looper after start returns, with
            // code "-1", and no activity opens.
            new Handler(Looper.getMainLooper()).post(() -> listener.onAuditResult(AUDIT.AUDIT_EXCEPTION, "-1"));
            return;
        }
        Bundle params = new Bundle();
        params.putString("verifyToken", verifyToken);
        ALBiometricsRuntime.I_ABManager = new ABManager(params);
        ALBiometricsRuntime.listener = new ALBiometricsEventListener() {
            // The answered flag lets only the first outcome through. If, say, onSuccess and then
            // onFinish both fire, the listener hears only AUDIT_PASS.
            private boolean answered;

            private void answer(AUDIT audit, int code) {
                if (!answered) {
                    answered = true;
                    listener.onAuditResult(audit, String.valueOf(code));
                }
            }

            @Override
            public void onUserCancel() {
                answer(AUDIT.AUDIT_NOT, -1);
            }

            @Override
            public void onLogRecord(Bundle bundle) {
            }

            @Override
            public int onBeforeRetry(Bundle bundle) {
                return 0;
            }

            @Override
            public void onSuccess(Bundle result) {
                answer(AUDIT.AUDIT_PASS, 0);
            }

            @Override
            public void onFinish(int code, boolean closed) {
                // A finish that is not a close leaves the answer to the other callbacks.
                if (closed) {
                    answer(audit(code), code);
                }
            }

            @Override
            public void onError(int code, Bundle data) {
                // Errors go through the same code mapping as a closed finish. An error with 1015,
                // for example, becomes AUDIT_EXCEPTION with code "1015".
                answer(audit(code), code);
            }
        };
        Intent intent = new Intent(context, ALBiometricsActivity.class);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android refuses the start.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** -1 (no result): not verified; 0: passed; 101, 500, 1015: exception; others: failed. */
    static AUDIT audit(int code) {
        // Checks run in order. For example, 0 gives AUDIT_PASS, 500 gives AUDIT_EXCEPTION, and 2
        // falls through to AUDIT_FAIL.
        if (code == -1) {
            return AUDIT.AUDIT_NOT;
        }
        if (code == 0) {
            return AUDIT.AUDIT_PASS;
        }
        if (code == 101 || code == 500 || code == 1015) {
            return AUDIT.AUDIT_EXCEPTION;
        }
        return AUDIT.AUDIT_FAIL;
    }
}
