/*
 * Shows a list of Frame items in a RecyclerView, one cell per frame, with the thumbnail loaded by
 * Glide. Frames that ImageFileUtils does not report as downloaded also get a download badge and a
 * dark filter. A tap on a thumbnail stores the cell's position in selectedPosition and hands the
 * Frame to the registered listener. refresh later rebinds only that stored position, which runs
 * the download check for that cell again.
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
import com.solvenor.catcamera.frame.models.Frame;
import com.solvenor.catcamera.utils.ImageFileUtils;

import app.databinding.FrameItemBinding;

import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
    /**
     * Held by reference, not copied, so changes the caller makes to this list show up only after a
     * notify call on this adapter.
     */
    private List<Frame> frames;
    private OnFrameClickListener listener;
    /**
     * This starts at 0, so refresh redraws the first item before any click.
     */
    private int selectedPosition = 0;


    public FrameAdapter(List<Frame> frames) {
        this.frames = frames;
    }

    @Override
    public void onBindViewHolder(@NonNull FrameViewHolder holder, int position) {
        holder.bindContent(position);
    }

    @NonNull
    @Override
    public FrameViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_frame, parent, false);
        return new FrameViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items rather than an exception.
        return frames == null ? 0 : frames.size();
    }

    public void setListener(OnFrameClickListener listener) {
        this.listener = listener;
    }

    class FrameViewHolder extends RecyclerView.ViewHolder {
        FrameItemBinding binding;

        private FrameViewHolder(View view) {
            super(view);
            binding = FrameItemBinding.bind(view);
            // Only the thumbnail view takes clicks; taps elsewhere in the cell are ignored.
            binding.frameImage.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            handleClick();
        }

        private void handleClick() {
            int position = getAdapterPosition();
            // A tap while a data change is pending has no known position and picks nothing.
            if (listener != null && position != RecyclerView.NO_POSITION) {
                selectedPosition = position;
                listener.onFrameClick(frames.get(position));
            }
        }

        private void bindContent(int position) {
            // A null entry binds nothing, so the holder keeps whatever the previous item drew.
            Frame frame = frames.get(position);

            if (frame != null) {
                Context context = binding.getRoot().getContext();

                Glide.with(context)
                        .load(frame.getThumbnail())
                        .into(binding.frameImage);

                // Both branches set both the badge and the filter background, because a reused
                // holder still shows the last item's state. The filter here is a background colour
                // on a separate view, not a colour filter on the image.
                if (ImageFileUtils.isFrameDownloaded(context, frame)) {
                    binding.downloadImage.setVisibility(View.GONE);
                    binding.filterImage.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    binding.downloadImage.setVisibility(View.VISIBLE);
                    binding.filterImage.setBackgroundColor(context.getResources().getColor(R.color.black_filter));
                }
            }
        }
    }

    public interface OnFrameClickListener {
        void onFrameClick(Frame frame);
    }

    public void refresh() {
        // Rebinds only the last tapped cell through onBindViewHolder and bindContent, so its badge
        // and filter follow the current download check.
        notifyItemChanged(this.selectedPosition);
    }

}
