/*
 * Static helpers for image views: whether a drawable is set, whether a scale type is accepted,
 * strict ordering of three floats, and a color's green channel.
 */
package unnamed;

import android.widget.ImageView;

public class ImageViewUtils {
    public static boolean hasDrawable(ImageView imageView) {
        return imageView.getDrawable() != null;
    }
    public static boolean isScaleTypeSupported(ImageView.ScaleType scaleType) {
        if (scaleType == null) {
            return false;
        }
        // A null type returns false, but MATRIX throws instead of returning false.
        if (scaleType == ImageView.ScaleType.MATRIX) {
            throw new IllegalStateException(StringDecoder.decode(""));
        }
        return true;
    }
    public static void checkBounds(float x, float y, float z) {
        if (x >= y) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (y >= z) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
    }
    public static int getGreen(int color) {
        // Bits 8 to 15 hold green: 0x00AB12CD masks to 0x1200, then shifts to 0x12.
        return (color & 0xFF00) >> 8;
    }

}
