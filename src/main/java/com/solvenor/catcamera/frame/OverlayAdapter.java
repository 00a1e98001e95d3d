/*
 * Shows overlay thumbnails in a RecyclerView from a list the adapter owns and fills through
 * setOverlays. Overlays that ImageFileUtils does not report as downloaded get a download badge and
 * a dark tint. A tap passes only the adapter position to the listener, and the caller maps it back
 * with getOverlay or getOverlays. The Context given to the constructor is used for inflating,
 * loading images and the download check.
 */
package com.solvenor.catcamera.frame;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solvenor.catcamera.R;
import com.solvenor.catcamera.frame.models.Overlay;
import com.solvenor.catcamera.utils.ImageFileUtils;

import app.databinding.FrameFilterItemBinding;

import java.util.ArrayList;
import java.util.List;

public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.OverlayViewHolder> {

    private Context context;
    private List<Overlay> mOverlayItems;
    private OnOverlayClickListener listener;

    public OverlayAdapter(Context context) {
        this.context = context;
        // The list object is created once and never replaced, so getOverlays returns the live
        // current items.
        mOverlayItems = new ArrayList<>();
    }

    public interface OnOverlayClickListener {
        void onOverlayClick(int position);
    }

    public Overlay getOverlay(int position) {
        // Positions at or past the end return null instead of throwing; with 3 items,
        // getOverlay(3) gives null.
        if (position < mOverlayItems.size()) {
            return mOverlayItems.get(position);
        }
        return null;
    }

    public List<Overlay> getOverlays() {
        return mOverlayItems;
    }

    /**
     * Copies the given items, so later changes to the caller's list do not reach the adapter until
     * setOverlays is called again.
     */
    public void setOverlays(List<Overlay> overlays) {
        mOverlayItems.clear();
        mOverlayItems.addAll(overlays);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mOverlayItems == null ? 0 : mOverlayItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull OverlayViewHolder holder, int position) {
        holder.bindContent(position);
    }

    @NonNull
    @Override
    public OverlayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_frame_filter, parent, false);
        return new OverlayViewHolder(view);
    }

    public void setOnOverlayClickListener(OnOverlayClickListener listener) {
        this.listener = listener;
    }

    class OverlayViewHolder extends RecyclerView.ViewHolder {
        FrameFilterItemBinding binding;

        private OverlayViewHolder(View view) {
            super(view);
            binding = FrameFilterItemBinding.bind(view);
            binding.image.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            handleClick();
        }

        private void handleClick() {
            if (listener != null) {
                // The position is passed on unchecked, so the listener may receive
                // RecyclerView.NO_POSITION, which is -1, while a data change is pending.
                listener.onOverlayClick(getAdapterPosition());
            }
        }

        private void bindContent(int position) {
            Overlay overlay = mOverlayItems.get(position);
            if (overlay != null) {
                Glide.with(context)
                        .load(overlay.getThumb())
                        .into(binding.image);

                // Both branches set both views, because a recycled holder still shows the previous
                // item's badge and tint. A transparent tint clears the filter.
                if (ImageFileUtils.isOverlayDownloaded(context, overlay)) {
                    binding.downloadImage.setVisibility(View.GONE);
                    binding.image.setColorFilter(Color.TRANSPARENT);
                } else {
                    binding.downloadImage.setVisibility(View.VISIBLE);
                    binding.image.setColorFilter(context.getResources().getColor(R.color.black_filter));
                }
            }
        }
    }
}
