/*
 * Provides brush controls for a drawing view owned by the host: a stroke size bar, a list of brush
 * types, a brush preview and a palette button. Each control forwards to DrawingCallbacks, which
 * the host activity provides by implementing the interface before attach. The brush list starts
 * with entry 1 selected, and onViewCreated sets the drawing view's brush to 1 so both agree. The
 * size listener, brush listener and openPalette all call the host directly, so they require the
 * host to implement DrawingCallbacks.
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

import com.raed.drawingview.DrawingView;
import com.solvenor.catcamera.adapter.BrushAdapter;
import com.solvenor.catcamera.commom.BaseFragment;

import app.databinding.FragmentBrushEditorBinding;

public class DrawingFragment extends BaseFragment {

    private DrawingCallbacks callbacks;
    private BrushAdapter adapter;
    private FragmentBrushEditorBinding binding;

    /**
     * Fetched from the host in onViewCreated; it stays null when the host provides no callbacks.
     */
    DrawingView drawingView;

    public static DrawingFragment newInstance() {
        return new DrawingFragment();
    }

    /**
     * Only valid after onCreateView has set binding. Changing the progress fires sizeListener, so
     * the host also gets onBrushSizeChanged with this value.
     */
    public void setBrushProgress(int progress){
        binding.seekbarStrokeSize.setProgress(progress);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof DrawingCallbacks) {
            this.callbacks = (DrawingCallbacks) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new BrushAdapter(getContext());
        adapter.setListener(brushListener);
        // Position 1 is preselected here; onViewCreated sets the drawing view's brush to 1 to
        // match.
        adapter.setSelectedPosition(1);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentBrushEditorBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.seekbarStrokeSize.setOnSeekBarChangeListener(sizeListener);
        binding.rvBrush.setAdapter(adapter);

        // Without host callbacks the preview gets a null drawing view and no brush is set.
        if (callbacks != null) {
            drawingView = callbacks.getDrawingView();
            binding.brushView.setDrawingView(drawingView);
            // Keeps the drawing view's brush in step with the adapter's preselected position 1.
            drawingView.getBrushSettings().setSelectedBrush(1);
        } else {
            binding.brushView.setDrawingView(null);
        }

        binding.imgPalette.setOnClickListener(this::onPaletteClick);

    }

    private void onPaletteClick(View view) {
        openPalette();
    }

    /**
     * Forwards every progress change as the brush size, including changes made through
     * setBrushProgress.
     */
    private SeekBar.OnSeekBarChangeListener sizeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            callbacks.onBrushSizeChanged(progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    /**
     * The adapter position is passed through unchanged as the brush type index.
     */
    private BrushAdapter.OnBrushSelectedListener brushListener = new BrushAdapter.OnBrushSelectedListener() {
        @Override
        public void onItemSelected(int position) {
            callbacks.onBrushTypeSelected(position);
        }
    };

    /**
     * Public so the host can open the palette as the palette button does.
     */
    public void openPalette() {
        callbacks.onPaletteClicked();
    }

    /**
     * Implemented by the host activity; getDrawingView is read once each time the view is created.
     */
    public interface DrawingCallbacks {
        void onBrushSizeChanged(int size);

        void onBrushTypeSelected(int position);

        void onPaletteClicked();

        DrawingView getDrawingView();
    }

}
