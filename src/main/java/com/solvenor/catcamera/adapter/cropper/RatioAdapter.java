/*
 * Offers a fixed list of crop aspect ratios for selection and reports taps to a listener given at
 * construction. Index 0 is the free entry, labelled with the free string, followed by landscape
 * and then portrait ratios shown as text. Selection starts at 0. A tap stores the tapped position,
 * rebinds every row and then calls the listener. On each bind, the selected row gets the accent
 * color and its marker is moved by editing ConstraintLayout constraints under an animated
 * ChangeBounds transition; other rows turn white with the marker pushed down.
 */
package com.solvenor.catcamera.adapter.cropper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;

import com.solvenor.catcamera.R;

import app.databinding.RatioItemBinding;

import java.util.ArrayList;
import java.util.List;

public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.RatioViewHolder> {
    private List<AspectRatio> ratios = new ArrayList<>();
    private OnRatioSelectedListener listener;
    /**
     * One ConstraintSet is shared by all rows; clone overwrites it with the current row's
     * constraints on every bind, so nothing carries over between rows.
     */
    private ConstraintSet constraintSet = new ConstraintSet();
    private int selectedPosition;

    public RatioAdapter(OnRatioSelectedListener listener) {
        this.listener = listener;
        populateRatios();
        selectedPosition = 0;
    }

    private void populateRatios() {
        // The 0:0 entry is the free ratio; onBindViewHolder labels it by position 0 rather than by
        // value, so it must stay first.
        ratios.add(new AspectRatio(0, 0));

        ratios.add(new AspectRatio(1, 1));
        ratios.add(new AspectRatio(4, 3));
        ratios.add(new AspectRatio(16, 9));
        ratios.add(new AspectRatio(3, 2));
        ratios.add(new AspectRatio(5, 4));
        ratios.add(new AspectRatio(7, 5));

        // Portrait counterparts of the landscape ratios above, in the same order.
        ratios.add(new AspectRatio(3, 4));
        ratios.add(new AspectRatio(9, 16));
        ratios.add(new AspectRatio(2, 3));
        ratios.add(new AspectRatio(4, 5));
        ratios.add(new AspectRatio(5, 7));
    }


    @NonNull
    @Override
    public RatioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_ratio_item, parent, false);

        return new RatioViewHolder(view);
    }

    // Animates the selection marker between its selected and unselected constraints
    private void applySelectionStyle(boolean selected, RatioViewHolder holder) {
        constraintSet.clone(holder.binding.rootView);
        if (selected) {
            // Clearing TOP drops the marker's top link so its remaining constraints place it; the
            // else branch instead ties its top to the parent's bottom, placing it below the row.
            constraintSet.clear(holder.binding.imgSelect.getId(), ConstraintSet.TOP);
            holder.binding.tvRatio.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorAccent));
        } else {
            constraintSet.connect(holder.binding.imgSelect.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
            holder.binding.tvRatio.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), android.R.color.white));
        }

        Transition transition = new ChangeBounds();
        transition.setDuration(350);
        transition.setInterpolator(new AnticipateOvershootInterpolator(1.f));
        // The transition must begin before applyTo so that the constraint change is animated
        // rather than applied at once.
        TransitionManager.beginDelayedTransition(holder.binding.rootView, transition);
        constraintSet.applyTo(holder.binding.rootView);
    }

    public AspectRatio getRatioSafe(int pos) {
        if (pos < 0 || pos >= ratios.size()) {
            // For example, a position of -1 or 12 (the list holds 12 entries) yields a new 1:1
            // ratio instead of throwing.
            return new AspectRatio(1, 1);
        }
        return ratios.get(pos);
    }

    public AspectRatio getRatio(int pos) {
        // Unlike getRatioSafe, this throws IndexOutOfBoundsException for a position outside 0 to
        // 11.
        return ratios.get(pos);
    }

    @Override
    public void onBindViewHolder(@NonNull RatioAdapter.RatioViewHolder holder, int position) {

        AspectRatio ratio = ratios.get(position);
        if (position == 0) {
            holder.binding.tvRatio.setText(R.string.free);
        } else {
            holder.binding.tvRatio.setText(ratio.toString());
        }

        applySelectionStyle(position == selectedPosition, holder);

    }

    @Override
    public int getItemCount() {
        return ratios.size();
    }

    class RatioViewHolder extends RecyclerView.ViewHolder {
        private RatioItemBinding binding;

        RatioViewHolder(View itemView) {
            super(itemView);
            binding = RatioItemBinding.bind(itemView);
            itemView.setOnClickListener((view) -> onItemClicked(view));
        }

        private void onItemClicked(View view) {
            selectedPosition = getAdapterPosition();
            notifyDataSetChanged();
            // The listener is called after the rebind is requested, with the stored position; if
            // the row had no position, that value is -1, which getRatioSafe maps to 1:1.
            getListener().onRatioSelected(selectedPosition);
        }
    }

    private OnRatioSelectedListener getListener() {
        return listener;
    }

}
