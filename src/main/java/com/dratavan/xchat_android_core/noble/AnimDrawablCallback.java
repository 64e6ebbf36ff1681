package com.dratavan.xchat_android_core.noble;

import android.graphics.drawable.AnimationDrawable;

/** Gets the frame animation NobleUtil built, for the caller to start when it wants. */
public interface AnimDrawablCallback {
    void onResult(AnimationDrawable drawable);
}
