/*
 * Lombok generates getters and setters for all three fields; the drawable is transient, so it is
 * left out when the object is serialized.
 */
package com.solvenor.catcamera.adapter.sticker.models;

import android.graphics.drawable.Drawable;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * A set of stickers with its name and tab icon.
 */
@Getter
@Setter
public class StickerCategory {
    private String name;
    private transient Drawable drawable;
    private List<StickerIcon> list;
}
