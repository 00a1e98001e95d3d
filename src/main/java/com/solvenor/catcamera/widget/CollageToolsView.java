/*
 * Maps each tool item to a FrameCategory, stores it as the current type and then calls the
 * matching listener method, so a listener can read getType while handling the call. The type is
 * stored even when no listener is set. Two items can be shown or hidden from outside, and the
 * ratio item gets no click handler here.
 */
package com.solvenor.catcamera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.solvenor.catcamera.R;
import com.solvenor.catcamera.frame.FrameCategory;

import app.databinding.ViewCollageToolsBinding;

/**
 * The collage screen's tool strip. A tap records the tool's type (read back through getType) and
 * then tells the listener.
 */
public class CollageToolsView extends HorizontalScrollView {
    private ViewCollageToolsBinding binding;
    private CollageToolsListener listener;
    /**
     * Stays UNKNOWN until the first tap, so getType returns UNKNOWN before any tool is chosen.
     */
    private FrameCategory type = FrameCategory.UNKNOWN;

    public interface CollageToolsListener {
        void onLayoutClick();

        void onBorderClick();

        void onCornerClick();

        void onFilterAllClick();

        void onBackgroundClick();

        void onShapeColorClick();

        void onStickerClick();

        void onTextClick();

        void onOverlayClick();
    }

    public CollageToolsView(Context context) {
        super(context);
        init(context);
    }

    public CollageToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CollageToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.view_collage_tools, this);
        binding = ViewCollageToolsBinding.bind(view);
        // Each item passes its own category. The border-colour item passes SHAPE_COLOR_TYPE, and
        // the filter item ends in onFilterAllClick.
        binding.itemLayout.setOnClickListener(v -> onToolClick(FrameCategory.LAYOUT_TYPE));
        binding.itemBorder.setOnClickListener(v -> onToolClick(FrameCategory.BORDER_TYPE));
        binding.itemCorner.setOnClickListener(v -> onToolClick(FrameCategory.CORNER_TYPE));
        binding.itemFilter.setOnClickListener(v -> onToolClick(FrameCategory.FILTER_TYPE));
        binding.itemBackground.setOnClickListener(v -> onToolClick(FrameCategory.BACKGROUND_TYPE));
        binding.itemBorderColor.setOnClickListener(v -> onToolClick(FrameCategory.SHAPE_COLOR_TYPE));
        binding.itemSticker.setOnClickListener(v -> onToolClick(FrameCategory.STICKER_TYPE));
        binding.itemText.setOnClickListener(v -> onToolClick(FrameCategory.TEXT_TYPE));
        binding.itemOverlay.setOnClickListener(v -> onToolClick(FrameCategory.OVERLAY_TYPE));
    }

    private void onToolClick(FrameCategory tool) {
        // Recorded before the null check, so getType stays current even while no listener is
        // attached.
        type = tool;
        if (listener == null) {
            return;
        }
        switch (tool) {
            case LAYOUT_TYPE:
                listener.onLayoutClick();
                break;
            case BORDER_TYPE:
                listener.onBorderClick();
                break;
            case CORNER_TYPE:
                listener.onCornerClick();
                break;
            case FILTER_TYPE:
                listener.onFilterAllClick();
                break;
            case BACKGROUND_TYPE:
                listener.onBackgroundClick();
                break;
            case SHAPE_COLOR_TYPE:
                listener.onShapeColorClick();
                break;
            case STICKER_TYPE:
                listener.onStickerClick();
                break;
            case TEXT_TYPE:
                listener.onTextClick();
                break;
            case OVERLAY_TYPE:
                listener.onOverlayClick();
                break;
            // Categories with no item here, such as UNKNOWN, notify nobody.
            default:
                break;
        }
    }

    /** The type of the tool tapped last. */
    public FrameCategory getType() {
        return type;
    }

    public void setOnCollageToolsClickListener(CollageToolsListener listener) {
        this.listener = listener;
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to the ratio item.
     */
    public void setRatioVisibility(int visibility) {
        binding.itemRatio.setVisibility(visibility);
    }

    /**
     * Applies to the border-colour item, the one that reports SHAPE_COLOR_TYPE.
     */
    public void setShapeColorVisibility(int visibility) {
        binding.itemBorderColor.setVisibility(visibility);
    }
}
