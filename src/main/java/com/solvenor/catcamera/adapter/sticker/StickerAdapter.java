/*
 * Shows sticker icons from a list the adapter owns: setIcons copies the given icons into it and
 * rebinds every row, and each row loads its thumbnail with Glide. Icons from assets are read from
 * the app's asset folder and never show a download badge. Other icons show the badge until
 * ImageFileUtils finds them downloaded. Taps pass only the adapter position to the listener, which
 * can look the icon up through getIconOrNull.
 */
package com.solvenor.catcamera.adapter.sticker;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solvenor.catcamera.R;
import com.solvenor.catcamera.adapter.sticker.models.StickerIcon;
import com.solvenor.catcamera.utils.ImageFileUtils;

import app.databinding.LayoutItemStickerBinding;

import java.util.ArrayList;
import java.util.List;

import lombok.Setter;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    private Context context;
    private List<StickerIcon> icons;
    @Setter
    private OnStickerClickListener listener;


    public StickerAdapter(Context context) {
        this.context = context;
        icons = new ArrayList<>();
    }

    /**
     * Returns null for a position at or past the end; unlike getIconOrNull, it does not check for
     * negative positions.
     */
    public StickerIcon getIcon(int position) {
        return position < icons.size() ? icons.get(position) : null;
    }

    /**
     * Bounds-checked at both ends, so a tap reported as RecyclerView.NO_POSITION (-1) yields null
     * here.
     */
    public StickerIcon getIconOrNull(int position) {
        if (position >= 0 && position < icons.size()) {
            return icons.get(position);
        }
        return null;
    }


    /**
     * Returns the adapter's own list, so edits made through it change the rows without any notify
     * call.
     */
    public List<StickerIcon> getIcons() {
        return icons;
    }

    public void setIcons(List<StickerIcon> stickerIcons) {
        // Clears and refills the same list instead of keeping the caller's, so later changes to
        // stickerIcons do not reach the adapter.
        this.icons.clear();
        this.icons.addAll(stickerIcons);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
        StickerIcon icon = icons.get(position);
        if (icon != null) {
            if (icon.isFromAssets()) {
                Glide.with(context).load(Uri.parse("file:///android_asset/" + icons.get(position).getThumb())).into(holder.binding.imgIcon);
                holder.binding.imgDownload.setVisibility(View.GONE);
            } else {
                Glide.with(context).load(icons.get(position).getThumb()).into(holder.binding.imgIcon);
                if (ImageFileUtils.isStickerDownloaded(context, icon)) {
                    holder.binding.imgDownload.setVisibility(View.GONE);
                } else {
                    holder.binding.imgDownload.setVisibility(View.VISIBLE);
                }
            }

        }

    }

    @Override
    public int getItemCount() {
        return icons.size();
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_item_sticker, parent, false);
        return new StickerViewHolder(view);
    }

    public void notifyIconChanged(int position) {
        if (position >= 0 && position < icons.size()) {
            // Positions outside the list are ignored instead of being passed to notifyItemChanged.
            notifyItemChanged(position);
        }
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        LayoutItemStickerBinding binding;

        private StickerViewHolder(View view) {
            super(view);
            binding = LayoutItemStickerBinding.bind(view);
            view.setOnClickListener(view1 -> onItemClick(view1));
        }

        private void onItemClick(View view) {
            if (listener != null) {
                // This can pass RecyclerView.NO_POSITION (-1) while a data change is pending, so
                // listeners need to handle -1.
                listener.onStickerClick(getAdapterPosition());
            }
        }
    }

    public interface OnStickerClickListener {
        void onStickerClick(int position);
    }
}
