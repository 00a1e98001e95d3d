/*
 * Shows a list of overlays with an extra first row for choosing no overlay, so adapter position p
 * > 0 holds overlays.get(p - 1). getItemViewType marks position 0 as TYPE_NONE, and
 * onCreateViewHolder picks the layout and holder from that type. onBindViewHolder fills only
 * overlay rows: it loads the thumbnail with Glide and shows a download icon until ImageFileUtils
 * reports the overlay as downloaded. Taps reach the listener set through the Lombok setter, as
 * onNoneOverlayClick for the first row and onOverlayClick with the matching overlay for the rest.
 */
package com.solvenor.catcamera.adapter.overlay;

import android.content.Context;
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

import java.util.List;

import lombok.Setter;

public class OverlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType; onCreateViewHolder treats every type other than
     * TYPE_FRAME as the none row.
     */
    public final static int TYPE_NONE = 0;
    public final static int TYPE_FRAME = 1;
    private Context context;
    /**
     * Kept by reference, not copied, so a caller that changes it must also call a notify method
     * for the rows to follow.
     */
    private List<Overlay> overlays;
    @Setter
    private OnOverlayClickListener listener;

    public interface OnOverlayClickListener {
        void onOverlayClick(Overlay overlay);

        void onNoneOverlayClick();
    }

    public OverlayAdapter(Context context, List<Overlay> overlays) {
        this.context = context;
        this.overlays = overlays;
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing; otherwise the none row comes first.
        return overlays == null ? 0 : overlays.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The none row has no data to bind; its layout is shown as inflated.
        if (holder instanceof FrameFilterViewHolder) {
            // Example: three overlays give four rows, and position 2 reads overlays.get(1).
            Overlay overlay = overlays.get(position - 1);
            if (overlay != null) {
                Glide.with(context).load(overlay.getThumb()).into(((FrameFilterViewHolder) holder).binding.imageThumb);
                // Both branches set visibility because holders are recycled: a view last bound to
                // a downloaded overlay must show the icon again.
                if (ImageFileUtils.isOverlayDownloaded(context, overlay)) {
                    ((FrameFilterViewHolder) holder).binding.iconDownload.setVisibility(View.GONE);
                } else {
                    ((FrameFilterViewHolder) holder).binding.iconDownload.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // The type comes from getItemViewType, so only position 0 reaches the else branch.
        if(viewType == TYPE_FRAME) {
            view = LayoutInflater.from(context).inflate(R.layout.item_frame_filter, parent, false);
            return new FrameFilterViewHolder(view);

        } else {
            view = LayoutInflater.from(context).inflate(R.layout.layout_none_overlay_item, parent, false);
            return new NoneOverlayViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The first item is always the "no overlay" entry
        if(position == 0) {
            return TYPE_NONE;
        }
        return TYPE_FRAME;
    }

    class NoneOverlayViewHolder extends RecyclerView.ViewHolder {

        public NoneOverlayViewHolder(View itemView) {
            super(itemView);
            // The click is taken by the rootView child inside the inflated layout rather than by
            // itemView itself.
            itemView.findViewById(R.id.rootView).setOnClickListener(view -> onItemClick(view));
        }

        private void onItemClick(View view) {
            dispatchClick();
        }

        private void dispatchClick() {
            if (listener != null) {
                listener.onNoneOverlayClick();
            }
        }
    }


    class FrameFilterViewHolder extends RecyclerView.ViewHolder {
        FrameFilterItemBinding binding;

        private FrameFilterViewHolder(View view) {
            super(view);
            binding = FrameFilterItemBinding.bind(view);
            // Only the thumbnail takes taps, not the whole row.
            binding.imageThumb.setOnClickListener(view1 -> {
                onItemClick(view1);
            });
        }


        private void onItemClick(View v) {
            dispatchClick();
        }

        private void dispatchClick() {
            // A tap while the row has no position (a refresh not yet laid out) is ignored.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Minus one skips the none row at position 0, matching the index used in
                // onBindViewHolder.
                listener.onOverlayClick(overlays.get(getAdapterPosition() - 1));
            }
        }
    }
}
