package com.solvenor.catcamera.commom;

/**
 * CGE config text put before the file name of a downloaded filter image: the image is a lookup
 * table that CGENativeLibrary's LoadImageCallback reads from the app's files directory.
 */
public final class FilterConstants {
    private FilterConstants() {
    }

    public static final String FILTER_PREFIX = "@adjust lut ";
}
