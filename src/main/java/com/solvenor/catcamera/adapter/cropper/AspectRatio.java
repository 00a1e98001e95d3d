/*
 * Immutable width:height pair. For example, new AspectRatio(16, 9) shows as 16:9, and
 * CropImageActivity passes its width and height straight to the crop view.
 */
package com.solvenor.catcamera.adapter.cropper;

/**
 * A crop ratio width:height; 0:0 stands for a free crop. toString is the label shown in the list.
 */
public class AspectRatio {
    private final int width;
    private final int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return width + ":" + height;
    }
}
