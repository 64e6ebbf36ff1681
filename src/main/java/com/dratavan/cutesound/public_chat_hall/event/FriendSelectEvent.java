/*
 * Carries one pick change from the list to the @-friends activity. Setters return this, so the
 * event is built in one chain. That activity adds on type "0", removes on "1" and ignores any
 * other value.
 */
package com.dratavan.cutesound.public_chat_hall.event;

/** A friend was selected (type "0") or deselected (type "1"): their uid and nick. */
public class FriendSelectEvent {

    private String type;
    private String uid;
    private String nick;

    public String getType() {
        return type;
    }

    public FriendSelectEvent setType(String type) {
        this.type = type;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public FriendSelectEvent setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getNick() {
        return nick;
    }

    public FriendSelectEvent setNick(String nick) {
        this.nick = nick;
        return this;
    }
}
