/*
 * Plain data holder whose accessors Lombok generates, so the boolean fromAssets is read through
 * isFromAssets.
 */
package com.solvenor.catcamera.adapter.sticker.models;

import lombok.Getter;
import lombok.Setter;

/**
 * One sticker: its local file name, thumbnail and full image (URLs, or asset paths when
 * fromAssets is set).
 */
@Getter
@Setter
public class StickerIcon {
    private String name;
    private String thumb;
    private String full;
    private boolean fromAssets;
}
