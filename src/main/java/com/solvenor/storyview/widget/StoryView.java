/*
 * Hosts four measurement shapes (a dot, an arc, a coil and a circle, kept at indices 0 to 3 of the
 * stickers list in that order) drawn over the layout's child views, and lets one selected shape be
 * dragged, rotated or resized by touch, by handle icons or by key commands. setShapeMode picks the
 * selected shape by index, and each gesture reports positions and sizes to the listener for the
 * matching body region. A touch runs through onTouchEvent: the down event records the touch point,
 * a pivot and a copy of the sticker matrix, each move rebuilds the matrix from that copy, and the
 * release reports taps or the end of a drag. startMatrix, transformMatrix, centerPoint, startSpan,
 * startAngle and downX/downY are shared state that the down event must fill before any move reads
 * them. The default shapes are attached only once the view has a size, so index lookups before
 * then throw from the list.
 */
package com.solvenor.storyview.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.content.ContextCompat;

import com.solvenor.storyview.HandleSticker;
import com.solvenor.storyview.R;
import com.solvenor.storyview.model.ChestData;
import com.solvenor.storyview.model.FaceData;
import com.solvenor.storyview.model.HipData;
import com.solvenor.storyview.model.WaistData;
import com.solvenor.storyview.sticker.ArcSticker;
import com.solvenor.storyview.sticker.CircleSticker;
import com.solvenor.storyview.sticker.CoilSticker;
import com.solvenor.storyview.sticker.DotSticker;
import com.solvenor.storyview.sticker.PaintSticker;
import com.solvenor.storyview.sticker.Sticker;
import com.solvenor.storyview.util.DensityUtils;
import com.solvenor.storyview.util.StickerUtils;
import com.solvenor.storyview.util.VectorUtils;

import handle.ScaleHandleEvent;
import handle.WaistScaleHandleEvent;
import listener.ChestListener;
import listener.FaceListener;
import listener.HipListener;
import listener.WaistListener;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class StoryView extends FrameLayout {
    private static final String TAG = StoryView.class.getName();
    /**
     * Window in milliseconds between two consecutive releases within which the second tap counts
     * as a double tap; releases at 1000 ms and 1150 ms are 150 ms apart, under 200, so the second
     * one is a double tap.
     */
    private static final int DEFAULT_MIN_CLICK_DELAY = 200;
    // the default radius(dp) of the icon
    private static final float DEFAULT_ICON_SIZE_DP = 12.0F;
    // control icons
    protected List<HandleSticker> waistIcons = new ArrayList<>();
    /**
     * Each handle list is drawn and hit-tested only while a shape of the matching class is
     * selected; getIconForCurrent picks among them by the class of currentSticker.
     */
    protected List<HandleSticker> faceIcons = new ArrayList<>();
    protected List<HandleSticker> chestIcons = new ArrayList<>();
    protected List<HandleSticker> hipIcons = new ArrayList<>();
    /**
     * Handle hit by the current gesture's down event; it is looked up on every down and used only
     * while touchMode is ICON_IS_TOUCHED.
     */
    private HandleSticker activeIcon;

    private Paint iconPaint;

    /**
     * Handle radius in pixels, converted from DEFAULT_ICON_SIZE_DP in init and copied into every
     * handle by the set*Icons methods.
     */
    private float iconSize;
    /**
     * Layout rectangle in the parent's coordinates, refreshed by onLayout whenever the bounds
     * change.
     */
    private final RectF viewBounds = new RectF();
    /**
     * Scratch matrix that centerSticker resets and rebuilds on every call.
     */
    private final Matrix layoutMatrix = new Matrix();
    /**
     * Copy of the selected sticker's matrix taken at touch down; moves, rotations and scales
     * rebuild from this copy each time instead of stacking on the previous frame, so rounding does
     * not build up during a gesture.
     */
    protected final Matrix startMatrix = new Matrix();
    /**
     * Working matrix shared by every gesture transform: set from startMatrix, changed, then handed
     * to the sticker through applyMatrix.
     */
    protected final Matrix transformMatrix = new Matrix();

    /**
     * Receives the selected sticker's four corners in view coordinates as x,y pairs, in the order
     * top-left, top-right, bottom-left, bottom-right.
     */
    protected final float[] stickerPoints = new float[8];
    /**
     * Holds the sticker's unmapped corners before fillStickerPoints maps them into the caller's
     * array.
     */
    private final float[] stickerCorners = new float[8];
    /**
     * tempPoint and touchPoint are both passed to mapPoint in getStickerCenter, and touchPoint
     * also carries the point tested by isPointInSticker, so those calls share its contents.
     */
    private final float[] tempPoint = new float[2];
    private final float[] touchPoint = new float[2];

    /**
     * Pivot for rotation and scaling: the selected sticker's mapped center after a one-finger
     * down, or the midpoint of the first two pointers after a second finger lands.
     * getStickerCenter and getMidPoint overwrite and return this same object.
     */
    protected PointF centerPoint = new PointF();

    // current handling sticker
    protected Sticker currentSticker = null;

    /**
     * Index order is set by addDefaultStickers: 0 dot, 1 arc, 2 coil, 3 circle. setShapeMode and
     * the get*Data methods read these fixed indices.
     */
    protected List<Sticker> stickers = new ArrayList<>();

    private boolean showBorder;

    /**
     * the first point down position
     */
    protected float downX;
    protected float downY;

    /**
     * Distance from the pivot to the finger at touch down, or between the first two pointers at a
     * second-finger down; pinch scaling divides by it.
     */
    protected float startSpan = 0f;
    /**
     * Angle in degrees from the pivot to the finger at down, or between the first two pointers at
     * a second-finger down; rotation applies the difference from it.
     */
    private float startAngle = 0f;

    /**
     * Gesture state: 0 when idle, otherwise one of the constants below. The touch handlers switch
     * on it, and finger releases reset it to 0.
     */
    protected int touchMode = 0;
    private static final int TOUCH_DOWN = 1;
    private static final int TOUCH_TWO_FINGER = 2;
    private static final int ICON_IS_TOUCHED = 3;
    private static final int TOUCH_TAP = 4;

    /**
     * Scaled touch slop in pixels; a release closer than this to the down point on both axes
     * counts as a tap rather than a drag.
     */
    private final int touchSlop;


    /**
     * Uptime in milliseconds of the previous release of any kind, drags included, compared with
     * the next release to detect a double tap.
     */
    private long lastClickTime = 0;
    private int minClickDelayTime = DEFAULT_MIN_CLICK_DELAY;

    protected final Paint linePaint = new Paint();

    /**
     * When true, onTouchEvent passes events to the FrameLayout default and onInterceptTouchEvent
     * defers to it, so no sticker gesture runs.
     */
    protected boolean locked;
    /**
     * False by default, which makes onInterceptTouchEvent claim every touch before child views see
     * it.
     */
    private boolean dispatchToChild;
    private OnTransformListener transformListener;
    protected OnStickerOperationListener operationListener;


    // draw the current sticker and its handles
    private boolean drawingEnabled;

    /**
     * Selected body region. setShapeMode sets currentSticker together with it, and the listener
     * dispatch methods cast currentSticker to the class this value names, so the two must change
     * together.
     */
    @ShapeMode
    private int shapeMode;

    /**
     * One listener per shape; each receives live moves, resizes and end-of-gesture updates only
     * while its own shape is selected.
     */
    private ChestListener chestListener;
    private FaceListener faceListener;
    private HipListener hipListener;
    private WaistListener waistListener;

    public StoryView(final Context context) {
        this(context, null);
    }

    public StoryView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StoryView(
            final Context context,
            final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Read here because the field is final; the value is already scaled for the screen
        // density.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        init();
    }

    private void init() {
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(2f);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(Color.BLACK);

        // iconSize must be set before setupIcons runs, because each set*Icons call copies it into
        // the handle radius.
        iconSize = DensityUtils.dpToPx(getContext(), DEFAULT_ICON_SIZE_DP);
        iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        setupIcons();
        // The view has no size yet, so each attach is posted to run later; posted runnables run in
        // posting order, which keeps the shapes at indices 0 to 3.
        addDefaultStickers();

        // Nothing is selected, and therefore nothing is drawn, until setShapeMode picks a shape.
        shapeMode = ShapeMode.SHAPE_NONE;
        drawingEnabled = true;
    }


    /**
     * When true, drawBorderAndIcons strokes the four edges of the selected sticker before placing
     * its handles.
     */
    private boolean showFrame = false;

    /**
     * The order of these calls fixes the indices that setShapeMode and the get*Data methods use.
     */
    private void addDefaultStickers() {
        addSticker(new DotSticker()); //chest
        addSticker(new ArcSticker()); //hip
        addSticker(new CoilSticker()); //waist
        addSticker(new CircleSticker()); //face

        // Leaves the view with no selection once the defaults are queued; addSticker itself does
        // not select anything.
        currentSticker = null;
    }


    public boolean isLocked() {
        return locked;
    }

    /**
     * Nudges the selected sticker one pixel in view coordinates with postTranslate, so the step is
     * the same whatever the sticker's rotation or scale. Unknown keys change nothing but still
     * trigger a redraw.
     */
    public void moveByKey(String key) {
        Sticker currentSticker = getCurrentSticker();
        if (null != currentSticker) {
            // The matrix is edited in place, so onMatrixChanged is called afterwards, the same way
            // scaleStickerToSize follows its in-place edit.
            final Matrix draftMatrix = currentSticker.getMatrix();

            switch (key) {
                case "up":
                    draftMatrix.postTranslate(0, -1);
                    break;
                case "left":
                    draftMatrix.postTranslate(-1, 0);
                    break;
                case "down":
                    draftMatrix.postTranslate(0, 1);
                    break;
                case "right":
                    draftMatrix.postTranslate(1, 0);
                    break;
            }

            currentSticker.onMatrixChanged();
        }
        invalidate();
    }


    /**
     * Sends the selected shape's size to its listener: a radius for the dot and the circle, height
     * then width for the arc and the coil. SHAPE_NONE sends nothing. Otherwise currentSticker must
     * be the class the mode names, which setShapeMode provides by index.
     */
    public void notifySizeUpdate() {
        switch (shapeMode) {
            case ShapeMode.SHAPE_CHEST:
                if (null != chestListener) {
                    chestListener.onSizeUpdate(((DotSticker) currentSticker).getRadius());
                }
                break;
            case ShapeMode.SHAPE_HIP:
                if (null != hipListener) {
                    hipListener.onSizeUpdate(((ArcSticker) currentSticker).getCurrentHeight(), ((ArcSticker) currentSticker).getCurrentWidth());
                }
                break;
            case ShapeMode.SHAPE_WAIST:
                if (null != waistListener) {
                    waistListener.onSizeUpdate(((CoilSticker) currentSticker).getCurrentHeight(), ((CoilSticker) currentSticker).getCurrentWidth());
                }
                break;
            case ShapeMode.SHAPE_FACE:
                if (null != faceListener) {
                    faceListener.onSizeUpdate(((CircleSticker) currentSticker).getRadius());
                }
                break;
        }
    }

    /**
     * Overridable entry point for ACTION_DOWN. Returning false makes onTouchEvent refuse the
     * gesture, so this view receives none of its later events.
     */
    protected boolean onTouchDown(final MotionEvent event) {
        return handleTouchDown(event);
    }

    /**
     * The start span and angle are measured from the sticker center to the finger, so a one-finger
     * drag on a handle can scale or rotate about the center. A hit on a handle takes priority over
     * a hit on the sticker body, and a down outside both returns false.
     */
    protected boolean handleTouchDown(MotionEvent event) {
        touchMode = TOUCH_DOWN;

        downX = event.getX();
        downY = event.getY();

        centerPoint = getStickerCenter();
        // With the center at (100,100) and the down at (130,140), the offset is (30,40), so the
        // start span is 50.
        startSpan = distance(centerPoint.x, centerPoint.y, downX, downY);
        startAngle = getAngle(centerPoint.x, centerPoint.y, downX, downY);

        activeIcon = findTouchedIcon();

        if (null != activeIcon) {
            if (null == currentSticker) {
                return false;
            }

            touchMode = ICON_IS_TOUCHED;
            activeIcon.onTouchDown(this, event);
            // Later handle moves rebuild the sticker's matrix from this snapshot.
            startMatrix.set(currentSticker.getMatrix());

            invalidate();
            return true;
        }

        // The body hit test uses the sticker's own containsPoint at the down point. touchMode
        // stays TOUCH_DOWN, so later moves drag the sticker.
        if (null != currentSticker && isPointInSticker(currentSticker, downX, downY)) {
            startMatrix.set(currentSticker.getMatrix());

            if (operationListener != null) {
                operationListener.onStickerTouchDown(currentSticker);
            }

            invalidate();
            return true;
        }

        return false;
    }


    /**
     * Lets an active handle finish, turns a short press into a tap or double tap, reports the end
     * position of a drag, then resets touchMode and records the release time.
     */
    protected void handleTouchUp(MotionEvent event) {
        long currentTime = SystemClock.uptimeMillis();

        if (touchMode == ICON_IS_TOUCHED && activeIcon != null && currentSticker != null) {
            activeIcon.onTouchUp(this, event);
        }

        if (touchMode == TOUCH_DOWN) {
            // Both axis offsets must stay under touchSlop: with a slop of 16 px, a release 10 px
            // right and 5 px below the down point is a tap.
            if (Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop && currentSticker != null) {
                // Switching to TOUCH_TAP makes the drag-end block below skip, so a tap never
                // reports onMoveEnd.
                touchMode = TOUCH_TAP;

                onSingleTap(event);

                if (operationListener != null) {
                    operationListener.onStickerTapped(currentSticker);
                }

                // The single-tap callbacks have already fired for this same release before the
                // double-tap check runs.
                if (currentTime - lastClickTime < minClickDelayTime) {
                    onDoubleTap(event);

                    if (operationListener != null) {
                        operationListener.onStickerDoubleTapped(currentSticker);
                    }
                }
            }
        }
        // Reached only for a drag that moved past the slop; the selected shape's listener gets the
        // sticker's final mapped center.
        if (touchMode == TOUCH_DOWN && currentSticker != null) {
            Sticker sticker = currentSticker;

            switch (shapeMode) {
                case ShapeMode.SHAPE_CHEST:
                    if (null != chestListener) {
                        chestListener.onMoveEnd(sticker.getMappedCenter().x, currentSticker.getMappedCenter().y);
                    }
                    break;
                case ShapeMode.SHAPE_HIP:
                    if (null != hipListener) {
                        hipListener.onMoveEnd(sticker.getMappedCenter().x, currentSticker.getMappedCenter().y);
                    }
                    break;
                case ShapeMode.SHAPE_WAIST:
                    if (null != waistListener) {
                        waistListener.onMoveEnd(sticker.getMappedCenter().x, currentSticker.getMappedCenter().y);
                    }
                    break;
                case ShapeMode.SHAPE_FACE:
                    if (null != faceListener) {
                        faceListener.onMoveEnd(sticker.getMappedCenter().x, currentSticker.getMappedCenter().y);
                    }
                    break;
            }
            if (operationListener != null) {
                operationListener.onStickerTouchUp(sticker);
            }
        }

        // The release time is recorded after every release, so a drag's release also starts a
        // double-tap window.
        touchMode = 0;
        lastClickTime = currentTime;
        invalidate();
    }

    /**
     * Same reporting as notifySizeUpdate, with the same reliance on shapeMode matching the
     * selected sticker type.
     */
    public void notifyStretchSizeUpdate() {
        switch (shapeMode) {
            case ShapeMode.SHAPE_CHEST:
                if (null != chestListener) {
                    chestListener.onSizeUpdate(((DotSticker) currentSticker).getRadius());
                }
                break;
            case ShapeMode.SHAPE_HIP:
                if (null != hipListener) {
                    hipListener.onSizeUpdate(((ArcSticker) currentSticker).getCurrentHeight(), ((ArcSticker) currentSticker).getCurrentWidth());
                }
                break;
            case ShapeMode.SHAPE_WAIST:
                if (null != waistListener) {
                    waistListener.onSizeUpdate(((CoilSticker) currentSticker).getCurrentHeight(), ((CoilSticker) currentSticker).getCurrentWidth());
                }
                break;
            case ShapeMode.SHAPE_FACE:
                if (null != faceListener) {
                    faceListener.onSizeUpdate(((CircleSticker) currentSticker).getRadius());
                }
                break;
        }
    }

    public void setChestListener(ChestListener chestListener) {
        this.chestListener = chestListener;
    }

    public void setFaceListener(FaceListener faceListener) {
        this.faceListener = faceListener;
    }

    public void setHipListener(HipListener hipListener) {
        this.hipListener = hipListener;
    }

    public void setWaistListener(WaistListener waistListener) {
        this.waistListener = waistListener;
    }


    /**
     * Turns the selected sticker half a degree about its mapped center on each call: -0.5 for
     * "rotLeft" and +0.5 for "rotRight". Other keys leave the matrix unchanged.
     */
    public void rotateByKey(String key) {
        Sticker currentSticker = getCurrentSticker();
        if (null != currentSticker) {
            final Matrix draftMatrix = currentSticker.getMatrix();
            centerPoint = getStickerCenter();
            switch (key) {
                case "rotLeft":
                    draftMatrix.postRotate(-0.5f, centerPoint.x, centerPoint.y);
                    break;
                case "rotRight":
                    draftMatrix.postRotate(0.5f, centerPoint.x, centerPoint.y);
                    break;
            }
            currentSticker.onMatrixChanged();
        }

        invalidate();
    }

    public void rotateCurrentSticker(@NonNull MotionEvent event) {
        rotateSticker(currentSticker, event);
    }

    /**
     * The rotation is the finger's current angle around centerPoint minus startAngle, applied to
     * the copy taken at down. With startAngle 90 and a current angle of 120, the start matrix
     * turns 30 degrees about the pivot.
     */
    public void rotateSticker(@Nullable Sticker sticker, @NonNull MotionEvent event) {
        if (sticker != null) {
            float angle = getAngle(centerPoint.x, centerPoint.y, event.getX(), event.getY());

            transformMatrix.set(startMatrix);
            transformMatrix.postRotate(angle - startAngle, centerPoint.x, centerPoint.y);
            currentSticker.applyMatrix(transformMatrix);
        }
    }


    /**
     * captureBitmap clears the selection first, so handles are not saved. IllegalArgumentException
     * and IllegalStateException are caught and reported by returning false. Other exceptions,
     * including OutOfMemoryError, propagate.
     */
    public boolean saveToFile(@NonNull File file) {
        try {
            StickerUtils.saveBitmap(file, captureBitmap());
            StickerUtils.addImageToGallery(getContext(), file);
            return true;
        } catch (IllegalArgumentException | IllegalStateException ignored) {
            return false;
        }
    }


    /**
     * Steps a local axis of the selected sticker by the reciprocal of its measured size: a
     * measured height of 200 gives valX 0.005, so "incSclX" multiplies the local x axis by 1.005.
     * preScale acts in the sticker's own axes about its local origin.
     */
    public void scaleByKey(String key) {
        Sticker currentSticker = getCurrentSticker();
        if (null != currentSticker) {
            final Matrix draftMatrix = currentSticker.getMatrix();
            centerPoint = getStickerCenter();
            float valX = 1 / currentSticker.measureHeight(currentSticker.getMatrix());
            float valY = 1 / currentSticker.measureWidth(currentSticker.getMatrix());

            switch (key) {
                case "incSclX":
                    draftMatrix.preScale(1 + valX, 1);
                    break;
                case "decSclX":
                    draftMatrix.preScale(1 - valX, 1);
                    break;
                case "incSclY":
                    draftMatrix.preScale(1, 1 + valY);
                    break;
                case "decSclY":
                    draftMatrix.preScale(1, 1 - valY);
                    break;

            }
            currentSticker.onMatrixChanged();
        }
        invalidate();
    }

    /**
     * Resizes the selected sticker from the handle drag, then sends the new size to the matching
     * shape listener through onResize, shaped as in notifySizeUpdate.
     */
    public void handleScaleMove(@NonNull MotionEvent event) {
        scaleStickerByTouch(getCurrentSticker(), event);
        switch (shapeMode) {
            case ShapeMode.SHAPE_CHEST:
                if (null != chestListener) {
                    chestListener.onResize(((DotSticker) currentSticker).getRadius());
                }
                break;
            case ShapeMode.SHAPE_HIP:
                if (null != hipListener) {
                    hipListener.onResize(((ArcSticker) currentSticker).getCurrentHeight(), ((ArcSticker) currentSticker).getCurrentWidth());
                }
                break;
            case ShapeMode.SHAPE_WAIST:
                if (null != waistListener) {
                    waistListener.onResize(((CoilSticker) currentSticker).getCurrentHeight(), ((CoilSticker) currentSticker).getCurrentWidth());
                }
                break;
            case ShapeMode.SHAPE_FACE:
                if (null != faceListener) {
                    faceListener.onResize(((CircleSticker) currentSticker).getRadius());
                }
                break;

        }

    }

    /**
     * Projects the down point and the current finger onto the sticker's top edge and left edge,
     * both measured from the top-left corner; the ratio of the new projection to the old one gives
     * the scale along that edge. Stickers that are not PaintSticker instances are left unchanged.
     */
    public void scaleStickerByTouch(@Nullable Sticker sticker, @NonNull MotionEvent event) {
        if (sticker == null) return;
        if (sticker instanceof PaintSticker) {
            float currentHeight = sticker.measureHeight(startMatrix);
            float currentWidth = sticker.measureWidth(startMatrix);
            float[] mappedPoints = sticker.getMappedCorners();
            PointF tempTopLeft = new PointF(mappedPoints[0], mappedPoints[1]); //top left
            PointF tempTopRight = new PointF(mappedPoints[2], mappedPoints[3]); //top right
            PointF tempBottomLeft = new PointF(mappedPoints[4], mappedPoints[5]); //bottom left

            // hVec runs along the top edge and vVec down the left edge, both in view coordinates.
            float[] hVec = VectorUtils.vectorBetween(tempTopLeft, tempTopRight);
            float[] vVec = VectorUtils.vectorBetween(tempTopLeft, tempBottomLeft);

            PointF eventPoint = new PointF(event.getX(), event.getY());
            PointF eventDown = new PointF(downX, downY);

            float dotHeight1 = VectorUtils.dotProduct(VectorUtils.vectorBetween(tempTopLeft, eventDown), hVec);
            float dotWidth1 = VectorUtils.dotProduct(VectorUtils.vectorBetween(tempTopLeft, eventDown), vVec);

            float dotHeight2 = VectorUtils.dotProduct(VectorUtils.vectorBetween(tempTopLeft, eventPoint), hVec);
            float dotWidth2 = VectorUtils.dotProduct(VectorUtils.vectorBetween(tempTopLeft, eventPoint), vVec);

            // With the top-left corner at (0,0), the top-right at (100,0), the down at x 80 and
            // the finger now at x 120, the dot products are 8000 and 12000, so scaleHeight is 1.5.
            float scaleHeight = dotHeight2 / dotHeight1;
            float scaleWidth = dotWidth2 / dotWidth1;

            // Keeps each scaled measure above 60 px: with currentHeight 30 and a scale of 1.5 the
            // result, 45, is not over 60, so scaleHeight becomes 2 and the size becomes 60. The
            // negated test also catches NaN, because every comparison with NaN is false.
            if (!(Math.abs(currentHeight * scaleHeight) > 60)) {
                scaleHeight = 60 / currentHeight;
            }
            if (!(Math.abs(currentWidth * scaleWidth) > 60)) {
                scaleWidth = 60 / currentWidth;
            }

            transformMatrix.set(startMatrix);
            // The factors apply in the sticker's local axes, about its local origin, on top of the
            // matrix copied at down.
            transformMatrix.preScale(scaleHeight, scaleWidth);
            sticker.applyMatrix(transformMatrix);
        }
    }

    @NonNull
    public StoryView setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        postInvalidate();
        return this;
    }

    @NonNull
    public StoryView setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
        return this;
    }

    @NonNull
    public StoryView setMinClickDelayTime(int minClickDelayTime) {
        this.minClickDelayTime = minClickDelayTime;
        return this;
    }

    @NonNull
    public StoryView setOnStickerOperationListener(
            @Nullable StoryView.OnStickerOperationListener onStickerOperationListener) {
        operationListener = onStickerOperationListener;
        return this;
    }

    @NonNull
    public StoryView setOnTransformListener(@Nullable StoryView.OnTransformListener transformListener) {
        this.transformListener = transformListener;
        return this;
    }

    /**
     * A 1000x800 view and a 200x100 sticker leave 800x700 of room. With no flag bits set, as with
     * addSticker's gravity 1, the translation is (400, 350), which centers the sticker; the top
     * flag would give y 175 and the bottom flag y 525.
     */
    protected void positionSticker(@NonNull Sticker sticker, int gravity) {
        float width = getWidth() - sticker.getWidth();
        float height = getHeight() - sticker.getHeight();

        float centerWidth;
        float centerHeight;

        // flags: 2 top, 16 bottom, 4 left, 8 right
        if ((gravity & 2) > 0) {
            centerHeight = height / 4f;
        } else if ((gravity & 16) > 0) {
            centerHeight = height * 0.75f;
        } else {
            centerHeight = height / 2f;
        }

        if ((gravity & 4) > 0) {
            centerWidth = width / 4f;
        } else if ((gravity & 8) > 0) {
            centerWidth = width * 0.75f;
        } else {
            centerWidth = width / 2f;
        }

        sticker.getMatrix().postTranslate(centerWidth, centerHeight);
    }

    @NonNull
    public StoryView addSticker(@NonNull Sticker sticker) {
        // Gravity 1 sets none of the bits that positionSticker tests, so the sticker is centered.
        return addStickerAt(sticker, 1);
    }

    public void setDrawingEnabled(boolean drawingEnabled) {
        this.drawingEnabled = drawingEnabled;
    }

    /**
     * Before layout, getWidth and getHeight are 0, so the attach is posted to run later. After
     * layout it attaches at once. Either way the sticker is appended to the end of stickers.
     */
    public StoryView addStickerAt(
            @NonNull final Sticker sticker, final int gravity) {
        if (ViewCompat.isLaidOut(StoryView.this)) {
            attachSticker(sticker, gravity);
        } else {
            post(() -> attachStickerOnPost(sticker, gravity));
        }
        return this;
    }

    /**
     * Discards the sticker's current transform, then centers it at half the size that fits the
     * view's shorter side. In a 1000x800 view, which is not narrower than it is tall, a 200x100
     * sticker gets 800/100 = 8, halved to 4, giving 800x400 about the view center.
     */
    protected void centerSticker(@Nullable Sticker sticker) {
        layoutMatrix.reset();

        float width = getWidth();
        float height = getHeight();
        float stickerWidth = sticker.getWidth();
        float stickerHeight = sticker.getHeight();

        layoutMatrix.postTranslate((width - stickerWidth) / 2f, (height - stickerHeight) / 2f);

        float scaleFactor;
        if (width < height) {
            scaleFactor = width / stickerWidth;
        } else {
            scaleFactor = height / stickerHeight;
        }

        layoutMatrix.postScale(scaleFactor / 2f, scaleFactor / 2f, width / 2f, height / 2f);

        sticker.getMatrix().reset();
        sticker.applyMatrix(layoutMatrix);
        invalidate();
    }

    private void attachStickerOnPost(Sticker sticker, int gravity) {
        attachSticker(sticker, gravity);
    }

    /**
     * Places the sticker, then scales it to a quarter of the largest size that fits, about the
     * view center, so a centered sticker stays centered. A 1000x800 view and a 200x100 sticker
     * give widthScale 5 and heightScale 8; the smaller, 5, divided by 4 gives 1.25. The sticker is
     * then appended, announced to the listener and set up.
     */
    protected void attachSticker(@NonNull Sticker sticker, int gravity) {
        positionSticker(sticker, gravity);
        float widthScale = (float) getWidth() / sticker.getWidth();
        float heightScale = (float) getHeight() / sticker.getHeight();
        float scaleFactor = widthScale > heightScale ? heightScale : widthScale;
        // The pivot uses integer division, so an odd width of 1081 gives 540.
        sticker.getMatrix().postScale(scaleFactor / 4f, scaleFactor / 4f, getWidth() / 2, getHeight() / 2);

        stickers.add(sticker);

        if (operationListener != null) {
            operationListener.onStickerAdded(sticker);
        }

        sticker.onSetup();

        invalidate();
    }

    /**
     * Child views draw first, then the selected sticker and its handles on top. Stickers that are
     * not selected are not drawn here.
     */
    @Override
    protected void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        drawCurrentSticker(canvas);
    }


    /**
     * Appends without positioning, scaling, the listener callback, onSetup or a redraw. The entry
     * still counts in the index order that setShapeMode relies on.
     */
    public StoryView addStickerToList(Sticker sticker) {
        stickers.add(sticker);
        return this;
    }

    /**
     * Scales the selected sticker by the pinch ratio, then reports the new size through the
     * matching listener's onResize.
     */
    public void handlePinchScale(@NonNull MotionEvent event) {
        scaleStickerByPinch(currentSticker, event);
        switch (shapeMode) {
            case ShapeMode.SHAPE_CHEST:
                if (null != chestListener) {
                    chestListener.onResize(((DotSticker) currentSticker).getRadius());
                }
                break;
            case ShapeMode.SHAPE_HIP:
                if (null != hipListener) {
                    hipListener.onResize(((ArcSticker) currentSticker).getCurrentHeight(), ((ArcSticker) currentSticker).getCurrentWidth());
                }
                break;
            case ShapeMode.SHAPE_WAIST:
                if (null != waistListener) {
                    waistListener.onResize(((CoilSticker) currentSticker).getCurrentHeight(), ((CoilSticker) currentSticker).getCurrentWidth());
                }
                break;
            case ShapeMode.SHAPE_FACE:
                if (null != faceListener) {
                    faceListener.onResize(((CircleSticker) currentSticker).getRadius());
                }
                break;

        }
    }

    /**
     * Euclidean distance computed in double and narrowed to float: (0,0) to (3,4) gives 5.
     */
    protected float distance(float x1, float y1, float x2, float y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Uniform scale equal to the finger's current distance from centerPoint divided by startSpan,
     * applied about centerPoint to the copy taken at down. A startSpan of 50 and a current
     * distance of 75 enlarge the sticker 1.5 times.
     */
    public void scaleStickerByPinch(@Nullable Sticker sticker, @NonNull MotionEvent event) {
        if (sticker != null) {
            float span = distance(centerPoint.x, centerPoint.y, event.getX(), event.getY());

            transformMatrix.set(startMatrix);
            transformMatrix.postScale(
                    span / startSpan, span / startSpan, centerPoint.x, centerPoint.y);
            currentSticker.applyMatrix(transformMatrix);
        }
    }

    /**
     * Becomes startSpan when a second finger lands; with fewer than two pointers it is 0.
     */
    protected float getPinchDistance(@Nullable MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) return 0;

        return distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    /**
     * Reads the dot at index 0, and its radius fills height, width and extra alike. Like the other
     * get*Data methods, it throws from the list if the default shapes are not attached yet.
     */
    public ChestData getChestData() {
        ChestData chestData = new ChestData();
        chestData.setCenter(stickers.get(0).getMappedCenter());
        chestData.setHeight(((DotSticker) stickers.get(0)).getRadius());
        chestData.setWidth(((DotSticker) stickers.get(0)).getRadius());
        chestData.setExtra(((DotSticker) stickers.get(0)).getRadius());
        return chestData;
    }

    /**
     * Reads the circle at index 3; its radius fills height, width and extra.
     */
    public FaceData getFaceData() {
        FaceData faceData = new FaceData();
        faceData.setCenter(stickers.get(3).getMappedCenter());
        faceData.setHeight(((CircleSticker) stickers.get(3)).getRadius());
        faceData.setWidth(((CircleSticker) stickers.get(3)).getRadius());
        faceData.setExtra(((CircleSticker) stickers.get(3)).getRadius());
        return faceData;
    }

    /**
     * Reads the arc at index 1; extra is left unset.
     */
    public HipData getHipData() {
        HipData hipData = new HipData();
        hipData.setCenter(stickers.get(1).getMappedCenter());
        hipData.setHeight(((ArcSticker) stickers.get(1)).getCurrentHeight());
        hipData.setWidth(((ArcSticker) stickers.get(1)).getCurrentWidth());
        return hipData;
    }

    /**
     * Reads the coil at index 2 and stores its coil offset as extra.
     */
    public WaistData getWaistData() {
        WaistData waistData = new WaistData();
        waistData.setCenter(stickers.get(2).getMappedCenter());
        waistData.setHeight(((CoilSticker) stickers.get(2)).getCurrentHeight());
        waistData.setWidth(((CoilSticker) stickers.get(2)).getCurrentWidth());
        waistData.setExtra(((CoilSticker) stickers.get(2)).getCoilOffset());
        return waistData;
    }

    /**
     * Fills the shared centerPoint from the selected sticker through its mapPoint and returns that
     * same object, so callers that assign the result back to centerPoint keep one instance. With
     * no selection the pivot is (0,0).
     */
    @NonNull
    protected PointF getStickerCenter() {
        if (null == currentSticker) {
            centerPoint.set(0, 0);
            return centerPoint;
        }

        currentSticker.mapPoint(centerPoint, tempPoint, touchPoint);
        return centerPoint;
    }

    /**
     * Pointers at (100,200) and (300,400) give (200,300). With fewer than two pointers the pivot
     * becomes (0,0).
     */
    @NonNull
    protected PointF getMidPoint(@Nullable MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) {
            centerPoint.set(0, 0);
            return centerPoint;
        }

        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        centerPoint.set(x, y);
        return centerPoint;
    }

    /**
     * Angle in degrees, from -180 to 180, of the vector from the second point to the first, via
     * atan2: a center at (0,0) and a finger at (0,10) give atan2(-10,0), which is -90. Rotation
     * uses only differences of these angles, so this direction convention cancels out.
     */
    protected float getAngle(float x1, float y1, float x2, float y2) {
        double delta_x = x1 - x2;
        double delta_y = y1 - y2;
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    /**
     * Same convention for pointer 0 relative to pointer 1; returns 0 with fewer than two pointers.
     */
    protected float getPinchAngle(@Nullable MotionEvent event) {
        if (event == null || event.getPointerCount() < 2) return 0f;
        float delta_x = event.getX(0) - event.getX(1);
        float delta_y = event.getY(0) - event.getY(1);
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }


    /**
     * The chest handle object, with ScaleHandleEvent, goes into the chest, hip and face lists, so
     * those three shapes share one handle instance and its position. The waist gets its own handle
     * with WaistScaleHandleEvent.
     */
    public void setupIcons() {
        // handles sit at the bottom-right corner (position 3)
        HandleSticker chestIcon = new HandleSticker(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_resize_handle),
                IconPosition.RIGHT_BOTTOM);
        chestIcon.setListener(new ScaleHandleEvent());
        setChestIcons(Arrays.asList(chestIcon));


        HandleSticker waistIcon = new HandleSticker(ContextCompat.getDrawable(this.getContext(), R.drawable.ic_resize_handle),
                IconPosition.RIGHT_BOTTOM);
        waistIcon.setListener(new WaistScaleHandleEvent());
        setChestIcons(Arrays.asList(chestIcon));

        setHipIcons(Arrays.asList(chestIcon));

        setWaistIcons(Arrays.asList(waistIcon));

        setFaceIcons(Arrays.asList(chestIcon));
    }

    /**
     * Sets each handle's radius to iconSize, then clears and refills the field list, so the
     * caller's list object is not kept. The other set*Icons methods follow the same steps.
     */
    private void setWaistIcons(List<HandleSticker> waistIcons) {
        for (HandleSticker icon : waistIcons) {
            icon.setRadius(iconSize);
        }
        this.waistIcons.clear();
        this.waistIcons.addAll(waistIcons);
        invalidate();
    }

    /**
     * Rotates the handle about its own center, then moves it so that center lands on (x, y). The
     * center is also stored separately because findTouchedIcon reads it instead of the matrix.
     */
    protected void positionIcon(@NonNull HandleSticker icon, float x, float y, float rotation) {
        icon.setCenterX(x);
        icon.setCenterY(y);

        icon.getMatrix().reset();
        icon.getMatrix().postRotate(rotation, icon.getWidth() / 2, icon.getHeight() / 2);

        icon.getMatrix().postTranslate(x - icon.getWidth() / 2f, y - icon.getHeight() / 2f);
    }

    /**
     * Clears the selection so the handle and sticker overlay are not captured. The selection stays
     * cleared afterwards, and shapeMode becomes SHAPE_NONE to match it. ARGB_8888 uses 4 bytes per
     * pixel, so 1080x1920 needs about 8.3 MB.
     */
    @NonNull
    public Bitmap captureBitmap() throws OutOfMemoryError {
        setShapeMode(ShapeMode.SHAPE_NONE);
        // The view must have a size above 0 on both axes, or createBitmap throws
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

    /**
     * With no selection, or a sticker of another class, the list is empty, so no handle is drawn
     * or hit-tested.
     */
    private List<HandleSticker> getIconForCurrent() {
        if (currentSticker instanceof DotSticker) {
            return chestIcons;
        } else if (currentSticker instanceof ArcSticker) {
            return hipIcons;
        } else if (currentSticker instanceof CoilSticker) {
            return waistIcons;
        } else if (currentSticker instanceof CircleSticker) {
            return faceIcons;
        }
        return Collections.emptyList();
    }

    public void setChestIcons(@NonNull List<HandleSticker> chestIcons) {
        for (HandleSticker icon : chestIcons) {
            icon.setRadius(iconSize);
        }
        this.chestIcons.clear();
        this.chestIcons.addAll(chestIcons);
        invalidate();
    }

    public void setFaceIcons(List<HandleSticker> faceIcons) {
        for (HandleSticker icon : faceIcons) {
            icon.setRadius(iconSize);
        }
        this.faceIcons.clear();
        this.faceIcons.addAll(faceIcons);
        invalidate();
    }

    public void setHipIcons(List<HandleSticker> hipIcons) {
        for (HandleSticker icon : hipIcons) {
            icon.setRadius(iconSize);
        }
        this.hipIcons.clear();
        this.hipIcons.addAll(hipIcons);
        invalidate();
    }

    /**
     * Selects by fixed index: chest 0, hip 1, waist 2, face 3, while SHAPE_NONE clears the
     * selection. Any other value is stored but leaves the selection as it was. The default shapes
     * must already be attached, or the list lookup throws.
     */
    public void setShapeMode(@ShapeMode int shapeMode) {
        this.shapeMode = shapeMode;

        switch (shapeMode) {
            case ShapeMode.SHAPE_NONE:
                currentSticker = null;
                break;
            case ShapeMode.SHAPE_CHEST:
                currentSticker = stickers.get(0);
                break;
            case ShapeMode.SHAPE_HIP:
                currentSticker = stickers.get(1);
                break;
            case ShapeMode.SHAPE_WAIST:
                currentSticker = stickers.get(2);
                break;
            case ShapeMode.SHAPE_FACE:
                currentSticker = stickers.get(3);
                break;
        }
        invalidate();
    }

    /**
     * Allocates a new 8-element array on every call; fillStickerPoints reuses a caller's array
     * instead.
     */
    @NonNull
    public float[] getStickerPoints(@Nullable Sticker sticker) {
        float[] points = new float[8];
        fillStickerPoints(sticker, points);
        return points;
    }

    /**
     * dst must hold at least 8 floats. A null sticker fills it with zeros.
     */
    public void fillStickerPoints(@Nullable Sticker sticker, @NonNull float[] dst) {
        if (sticker == null) {
            Arrays.fill(dst, 0);
            return;
        }
        sticker.fillCorners(stickerCorners);
        sticker.mapPoints(dst, stickerCorners);
    }

    /**
     * TOUCH_TWO_FINGER and TOUCH_TAP moves do nothing here.
     */
    protected void handleTouchMove(@NonNull MotionEvent event) {
        if (touchMode == TOUCH_DOWN) {
            moveSticker(event);
        } else if (touchMode == ICON_IS_TOUCHED) {
            // The selection can be cleared in the middle of a gesture through the public
            // setShapeMode, so both are checked again here.
            if (currentSticker == null || activeIcon == null) return;
            activeIcon.onTouchMove(this, event);
        }
    }

    /**
     * The translation is the total offset from the down point, applied to the copy taken at down:
     * a down at (100,100) with the finger now at (130,90) leaves the sticker 30 px right of and 10
     * px above where it began. The mapped center is then reported on every move.
     */
    protected void moveSticker(MotionEvent event) {
        if (currentSticker != null) {
            transformMatrix.set(startMatrix);
            transformMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
            currentSticker.applyMatrix(transformMatrix);

            switch (shapeMode) {
                case ShapeMode.SHAPE_CHEST:
                    if (null != chestListener) {
                        chestListener.onMove(currentSticker.getMappedCenter().x, currentSticker.getMappedCenter().y);
                    }
                    break;
                case ShapeMode.SHAPE_HIP:
                    if (null != hipListener) {
                        hipListener.onMove(currentSticker.getMappedCenter().x, currentSticker.getMappedCenter().y);
                    }
                    break;
                case ShapeMode.SHAPE_WAIST:
                    if (null != waistListener) {
                        waistListener.onMove(currentSticker.getMappedCenter().x, currentSticker.getMappedCenter().y);
                    }
                    break;
                case ShapeMode.SHAPE_FACE:
                    if (null != faceListener) {
                        faceListener.onMove(currentSticker.getMappedCenter().x, currentSticker.getMappedCenter().y);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
    }

    public boolean isShowBorder() {
        return showBorder;
    }

    public boolean isDispatchToChild() {
        return dispatchToChild;
    }

    public void setDispatchToChild(boolean dispatchToChild) {
        this.dispatchToChild = dispatchToChild;
    }


    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // With dispatchToChild false, every event is intercepted, so child views never receive
        // touches.
        if (!dispatchToChild) return true;

        if (locked) return super.onInterceptTouchEvent(ev);

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stored before the check because findTouchedIcon reads downX and downY.
                downX = ev.getX();
                downY = ev.getY();
                // When unlocked, a down is claimed only if a handle lies under it or a sticker is
                // selected.
                if (findTouchedIcon() == null && currentSticker == null) {
                    return false;
                }
                return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onLayout(
            final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            viewBounds.left = left;
            viewBounds.top = top;
            viewBounds.right = right;
            viewBounds.bottom = bottom;
        }
    }

    /**
     * Rescales every sticker by the width ratio alone, applied to both axes about the view origin:
     * a width change from 1080 to 720 scales each matrix by about 0.667.
     */
    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (int i = 0; i < stickers.size(); i++) {
            Sticker sticker = stickers.get(i);
            if (sticker != null) {
                scaleStickerToSize(sticker, w, h, oldw, oldh);
            }
        }
    }

    private void scaleStickerToSize(Sticker sticker, int w, int h, int oldw, int oldh) {
        float scale = w * 1f / oldw;

        sticker.getMatrix().postScale(scale, scale);
        sticker.onMatrixChanged();

    }


    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Once unlocked, every event of a gesture whose down was accepted is consumed.
        if (locked) {
            return super.onTouchEvent(event);
        }

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (!onTouchDown(event)) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger replaces the one-finger start measures with pinch ones, and the
                // pivot becomes the midpoint of the first two pointers.
                startSpan = getPinchDistance(event);
                startAngle = getPinchAngle(event);
                centerPoint = getMidPoint(event);

                // Two-finger mode starts only when the second pointer lands inside the selected
                // sticker and no handle lies at the first down point.
                if (currentSticker != null
                        && isPointInSticker(currentSticker, event.getX(1), event.getY(1))
                        && findTouchedIcon() == null) {
                    touchMode = TOUCH_TWO_FINGER;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(event);
                // Redraws after every move, even when nothing changed.
                invalidate();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (touchMode == TOUCH_TWO_FINGER && currentSticker != null && transformListener != null) {
                    transformListener.onTransformEnded(currentSticker);
                }
                // Lifting a finger while others stay down returns to idle, so the remaining finger
                // neither drags the sticker nor becomes a tap on release.
                touchMode = 0;
                break;
            case MotionEvent.ACTION_UP:
                handleTouchUp(event);
                break;
        }
        return true;
    }

    /**
     * Maps the selected sticker's corners, optionally strokes its edges, then places each handle
     * at a corner or edge midpoint, turned to match the sticker's bottom edge.
     */
    protected void drawBorderAndIcons(Canvas canvas) {
        if (currentSticker == null) return;
        fillStickerPoints(currentSticker, stickerPoints);

        float x1 = stickerPoints[0];
        float y1 = stickerPoints[1];
        float x2 = stickerPoints[2];
        float y2 = stickerPoints[3];
        float x3 = stickerPoints[4];
        float y3 = stickerPoints[5];
        float x4 = stickerPoints[6];
        float y4 = stickerPoints[7];


        if (showFrame) {
            linePaint.setStrokeWidth(2f);
            linePaint.setColor(Color.BLACK);
            if (getCurrentSticker() instanceof PaintSticker) {
                linePaint.setPathEffect(null);
                linePaint.setColor(Color.BLACK);
            }
            canvas.drawLine(x1, y1, x2, y2, linePaint);
            canvas.drawLine(x1, y1, x3, y3, linePaint);
            canvas.drawLine(x2, y2, x4, y4, linePaint);
            canvas.drawLine(x4, y4, x3, y3, linePaint);
        }
        // This is the angle of the bottom-right corner relative to the bottom-left one: an
        // unrotated sticker with x4 greater than x3 and equal y values gives atan2(0, positive),
        // which is 0.
        float rotation = getAngle(x4, y4, x3, y3);
        float offset = 0;


        if (getCurrentSticker() instanceof PaintSticker) {
            // For a PaintSticker, each handle is pushed 30 px outwards on each axis; for example,
            // RIGHT_BOTTOM lands at (x4+30, y4+30).
            offset = -30;
        }

        List<HandleSticker> icons = getIconForCurrent();
        for (HandleSticker icon : icons) {
            switch (icon.getType()) {
                case IconPosition.LEFT_TOP:
                    positionIcon(icon, x1 + offset, y1 + offset, rotation);
                    break;
                case IconPosition.RIGHT_TOP:
                    positionIcon(icon, x2 - offset, y2 + offset, rotation);
                    break;
                case IconPosition.LEFT_BOTTOM:
                    positionIcon(icon, x3 + offset, y3 - offset, rotation);
                    break;
                case IconPosition.RIGHT_BOTTOM:
                    positionIcon(icon, x4 - offset, y4 - offset, rotation);
                    break;
                case 4: // middle of the right edge
                    positionIcon(
                            icon,
                            (x2 + x4) / 2f - offset,
                            (y2 + y4) / 2f,
                            rotation);
                    break;
                case 5: // middle of the left edge
                    positionIcon(
                            icon,
                            (x1 + x3) / 2f + offset,
                            (y1 + y3) / 2f,
                            rotation);
                    break;
                case 6: // middle of the top edge
                    positionIcon(
                            icon, (x1 + x2) / 2f, (y1 + y2) / 2f + offset, rotation);
                    break;
            }

            icon.drawHandle(canvas, iconPaint);
        }
    }

    protected void drawCurrentSticker(Canvas canvas) {
        if (!drawingEnabled) return;
        if (currentSticker != null) {
            currentSticker.draw(canvas);
            drawBorderAndIcons(canvas);
        }
    }

    /**
     * Compares the squared distance from the down point to each handle center with the squared
     * radius, and the first match wins: a 24 px radius gives a limit of 576, and an offset of
     * (10,20) gives 500, a hit. Only downX and downY are read, so callers must set them first.
     */
    @Nullable
    protected HandleSticker findTouchedIcon() {
        for (HandleSticker icon : getIconForCurrent()) {
            float x = icon.getCenterX() - downX;
            float y = icon.getCenterY() - downY;
            float distance_pow_2 = x * x + y * y;
            if (distance_pow_2 <= Math.pow(icon.getRadius(), 2)) {
                return icon;
            }
        }

        return null;
    }

    /**
     * Writes the point into the shared touchPoint array before the sticker's containsPoint reads
     * it.
     */
    protected boolean isPointInSticker(@NonNull Sticker sticker, float x, float y) {
        float[] point = touchPoint;
        point[0] = x;
        point[1] = y;
        return sticker.containsPoint(point);
    }


    private void onSingleTap(MotionEvent event) {
    }

    private void onDoubleTap(MotionEvent event) {
    }


    @Nullable
    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public int getMinClickDelayTime() {
        return minClickDelayTime;
    }

    @Nullable
    public OnStickerOperationListener getOnStickerOperationListener() {
        return operationListener;
    }

    public OnTransformListener getOnTransformListener() {
        return transformListener;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }


    /**
     * drawBorderAndIcons matches these values against HandleSticker.getType; the cases for 4, 5
     * and 6 there are written as literal numbers.
     */
    @Retention(RetentionPolicy.SOURCE)
    protected @interface IconPosition {
        int LEFT_TOP = 0;
        int RIGHT_TOP = 1;
        int LEFT_BOTTOM = 2;
        int RIGHT_BOTTOM = 3;
        int CENTER = 4;
    }

    /**
     * setShapeMode maps each value from 1 to 4 onto sticker index value minus one.
     */
    public @interface ShapeMode {
        int SHAPE_NONE = 0;
        int SHAPE_CHEST = 1;
        int SHAPE_HIP = 2;
        int SHAPE_WAIST = 3;
        int SHAPE_FACE = 4;

    }

    /*
     * Sticker listeners
     */
    public interface OnStickerOperationListener {

        /**
         * Called from attachSticker after the sticker is appended and before its onSetup runs.
         */
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerChanged(@NonNull Sticker sticker);

        /**
         * Called when a down lands on the selected sticker's body rather than on a handle.
         */
        void onStickerTouchDown(@NonNull Sticker sticker);

        /**
         * Called after a drag moves past the touch slop; taps do not trigger it.
         */
        void onStickerTouchUp(@NonNull Sticker sticker);

        /**
         * Called for a release within touch slop of a down that landed on the selected sticker's
         * body.
         */
        void onStickerTapped(@NonNull Sticker sticker);

        /**
         * Called on the same release as onStickerTapped, after it, when the previous release was
         * within minClickDelayTime.
         */
        void onStickerDoubleTapped(@NonNull Sticker sticker);

        void onCanvasClicked();
    }

    /*
     * Text listeners
     */
    public interface OnTextEditListener {
        void onTextEdit(PaintSticker paintSticker);
    }

    public interface OnTransformListener {
        void onTransformStarted(Sticker sticker);

        void onTransformChanged(Sticker sticker);

        /**
         * Called when a finger lifts while touchMode is TOUCH_TWO_FINGER and a sticker is
         * selected.
         */
        void onTransformEnded(Sticker sticker);
    }
}
