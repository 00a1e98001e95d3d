/*
 * Declares an empty final class with no members.
 */
package com.solvenor.catcamera.frame;

public final class FrameConstants {}
