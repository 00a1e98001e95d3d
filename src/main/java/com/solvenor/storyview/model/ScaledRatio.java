/*
 * Adds a scaled size to AspectRatio that starts equal to the base width and height and can be
 * multiplied up, while the base values and getRatio stay unchanged.
 */
package com.solvenor.storyview.model;

public class ScaledRatio extends AspectRatio {

    private int scaledWidth;
    private int scaledHeight;

    public ScaledRatio() {
    }

    public int getScaledHeight() {
        return scaledHeight;
    }

    public int getScaledWidth() {
        return scaledWidth;
    }

    /**
     * Repeated calls compound: 16x9 becomes 32x18 after scale(2) and 64x36 after a second call.
     * The no-argument constructor leaves both values at 0.
     */
    public void scale(int scale){
        scaledWidth *= scale;
        scaledHeight *= scale;
    }

    public void setScaledHeight(int scaledHeight) {
        this.scaledHeight = scaledHeight;
    }

    public void setScaledWidth(int scaledWidth) {
        this.scaledWidth = scaledWidth;
    }

    public ScaledRatio(int width, int height, String ratioText) {
        super(width, height, ratioText);
        scaledWidth = width;
        scaledHeight = height;
    }

    public ScaledRatio(int width, int height) {
        super(width, height);
        scaledWidth = width;
        scaledHeight = height;
    }
}
