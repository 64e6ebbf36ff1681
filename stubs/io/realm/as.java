// Stands in for Realm's generated proxy interface of UserGuestCardInfo (shrunk name "as"): the realmGet$/realmSet$
// accessors that UserGuestCardInfo implements over its own fields.
package io.realm;

import com.dratavan.xchat_android_core.user.bean.GuestCardInfo;

public interface as {
    long realmGet$amount();
    GuestCardInfo realmGet$guestCard();
    GuestCardInfo realmGet$nextGuestCard();
    long realmGet$uid();
    void realmSet$amount(long value);
    void realmSet$guestCard(GuestCardInfo value);
    void realmSet$nextGuestCard(GuestCardInfo value);
    void realmSet$uid(long value);
}
