package com.dratavan.xchat_android_core.bean.response.result;

import com.dratavan.xchat_android_core.bean.response.ServiceResult;

/** The answer of /usershare/save. */
public class ShareRedPacketResult extends ServiceResult<Object> {
}
