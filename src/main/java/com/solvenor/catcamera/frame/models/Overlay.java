package com.solvenor.catcamera.frame.models;

import lombok.Getter;

/**
 * A downloadable overlay as listed in the stored JSON: the local file name, its thumbnail and
 * full-size URLs.
 */
@Getter
public class Overlay {
    private String name;
    private String thumb;
    private String full;
}
