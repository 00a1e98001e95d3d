/*
 * Provides a horizontally scrolling strip of nine image-detail tool buttons and turns their taps
 * into calls on one ActionListener. Each tap goes from its on...Clicked handler to a dispatch
 * method, which does nothing while no listener is set, so taps before
 * setOnFrameDetailToolsClickListener are lost. Callers can show or hide each button individually
 * through the set...Visibility methods.
 */
package com.solvenor.catcamera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.solvenor.catcamera.R;

import app.databinding.ViewFrameDetailToolsBinding;

public class ImageDetailToolsView extends HorizontalScrollView {
    private ViewFrameDetailToolsBinding binding;
    /**
     * Holds at most one listener; setting a new one replaces the old, and null turns dispatch off.
     */
    private ActionListener listener;

    public ImageDetailToolsView(Context context) {
        super(context);
        init(context);
    }

    public ImageDetailToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageDetailToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * One callback per button. The rotate button is bound as itemRotateRight in the layout but
     * reports plain onRotate.
     */
    public interface ActionListener {
        void onZoomOut();

        void onEffect();

        void onCrop();

        void onChangePhoto();

        void onFlipHorizontal();

        void onFlipVertical();

        void onRotate();

        void onToTop();

        void onZoomIn();

    }


    /**
     * Every dispatch method has this shape: check for a listener, then make one call with no
     * arguments.
     */
    private void dispatchZoomIn() {
        if (listener != null) {
            listener.onZoomIn();
        }
    }

    private void dispatchZoomOut() {
        if (listener != null) {
            listener.onZoomOut();
        }
    }

    /**
     * Runs once from init, after the binding exists. Each of the nine buttons gets exactly one
     * handler, and a second call would only replace them.
     */
    private void bindClicks() {
        binding.itemChangePhoto.setOnClickListener(this::onChangePhotoClicked);
        binding.itemToTop.setOnClickListener(this::onToTopClicked);
        binding.itemEffect.setOnClickListener(this::onEffectClicked);
        binding.itemCrop.setOnClickListener(this::onCropClicked);
        binding.itemFlipHor.setOnClickListener(this::onFlipHorClicked);
        binding.itemFlipVer.setOnClickListener(this::onFlipVerClicked);
        binding.itemZoomIn.setOnClickListener(this::onZoomInClicked);
        binding.itemZoomOut.setOnClickListener(this::onZoomOutClicked);
        binding.itemRotateRight.setOnClickListener(this::onRotateClicked);
    }

    /**
     * All three constructors end here, so the layout and the click wiring are the same whichever
     * one the system uses.
     */
    private void init(Context context) {
        // Attaching the layout to this view makes it the scroll view's content; a
        // HorizontalScrollView accepts only one direct child, so the layout must have a single
        // root.
        View view = View.inflate(context, R.layout.view_frame_detail_tools, this);
        binding = ViewFrameDetailToolsBinding.bind(view);
        bindClicks();
    }

    private void onChangePhotoClicked(View view) {
        dispatchChangePhoto();
    }

    private void onToTopClicked(View view) {
        dispatchToTop();
    }

    private void onEffectClicked(View view) {
        dispatchEffect();
    }

    private void onCropClicked(View view) {
        dispatchCrop();
    }

    private void onFlipHorClicked(View view) {
        dispatchFlipHor();
    }

    private void onFlipVerClicked(View view) {
        dispatchFlipVer();
    }

    private void onZoomInClicked(View view) {
        dispatchZoomIn();
    }

    private void onZoomOutClicked(View view) {
        dispatchZoomOut();
    }

    private void onRotateClicked(View view) {
        dispatchRotate();
    }

    /**
     * Replaces any earlier listener; taps that arrive while it is null are dropped.
     */
    public void setOnFrameDetailToolsClickListener(ActionListener listener) {
        this.listener = listener;
    }

    private void dispatchChangePhoto() {
        if (listener != null) {
            listener.onChangePhoto();
        }
    }

    private void dispatchCrop() {
        if (listener != null) {
            listener.onCrop();
        }
    }

    private void dispatchEffect() {
        if (listener != null) {
            listener.onEffect();
        }
    }

    private void dispatchFlipHor() {
        if (listener != null) {
            listener.onFlipHorizontal();
        }
    }

    private void dispatchFlipVer() {
        if (listener != null) {
            listener.onFlipVertical();
        }
    }

    private void dispatchRotate() {
        if (listener != null) {
            listener.onRotate();
        }
    }

    private void dispatchToTop() {
        if (listener != null) {
            listener.onToTop();
        }
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE: GONE also frees the button's space in the strip,
     * while INVISIBLE keeps it. The other set...Visibility methods work the same way for their
     * buttons.
     */
    public void setChangePhotoVisibility(int visibility) {
        binding.itemChangePhoto.setVisibility(visibility);
        invalidate();
    }

    public void setCropVisibility(int visibility) {
        binding.itemCrop.setVisibility(visibility);
        invalidate();
    }

    public void setEffectVisibility(int visibility) {
        binding.itemEffect.setVisibility(visibility);
        invalidate();
    }

    public void setFlipHorVisibility(int visibility) {
        binding.itemFlipHor.setVisibility(visibility);
        invalidate();
    }

    public void setFlipVerVisibility(int visibility) {
        binding.itemFlipVer.setVisibility(visibility);
        invalidate();
    }

    public void setRotateVisibility(int visibility) {
        binding.itemRotateRight.setVisibility(visibility);
        invalidate();
    }

    public void setToTopVisibility(int visibility) {
        binding.itemToTop.setVisibility(visibility);
        invalidate();
    }

    public void setZoomInVisibility(int visibility) {
        binding.itemZoomIn.setVisibility(visibility);
        invalidate();
    }

    public void setZoomOutVisibility(int visibility) {
        binding.itemZoomOut.setVisibility(visibility);
        invalidate();
    }
}
