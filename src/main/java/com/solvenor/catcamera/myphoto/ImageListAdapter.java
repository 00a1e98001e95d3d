/*
 * Feeds a grid of saved-photo thumbnails, which Glide loads from each Image's path, and passes
 * taps to its owner as positions in the adapter's own list; setImages replaces that list
 * wholesale.
 */
package com.solvenor.catcamera.myphoto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.darsh.multipleimageselect.models.Image;
import com.solvenor.catcamera.R;

import java.util.ArrayList;
import java.util.List;

/** Thumbnails of the saved photos; a tap reports the photo's position. */
class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ViewHolder> {

    interface OnImageClickListener {
        void onImageClick(int position);
    }

    private final List<Image> images = new ArrayList<>();
    private final OnImageClickListener listener;

    ImageListAdapter(OnImageClickListener listener) {
        this.listener = listener;
    }

    void setImages(List<Image> newImages) {
        images.clear();
        // The elements are copied into the adapter's own list, so later changes to newImages do
        // not reach it.
        images.addAll(newImages);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(holder.image).load(images.get(position).path).into(holder.image);
        // The position is read when the tap happens, not when the view is bound, so it stays right
        // if items move.
        holder.image.setOnClickListener(v -> listener.onImageClick(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            // This cast needs the item layout's root to be an ImageView.
            image = (ImageView) itemView;
        }
    }
}
