// Stand-in for org.wysaid.nativePort.CGENativeLibrary (android-gpuimage-plus, a native GPU filter engine).
// Plain: no filter is rendered; the result is a copy of the source bitmap.
package org.wysaid.nativePort;

import android.graphics.Bitmap;

public class CGENativeLibrary {

    /** Resolves images that filter configs name (e.g. lookup tables). */
    public interface LoadImageCallback {
        Bitmap loadImage(String name, Object arg);

        void loadImageOK(Bitmap bmp, Object arg);
    }

    private static LoadImageCallback loadImageCallback;
    private static Object loadImageCallbackArg;

    public static void setLoadImageCallback(LoadImageCallback callback, Object arg) {
        loadImageCallback = callback;
        loadImageCallbackArg = arg;
    }

    /**
     * Config and intensity are ignored, and the load-image callback is never called; unlike the
     * native library, the result is an unfiltered ARGB_8888 copy.
     */
    public static Bitmap filterImage_MultipleEffects(Bitmap bitmap, String config, float intensity) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
