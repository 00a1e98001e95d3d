package com.solvenor.catcamera.frame;

/**
 * Declares no members and, being final, cannot be subclassed.
 */
public final class FramePlaceholderOne {
}
