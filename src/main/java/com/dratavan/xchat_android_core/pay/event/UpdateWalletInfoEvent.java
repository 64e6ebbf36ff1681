/*
 * Marker event without fields; its type alone signals the update.
 */
package com.dratavan.xchat_android_core.pay.event;

public class UpdateWalletInfoEvent {
}
