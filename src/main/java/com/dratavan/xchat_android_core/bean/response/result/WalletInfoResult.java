/*
 * Envelope whose data is one WalletInfo, fixing the payload type for parsing.
 */
package com.dratavan.xchat_android_core.bean.response.result;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;
import com.dratavan.xchat_android_core.pay.bean.WalletInfo;

public class WalletInfoResult extends ServiceResult<WalletInfo> {
}
