/*
 * Pages through a list of photo URLs, inflating one zoomable image per page and loading it with
 * Glide. The page's view is also the key object returned from instantiateItem. That is why
 * isViewFromObject compares by identity and destroyItem removes that same view. Two optional
 * callbacks are kept: a click listener forwarded from each image, and a loaded listener fired
 * whenever any page's image is ready.
 */
package com.mellador.siyu.circle.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fangpao.youni.R;
import com.mellador.siyu.circle.widget.ZoomImageView;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter{

    private Context context;

    private List<String> photoUrls;

    private View.OnClickListener clickListener;

    /**
     * Called on every successful load of any page, including pages the pager builds off-screen,
     * not only the visible one.
     */
    private OnPhotoLoadedListener pageListener;

    public void setOnPhotoLoadedListener(OnPhotoLoadedListener listener){
        this.pageListener = listener;
    }

    public PhotoPagerAdapter(Context context, List<String> urls){
        this.context = context;
        this.photoUrls = urls;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return photoUrls != null ? photoUrls.size() : 0;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_photo, container, false);

        ZoomImageView imageView = (ZoomImageView) itemView.findViewById(R.id.iv_photo);

        // The lambda reads the field when the click happens, so a listener set after pages exist
        // still receives clicks.
        imageView.setOnClickListener(v -> {
            if (clickListener != null){
                clickListener.onClick(v);
            }
        });

        Glide.with(context)
                .load(photoUrls.get(position))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (pageListener != null){
                            pageListener.onLoaded();
                        }
                        // Returning false lets Glide go on and place the drawable into the image
                        // view.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed load does not notify pageListener, and returning false keeps
                        // Glide's default failure handling.
                        return false;
                    }
                })
                .into(imageView);

        // The pager expects instantiateItem to attach the page to the container itself.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public interface OnPhotoLoadedListener{
        void onLoaded();
    }
}
