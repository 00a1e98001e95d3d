/*
 * Shows collage templates as puzzle previews and keeps a single selection: each PuzzleLayoutItem
 * carries a selected flag, and selectedPosition mirrors the flagged index. A tap moves the flag to
 * the tapped row and recolors the old and new rows. It then reports the template, its theme index
 * and its position to the listener. The items list is held by reference, so whoever changes it
 * must notify the adapter.
 */
package com.solvenor.catcamera.collage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenor.catcamera.R;
import com.solvenor.catcamera.collage.custom.CustomBezierPuzzleLayout;
import com.solvenor.catcamera.collage.custom.CustomLinePuzzleLayout;
import com.solvenor.catcamera.collage.custom.CustomPuzzleLayout;
import com.solvenor.catcamera.collage.slant.SlantPuzzleLayout;
import com.solvenor.catcamera.collage.straight.StraightPuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import app.databinding.PuzzleItemBinding;

import java.util.List;

import lombok.Setter;

public class PuzzleLayoutAdapter extends RecyclerView.Adapter<PuzzleLayoutAdapter.PuzzleLayoutViewHolder> {
    private List<PuzzleLayoutItem> items;
    /**
     * Index of the flagged item; it is set once from the list in the constructor and then moved
     * only by selectItem.
     */
    private int selectedPosition;
    @Setter
    private OnPuzzleLayoutSelectListener listener;

    public interface OnPuzzleLayoutSelectListener {
        void onPuzzleLayoutSelected(PuzzleLayout layout, int theme, int position);
    }

    public PuzzleLayoutAdapter(List<PuzzleLayoutItem> items) {
        this.items = items;
        selectedPosition = findSelectedPosition();
    }

    /**
     * Returns the first index whose item is flagged, or 0 when none is; example: flags false,
     * true, true give 1.
     */
    private int findSelectedPosition() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                return i;
            }
        }
        return 0;
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public PuzzleLayout getLayoutAt(int position) {
        // Returns null at or past the end of the list.
        return position >= items.size() ? null : items.get(position).getLayout();
    }

    @Override
    public void onBindViewHolder(@NonNull PuzzleLayoutViewHolder holder, int position) {
        holder.onBind(position);
    }

    @NonNull
    @Override
    public PuzzleLayoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_puzzle, parent, false);
        return new PuzzleLayoutViewHolder(view);
    }

    class PuzzleLayoutViewHolder extends RecyclerView.ViewHolder {
        PuzzleItemBinding binding;

        private PuzzleLayoutViewHolder(View view) {
            super(view);
            binding = PuzzleItemBinding.bind(view);
            // Previews draw their inner and outer lines and have touch editing turned off; taps
            // are taken by the preview's click listener.
            binding.puzzleView.setNeedDrawLine(true);
            binding.puzzleView.setNeedDrawOuterLine(true);
            binding.puzzleView.setTouchEnable(false);
            binding.puzzleView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View v) {
            selectItem();
        }

        private void selectItem() {
            int adapterPosition = getAdapterPosition();
            // Tapping the current item again does nothing, so the listener is not called twice; nor
            // does a tap while a data change is pending, when the position is unknown.
            if (adapterPosition == selectedPosition || adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // A selectedPosition outside the list, for example after the list was reloaded
            // shorter, stops the tap before any flag changes.
            if (selectedPosition >= items.size() || selectedPosition < 0) {
                return;
            }
            // Clears the old flag and rebinds that row so it turns black, then flags the tapped
            // item and paints this row red directly, matching what onBind would draw.
            items.get(selectedPosition).setSelected(false);
            notifyItemChanged(selectedPosition);
            selectedPosition = adapterPosition;
            items.get(selectedPosition).setSelected(true);
            binding.container.setBackgroundColor(binding.getRoot().getContext().getResources().getColor(android.R.color.holo_red_light));
            int theme = 0;
            PuzzleLayout layout = items.get(adapterPosition).getLayout();
            // A null layout still leaves the selection moved, but nothing is reported.
            if (layout == null) {
                return;
            }

            if (listener != null) {
                // Each template family keeps its own theme index
                if (layout instanceof SlantPuzzleLayout) {
                    theme = ((SlantPuzzleLayout) layout).getTheme();
                } else if (layout instanceof StraightPuzzleLayout) {
                    theme = ((StraightPuzzleLayout) layout).getTheme();
                } else if (layout instanceof CustomBezierPuzzleLayout) {
                    theme = ((CustomBezierPuzzleLayout) layout).getTheme();
                } else if (layout instanceof CustomLinePuzzleLayout) {
                    theme = ((CustomLinePuzzleLayout) layout).getTheme();
                } else if (layout instanceof CustomPuzzleLayout) {
                    theme = ((CustomPuzzleLayout) layout).getTheme();
                }
                // Layout types outside this chain report theme 0; the first matching instanceof
                // wins.
                listener.onPuzzleLayoutSelected(layout, theme, adapterPosition);
            }
        }


        private void onBind(int position) {
            PuzzleLayoutItem item = items.get(position);
            if (item != null) {
                binding.puzzleView.setPuzzleLayout(item.getLayout());
                // Both colors are set because holders are recycled and keep the last row's
                // background.
                if (item.isSelected()) {
                    binding.container.setBackgroundColor(binding.getRoot().getContext().getResources().getColor(android.R.color.holo_red_light));
                } else {
                    binding.container.setBackgroundColor(binding.getRoot().getContext().getResources().getColor(android.R.color.black));
                }
            }
        }
    }
}
