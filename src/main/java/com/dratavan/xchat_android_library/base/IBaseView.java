package com.dratavan.xchat_android_library.base;

/**
 * The view side of an MVP pair.
 */
public interface IBaseView {
}
