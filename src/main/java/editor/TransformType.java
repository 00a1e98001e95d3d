/*
 * Names four transforms an edit can apply: crop, horizontal flip, vertical flip and rotate.
 */
package editor;

public enum TransformType {
    CROP,
    FLIP_HORIZONTAL,
    FLIP_VERTICAL,
    ROTATE
}
