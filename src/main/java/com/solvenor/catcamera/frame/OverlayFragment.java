package com.solvenor.catcamera.frame;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvenor.catcamera.adapter.overlay.OverlayAdapter;
import com.solvenor.catcamera.commom.BaseFragment;
import com.solvenor.catcamera.frame.models.Overlay;
import com.solvenor.catcamera.utils.ConfigCache;

import app.databinding.FragmentFiltersBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay panel of the collage screen: the overlays of the remote config, an opacity bar
 * (0..255) and "none" (the list's first row and the button) that clears the overlay.
 */
public class OverlayFragment extends BaseFragment implements OverlayAdapter.OnOverlayClickListener {
    private FragmentFiltersBinding binding;
    private OverlayAdapter adapter;
    /** Row 0 of the adapter is its "none" row, so the overlays start at index 1. */
    private final List<Overlay> overlays = new ArrayList<>();
    private OverlayListener listener;

    public interface OverlayListener {
        void onOverlayAlphaChanged(int alpha);

        void onOverlayCleared();

        void onOverlaySelected(Overlay overlay);
    }

    public static OverlayFragment newInstance() {
        return new OverlayFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OverlayListener) {
            listener = (OverlayListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentFiltersBinding.inflate(inflater, container, false);
        overlays.clear();
        overlays.add(null);
        overlays.addAll(loadOverlays());
        adapter = new OverlayAdapter(getContext(), overlays);
        adapter.setListener(this);
        binding.recyclerFilters.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerFilters.setAdapter(adapter);
        binding.transparentSeekBar.setMax(255);
        binding.transparentSeekBar.setProgress(128);
        binding.transparentSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onOverlayAlphaChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        binding.tvNone.setOnClickListener(v -> onNoneOverlayClick());
        return binding.getRoot();
    }

    private static List<Overlay> loadOverlays() {
        if (!ConfigCache.hasOverlayJson()) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(ConfigCache.getOverlayJson(), new TypeToken<List<Overlay>>() {
        }.getType());
    }

    @Override
    public void onNoneOverlayClick() {
        if (listener != null) {
            listener.onOverlayCleared();
        }
    }

    @Override
    public void onOverlayClick(Overlay overlay) {
        if (overlay == null || listener == null) {
            return;
        }
        listener.onOverlaySelected(overlay);
        // The overlay shows at the bar's opacity.
        listener.onOverlayAlphaChanged(binding.transparentSeekBar.getProgress());
    }

    /** Redraws the overlay's item, e.g. to drop its download badge once it is downloaded. */
    public void updateOverlaySelection(Overlay overlay) {
        if (adapter == null) {
            return;
        }
        for (int i = 1; i < overlays.size(); i++) {
            if (overlays.get(i).getName().equals(overlay.getName())) {
                adapter.notifyItemChanged(i);
            }
        }
    }
}
