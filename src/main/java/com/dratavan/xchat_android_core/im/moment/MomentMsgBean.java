/*
 * Serializable Gson bean holding a moment id, user id and message text under the same JSON keys;
 * Lombok @Data supplies its accessors, equals and hashCode.
 */
package com.dratavan.xchat_android_core.im.moment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Data;

@Data
public class MomentMsgBean implements Serializable {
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
    @SerializedName("msg")
    private String msg;
}
