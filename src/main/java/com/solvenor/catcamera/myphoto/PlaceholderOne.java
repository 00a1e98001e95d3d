package com.solvenor.catcamera.myphoto;

/**
 * Holds no fields or methods; final, so it cannot be subclassed.
 */
public final class PlaceholderOne {


}
