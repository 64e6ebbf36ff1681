/*
 * Empty abstract base through which a model such as BillModel is typed as an IModel.
 */
package com.dratavan.xchat_android_core.base;

public abstract class BaseModel implements IModel {
}
