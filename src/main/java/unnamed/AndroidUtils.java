/*
 * Stateless helpers for Android UI and context code. They clamp numbers, resolve an Activity from
 * any Context, read animation durations with fallbacks, render Gravity flags as text, do
 * null-tolerant casts and emptiness checks, fetch strings without throwing, and detach views.
 * findActivity and getStringSafe depend on AppContextHolder for the top activity and the
 * application.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;

import androidx.annotation.StringRes;

import java.util.List;
import java.util.Objects;

public class AndroidUtils {

    /**
     * When start exceeds end, Math.max wins and start is returned; clampFloat(5, 0, 3) gives 3,
     * and clampFloat(-1, 0, 3) gives 0.
     */
    public static float clampFloat(float f, float start, float end) {
        return Math.max(start, Math.min(f, end));
    }

    public static double clampDouble(double d, double start, double end) {
        return Math.max(start, Math.min(d, end));
    }

    /**
     * Falls back to AppContextHolder's top activity when the context chain holds no Activity.
     */
    public static Activity getActivity(Context context) {
        return findActivity(context, true);
    }

    public static long getAnimatorDuration(Animator animator, long defaultValue) {
        if (animator == null) {
            return defaultValue;
        }
        long duration;
        // If a set's own duration is negative, the largest child duration is used instead.
        // Children of 200 and 350 give 350, and child start delays are not added. If every child
        // is also negative, the default is returned.
        if (animator instanceof AnimatorSet) {
            duration = animator.getDuration();
            if (duration < 0) {
                for (Animator child : ((AnimatorSet) animator).getChildAnimations()) {
                    duration = Math.max(duration, child.getDuration());
                }
            }
        } else {
            duration = animator.getDuration();
        }
        return duration < 0 ? defaultValue : duration;
    }

    public static long getAnimationDuration(Animation animation, long defaultValue) {
        if (animation == null) {
            return defaultValue;
        }
        long duration = animation.getDuration();
        return duration < 0 ? defaultValue : duration;
    }

    /**
     * Walks the getBaseContext chain of ContextWrappers. A null or non-wrapper context ends the
     * walk at once.
     */
    public static Activity findActivity(Context context, boolean fallbackToTop) {
        Activity activity = null;
        if (context instanceof Activity) {
            return (Activity) context;
        }
        Context currentContext = context;
        int i = 0;
        // Unwrap at most a limited number of context wrappers
        while (currentContext instanceof ContextWrapper) {
            if (currentContext instanceof Activity) {
                return (Activity) currentContext;
            }
            // The limit is checked before unwrapping, so at most 21 getBaseContext calls are made
            // before giving up.
            if (i > 20) {
                break;
            }
            currentContext = ((ContextWrapper) currentContext).getBaseContext();
            i++;
        }
        if (fallbackToTop) {
            return AppContextHolder.getInstance().getTopActivity();
        }
        // Without the fallback, no Activity found yields null.
        return activity;
    }

    /**
     * Produces names joined by " | ". Gravity.CENTER traces through every TOP, BOTTOM, FILL,
     * START, LEFT, END and RIGHT test without a match, then equals CENTER under both axis masks,
     * giving "CENTER".
     */
    public static String gravityToString(int gravity) {
        StringBuilder stringBuilder = new StringBuilder();
        
        // FILL contains both axis fill bits, so testing it first keeps FILL_VERTICAL and
        // FILL_HORIZONTAL from being listed as well.
        if ((gravity & Gravity.FILL) == Gravity.FILL) {
            stringBuilder.append("FILL").append(" | ");
        } else {
            // A vertical fill also contains the TOP and BOTTOM bits, hence the else.
            if ((gravity & Gravity.FILL_VERTICAL) == Gravity.FILL_VERTICAL) {
                stringBuilder.append("FILL_VERTICAL").append(" | ");
            } else {
                if ((gravity & Gravity.TOP) == Gravity.TOP) {
                    stringBuilder.append("TOP").append(" | ");
                }

                if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
                    stringBuilder.append("BOTTOM").append(" | ");
                }
            }

            if ((gravity & Gravity.FILL_HORIZONTAL) == Gravity.FILL_HORIZONTAL) {
                stringBuilder.append("FILL_HORIZONTAL").append(" | ");
            } else {
                // START shares LEFT's bits plus the relative flag, so START is tested first and
                // LEFT only when START fails; END and RIGHT follow the same pattern.
                if ((gravity & Gravity.START) == Gravity.START) {
                    stringBuilder.append("START").append(" | ");
                } else if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
                    stringBuilder.append("LEFT").append(" | ");
                }

                if ((gravity & Gravity.END) == Gravity.END) {
                    stringBuilder.append("END").append(" | ");
                } else if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
                    stringBuilder.append("RIGHT").append(" | ");
                }
            }
        }

        // Masked equality rather than bit containment, because LEFT and RIGHT also carry the
        // CENTER_HORIZONTAL bit.
        if ((gravity & (Gravity.VERTICAL_GRAVITY_MASK | Gravity.HORIZONTAL_GRAVITY_MASK)) == Gravity.CENTER) {
            stringBuilder.append("CENTER").append(" | ");
        } else {
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
                stringBuilder.append("CENTER_VERTICAL").append(" | ");
            }

            if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
                stringBuilder.append("CENTER_HORIZONTAL").append(" | ");
            }
        }

        // Guarantees at least one " | "-terminated entry, so deleting the final three characters
        // never runs past the start; a gravity of 0 gives "NO GRAVITY".
        if (stringBuilder.length() == 0) {
            stringBuilder.append("NO GRAVITY").append(" | ");
        }

        if ((gravity & Gravity.DISPLAY_CLIP_VERTICAL) == Gravity.DISPLAY_CLIP_VERTICAL) {
            stringBuilder.append("DISPLAY_CLIP_VERTICAL").append(" | ");
        }

        if ((gravity & Gravity.DISPLAY_CLIP_HORIZONTAL) == Gravity.DISPLAY_CLIP_HORIZONTAL) {
            stringBuilder.append("DISPLAY_CLIP_HORIZONTAL").append(" | ");
        }

        // Drop the trailing separator
        stringBuilder.delete(stringBuilder.length() - 3, stringBuilder.length());
        return stringBuilder.toString();
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.size() <= 0;
    }

    /**
     * Only the first default is used. castOrDefault("x", Integer.class, 5) returns 5,
     * castOrDefault("x", Integer.class) returns null, and a null input also takes the default.
     */
    public static <I, O> O castOrDefault(I input, Class<O> clazz, O... defaultValue) {
        if (input != null && clazz.isAssignableFrom(input.getClass())) {
            try {
                return clazz.cast(input);
            } catch (ClassCastException e) {
                if (defaultValue == null || defaultValue.length <= 0) {
                    return null;
                }
                return defaultValue[0];
            }
        } else if (defaultValue == null || defaultValue.length <= 0) {
            return null;
        } else {
            return defaultValue[0];
        }
    }

    /**
     * A ColorDrawable whose color is 0, fully transparent, counts as empty just like null.
     */
    public static boolean isEmptyDrawable(Drawable drawable) {
        return drawable == null || ((drawable instanceof ColorDrawable) && ((ColorDrawable) drawable).getColor() == 0);
    }

    public static <T> T checkNotNull(T t) {
        return Objects.requireNonNull(t);
    }

    /**
     * The two misses give different results: resource id 0 returns null, and a failed lookup or
     * format returns "".
     */
    public static String getStringSafe(@StringRes int res, Object... args) {
        if (res == 0) {
            return null;
        }
        try {
            return AppContextHolder.getApplication().getResources().getString(res, args);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }
        // isDestroyed exists only from API 17, so older devices check finishing alone.
        if (Build.VERSION.SDK_INT >= 17) {
            return (activity.isFinishing() || activity.isDestroyed()) ? false : true;
        } else {
            return !activity.isFinishing();
        }
    }

    public static long clampLong(long j, long start, long end) {
        return Math.max(start, Math.min(j, end));
    }

    /**
     * Same bounds rule as clampFloat; an inverted range returns start.
     */
    public static int clampInt(int i, int start, int end) {
        return Math.max(start, Math.min(i, end));
    }

    /**
     * Returns the same view so a caller can re-add it elsewhere; a parent that is not a ViewGroup
     * is left untouched.
     */
    public static View removeFromParent(View view) {
        if (view == null) {
            return null;
        }
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(view);
        }

        return view;
    }
}
