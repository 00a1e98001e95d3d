/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.solvenor.catcamera.adapter.overlay;

public final class OverlayPlaceholderHolder {
}
