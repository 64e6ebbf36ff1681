/*
 * Realm-persisted and serializable link between a user id, an amount, and two nested GuestCardInfo
 * levels: the current card and the next one. Public accessors delegate to realmGet$ and realmSet$
 * methods that read or write the fields directly. Because GuestCardInfo is Serializable too,
 * default Java serialization carries both nested cards along with this object.
 */
package com.dratavan.xchat_android_core.user.bean;

import io.realm.RealmObject;
import io.realm.as;
import io.realm.internal.l;

import java.io.Serializable;

public class UserGuestCardInfo extends RealmObject implements as, Serializable{

    private long uid;
    private long amount;
    /**
     * Either card may be null; nothing here fills a default.
     */
    private GuestCardInfo guestCard;
    private GuestCardInfo nextGuestCard;

    /**
     * The injection runs only for an instance of a subclass implementing l, never for a plain new
     * UserGuestCardInfo().
     */
    public UserGuestCardInfo() {
        if(this instanceof l) {
            ((l)this).realm$injectObjectContext();
        }
    }

    public long getUid() {
        return realmGet$uid();
    }

    public void setUid(long uid) {
        realmSet$uid(uid);
    }

    public long getAmount() {
        return realmGet$amount();
    }

    public void setAmount(long amount) {
        realmSet$amount(amount);
    }

    /**
     * Returns the nested object itself, so changes made to it are seen through this record too.
     */
    public GuestCardInfo getGuestCard() {
        return realmGet$guestCard();
    }

    public void setGuestCard(GuestCardInfo guestCard) {
        realmSet$guestCard(guestCard);
    }

    public GuestCardInfo getNextGuestCard() {
        return realmGet$nextGuestCard();
    }

    public void setNextGuestCard(GuestCardInfo nextGuestCard) {
        realmSet$nextGuestCard(nextGuestCard);
    }

    @Override
    public long realmGet$amount() {
        return amount;
    }

    @Override
    public GuestCardInfo realmGet$guestCard() {
        return guestCard;
    }

    @Override
    public GuestCardInfo realmGet$nextGuestCard() {
        return nextGuestCard;
    }

    @Override
    public long realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$amount(long value) {
        this.amount = value;
    }

    @Override
    public void realmSet$guestCard(GuestCardInfo value) {
        this.guestCard = value;
    }

    @Override
    public void realmSet$nextGuestCard(GuestCardInfo value) {
        this.nextGuestCard = value;
    }

    @Override
    public void realmSet$uid(long value) {
        this.uid = value;
    }
}
