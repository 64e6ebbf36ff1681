// Stand-in for the danmu (bullet comment) module (com.danmu.impl), which no registry serves: one
// bullet comment, its text, sender level and sender avatar.
package com.danmu.impl.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class DanmuEntity {

    public interface OnAvatarLoadedListener {
        void onAvatarLoaded();
    }

    private int type;
    private String text;
    private int level;
    private Bitmap avatar;

    public void setType(int type) {
        this.type = type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public Bitmap getAvatar() {
        return avatar;
    }

    /** Loads the avatar at {@code url}; the listener is called on the main thread once it is loaded or failed. */
    public void setAvatar(Context context, String url, final OnAvatarLoadedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> Glide.with(context.getApplicationContext()).asBitmap().load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        avatar = resource;
                        listener.onAvatarLoaded();
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        listener.onAvatarLoaded();
                    }
                }));
    }
}
