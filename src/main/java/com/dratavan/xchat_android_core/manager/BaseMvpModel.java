package com.dratavan.xchat_android_core.manager;

/**
 * Base of the IM models.
 */
public class BaseMvpModel {
}
