// Stand-in for the carrier one-key-login SDK's OpenLoginAuthListener (com.chuanglan.shanyan_sdk, under
// the shrunk name, not served): told whether the authorisation page opened (1000) or why not.
package com.chuanglan.shanyan_sdk.d;

public interface a {
    void a(int code, String result);
}
