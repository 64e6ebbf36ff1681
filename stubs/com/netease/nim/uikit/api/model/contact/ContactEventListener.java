// Stand-in for the NetEase IM UI kit (com.netease.nim.uikit.api.model.contact): the app's answer to taps on a contact.
package com.netease.nim.uikit.api.model.contact;

import android.content.Context;

public interface ContactEventListener {
    void onItemClick(Context context, String account);

    void onItemLongClick(Context context, String account);

    void onAvatarClick(Context context, String account);
}
