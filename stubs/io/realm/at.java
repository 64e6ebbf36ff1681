// Stands in for Realm's generated proxy interface of UserInRoomInfo (shrunk name "at"): the realmGet$/realmSet$
// accessors that UserInRoomInfo implements over its own fields.
package io.realm;


public interface at {
    int realmGet$isPermitRoom();
    long realmGet$roomId();
    String realmGet$title();
    long realmGet$uid();
    void realmSet$isPermitRoom(int value);
    void realmSet$roomId(long value);
    void realmSet$title(String value);
    void realmSet$uid(long value);
}
