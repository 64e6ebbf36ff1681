// Stand-in for the NetEase IM UI kit's generated GlideApp (com.netease.nim.uikit.support.glide): hands out
// Glide's own RequestManager.
package com.netease.nim.uikit.support.glide;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Unlike the GlideApp that Glide's annotation processor generates, which returns GlideRequests,
 * each method here returns Glide's plain RequestManager.
 */
public final class GlideApp {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager with(Activity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(FragmentActivity activity) {
        return Glide.with(activity);
    }

    public static RequestManager with(Fragment fragment) {
        return Glide.with(fragment);
    }

    public static RequestManager with(View view) {
        return Glide.with(view);
    }
}
