package com.solvenor.catcamera.frame;

public final class FramePlaceholderTwo {
}
