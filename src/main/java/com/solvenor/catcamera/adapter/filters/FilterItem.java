/*
 * Holds one filter's display name, config string, optional nameBitmap, thumbnail, path and pro
 * flag, plus an in-memory preview bitmap. FilterAdapter treats a non-empty nameBitmap as a filter
 * that may need downloading and loads the thumbnail for it. Fields are filled through the
 * constructors or setters; the no-argument constructor leaves strings null and isPro false.
 */
package com.solvenor.catcamera.adapter.filters;

import android.graphics.Bitmap;

public class FilterItem {
    private String nameBitmap;
    private String name;
    // The preview is made in memory; it is not part of the filter JSON.
    private transient Bitmap bitmap;
    private String config;
    private String thumbnail;
    private String path;
    private boolean isPro;

    public FilterItem() {
    }

    @Override
    public String toString() {
        // For example, name "Warm" with no nameBitmap and isPro false gives "Warm  null  false".
        return name + "  " + nameBitmap + "  " + isPro;
    }

    public FilterItem(String name) {
        this.name = name;
    }

    public FilterItem(String name, String config) {
        this.name = name;
        this.config = config;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getConfig() {
        return config;
    }

    public String getName() {
        return name;
    }

    public String getNameBitmap() {
        return nameBitmap;
    }

    public String getPath() {
        return path;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isPro() {
        return isPro;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameBitmap(String nameBitmap) {
        this.nameBitmap = nameBitmap;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
