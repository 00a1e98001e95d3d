/*
 * Maps each tool item to a FrameCategory and hands it to select, which stores it as the current
 * type and calls the matching listener method. The share item has no category of its own. It
 * passes UNKNOWN, which the switch sends to onShareSelected, so after a share tap getType reads
 * UNKNOWN again.
 */
package com.solvenor.catcamera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.solvenor.catcamera.R;
import com.solvenor.catcamera.frame.FrameCategory;

import app.databinding.ViewFrameToolsBinding;

/**
 * Tool strip of the frame editor. type remembers the last category item tapped and starts as
 * UNKNOWN.
 */
public class FrameToolsView extends HorizontalScrollView {
    private FrameToolsListener listener;
    private FrameCategory type = FrameCategory.UNKNOWN;
    private ViewFrameToolsBinding binding;

    public FrameToolsView(Context context) {
        super(context);
        init(context);
    }

    public FrameToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FrameToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public interface FrameToolsListener {
        void onPhotoFramesSelected();

        void onBackgroundSelected();

        void onFilterSelected();

        void onDrawSelected();

        void onStickerSelected();

        void onTextSelected();

        void onShareSelected();
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.view_frame_tools, this);
        binding = ViewFrameToolsBinding.bind(view);
        binding.itemPhotoFrames.setOnClickListener(v -> select(FrameCategory.PHOTO_FRAME_TYPE));
        binding.itemBackground.setOnClickListener(v -> select(FrameCategory.BACKGROUND_TYPE));
        binding.itemFilter.setOnClickListener(v -> select(FrameCategory.FILTER_TYPE));
        binding.itemDraw.setOnClickListener(v -> select(FrameCategory.DRAW_TYPE));
        binding.itemSticker.setOnClickListener(v -> select(FrameCategory.STICKER_TYPE));
        binding.itemText.setOnClickListener(v -> select(FrameCategory.TEXT_TYPE));
        // Passing UNKNOWN is what routes this tap to onShareSelected, through the default branch
        // in select.
        binding.itemShare.setOnClickListener(v -> select(FrameCategory.UNKNOWN));
    }

    /**
     * Sets type before notifying, so a listener that calls getType already sees the new category.
     */
    private void select(FrameCategory category) {
        type = category;
        // The type is kept even when no listener is attached; the tap is then only recorded.
        if (listener == null) {
            return;
        }
        switch (category) {
            case PHOTO_FRAME_TYPE:
                listener.onPhotoFramesSelected();
                break;
            case BACKGROUND_TYPE:
                listener.onBackgroundSelected();
                break;
            case FILTER_TYPE:
                listener.onFilterSelected();
                break;
            case DRAW_TYPE:
                listener.onDrawSelected();
                break;
            case STICKER_TYPE:
                listener.onStickerSelected();
                break;
            case TEXT_TYPE:
                listener.onTextSelected();
                break;
            // Every category not matched above lands here, including UNKNOWN from the share item.
            // A new category without its own case would therefore also be reported as a share.
            default:
                listener.onShareSelected();
                break;
        }
    }

    public FrameCategory getType() {
        return type;
    }

    /**
     * Replaces any earlier listener; with null, taps still update type but notify nobody.
     */
    public void setOnFrameToolsClickListener(FrameToolsListener listener) {
        this.listener = listener;
    }
}
