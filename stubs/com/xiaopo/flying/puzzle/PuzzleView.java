// Stand-in for PuzzleView of com.xiaopo.flying.puzzle (a fork of the PuzzleLayout library), which no
// registry serves. Written from the app's calls.
package com.xiaopo.flying.puzzle;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.xiaopo.flying.puzzle.custom.ShapePuzzleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one photo per area of a PuzzleLayout, each clipped to its area (moved in by the piece
 * padding, corners rounded by the piece radian). A tap selects a piece (a second tap or a tap
 * outside the pieces unselects it); dragging moves a photo inside its area, and when swapping is
 * allowed, releasing over another piece exchanges the two photos.
 */
public class PuzzleView extends View {
    private static final float ZOOM_STEP = 1.1f;
    private static final float HANDLE_BAR_LENGTH = 16f;

    public interface OnPieceSelectedListener {
        void onPieceSelected(PuzzlePiece piece, int position);

        /** The selected piece was unselected by a tap. */
        void onPieceUnselected();
    }

    private PuzzleLayout puzzleLayout;
    private final List<PuzzlePiece> pieces = new ArrayList<>();
    private PuzzlePiece handlingPiece;
    private OnPieceSelectedListener onPieceSelectedListener;

    private boolean touchEnable = true;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private boolean canSwap = true;
    private float piecePadding;
    private float pieceRadian;
    private int lineColor = Color.WHITE;
    private int selectedLineColor = Color.BLACK;
    private int handleBarColor = Color.BLACK;
    private int animateDuration = 300;
    private int shapeBorderColor = Color.WHITE;
    private Drawable shapeBorderDrawable;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final float lineSize;
    private final int touchSlop;

    private PuzzlePiece downPiece;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineSize = 2 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineSize);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setPuzzleLayout(PuzzleLayout puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        pieces.clear();
        handlingPiece = null;
        invalidate();
    }

    /** Puts the bitmap into the next empty area; once every area holds a piece it is ignored. */
    public void addPiece(Bitmap bitmap) {
        if (puzzleLayout == null || pieces.size() >= puzzleLayout.getAreaCount()) {
            return;
        }
        pieces.add(new PuzzlePiece(bitmap));
        invalidate();
    }

    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            addPiece(bitmap);
        }
    }

    /** Replaces the selected piece's photo; its flips, rotation and zoom stay. */
    public void replace(Bitmap bitmap, String path) {
        if (handlingPiece == null) {
            return;
        }
        handlingPiece.bitmap = bitmap;
        handlingPiece.path = path;
        invalidate();
    }

    /** Replaces the photo of the piece at position; its flips, rotation and zoom stay. */
    public void replacePiece(Bitmap bitmap, int position) {
        if (position < 0 || position >= pieces.size()) {
            return;
        }
        pieces.get(position).bitmap = bitmap;
        invalidate();
    }

    /** Redraws from the layout's current areas, e.g. after the layout was laid out again. */
    public void refresh() {
        invalidate();
    }

    public int getHandlingPiecePosition() {
        return handlingPiece == null ? -1 : pieces.indexOf(handlingPiece);
    }

    /** Unselects the selected piece without telling the listener. */
    public void clearHandling() {
        handlingPiece = null;
        invalidate();
    }

    /** Unselects the selected piece and drops a drag in progress, without telling the listener. */
    public void clearHandlingPieces() {
        downPiece = null;
        dragging = false;
        clearHandling();
    }

    public void flipHorizontally() {
        if (handlingPiece != null) {
            handlingPiece.flippedHorizontally = !handlingPiece.flippedHorizontally;
            invalidate();
        }
    }

    public void flipVertically() {
        if (handlingPiece != null) {
            handlingPiece.flippedVertically = !handlingPiece.flippedVertically;
            invalidate();
        }
    }

    public void rotate(float degrees) {
        if (handlingPiece != null) {
            handlingPiece.rotation = (handlingPiece.rotation + degrees) % 360;
            invalidate();
        }
    }

    public void zoomIn() {
        if (handlingPiece != null) {
            animateScale(handlingPiece, handlingPiece.scale * ZOOM_STEP);
        }
    }

    public void zoomOut() {
        if (handlingPiece != null) {
            animateScale(handlingPiece, handlingPiece.scale / ZOOM_STEP);
        }
    }

    private void animateScale(PuzzlePiece piece, float to) {
        ValueAnimator animator = ValueAnimator.ofFloat(piece.scale, to);
        animator.setDuration(animateDuration);
        animator.addUpdateListener(a -> {
            piece.scale = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener onPieceSelectedListener) {
        this.onPieceSelectedListener = onPieceSelectedListener;
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setCanSwap(boolean canSwap) {
        this.canSwap = canSwap;
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setPiecePadding(float piecePadding) {
        this.piecePadding = piecePadding;
        invalidate();
    }

    public void setPieceRadian(float pieceRadian) {
        this.pieceRadian = pieceRadian;
        invalidate();
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        invalidate();
    }

    public void setSelectedLineColor(int selectedLineColor) {
        this.selectedLineColor = selectedLineColor;
        invalidate();
    }

    public void setHandleBarColor(int handleBarColor) {
        this.handleBarColor = handleBarColor;
        invalidate();
    }

    /** Duration of the zoom animation in milliseconds. */
    public void setAnimateDuration(int animateDuration) {
        this.animateDuration = animateDuration;
    }

    /** Width of the border around the shape of a ShapePuzzleLayout (its padding). */
    public void setShapePadding(float shapePadding) {
        if (puzzleLayout instanceof ShapePuzzleLayout) {
            ((ShapePuzzleLayout) puzzleLayout).setPadding(shapePadding);
        }
        invalidate();
    }

    /** Paints the shape border with the drawable instead of a colour. */
    public void setShapeBorderBitmap(Drawable drawable) {
        shapeBorderDrawable = drawable;
        invalidate();
    }

    /** Paints the shape border with the colour, dropping a border drawable. */
    public void setShapeBorderColor(int color) {
        shapeBorderColor = color;
        shapeBorderDrawable = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (puzzleLayout == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        int count = puzzleLayout.getAreaCount();
        for (int i = 0; i < count; i++) {
            Area area = puzzleLayout.getArea(i);
            Path path = area.getPath(width, height, piecePadding, pieceRadian);
            if (area.isShape() && puzzleLayout instanceof ShapePuzzleLayout) {
                drawShapeBorder(canvas, path, ((ShapePuzzleLayout) puzzleLayout).getPadding());
            }
            if (i < pieces.size()) {
                drawPiece(canvas, pieces.get(i), path);
            }
            if (needDrawLine && area.isShape()) {
                linePaint.setColor(lineColor);
                canvas.drawPath(path, linePaint);
            }
        }
        linePaint.setColor(lineColor);
        if (needDrawLine) {
            for (Line line : puzzleLayout.getLines()) {
                canvas.drawLine(line.start.x * width, line.start.y * height,
                        line.end.x * width, line.end.y * height, linePaint);
            }
        }
        if (needDrawOuterLine) {
            float half = lineSize / 2;
            canvas.drawRect(half, half, width - half, height - half, linePaint);
        }
        int handling = getHandlingPiecePosition();
        if (handling >= 0 && handling < count) {
            drawSelection(canvas, puzzleLayout.getArea(handling), width, height);
        }
    }

    private void drawPiece(Canvas canvas, PuzzlePiece piece, Path path) {
        Bitmap bitmap = piece.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        boolean quarterTurn = Math.abs(piece.rotation) % 180 == 90;
        float shownWidth = quarterTurn ? bitmap.getHeight() : bitmap.getWidth();
        float shownHeight = quarterTurn ? bitmap.getWidth() : bitmap.getHeight();
        // Fill the area's bounds (centre crop), then apply the piece's zoom and offset.
        float scale = Math.max(bounds.width() / shownWidth, bounds.height() / shownHeight) * piece.scale;
        matrix.reset();
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postRotate(piece.rotation);
        matrix.postScale(piece.flippedHorizontally ? -scale : scale, piece.flippedVertically ? -scale : scale);
        matrix.postTranslate(bounds.centerX() + piece.translateX, bounds.centerY() + piece.translateY);
        canvas.save();
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        canvas.restore();
    }

    private void drawShapeBorder(Canvas canvas, Path shape, float padding) {
        if (padding <= 0) {
            return;
        }
        // The piece is drawn over the stroke's inner half, leaving a border padding wide outside.
        borderPaint.setStrokeWidth(padding * 2);
        if (shapeBorderDrawable == null) {
            borderPaint.setColor(shapeBorderColor);
            canvas.drawPath(shape, borderPaint);
            return;
        }
        Path border = new Path();
        borderPaint.getFillPath(shape, border);
        canvas.save();
        canvas.clipPath(border);
        shapeBorderDrawable.setBounds(0, 0, getWidth(), getHeight());
        shapeBorderDrawable.draw(canvas);
        canvas.restore();
    }

    private void drawSelection(Canvas canvas, Area area, int width, int height) {
        linePaint.setColor(selectedLineColor);
        canvas.drawPath(area.getPath(width, height, piecePadding, pieceRadian), linePaint);
        List<PointF> points = area.getPoints();
        if (points == null) {
            return;
        }
        // A short bar on the middle of every edge.
        linePaint.setColor(handleBarColor);
        linePaint.setStrokeWidth(lineSize * 3);
        for (int i = 0; i < points.size(); i++) {
            PointF a = points.get(i);
            PointF b = points.get((i + 1) % points.size());
            float ax = a.x * width, ay = a.y * height, bx = b.x * width, by = b.y * height;
            float length = (float) Math.hypot(bx - ax, by - ay);
            if (length == 0) {
                continue;
            }
            float half = HANDLE_BAR_LENGTH * lineSize / 2 / length;
            float mx = (ax + bx) / 2, my = (ay + by) / 2;
            canvas.drawLine(mx - (bx - ax) * half, my - (by - ay) * half,
                    mx + (bx - ax) * half, my + (by - ay) * half, linePaint);
        }
        linePaint.setStrokeWidth(lineSize);
    }

    private PuzzlePiece findPieceAt(float x, float y) {
        if (puzzleLayout == null || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        // Later areas are drawn over earlier ones, so they are hit first.
        for (int i = Math.min(puzzleLayout.getAreaCount(), pieces.size()) - 1; i >= 0; i--) {
            if (puzzleLayout.getArea(i).contains(x / getWidth(), y / getHeight())) {
                return pieces.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        // Only the first pointer is followed here, so this stub has no two-finger pinch zoom and
        // no dragging of the lines between areas to resize them, both of which the public
        // PuzzleView offers; a piece's zoom changes only through zoomIn() and zoomOut().
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPiece = findPieceAt(x, y);
                downX = lastX = x;
                downY = lastY = y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging && downPiece != null) {
                    downPiece.translateX += x - lastX;
                    downPiece.translateY += y - lastY;
                    invalidate();
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    onDragEnd(findPieceAt(x, y));
                } else {
                    performClick();
                    onTap(downPiece);
                }
                downPiece = null;
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                downPiece = null;
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void onDragEnd(PuzzlePiece target) {
        if (canSwap && downPiece != null && target != null && target != downPiece) {
            downPiece.swapWith(target);
            invalidate();
        }
    }

    private void onTap(PuzzlePiece piece) {
        if (piece == null || piece == handlingPiece) {
            if (handlingPiece != null) {
                clearHandling();
                if (onPieceSelectedListener != null) {
                    onPieceSelectedListener.onPieceUnselected();
                }
            }
            return;
        }
        handlingPiece = piece;
        invalidate();
        if (onPieceSelectedListener != null) {
            onPieceSelectedListener.onPieceSelected(piece, pieces.indexOf(piece));
        }
    }
}
