// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.attachment): turns a custom attachment's json back into it.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {
    MsgAttachment parse(String attach);
}
