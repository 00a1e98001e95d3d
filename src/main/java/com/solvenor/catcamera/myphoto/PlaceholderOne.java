/*
 * Declares an empty final class with no fields or methods.
 */
package com.solvenor.catcamera.myphoto;

public final class PlaceholderOne {


}
