/*
 * Wires each tool item to one listener method and keeps no other state. Each tap reads the
 * listener field at the moment it happens.
 */
package com.solvenor.catcamera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.solvenor.catcamera.R;

import app.databinding.ViewFreestyleToolsBinding;

/**
 * Tool strip of the free-style screen: each item tells the listener which panel to open.
 */
public class FreeStyleToolsView extends HorizontalScrollView {
    private FreeStyleToolsListener listener;

    public interface FreeStyleToolsListener {
        void onAddMoreClick();

        void onRatioClick();

        void onBackgroundClick();

        void onBorderClick();

        void onFilterClick();

        void onOverlayClick();

        void onStickerClick();

        void onTextClick();
    }

    public FreeStyleToolsView(Context context) {
        super(context);
        init(context);
    }

    public FreeStyleToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FreeStyleToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The binding is kept only while wiring, because nothing later needs the items again.
        ViewFreestyleToolsBinding binding = ViewFreestyleToolsBinding.bind(View.inflate(context, R.layout.view_freestyle_tools, this));
        // A tap before setListener is ignored, and a later setListener applies from the next tap
        // on without any rewiring.
        binding.itemAddMore.setOnClickListener(v -> { if (listener != null) listener.onAddMoreClick(); });
        binding.itemRatio.setOnClickListener(v -> { if (listener != null) listener.onRatioClick(); });
        binding.itemBackground.setOnClickListener(v -> { if (listener != null) listener.onBackgroundClick(); });
        binding.itemBorder.setOnClickListener(v -> { if (listener != null) listener.onBorderClick(); });
        binding.itemFilter.setOnClickListener(v -> { if (listener != null) listener.onFilterClick(); });
        binding.itemOverlay.setOnClickListener(v -> { if (listener != null) listener.onOverlayClick(); });
        binding.itemSticker.setOnClickListener(v -> { if (listener != null) listener.onStickerClick(); });
        binding.itemText.setOnClickListener(v -> { if (listener != null) listener.onTextClick(); });
    }

    /**
     * Replaces any earlier listener; passing null silences all items.
     */
    public void setListener(FreeStyleToolsListener listener) {
        this.listener = listener;
    }
}
