/*
 * Shows brush tools as rows, each pairing a label from the brush_label string array with the icon
 * at the same index in the brush_icons typed array. The row at selectedPosition is tinted with the
 * accent color and every other row white. A tap reports the row's position to the listener, if one
 * is set, then stores it as selected and rebinds all rows so the highlight moves.
 * setSelectedPosition only stores the index, so the caller must refresh the list for it to show.
 */
package com.solvenor.catcamera.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenor.catcamera.R;

import app.databinding.RowEditingToolsBinding;

public class BrushAdapter extends RecyclerView.Adapter<BrushAdapter.BrushViewHolder> {
    Context context;
    String[] labels;
    /**
     * Indexed in parallel with labels; rows are counted from labels alone, so a missing icon entry
     * falls back to ic_brush rather than failing.
     */
    TypedArray iconArray;
    /**
     * Starts at 0, so the first row is highlighted until another is chosen.
     */
    int selectedPosition;
    private OnBrushSelectedListener listener;

    public BrushAdapter(Context context) {
        this.context = context;
        labels = context.getResources().getStringArray(R.array.brush_label);
        iconArray = context.getResources().obtainTypedArray(R.array.brush_icons);
    }

    @NonNull
    @Override
    public BrushAdapter.BrushViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_editing_tools, parent, false);

        return new BrushAdapter.BrushViewHolder(view);
    }

    public void setListener(OnBrushSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull BrushAdapter.BrushViewHolder holder, int position) {

        holder.binding.tvLabel.setText(labels[position]);

        // getResourceId returns the ic_brush default when the typed array holds no resource at
        // this index.
        holder.binding.imgIcon.setImageDrawable(ContextCompat.getDrawable(context,
                iconArray.getResourceId(position, R.drawable.ic_brush)));
        int color = ContextCompat.getColor(context, R.color.colorAccent);
        if (selectedPosition != position) {
            color = Color.WHITE;
        }
        holder.binding.tvLabel.setTextColor(color);
        holder.binding.imgIcon.setColorFilter(color);

    }

    @Override
    public int getItemCount() {
        return labels.length;
    }

    /**
     * Does not notify the adapter, so rows already on screen keep their old tint until the list is
     * rebound.
     */
    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    class BrushViewHolder extends RecyclerView.ViewHolder {
        RowEditingToolsBinding binding;


        public BrushViewHolder(View itemView) {
            super(itemView);
            binding = RowEditingToolsBinding.bind(itemView);
            itemView.setOnClickListener(view -> onItemClicked(view));
        }

        private void onItemClicked(View view) {
            if (getListener() != null) {
                // The listener runs before selectedPosition changes, so getSelectedPosition called
                // inside the callback still returns the previous row.
                getListener().onItemSelected(getAdapterPosition());
            }
            selectedPosition = getAdapterPosition();
            // A full rebind is needed because the previously selected row, whose position is not
            // kept, must turn back to white.
            notifyDataSetChanged();
        }
    }

    private OnBrushSelectedListener getListener() {
        return listener;
    }

    public interface OnBrushSelectedListener {
        void onItemSelected(int position);
    }
}
