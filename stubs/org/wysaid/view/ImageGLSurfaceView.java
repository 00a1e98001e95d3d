// Stand-in for org.wysaid.view.ImageGLSurfaceView (android-gpuimage-plus, a GL view that renders an image
// through native filters). Plain: an ordinary View that draws the image it holds, fitted to its size;
// queued GL work runs at once on the caller's thread and results are copies of the held image.
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.texUtils.TextureRenderer;

public class ImageGLSurfaceView extends View {

    public enum DisplayMode {
        DISPLAY_ASPECT_FIT
    }

    public interface QueryResultBitmapCallback {
        void get(Bitmap bitmap);
    }

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final CGEImageHandler imageHandler = new CGEImageHandler(this);
    private Bitmap imageBitmap;
    private String filterConfig;
    private float filterIntensity = 1.0f;
    private DisplayMode displayMode = DisplayMode.DISPLAY_ASPECT_FIT;
    private OnSurfaceCreatedCallback surfaceCreatedCallback;

    public ImageGLSurfaceView(Context context) {
        super(context);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void setImageBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
        postInvalidate();
    }

    public void setFilterWithConfig(String config) {
        // The config is stored but never used in drawing, so the image is shown unfiltered, unlike
        // the library.
        filterConfig = config;
        postInvalidate();
    }

    public void setFilterIntensity(float intensity) {
        filterIntensity = intensity;
        postInvalidate();
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        postInvalidate();
    }

    public CGEImageHandler getImageHandler() {
        return imageHandler;
    }

    /** Hands back a copy of the held image, or null when there is none. */
    public void getResultBitmap(QueryResultBitmapCallback callback) {
        Bitmap bitmap;
        synchronized (this) {
            bitmap = imageBitmap == null || imageBitmap.isRecycled() ? null
                    : imageBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        callback.get(bitmap);
    }

    /** The callback runs once the view is attached (at once, posted, when it already is). */
    public void setSurfaceCreatedCallback(OnSurfaceCreatedCallback callback) {
        // In the library the callback comes from surface creation on the GL thread; here it is
        // posted to the UI thread instead.
        surfaceCreatedCallback = callback;
        if (callback != null && isAttachedToWindow()) {
            post(callback::surfaceCreated);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        OnSurfaceCreatedCallback callback = surfaceCreatedCallback;
        if (callback != null) {
            post(callback::surfaceCreated);
        }
    }

    /**
     * GLSurfaceView would run the runnable later on its render thread instead.
     */
    public void queueEvent(Runnable runnable) {
        runnable.run();
    }

    public void requestRender() {
        postInvalidate();
    }

    /**
     * applyFilter is ignored: no filter pass runs, only the runnable and a redraw.
     */
    public void flush(boolean applyFilter, Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
        postInvalidate();
    }

    public void lazyFlush(boolean applyFilter, Runnable runnable) {
        flush(applyFilter, runnable);
    }

    /** The area the image is drawn into: the image's aspect ratio, fitted and centred in the view. */
    public synchronized TextureRenderer.Viewport getRenderViewport() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (imageBitmap == null || viewWidth == 0 || viewHeight == 0) {
            return new TextureRenderer.Viewport(0, 0, viewWidth, viewHeight);
        }
        float scale = Math.min(viewWidth / (float) imageBitmap.getWidth(), viewHeight / (float) imageBitmap.getHeight());
        int width = Math.round(imageBitmap.getWidth() * scale);
        int height = Math.round(imageBitmap.getHeight() * scale);
        return new TextureRenderer.Viewport((viewWidth - width) / 2, (viewHeight - height) / 2, width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = imageBitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        TextureRenderer.Viewport viewport = getRenderViewport();
        canvas.drawBitmap(bitmap, null,
                new Rect(viewport.x, viewport.y, viewport.x + viewport.width, viewport.y + viewport.height), paint);
    }
}
