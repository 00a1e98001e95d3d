/*
 * Shows filter previews in a list and passes each tap, with the adapter and tapped item, to a
 * listener. Each row shows the filter name, a pro badge, a preview, and either a download icon or,
 * for the selected row only, a check mark. The preview comes either from the thumbnail via Glide
 * or from the item's in-memory bitmap, depending on bitmapOnly, on whether the item has a
 * nameBitmap, and on whether ImageFileUtils reports it downloaded. setItems takes over the bitmaps
 * of the items it replaces, and setItemBitmap swaps one preview and rebinds only that row.
 */
package com.solvenor.catcamera.adapter.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solvenor.catcamera.R;
import com.solvenor.catcamera.utils.ImageFileUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {

    private List<FilterItem> items;
    private OnFilterClickListener listener;
    /**
     * Set only through the second constructor; it changes which source the preview uses.
     */
    private boolean bitmapOnly = false;
    /**
     * NO_POSITION means nothing is selected, so no check mark shows.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public FilterAdapter(OnFilterClickListener listener) {
        this.listener = listener;
        items = new ArrayList<>();
    }

    public FilterAdapter(OnFilterClickListener listener, boolean bitmapOnly) {
        this.listener = listener;
        items = new ArrayList<>();
        this.bitmapOnly = bitmapOnly;
    }

    public FilterItem getItem(int index) {
        // Only the upper bound is checked: an index at or past the end returns null, while a
        // negative index throws from get.
        if (index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_filter_view, parent, false);

        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {

        Context context = holder.itemView.getContext();
        FilterItem item = items.get(position);
        holder.nameText.setText(item.getName());
        holder.proBadge.setVisibility(item.isPro() ? View.VISIBLE : View.GONE);
        // Rows are recycled, so the check mark is hidden on every bind and shown again below only
        // for the selected, usable row.
        holder.checkLayout.setVisibility(View.GONE);
        if (bitmapOnly) {
            // In bitmapOnly mode the choice ignores download state: items without a nameBitmap
            // show their bitmap, and all others show the thumbnail.
            if (TextUtils.isEmpty(item.getNameBitmap())) {
                holder.previewImage.setImageBitmap(item.getBitmap());
            } else {
                Glide.with(context)
                        .load(item.getThumbnail())
                        .into(holder.previewImage);
            }
        } else {
            // Otherwise the thumbnail is shown only for a filter with a nameBitmap that is not yet
            // downloaded; downloaded or plain filters show their bitmap.
            if (!TextUtils.isEmpty(item.getNameBitmap()) && !ImageFileUtils.isFilterDownloaded(context, item)) {
                Glide.with(context)
                        .load(item.getThumbnail())
                        .into(holder.previewImage);
            } else {
                holder.previewImage.setImageBitmap(item.getBitmap());
            }
        }

        // Cases: no nameBitmap, or a nameBitmap that is downloaded, hides the download icon and
        // allows the check mark; a nameBitmap that is not downloaded shows the download icon and
        // never a check mark, even when selected.
        if (TextUtils.isEmpty(item.getNameBitmap()) || ImageFileUtils.isFilterDownloaded(holder.itemView.getContext(), item)) {
            holder.downloadIcon.setVisibility(View.GONE);
            if (selectedPosition == position) {
                holder.checkLayout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.downloadIcon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setItemBitmap(int pos, Bitmap bm) {
        // Throws for a position out of range; notifyItemChanged rebinds only this row.
        FilterItem item = items.get(pos);
        item.setBitmap(bm);
        notifyItemChanged(pos);
    }

    public void setSelectedPosition(int pos) {
        this.selectedPosition = pos;
        // A full refresh is used because the previously checked row is not tracked.
        notifyDataSetChanged();
    }

    /**
     * Bitmaps of the old items that the new items do not hold are recycled; the new list is kept
     * as passed, not copied.
     */
    public void setItems(List<FilterItem> items) {
        List<Bitmap> kept = new ArrayList<>();
        for (FilterItem filterItem : items) {
            kept.add(filterItem.getBitmap());
        }
        // A bitmap the new items show again (the host caches its previews) stays usable.
        for (FilterItem filterItem : this.items) {
            if (!kept.contains(filterItem.getBitmap()))
                filterItem.getBitmap().recycle();
        }
        this.items.clear();
        this.items = items;
        notifyDataSetChanged();
    }


    class FilterViewHolder extends RecyclerView.ViewHolder {
        ImageView previewImage;
        TextView nameText, proBadge;
        FrameLayout checkLayout;
        ImageView downloadIcon;

        FilterViewHolder(View itemView) {
            super(itemView);
            previewImage = itemView.findViewById(R.id.imgFilterView);
            nameText = itemView.findViewById(R.id.txtFilterName);
            downloadIcon = itemView.findViewById(R.id.imgDownload);
            proBadge = itemView.findViewById(R.id.tvPro);
            checkLayout = itemView.findViewById(R.id.ly_check);
            itemView.setOnClickListener((view) -> onItemClicked(view));
        }

        private void onItemClicked(View view) {
            // A tap while the row has no position (a refresh not yet laid out) is ignored.
            if (getAdapterPosition() != RecyclerView.NO_POSITION)
                listener.onFilterClick(FilterAdapter.this, items.get(getAdapterPosition()), getAdapterPosition(), view);

        }

    }

}
