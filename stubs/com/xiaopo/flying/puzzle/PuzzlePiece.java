// Stand-in for PuzzlePiece of com.xiaopo.flying.puzzle (PuzzleLayout library fork), which no registry
// serves. The app only receives it in OnPieceSelectedListener; PuzzleView keeps its state here.
package com.xiaopo.flying.puzzle;

import android.graphics.Bitmap;

/** The photo shown in one area, with the user's flips, rotation, zoom and offset. */
public class PuzzlePiece {
    Bitmap bitmap;
    String path = "";
    boolean flippedHorizontally;
    boolean flippedVertically;
    float rotation;
    float scale = 1f;
    float translateX;
    float translateY;

    PuzzlePiece(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Exchanges photos and their edits with other; both go back to their area's centre. */
    void swapWith(PuzzlePiece other) {
        Bitmap b = bitmap; bitmap = other.bitmap; other.bitmap = b;
        String p = path; path = other.path; other.path = p;
        boolean h = flippedHorizontally; flippedHorizontally = other.flippedHorizontally; other.flippedHorizontally = h;
        boolean v = flippedVertically; flippedVertically = other.flippedVertically; other.flippedVertically = v;
        float r = rotation; rotation = other.rotation; other.rotation = r;
        float s = scale; scale = other.scale; other.scale = s;
        translateX = translateY = other.translateX = other.translateY = 0;
    }
}
