// Stand-in for the Alibaba real-person verification SDK (RPSDK): there is no face check here. It
// answers the verification with the result set by setAudit (AUDIT_NOT, "not verified", until one is set).
package com.alibaba.security.rp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RPSDK {

    public enum AUDIT {
        AUDIT_PASS, AUDIT_FAIL, AUDIT_NOT, AUDIT_EXCEPTION
    }

    public interface RPCompletedListener {
        void onAuditResult(AUDIT audit, String code);
    }

    private static AUDIT audit = AUDIT.AUDIT_NOT;

    public static void setAudit(AUDIT result) {
        audit = result;
    }

    public static void start(String verifyToken, Context context, RPCompletedListener listener) {
        AUDIT result = verifyToken == null || verifyToken.isEmpty() ? AUDIT.AUDIT_EXCEPTION : audit;
        new Handler(Looper.getMainLooper()).post(() -> listener.onAuditResult(result, String.valueOf(result.ordinal())));
    }
}
