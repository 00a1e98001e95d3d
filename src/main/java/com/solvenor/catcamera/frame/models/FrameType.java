package com.solvenor.catcamera.frame.models;

import java.util.ArrayList;

import lombok.Getter;

/**
 * A tab of frames as listed in the stored JSON, shown in the order of its position.
 */
@Getter
public class FrameType {
    private String name;
    private int position;
    private ArrayList<Frame> list;
}
