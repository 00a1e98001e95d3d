/*
 * Holds a width-to-height pair with a display label and derives the float ratio from the pair; the
 * two-argument constructor builds the label itself.
 */
package com.solvenor.storyview.model;

import java.io.Serializable;
import java.util.Locale;

public class AspectRatio implements Serializable {

    private String name;

    private int width;

    private int height;

    private String ratioText;

    public AspectRatio() {
    }

    public String getName() {
        return name;
    }

    public int getHeight() {
        return height;
    }

    public String getRatioText() {
        return ratioText;
    }

    /**
     * This is float division: 16 and 9 give about 1.78, while a height of 0 yields Infinity, or
     * NaN when width is also 0.
     */
    public float getRatio() {
        return width * 1.0f / height;
    }

    public int getWidth() {
        return width;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRatioText(String ratioText) {
        this.ratioText = ratioText;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public AspectRatio(int width, int height, String ratioText) {
        this.width = width;
        this.height = height;
        this.ratioText = ratioText;

    }

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
        // Locale.US keeps the digits ASCII whatever the device locale is; 16 and 9 give "(16 :
        // 9)".
        this.ratioText = String.format(Locale.US, "(%d : %d)", width, height);

    }
}
