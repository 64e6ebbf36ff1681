/*
 * Empty marker interface with no methods, so implementing it adds no obligations.
 */
package com.dratavan.xchat_android_core.base;

public interface IModel {
}
