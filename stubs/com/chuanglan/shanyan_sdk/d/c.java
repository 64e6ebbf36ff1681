// Stand-in for the carrier one-key-login SDK's OneKeyLoginListener (com.chuanglan.shanyan_sdk, under the
// shrunk name, not served): the login tap's answer (1000 and a token, 1011 when the user closed the page).
package com.chuanglan.shanyan_sdk.d;

public interface c {
    void a(int code, String result);
}
