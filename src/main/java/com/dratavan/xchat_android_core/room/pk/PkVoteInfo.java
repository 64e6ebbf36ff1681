/*
 * The uid and PK value the server returns for a vote.
 */
package com.dratavan.xchat_android_core.room.pk;

import lombok.Data;

@Data
public class PkVoteInfo {
    public long uid;
    public int pkVal;
}
