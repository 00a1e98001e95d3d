/*
 * Lists sticker categories, each row showing the category's drawable and name, and reports taps to
 * the listener by adapter position. setCategories swaps in the given list itself rather than
 * copying it, then rebinds every row.
 */
package com.solvenor.catcamera.adapter.sticker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenor.catcamera.R;
import com.solvenor.catcamera.adapter.sticker.models.StickerCategory;

import app.databinding.LayoutItemStickerCategoryBinding;

import java.util.ArrayList;
import java.util.List;

import lombok.Setter;

public class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.StickerCategoryViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until setCategories is called.
     */
    private List<StickerCategory> categories = new ArrayList<>();
    @Setter
    private OnStickerCategoryClickListener listener;

    public StickerCategoryAdapter() {
    }

    /**
     * Returns null for a position at or past the end; negative positions are not checked.
     */
    public StickerCategory getCategory(int position) {
        return categories.size() > position ? categories.get(position) : null;
    }

    @Override
    public void onBindViewHolder(@NonNull StickerCategoryViewHolder holder, int position) {
        StickerCategory category = categories.get(position);
        holder.binding.imgIcon.setImageDrawable(category.getDrawable());
        holder.binding.tvSeekbarLabel.setText(category.getName());
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @NonNull
    @Override
    public StickerCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context because this adapter holds no Context of its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_sticker_category, parent, false);
        return new StickerCategoryViewHolder(view);
    }

    public void setCategories(List<StickerCategory> newCategories) {
        // The adapter keeps the caller's list, so later edits to that list appear here only after
        // a notify call.
        categories = newCategories;
        notifyDataSetChanged();
    }

    public class StickerCategoryViewHolder extends RecyclerView.ViewHolder {
        LayoutItemStickerCategoryBinding binding;

        private StickerCategoryViewHolder(View view) {
            super(view);
            binding = LayoutItemStickerCategoryBinding.bind(view);
            view.setOnClickListener(view1 -> onItemClick(view1));
        }

        private void onItemClick(View view) {
            if (listener != null) {
                // The position may be RecyclerView.NO_POSITION (-1) while a data change is
                // pending.
                listener.onCategoryClick(getAdapterPosition());
            }
        }
    }

    public interface OnStickerCategoryClickListener {
        void onCategoryClick(int position);
    }
}
