/*
 * Wraps Glide loads into ImageViews for the app's picture styles. Each helper builds its
 * RequestOptions (placeholder, error image, crop or round transform, size) and starts a load tied
 * to the given context; the short overloads take the context from the view. Rounded loads go
 * through loadRound, which converts a dp radius to pixels.
 */
package com.dratavan.cutesound.ui.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dratavan.cutesound.R;

import java.io.File;

/**
 * Glide loads of the app's pictures: avatars (round, with the default head), plain images, rounded
 * covers and thumbnails.
 */
public class ImageLoadUtils {
    /**
     * Corner radii are in dp and are converted to pixels in loadRound.
     */
    private static final int SMALL_RADIUS = 8;
    private static final int KTV_RADIUS = 12;
    private static final int THUMBNAIL_SIZE = 300;

    public static void loadAvatar(ImageView imageView, String avatar) {
        loadAvatar(imageView.getContext(), avatar, imageView);
    }

    public static void loadAvatar(Context context, String avatar, ImageView imageView) {
        loadAvatar(context, avatar, imageView, false);
    }

    /**
     * isCircle crops the picture round itself, for views that are not round of their own.
     */
    public static void loadAvatar(Context context, String avatar, ImageView imageView, boolean isCircle) {
        // The default head shows while loading and also when the load fails.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.default_user_head).error(R.drawable.default_user_head);
        if (isCircle) {
            options = options.transform(new CircleCrop());
        }
        Glide.with(context).load(avatar).apply(options).into(imageView);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView, int defaultRes) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(defaultRes).error(defaultRes).transform(new CircleCrop()))
                .into(imageView);
    }

    public static void loadImage(ImageView imageView, String url) {
        loadImage(imageView.getContext(), url, imageView);
    }

    /**
     * The model can be anything Glide loads, such as a URL string, File or Uri; no placeholder is
     * set.
     */
    public static void loadImage(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(model).into(imageView);
    }

    public static void loadImage(Context context, File file, ImageView imageView, int defaultRes) {
        Glide.with(context).load(file).apply(new RequestOptions().placeholder(defaultRes).error(defaultRes)).into(imageView);
    }

    public static void loadSmallRoundBackground(Context context, String url, ImageView imageView) {
        loadRound(context, url, imageView, SMALL_RADIUS);
    }

    public static void loadKtvRoundBackground(Context context, String url, ImageView imageView) {
        loadRound(context, url, imageView, KTV_RADIUS);
    }

    public static void loadRoomBgBackground(Context context, String url, ImageView imageView) {
        // Only centre-cropped, with no placeholder or error image.
        Glide.with(context).load(url).apply(new RequestOptions().centerCrop()).into(imageView);
    }

    public static void loadPhotoThumbnail(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().override(THUMBNAIL_SIZE).centerCrop().placeholder(R.drawable.default_cover))
                .into(imageView);
    }

    private static void loadRound(Context context, String url, ImageView imageView, int radiusDp) {
        // Converts dp to pixels by display density and truncates: 12 dp at density 2.625 gives
        // 31.5, stored as 31.
        int radius = (int) (radiusDp * context.getResources().getDisplayMetrics().density);
        Glide.with(context).load(url)
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(radius)).placeholder(R.drawable.default_cover))
                .into(imageView);
    }
}
