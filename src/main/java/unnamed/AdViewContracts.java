/*
 * Groups three view-related interface contracts in one holder class that cannot be instantiated.
 * The first is a controller that shows text in views and can be styled, filtered, copied, reset
 * and cancelled. The second is a filter that validates and formats text and says which views it
 * handles. The third is a read-only text style. The controller receives a ViewFilter through
 * setFilter and a TextStyle through setStyle or withStyle, so the other two contracts feed the
 * first.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

/**
 * 视图相关的接口契约
 */
public final class AdViewContracts {

    /**
     * The private constructor keeps the holder from being instantiated, so only the nested
     * interfaces are used.
     */
    private AdViewContracts() {
    }

    /**
     * 视图控制器接口
     */
    public interface AdViewController {
        void init(Context context);

        void addView(View childView);

        void setStyle(TextStyle style);

        TextStyle getStyle();

        void cancel();

        void reset();

        AdViewController copy();

        void showText(String text);

        void showFormattedText(String format, Object... args);

        void setFilter(ViewFilter filter);

        /**
         * Returns a controller, unlike the void setStyle, so a styled controller can be obtained
         * in a single call.
         */
        AdViewController withStyle(TextStyle style);

        void setLayout(@LayoutRes int layoutId);

        void setView(View view);

        void setGravity(int gravity);

        void showStringRes(@StringRes int resId, Object... args);

        void setEnabled(boolean enabled);

        void setView(View view, int value);
    }

    /**
     * 视图文本格式化接口
     */
    public interface ViewFilter {
        boolean isValidText(String content);

        String formatText(String content);

        boolean canHandleView(View view);
    }

    /**
     * 文本样式定义接口
     */
    public interface TextStyle {
        float getTextSize();

        @ColorInt
        int getTextColor();

        @ColorInt
        int getHintColor();

        float getLineSpacing();

        int getMaxLines();

        TextUtils.TruncateAt getEllipsize();

        int getGravity();

        int getPaddingStart();

        int getPaddingTop();

        int getPaddingEnd();

        int getPaddingBottom();

        int getMaxWidth();

        Drawable getBackground();

        int[] getDrawableState();

        Typeface getTypeface();
    }
}
