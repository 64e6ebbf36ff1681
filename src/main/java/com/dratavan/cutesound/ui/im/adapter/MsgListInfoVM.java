/*
 * Wraps one RecordBean for the inbox rows and reads the sender's uid, nick and avatar through null
 * checks, so a record without a sender still yields a row.
 */
package com.dratavan.cutesound.ui.im.adapter;

import com.dratavan.xchat_android_core.circle.bean.RecordBean;

/** One inbox row: who liked, @-mentioned or commented, what they wrote, and when. */
public class MsgListInfoVM {
    private final RecordBean record;

    public MsgListInfoVM(RecordBean record) {
        this.record = record;
    }

    /**
     * A record without a sender gives uid 0, an empty nick and a null avatar, so 0 here means no
     * sender was attached.
     */
    public long getSourceUid() {
        return record.getSendUser() == null ? 0 : record.getSendUser().getUid();
    }

    public String getNick() {
        return record.getSendUser() == null ? "" : record.getSendUser().getNick();
    }

    public String getAvatar() {
        return record.getSendUser() == null ? null : record.getSendUser().getAvatar();
    }

    public String getContent() {
        return record.getContent();
    }

    public long getCreateTime() {
        return record.getCreateTime();
    }
}
