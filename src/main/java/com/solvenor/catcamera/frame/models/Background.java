package com.solvenor.catcamera.frame.models;

import lombok.Getter;

/**
 * A downloadable background as listed in the stored JSON: the local file name, its thumbnail and
 * full-size URLs.
 */
@Getter
public class Background {
    private String name;
    private String thumb;
    private String full;
}
