/*
 * A process-wide holder for the public chat hall's room id and uid. The values live in memory only
 * and read 0 and null until set.
 */
package com.dratavan.xchat_android_core.public_chat_hall.manager;

/** The public chat hall's room, from /client/init. */
public class PublicChatHallDataManager {

    private static final PublicChatHallDataManager INSTANCE = new PublicChatHallDataManager();

    /**
     * Stays 0 until setPublicChatHallId runs, so a 0 read here means the id is not known yet.
     */
    private long publicChatHallId;
    private String publicChatHallUid;

    public static PublicChatHallDataManager get() {
        return INSTANCE;
    }

    public void setPublicChatHallId(long publicChatHallId) {
        this.publicChatHallId = publicChatHallId;
    }

    public long getPublicChatHallId() {
        return publicChatHallId;
    }

    public void setPublicChatHallUid(String publicChatHallUid) {
        this.publicChatHallUid = publicChatHallUid;
    }
}
