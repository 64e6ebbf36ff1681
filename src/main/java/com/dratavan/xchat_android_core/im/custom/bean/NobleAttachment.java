/*
 * Marks a noble notice by its type numbers only and adds no fields.
 */
package com.dratavan.xchat_android_core.im.custom.bean;

/** A noble notice (first 14). */
public class NobleAttachment extends CustomAttachment {

    public NobleAttachment(int first, int second) {
        super(first, second);
    }
}
