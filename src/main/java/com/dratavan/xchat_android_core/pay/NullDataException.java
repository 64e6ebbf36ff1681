package com.dratavan.xchat_android_core.pay;

/** A successful answer that carries no data. */
public class NullDataException extends Exception {
}
