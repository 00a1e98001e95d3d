/*
 * Shows a horizontally scrolling row of four transform buttons (crop, flip horizontal, flip
 * vertical and rotate) and reports each tap as one TransformType value through a single listener
 * callback. Taps pass from a click handler to a dispatch method, which skips the call while no
 * listener is set.
 */
package com.solvenor.catcamera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.solvenor.catcamera.R;

import editor.TransformType;

import app.databinding.TransformToolsBinding;

public class TransformToolsView extends HorizontalScrollView  {
    /**
     * One method serves all four tools; the listener tells them apart by the TransformType it
     * receives, so a crop tap arrives as CROP.
     */
    public interface TransformToolsListener {
        void onToolSelected(TransformType type);
    }

    private TransformToolsBinding binding;
    private TransformToolsListener listener;


    public TransformToolsView(Context context) {
        super(context);
        init(context);
    }

    public TransformToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TransformToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All constructors end here, so the layout is attached and clicks are wired whichever one is
     * used.
     */
    private void init(Context context) {
        View view = View.inflate(context, R.layout.view_transform_tools_view, this);
        binding = TransformToolsBinding.bind(view);
        bindClicks();
    }

    private void onCropClicked(View view) {
        dispatchCrop();
    }

    private void onFlipHorizontalClicked(View view) {
        dispatchFlipHorizontal();
    }

    private void onFlipVerticalClicked(View view) {
        dispatchFlipVertical();
    }

    private void onRotateClicked(View view) {
        dispatchRotate();
    }

    /**
     * Replaces any earlier listener; taps made while it is null are dropped.
     */
    public void setOnTransformToolsViewClickListener(TransformToolsListener listener) {
        this.listener = listener;
    }

    private void dispatchCrop() {
        if (listener != null) {
            listener.onToolSelected(TransformType.CROP);
        }
    }

    /**
     * Public, unlike the other dispatch methods, so outside code can report FLIP_HORIZONTAL to the
     * listener without a tap.
     */
    public void dispatchFlipHorizontal() {
        if (listener != null) {
            listener.onToolSelected(TransformType.FLIP_HORIZONTAL);
        }
    }

    private void dispatchFlipVertical() {
        if (listener != null) {
            listener.onToolSelected(TransformType.FLIP_VERTICAL);
        }
    }

    private void dispatchRotate() {
        if (listener != null) {
            listener.onToolSelected(TransformType.ROTATE);
        }
    }

    /**
     * Binds by layout id: itemCrop, itemFlipHor, itemFlipVer and itemRotate map to CROP,
     * FLIP_HORIZONTAL, FLIP_VERTICAL and ROTATE.
     */
    private void bindClicks(){
        binding.itemCrop.setOnClickListener(this::onCropClicked);
        binding.itemFlipHor.setOnClickListener(this::onFlipHorizontalClicked);
        binding.itemFlipVer.setOnClickListener(this::onFlipVerticalClicked);
        binding.itemRotate.setOnClickListener(this::onRotateClicked);
    }


}
