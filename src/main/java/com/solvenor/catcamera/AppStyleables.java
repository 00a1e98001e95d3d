package com.solvenor.catcamera;

/**
 * Styleable attribute sets of the app's own views, by view. The index order of each array is the
 * order its declare-styleable lists the attributes in (res/values/photo_editor.xml).
 */
public final class AppStyleables {
    private AppStyleables() {
    }

    public static final class BottomDetailBarStyleables {
        private BottomDetailBarStyleables() {
        }

        /** 0 background colour, 1 icon, 2 title. */
        public static final int[] ItemToolView = R.styleable.ItemToolView;
    }
}
