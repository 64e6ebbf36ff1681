/*
 * Checks whether the app may use the native biometrics code through a round trip of token,
 * signature and check. verify reads the appKey from the SecurityGuard static data store.
 * verifySignature then asks native code for a token, has SecurityGuard sign it under key
 * SG_KEY_ID, and passes the appKey and signature to native checkSign. Each step reports failure as
 * an int code instead of throwing. 0 means checkSign passed; other values come from the native
 * calls or from fixed codes for a missing appKey, a missing signature or an unexpected exception.
 */
package com.alibaba.security.biometrics.jni.build;

import android.content.Context;

import com.alibaba.security.biometrics.jni.ALBiometricsJni;
import com.alibaba.security.common.log.Logging;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;
import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;

import java.util.HashMap;

/**
 * 安全签名校验类
 */
public class SecuritySigner {
    public final static String TAG = "AliSecGuard";

    /**
     * SecurityGuard 密钥编号
     */
    public static final String SG_KEY_ID = "0670";

    /**
     * A null appKey from fetchAppKey ends here as code 5102.
     */
    public static int verify(Context context) {
        return verifySignature(fetchAppKey(context), context);
    }
    /**
     * 校验签名。<br/>
     *
     * @param appKey  准入的权限appKey信息
     * @param context context
     */
    public static int verifySignature(String appKey, Context context) {
        // 判断appKey是否有效
        if (appKey == null) {
            // A missing appKey returns this code before any native call is made.
            return 5102;
        }
        // so签名校验
        try {
            // 获取token
            byte[] cert = new byte[32];
            int[] certLens = new int[1];
            int ret = ALBiometricsJni.getToken(cert, certLens);
            // A nonzero result from getToken is returned unchanged.
            if (ret != 0) {
                Logging.e(TAG, "->getToken fail, ret=" + ret);
                return ret;
            }
            // The string to sign is built from all 32 bytes of cert using the platform default
            // charset, whatever certLens reports.
            String certResult = new String(cert);
            // 动态获取签名
            String signResult = signWithSecurityGuard(certResult, appKey, context);
            if (signResult == null) {
                Logging.e(TAG, "signWithSG fail");
                // A null signature, whether from a missing component, a null result or an
                // exception, becomes this code.
                return 5103;
            }
            // 校验签名是否正确
            ret = ALBiometricsJni.checkSign(appKey.getBytes(), appKey.getBytes().length, signResult.getBytes(), signResult.getBytes().length);
            if (ret != 0) {
                Logging.e(TAG, "->checkSGSign fail, ret=" + ret);
            }
            // checkSign's own result, 0 when it passes, is the final code.
            return ret;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Returned only when a Throwable escaped one of the steps above.
        return 9999;
    }


    /**
     * 对给入待签名的串进行签名。<br/>
     *
     * @param message 待签名的源串
     * @param appKey  appKey信息
     * @param context context
     * @return 签名串, 如果为 null, 则说明异常
     */
    public static String signWithSecurityGuard(String message, String appKey, Context context) {
        // Stays null when the signature component is absent, when signRequest returns null, or
        // when any exception occurs; verifySignature treats null as failure.
        String sgResult = null;
        try {
            ISecureSignatureComponent securityComponent =
                    SecurityGuardManager.getInstance(context).getSecureSignatureComp();
            if (securityComponent != null) {
                HashMap<String, String> paramMap = new HashMap<>();
                // The message goes in under the INPUT key, with requestType 4, and is signed with
                // key SG_KEY_ID.
                paramMap.put("INPUT", message);
                SecurityGuardParamContext sgParam = new SecurityGuardParamContext();
                sgParam.appKey = appKey;
                sgParam.paramMap = paramMap;
                sgParam.requestType = 4;
                sgResult = securityComponent.signRequest(sgParam, SG_KEY_ID);
                if (sgResult != null) {
                    Logging.d(TAG, "->signWithSG input=test result=" + sgResult);
                }
            }
        } catch (SecException e) {
            Logging.e(TAG, "->signWithSG errorCode=" + e.getErrorCode());
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sgResult;
    }

    /**
     * 读取 SecurityGuard 的 appKey 信息。<br/>
     *
     * @param context context
     * @return appKey;
     */
    public static String fetchAppKey(Context context) {
        // Reads the appKey at index 0 for SG_KEY_ID; a missing manager or component, or any
        // exception, leaves it null.
        String result = null;
        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(context);
            if (securityGuardManager != null) {
                IStaticDataStoreComponent staticDataStoreComp =
                        securityGuardManager.getStaticDataStoreComp();
                if (staticDataStoreComp != null) {
                    result = staticDataStoreComp.getAppKeyByIndex(0, SG_KEY_ID);
                    if (result != null) {
                        Logging.i(TAG, "->getAppKey result:" + result);
                    }
                }
            }
        } catch (SecException e) {
            Logging.e(TAG, "->getAppKey errorCode=" + e.getErrorCode());
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }
}
