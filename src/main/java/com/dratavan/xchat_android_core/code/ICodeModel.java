/*
 * Declares sending a verification code to a phone and checking one, each answering once with a
 * string.
 */
package com.dratavan.xchat_android_core.code;

import com.dratavan.xchat_android_core.base.IModel;

import io.reactivex.Single;

public interface ICodeModel extends IModel {

    Single<String> sendCode(String phone, int type);

    Single<String> checkCode(String phone, String code);
}
