/*
 * Shows a horizontal row of colour swatches taken from BackgroundColorUtils and reports taps to
 * the hosting context. onAttach keeps the context as the listener only when it implements
 * FrameBackgroundListener. onCreateView fills the adapter and list, and onViewCreated wires the
 * picker icon. A swatch tap sends that swatch's colour string through onColorSelected, and an icon
 * tap calls onShapeColorPickerClick; with no listener, both taps do nothing.
 */
package com.solvenor.catcamera.frame;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenor.catcamera.R;
import com.solvenor.catcamera.commom.BaseFragment;
import com.solvenor.catcamera.utils.BackgroundColorUtils;

import app.databinding.BorderColorFragmentBinding;
import app.databinding.FrameBackgroundItemBinding;

import java.util.ArrayList;
import java.util.List;

public class FrameBackgroundFragment extends BaseFragment {

    private BorderColorFragmentBinding binding;
    /**
     * Null until onAttach finds a host implementing FrameBackgroundListener, so every callback
     * checks it first.
     */
    private FrameBackgroundListener listener;
    private ColorAdapter colorAdapter;
    /**
     * Cleared before refilling in onCreateView, so a view recreated on the same fragment does not
     * append the colours a second time.
     */
    List<String> colors = new ArrayList<>();

    public FrameBackgroundFragment() {
    }

    public static FrameBackgroundFragment newInstance() {
        return new FrameBackgroundFragment();
    }

    public interface FrameBackgroundListener {
        void onColorSelected(String color);

        void onShapeColorPickerClick();
    }

    private void notifyShapeColorPickerClick() {
        if (listener != null) {
            listener.onShapeColorPickerClick();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FrameBackgroundListener) {
            this.listener = (FrameBackgroundListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BorderColorFragmentBinding.inflate(inflater, container, false);

        colorAdapter = new ColorAdapter();
        colors.clear();
        colors.addAll(BackgroundColorUtils.getColors());
        // setItems does not notify, which is fine here because the adapter is not yet attached, so
        // the first layout reads every colour.
        colorAdapter.setItems(colors);
        binding.colorList.setAdapter(colorAdapter);
        binding.colorList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Any arguments are dropped once the view exists; this fragment reads none of them
            // itself.
            getArguments().clear();
        }
        // The color icon opens the colour picker.
        binding.colorIcon.setOnClickListener(this::onColorIconClick);
    }

    private void onColorIconClick(View view) {
        notifyShapeColorPickerClick();
    }

    class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
        private List<String> items = new ArrayList<>();

        private ColorAdapter() {
        }

        @Override
        public void onBindViewHolder(@NonNull ColorViewHolder holder, int position) {
            holder.onBind(position);
        }

        class ColorViewHolder extends RecyclerView.ViewHolder {
            FrameBackgroundItemBinding binding;

            private ColorViewHolder(@NonNull View itemView) {
                super(itemView);

                binding = FrameBackgroundItemBinding.bind(itemView);
                // The download badge of the shared item layout is always hidden for colour
                // swatches.
                binding.downloadImage.setVisibility(View.GONE);
                binding.image.setOnClickListener(this::onItemClick);
            }


            private void onBind(int position) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so each entry must be in a form it accepts, such as "#RRGGBB".
                binding.image.setBackgroundColor(Color.parseColor(items.get(position)));
            }

            private void onItemClick(View view) {

                notifyColorSelected();
            }

            private void notifyColorSelected() {
                if (listener != null) {
                    // The position is read at click time rather than kept from onBind, so the
                    // reported colour is the one shown in the tapped holder now.
                    listener.onColorSelected(items.get(getAdapterPosition()));
                }
            }
        }

        @NonNull
        @Override
        public ColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_frame_background, parent, false);
            return new ColorViewHolder(itemView);
        }

        /**
         * Copies the given strings into the adapter's own list, replacing the old ones, and does
         * not call notifyDataSetChanged.
         */
        public void setItems(List<String> colorList) {
            items.clear();
            items.addAll(colorList);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }
}
