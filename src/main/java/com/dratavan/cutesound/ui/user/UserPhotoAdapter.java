/*
 * Adapts a copied photo list to a RecyclerView, binding thumbnails for photos and an add icon for
 * the optional trailing cell. Whether that cell exists depends on self or type 1. Taps on either
 * kind go to an ImageClickListener, which may be set at any time.
 */
package com.dratavan.cutesound.ui.user;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratavan.cutesound.R;
import com.dratavan.cutesound.ui.utils.ImageLoadUtils;
import com.dratavan.xchat_android_core.user.bean.UserPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * A user's album. The owner's list (self, or type 1 for editing) ends with an "add" cell.
 */
public class UserPhotoAdapter extends RecyclerView.Adapter<UserPhotoAdapter.PhotoHolder> {
    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_ADD = 1;

    private final List<UserPhoto> photos = new ArrayList<>();
    private final int type;
    private boolean self;
    private ImageClickListener imageClickListener;

    public UserPhotoAdapter(List<UserPhoto> photos, int type) {
        if (photos != null) {
            // The list is copied, so later changes to the caller's list don't reach the adapter;
            // null yields an empty album.
            this.photos.addAll(photos);
        }
        this.type = type;
    }

    public void setSelf(boolean self) {
        this.self = self;
        // The item count depends on self, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    private boolean hasAdd() {
        return self || type == 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the photos is the add cell. With 3 photos and the add cell, positions
        // 0 to 2 are photos and 3 is the add cell.
        return position < photos.size() ? TYPE_PHOTO : TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        return photos.size() + (hasAdd() ? 1 : 0);
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types share one layout; onBindViewHolder sets the image according to the type.
        return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageResource(R.drawable.icon_add_photo);
            holder.itemView.setOnClickListener(v -> {
                if (imageClickListener != null) imageClickListener.addClick();
            });
            return;
        }
        UserPhoto photo = photos.get(position);
        ImageLoadUtils.loadPhotoThumbnail(holder.image.getContext(), photo.getPhotoUrl(), holder.image);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so it reflects moves made since binding; the
            // listener is also looked up then.
            if (imageClickListener != null) imageClickListener.click(holder.getAdapterPosition(), photo);
        });
    }

    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        PhotoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_photo);
        }
    }

    public interface ImageClickListener {
        void click(int position, UserPhoto userPhoto);

        void addClick();
    }
}
