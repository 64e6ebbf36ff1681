// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.msg.attachment): what a non-text message carries;
// toJson gives the text a MsgAttachmentParser turns back into it on the receiving side.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    String toJson(boolean send);
}
