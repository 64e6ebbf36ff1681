/*
 * Serializable Gson bean for a moment-approval message, mapping the JSON keys momentId, uid and
 * msg to fields; Lombok @Data generates accessors, equals and hashCode.
 */
package com.dratavan.xchat_android_core.im.moment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class MomentAuditPassBean implements Serializable {
    /**
     * 动态id
     */
    @SerializedName("momentId")
    private String momentId;
    /**
     * 用户id
     */
    @SerializedName("uid")
    private long uid;
    /**
     * 审核通过消息
     */
    @SerializedName("msg")
    private String msg;
}
