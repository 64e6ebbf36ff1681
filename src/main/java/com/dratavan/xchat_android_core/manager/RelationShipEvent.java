package com.dratavan.xchat_android_core.manager;

import java.util.List;

/**
 * A change of the friend relations; event 2 carries the current friend accounts.
 */
public class RelationShipEvent {
    public int event;
    public List<String> accounts;

    public int getEvent() {
        return event;
    }

    public RelationShipEvent setEvent(int event) {
        this.event = event;
        return this;
    }

    public List<String> getAccounts() {
        return accounts;
    }

    public RelationShipEvent setAccounts(List<String> accounts) {
        this.accounts = accounts;
        return this;
    }
}
