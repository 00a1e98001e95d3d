/*
 * Shows a horizontal list of overlays with an opacity bar and reports picks to the host through
 * OverlayCallbacks. onCreate builds the adapter over the shared overlays list and starts a thread
 * that parses the cached overlay JSON. The result is copied into that list on the UI thread and
 * the adapter redraws. A none row in the adapter clears the overlay, and picking an overlay sends
 * the bar position as a fraction from 0 to 1.
 */
package com.solvenor.catcamera.photoeditor;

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

import app.databinding.OverlayEditorBinding;

import java.util.ArrayList;
import java.util.List;

public class OverlayFragment extends BaseFragment implements OverlayAdapter.OnOverlayClickListener {
    private OverlayCallbacks callbacks;

    /**
     * The adapter reads this same list object, so it is changed only in place, on the UI thread,
     * and never reassigned.
     */
    private List<Overlay> overlays = new ArrayList<>();
    private OverlayAdapter adapter;
    private OverlayEditorBinding binding;

    public static OverlayFragment newInstance() {
        return new OverlayFragment();
    }


    /**
     * Runs on a worker thread started in onCreate and fills a list of its own; the UI thread then
     * moves it into the list the adapter reads.
     */
    private void loadOverlays() {
        List<Overlay> loaded = new ArrayList<>();
        // Without cached JSON the list stays empty, and only the none row is shown.
        if (ConfigCache.hasOverlayJson()) {
            Gson gson = new Gson();
            String json = ConfigCache.getOverlayJson();
            loaded.addAll(gson.fromJson(json, new TypeToken<List<Overlay>>() {
            }.getType()));
        }
        // When detached, the loaded list is dropped.
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(() -> refreshAdapter(loaded));
        }
    }


    /**
     * Cleared and refilled in place because the adapter holds this exact list;
     * notifyDataSetChanged then redraws all rows.
     */
    private void refreshAdapter(List<Overlay> loaded) {
        overlays.clear();
        overlays.addAll(loaded);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OverlayCallbacks) {
            this.callbacks = (OverlayCallbacks) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter gets the overlays list itself, which starts empty and is filled when
        // loadOverlays finishes.
        adapter = new OverlayAdapter(getActivity(), overlays);
        adapter.setListener(this);
        // The thread may finish before or after the view exists; refreshAdapter only touches the
        // adapter created just above, so either order works.
        new Thread(this::loadOverlays).start();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = OverlayEditorBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.overlayRecycler.setLayoutManager(layoutManager);
        binding.overlayRecycler.setAdapter(adapter);
        // Set before the listener is attached, so the host is not told about the starting
        // position.
        binding.transparentSeekBar.setProgress(50);
        binding.transparentSeekBar.setOnSeekBarChangeListener(opacityListener);
    }

    public void notifyOverlayChanged(Overlay newItem) {
        // Rows are shifted by one for the none row. If no overlay has the same name, position
        // stays 0 and the first overlay row is refreshed instead.
        int position = 0;
        for (Overlay overlay : overlays) {
            if (newItem.getName().equals(overlay.getName())) {
                position = overlays.indexOf(overlay);
                break;
            }
        }

        // For example, a match at list index 2 refreshes adapter row 3.
        if (isAdded())
            adapter.notifyItemChanged(position + 1);
    }


    private SeekBar.OnSeekBarChangeListener opacityListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (callbacks != null) {
                // Sends the raw bar progress, while onOverlayClick sends progress divided by the
                // maximum.
                callbacks.onOverlayOpacityChanged(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    @Override
    public void onNoneOverlayClick() {
        if (callbacks != null)
            callbacks.onOverlayCleared();
    }

    @Override
    public void onOverlayClick(Overlay overlay) {
        if (callbacks != null) {
            // Multiplying by 1.0f makes the division floating point: progress 50 of max 100 gives
            // 0.5, where integer division would give 0.
            float opacity = binding.transparentSeekBar.getProgress() * 1.0f / binding.transparentSeekBar.getMax();
            callbacks.onOverlayChanged(overlay, opacity);
        }
    }

    /**
     * Implemented by the host activity; without it, picks and bar moves are ignored.
     */
    public interface OverlayCallbacks {
        void onOverlayCleared();

        void onOverlayChanged(Overlay overlay, float opacity);


        void onOverlayOpacityChanged(int progress);
    }
}
