/*
 * Shows a row of canvas ratio choices, highlights the one picked and reports it to the host
 * activity, which must implement RatioListener to be told. Each view from getItems sits at the
 * same index as its pair in RATIOS, so a click turns its index straight into x and y, while index
 * 0 goes to onFullRatioSelected instead. The highlight is kept in selectedIndex and is drawn
 * whenever the view exists.
 */
package com.solvenor.catcamera.freestyle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solvenor.catcamera.R;
import com.solvenor.catcamera.commom.BaseFragment;

import app.databinding.FragmentRatioBinding;

/**
 * The canvas ratio panel. Index order: 0 Full, 1 1:1, 2 1:2, 3 2:1, 4 2:3, 5 3:2, 6 3:4, 7 4:3,
 * 8 4:5, 9 5:4, 10 9:16, 11 16:9. A pick reaches the host (a RatioListener) as
 * onRatioSelected(x, y); Full, shown only when the panel is created with showFull, as
 * onFullRatioSelected.
 */
public class RatioFragment extends BaseFragment {
    private static final String SHOW_FULL_KEY = "show_full";
    /**
     * Row 0 holds no ratio: Full is handled by its index, so its zeros are never passed on.
     */
    private static final int[][] RATIOS = {{0, 0}, {1, 1}, {1, 2}, {2, 1}, {2, 3}, {3, 2}, {3, 4}, {4, 3}, {4, 5}, {5, 4}, {9, 16}, {16, 9}};

    private FragmentRatioBinding binding;
    /**
     * Null when the host does not implement RatioListener; a click then only moves the highlight.
     */
    private RatioListener listener;
    private boolean showFull;
    /**
     * -1 matches no item, so nothing is highlighted until a pick or a call to setSelectedIndex.
     */
    private int selectedIndex = -1;

    public interface RatioListener {
        void onRatioSelected(int x, int y);

        void onFullRatioSelected();
    }

    public static RatioFragment newInstance(boolean showFull) {
        Bundle args = new Bundle();
        args.putBoolean(SHOW_FULL_KEY, showFull);
        RatioFragment fragment = new RatioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof RatioListener)
            listener = (RatioListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            showFull = getArguments().getBoolean(SHOW_FULL_KEY);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRatioBinding.inflate(inflater, container, false);
        // Full is hidden unless asked for, but it keeps index 0 so that the other indices still
        // match RATIOS.
        binding.ratioFull.setVisibility(showFull ? View.VISIBLE : View.GONE);
        TextView[] items = getItems();
        for (int i = 0; i < items.length; i++) {
            // Copied into an effectively final local so the lambda can capture it.
            int index = i;
            items[i].setOnClickListener(v -> onItemClick(index));
        }
        // Draws a selection that was set before the view existed.
        refreshSelection();
        return binding.getRoot();
    }

    private TextView[] getItems() {
        return new TextView[]{binding.ratioFull, binding.ratio1x1, binding.ratio1x2, binding.ratio2x1, binding.ratio2x3,
                binding.ratio3x2, binding.ratio3x4, binding.ratio4x3, binding.ratio4x5, binding.ratio5x4, binding.ratio9x16, binding.ratio16x9};
    }

    private void onItemClick(int index) {
        setSelectedIndex(index);
        if (listener == null)
            return;
        if (index == 0)
            listener.onFullRatioSelected();
        else
            listener.onRatioSelected(RATIOS[index][0], RATIOS[index][1]);
    }

    /** Marks the item at index (see the class comment) as the current ratio. */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        refreshSelection();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    private void refreshSelection() {
        // Before onCreateView only the index is stored, and onCreateView draws it later.
        if (binding == null)
            return;
        TextView[] items = getItems();
        for (int i = 0; i < items.length; i++) {
            // The picked item is drawn in the accent colour and all the others in white.
            items[i].setTextColor(i == selectedIndex ? ContextCompat.getColor(requireContext(), R.color.colorAccent)
                    : ContextCompat.getColor(requireContext(), android.R.color.white));
        }
    }
}
