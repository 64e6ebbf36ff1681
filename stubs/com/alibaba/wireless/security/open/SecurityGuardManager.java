// Stand-in for the Alibaba security guard (com.alibaba.wireless.security), which no registry serves.
// The app keys live in the app's private preferences "security_guard" under "<keyId>_<index>"
// (none until one is put there); a request is signed as the hex HMAC-SHA256 of its INPUT value
// under the request's app key.
package com.alibaba.wireless.security.open;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;
import com.alibaba.wireless.security.open.staticdatastore.IStaticDataStoreComponent;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SecurityGuardManager {
    private static SecurityGuardManager instance;
    private final SharedPreferences store;

    private SecurityGuardManager(Context context) {
        store = context.getApplicationContext().getSharedPreferences("security_guard", Context.MODE_PRIVATE);
    }

    public static synchronized SecurityGuardManager getInstance(Context context) {
        if (instance == null) {
            instance = new SecurityGuardManager(context);
        }
        return instance;
    }

    public IStaticDataStoreComponent getStaticDataStoreComp() {
        return (index, keyId) -> store.getString(keyId + "_" + index, null);
    }

    public ISecureSignatureComponent getSecureSignatureComp() {
        return (context, keyId) -> {
            String input = context.paramMap == null ? null : context.paramMap.get("INPUT");
            if (context.appKey == null || input == null) {
                throw new SecException("nothing to sign", 601);
            }
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(context.appKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                StringBuilder hex = new StringBuilder();
                for (byte b : mac.doFinal(input.getBytes(StandardCharsets.UTF_8))) {
                    hex.append(String.format("%02x", b));
                }
                return hex.toString();
            } catch (Exception e) {
                throw new SecException(String.valueOf(e), 602);
            }
        };
    }
}
