/*
 * Names the frame editor's categories, each paired with a fixed English label that also serves as
 * the key for its localized title. isSameType compares labels, and getLocalizedLabel maps a label
 * to a string resource through a switch. A new constant therefore needs a matching case there, or
 * it falls to the default blank result.
 */
package com.solvenor.catcamera.frame;

import android.content.Context;

import com.solvenor.catcamera.R;

/**
 * Frame Type
 */
public enum FrameCategory {
    LAYOUT_TYPE("Layout"),
    RATIO_TYPE("Ratio"),
    BORDER_TYPE("Border"),
    CORNER_TYPE("Corner"),
    PHOTO_FRAME_TYPE("Photo Frames"),
    FILTER_TYPE("Filter"),
    BACKGROUND_TYPE("Background"),
    SHAPE_COLOR_TYPE("Shape Color"),
    STICKER_TYPE("Sticker"),
    MAN_STICKER_TYPE("Man Sticker"),
    WOMEN_STICKER_TYPE("Women Sticker"),
    TRANSPARENT_STICKER_TYPE("Transparent"),
    DRAW_TYPE("Draw"),
    TEXT_TYPE("Text"),
    TOOLS_TYPE("Tools"),
    EFFECT_TYPE("Effect"),
    BRUSH_TYPE("Brush"),
    OVERLAY_TYPE("Overlay"),
    TRANSFORM_TYPE("Transform"),
    ADD_MORE_TYPE("Add More"),
    /**
     * The only constant with no case in getLocalizedLabel, so it always reaches the default
     * branch.
     */
    UNKNOWN("");

    private String label;

    FrameCategory(String label) {
        this.label = label;
    }

    /**
     * The labels are all distinct, so this is true only when type is this same constant. type must
     * not be null, because calling getLabel on it would throw.
     */
    public boolean isSameType(FrameCategory type) {
        return label.equals(type.getLabel());
    }

    public String getLabel() {
        return label;
    }

    /**
     * Matches on the label, not on the constant: for example, CORNER_TYPE has the label "Corner"
     * and returns the text of R.string.corner_type from the context's resources.
     */
    public String getLocalizedLabel(Context context) {
        switch (label) {
            case "Layout":
                return context.getResources().getString(R.string.layout_type);
            case "Ratio":
                return context.getResources().getString(R.string.ratio_type);
            case "Border":
                return context.getResources().getString(R.string.border_type);
            case "Corner":
                return context.getResources().getString(R.string.corner_type);
            case "Photo Frames":
                return context.getResources().getString(R.string.photo_frame_type);
            case "Filter":
                return context.getResources().getString(R.string.filter_type);
            case "Background":
                return context.getResources().getString(R.string.background_type);
            case "Shape Color":
                return context.getResources().getString(R.string.shape_color_type);
            case "Sticker":
                return context.getResources().getString(R.string.sticker_type);
            case "Man Sticker":
                return context.getResources().getString(R.string.man_sticker);
            case "Women Sticker":
                return context.getResources().getString(R.string.women_sticker);
            case "Transparent":
                return context.getResources().getString(R.string.transparent);
            case "Draw":
                return context.getResources().getString(R.string.draw_type);
            case "Text":
                return context.getResources().getString(R.string.text_type);
            case "Tools":
                return context.getResources().getString(R.string.tool_type);
            case "Effect":
                return context.getResources().getString(R.string.effect_type);
            case "Brush":
                return context.getResources().getString(R.string.brush_type);
            case "Overlay":
                return context.getResources().getString(R.string.overlay_type);
            case "Transform":
                return context.getResources().getString(R.string.transform_type);
            case "Add More":
                return context.getResources().getString(R.string.add_more_type);
            default:
                return "";
        }
    }
}
