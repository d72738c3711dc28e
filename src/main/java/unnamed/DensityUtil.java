package unnamed;

import android.content.res.Resources;

/** dp to px by the system display's density (StatusBarUtils). */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
