// Stand-in for org.wysaid.texUtils.TextureRenderer (android-gpuimage-plus); only its Viewport is used.
package org.wysaid.texUtils;

public class TextureRenderer {

    /** The area, in view pixels, that the image is drawn into. */
    public static class Viewport {
        public int x;
        public int y;
        public int width;
        public int height;

        public Viewport() {
        }

        public Viewport(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }
    }
}
