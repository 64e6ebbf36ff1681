package com.dratavan.cutesound.avroom;

import android.content.Context;
import android.text.TextUtils;

import com.dratavan.cutesound.ui.widget.ButtonItem;
import com.dratavan.xchat_android_core.user.UserModel;
import com.dratavan.xchat_android_library.utils.ToastUtils;

/**
 * Ready-made menu items about a user.
 */
public class ButtonItemBuilder {

    /**
     * The "more" item of a profile page: reports the user.
     */
    public static ButtonItem createUserButtonItem(Context context, String title, long uid) {
        return createReportItem(context, TextUtils.isEmpty(title) ? "举报" : title, uid);
    }

    public static ButtonItem createReportItem(Context context, String title, long uid) {
        return new ButtonItem(title, () -> UserModel.get().reportUser(uid)
                .subscribe(s -> ToastUtils.show("举报成功，我们会尽快处理"), e -> ToastUtils.show(e.getMessage())));
    }
}
