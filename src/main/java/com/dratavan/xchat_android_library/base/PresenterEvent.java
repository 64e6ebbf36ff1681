package com.dratavan.xchat_android_library.base;

/**
 * Lifecycle events of a presenter, for bindUntilEvent.
 */
public enum PresenterEvent {
    CREATE,
    DESTROY
}
