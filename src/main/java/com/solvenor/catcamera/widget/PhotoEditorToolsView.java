/*
 * Provides a horizontally scrolling bar of photo-editor tool buttons and reports taps to one
 * EditorToolsListener. Eight category buttons each set the type field to their FrameCategory and
 * then call the matching callback, so getType() returns the last category picked, or UNKNOWN
 * before any. The fit button instead flips a boolean, reports the new value and swaps its own
 * title and icon.
 */
package com.solvenor.catcamera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.solvenor.catcamera.R;
import com.solvenor.catcamera.frame.FrameCategory;

import app.databinding.ViewPhotoEditorToolsBinding;

public class PhotoEditorToolsView extends HorizontalScrollView {
    /**
     * Starts false, so the first fit tap turns it true.
     */
    private boolean fit = false;
    private EditorToolsListener listener;
    /**
     * Stays UNKNOWN until a category button is tapped; the fit button never changes it.
     */
    private FrameCategory type = FrameCategory.UNKNOWN;
    private ViewPhotoEditorToolsBinding binding;

    public PhotoEditorToolsView(Context context) {
        super(context);
        init(context);
    }

    public PhotoEditorToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }



    public PhotoEditorToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public interface EditorToolsListener {
        void onBrushSelected();

        void onFilterSelected();

        void onOverlaySelected();

        void onStickerSelected();

        void onManStickerSelected();

        void onTextSelected();

        /**
         * The only callback with an argument: the fit state after the tap.
         */
        void onFitToggled(boolean isFit);

        void onTransformSelected();

        void onWomenStickerSelected();
    }

    /**
     * The type is stored before the listener runs, so a listener that calls getType() already sees
     * the new category. Each of the other select methods keeps the same order.
     */
    private void selectTransformType() {
        type = FrameCategory.TRANSFORM_TYPE;
        if (listener != null) {
            listener.onTransformSelected();
        }
    }

    private void selectWomenStickerType() {
        type = FrameCategory.WOMEN_STICKER_TYPE;
        if (listener != null) {
            listener.onWomenStickerSelected();
        }
    }

    /**
     * Nine buttons, one fit toggle and eight category selectors, each bound to exactly one
     * handler.
     */
    private void bindClicks(){
        binding.itemFit.setOnClickListener(this::onFitClicked);
        binding.itemBrush.setOnClickListener(this::onBrushClicked);
        binding.itemText.setOnClickListener(this::onTextClicked);
        binding.itemOverlay.setOnClickListener(this::onOverlayClicked);
        binding.itemFilter.setOnClickListener(this::onFilterClicked);
        binding.itemTransform.setOnClickListener(this::onTransformClicked);
        binding.itemSticker.setOnClickListener(this::onStickerClicked);
        binding.itemManSticker.setOnClickListener(this::onManStickerClicked);
        binding.itemWomenSticker.setOnClickListener(this::onWomenStickerClicked);
    }

    /**
     * Shared by all three constructors. View.inflate attaches the layout under this scroll view,
     * which accepts a single direct child.
     */
    private void init(Context context){
        View view = View.inflate(context, R.layout.view_photo_editor_tools, this);
        binding = ViewPhotoEditorToolsBinding.bind(view);
        bindClicks();
    }

    private void onFitClicked(View view){
        toggleFit();
    }

    private void onBrushClicked(View view){
        selectBrush();
    }

    private void onTextClicked(View view){
        selectText();
    }

    private void onOverlayClicked(View view){
        selectOverlay();
    }

    private void onFilterClicked(View view){
        selectFilter();
    }

    private void onTransformClicked(View view){
        selectTransformType();
    }

    private void onStickerClicked(View view){
        selectSticker();
    }

    private void onManStickerClicked(View view){
        selectManSticker();
    }

    private void onWomenStickerClicked(View view){
        selectWomenStickerType();
    }


    /**
     * Private, so callers cannot hide the filter or overlay buttons the way they can hide the
     * others.
     */
    private void setFilterVisibility(int visibility) {
        binding.itemFilter.setVisibility(visibility);
        invalidate();
    }

    private void setOverlayVisibility(int visibility) {
        binding.itemOverlay.setVisibility(visibility);
        invalidate();
    }


    private void selectBrush() {
        type = FrameCategory.BRUSH_TYPE;
        if (listener != null) {
            listener.onBrushSelected();
        }

    }

    private void selectFilter() {
        type = FrameCategory.FILTER_TYPE;
        if (listener != null) {
            listener.onFilterSelected();
        }
    }

    private void selectManSticker(){
        type = FrameCategory.MAN_STICKER_TYPE;
        if (listener != null) {
            listener.onManStickerSelected();
        }
    }

    private void selectOverlay(){
        type = FrameCategory.OVERLAY_TYPE;
        if (listener != null) {
            listener.onOverlaySelected();
        }
    }

    private void selectSticker() {
        type = FrameCategory.STICKER_TYPE;
        if (listener != null) {
            listener.onStickerSelected();
        }
    }

    private void selectText() {
        type = FrameCategory.TEXT_TYPE;
        if (listener != null) {
            listener.onTextSelected();
        }
    }



    public void setBrushVisibility(int visibility) {
        binding.itemBrush.setVisibility(visibility);
        invalidate();
    }

    public void setFitVisibility(int visibility) {
        binding.itemFit.setVisibility(visibility);
        invalidate();
    }
    public void setStickerVisibility(int visibility) {
        binding.itemSticker.setVisibility(visibility);
        invalidate();
    }
    public void setTextVisibility(int visibility) {
        binding.itemText.setVisibility(visibility);
        invalidate();
    }

    public void setTransformVisibility(int visibility) {
        binding.itemTransform.setVisibility(visibility);
        invalidate();
    }

    /**
     * Package-private, so code in this package can toggle fit without a tap. The listener hears
     * the new value before the button's title and icon change.
     */
    void toggleFit() {
        fit = !fit;
        if (listener != null) {
            listener.onFitToggled(fit);
        }

        // After the first tap fit is true, so the button shows the fit text and ic_fit; the next
        // tap brings back the original text and ic_original.
        if (fit) {
            binding.itemFit.setTitle(getContext().getResources().getString(R.string.fit));
            binding.itemFit.setSrc(R.drawable.ic_fit);
        } else {
            binding.itemFit.setTitle(getContext().getResources().getString(R.string.original));
            binding.itemFit.setSrc(R.drawable.ic_original);
        }
    }

    public FrameCategory getType() {
        return type;
    }

    /**
     * One listener at a time. With none set, taps still update type and fit but report nothing.
     */
    public void setOnPhotoEditorToolsClickListener(EditorToolsListener listener) {
        this.listener = listener;
    }

}
