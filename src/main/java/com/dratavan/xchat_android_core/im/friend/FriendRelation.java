package com.dratavan.xchat_android_core.im.friend;

/**
 * The relation of the current user to another: 0 not following, 1 following, 2 following each
 * other, 3 followed by the other (NimP2PMessageActivity.TYPE_*).
 */
public class FriendRelation {
    private int relation;

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }
}
