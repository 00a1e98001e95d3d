/*
 * Pairs a collage template with the selected flag that PuzzleLayoutAdapter reads when binding and
 * moves on taps; Lombok generates the accessors.
 */
package com.solvenor.catcamera.collage;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import lombok.Getter;
import lombok.Setter;

public class PuzzleLayoutItem {
    @Setter
    @Getter
    private PuzzleLayout layout;
    @Setter
    @Getter
    private boolean selected;

    public PuzzleLayoutItem(PuzzleLayout layout, boolean selected) {
        this.layout = layout;
        this.selected = selected;
    }
}
