// Stand-in for the carrier one-key-login SDK's AuthenticationExecuteListener (com.chuanglan.shanyan_sdk,
// under the shrunk name, not served): the local-number check's answer (2000 and a token).
package com.chuanglan.shanyan_sdk.d;

public interface b {
    void a(int code, String result);
}
