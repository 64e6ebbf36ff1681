// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): an observer the SDK calls when an event arrives.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
