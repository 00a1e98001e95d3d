/*
 * Checks the collage templates from PuzzleUtils. It tests how many templates exist for each photo
 * count and that each has one area per photo. It tests that every template's areas tile the unit
 * canvas with no gaps or overlaps, and how a CustomPiece places its shape over a full background.
 * Robolectric supplies the android.graphics types that the areas' bounds use.
 */
package com.solvenor.catcamera.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.solvenor.catcamera.collage.custom.CustomPiece;
import com.solvenor.catcamera.collage.custom.CustomPuzzleLayout;
import com.solvenor.catcamera.collage.slant.SlantPuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PuzzleLayoutsTest {

    @Test
    public void templatesPerPhotoCountHaveOneAreaPerPhoto() {
        // Indexed by photo count from zero to ten, so there are no templates for zero or ten
        // photos. The 52 asserted below for getAllTemplates equals the sum for two to nine photos:
        // 10+11+7+6+5+5+4+4.
        int[] expected = {0, 20, 10, 11, 7, 6, 5, 5, 4, 4, 0};
        for (int count = 0; count <= 10; count++) {
            List<PuzzleLayout> templates = PuzzleUtils.getTemplates(count);
            assertEquals("templates for " + count, expected[count], templates.size());
            for (PuzzleLayout layout : templates) {
                // One photo goes into a shape over a background piece made from the same photo.
                assertEquals(count == 1 ? 2 : count, layout.getAreaCount());
                assertEquals(count == 1, layout instanceof CustomPuzzleLayout);
            }
        }
        assertTrue(PuzzleUtils.getTemplates(2).get(0) instanceof SlantPuzzleLayout);
        assertEquals(52, PuzzleUtils.getAllTemplates().size());
    }

    @Test
    public void areasCoverTheCanvasWithoutOverlap() {
        for (PuzzleLayout layout : PuzzleUtils.getAllTemplates()) {
            for (int i = 0; i < 100; i++) {
                for (int j = 0; j < 100; j++) {
                    // The 0.37 offset keeps every sample off a shared edge. Near a split at 0.5,
                    // i=49 and i=50 give x=0.4937 and x=0.5037, so no point sits exactly on a
                    // boundary that two areas could both claim.
                    float x = (i + 0.37f) / 100, y = (j + 0.37f) / 100;
                    int hits = 0;
                    for (int a = 0; a < layout.getAreaCount(); a++) {
                        if (layout.getArea(a).contains(x, y)) hits++;
                    }
                    // Exactly one hit is required at every point: zero would mean a gap and two an
                    // overlap.
                    assertEquals(layout.getClass().getSimpleName() + " at " + x + "," + y, 1, hits);
                }
            }
        }
    }

    @Test
    public void customShapeIsCentredAtTheRadianShare() {
        CustomPiece piece = new CustomPiece(0);
        piece.setRadian(0.5f);
        piece.layout();
        RectF background = piece.getArea(0).getBounds();
        RectF shape = piece.getArea(1).getBounds();
        // With radian 0.5 the background keeps the whole unit canvas. The shape's larger side is
        // 0.5 and it is centred at (0.5, 0.5), so a point near the corner such as (0.05, 0.05)
        // lies only in the background.
        assertEquals(new RectF(0, 0, 1, 1), background);
        assertEquals(0.5f, Math.max(shape.width(), shape.height()), 1e-3f);
        assertEquals(0.5f, shape.centerX(), 1e-3f);
        assertEquals(0.5f, shape.centerY(), 1e-3f);
        assertTrue(piece.getArea(1).contains(0.5f, 0.5f));
        assertTrue(!piece.getArea(1).contains(0.05f, 0.05f));
    }
}
