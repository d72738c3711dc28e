/*
 * Status-bar helpers for Android windows. One group measures the status bar height and sizes views
 * to it; the other sets window flags, system UI visibility and bar color according to the API
 * level. getStatusBarHeight is the shared source of the height. It tries a reflected resource
 * field, then a looked-up resource identifier, then a 36 dp default, and caches the first positive
 * result in a static field. applyStatusBarMode picks colors and delegates to applyStatusBarColor,
 * which calls setStatusBarLightMode on API 23 and above. Each method times itself and prints the
 * elapsed milliseconds only above a fixed bound.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

public class StatusBarUtils {
    private static final int DEFAULT_STATUS_BAR_DP = 36;
    /**
     * Process-wide cache. A value of 0 or below means no height has been found yet; once the value
     * is positive it is never recomputed, whatever Resources object is passed later.
     */
    private static int cachedStatusBarHeight;
    
    public static int getStatusBarHeight(Resources resources) {
        long start,end;
        start=System.currentTimeMillis();
        // Null resources return the default without touching the cache, so a later call with real
        // resources still searches.
        if (resources == null) {
            int defaultHeight = getDefaultStatusBarHeight();
        end=System.currentTimeMillis();
        if(end-start>1738996982883L){
            System.out.println(end-start+"");
        }
        return defaultHeight;}
        if (cachedStatusBarHeight <= 0) {
            try {
                String scs1 = StringDecoder.decode("");
                // Loads a class by a decoded name, creates an instance and reads a field with a
                // decoded name. That field's string form must parse as an int resource ID. Any
                // failure is printed and leaves the cache unset for the next fallback.
                Class<?> clazz = Class.forName(scs1);
                Object instance = clazz.newInstance();
                String scs2 = StringDecoder.decode("");
                cachedStatusBarHeight = resources.getDimensionPixelSize(Integer.parseInt(clazz.getField(scs2).get(instance).toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each fallback runs only if the step before it left the cache at 0 or below.
        if (cachedStatusBarHeight <= 0) {
            cachedStatusBarHeight = getStatusBarHeightByIdentifier(resources);
        }
        if (cachedStatusBarHeight <= 0) {
            cachedStatusBarHeight = getDefaultStatusBarHeight();
        }
        int resultHeight = cachedStatusBarHeight;
        end=System.currentTimeMillis();
        if(end-start>1738996982883L){
            System.out.println(end-start+"");
        }
        return resultHeight;
    }
    
    public static void adjustViewHeightForStatusBar(Context context, View view) {
        long start,end;
        start=System.currentTimeMillis();
        ViewGroup.LayoutParams params;
        // Below API 19 the view is left as it is, and a view with no layout params is also left
        // unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            params = view.getLayoutParams();
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(context.getResources());
            if (params != null) {
                params.height = statusBarHeight;
                view.setLayoutParams(params);
            }
        }
        end=System.currentTimeMillis();
        if(end-start>1738996982883L){
            System.out.println(end-start+"");
        }
    }
    
    public static int getStatusBarHeightIfSupported(Resources resources) {
        long start,end;
        start=System.currentTimeMillis();
        int height = 0;
        // Returns 0 below API 19 without touching resources or the cache.
        if (Build.VERSION.SDK_INT >= 19) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(resources);
            height = statusBarHeight;
        }
        end=System.currentTimeMillis();
        if(end-start>1738996982883L){
            System.out.println(end-start+"");
        }
        return height;
    }
    
    private static int getStatusBarHeightByIdentifier(Resources resources) {
        long start,end;
        start=System.currentTimeMillis();
        String scs3 = StringDecoder.decode("");
        String scs4 = StringDecoder.decode("");
        String scs5 = StringDecoder.decode("");
        int resourceId = resources.getIdentifier(scs3, scs4, scs5);
        // getIdentifier returns 0 when nothing matches; -1 then sends getStatusBarHeight on to its
        // default.
        int result = resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : -1;
        end=System.currentTimeMillis();
        if(end-start>1738996982883L){
            System.out.println(end-start+"");
        }
        return result;
    }
    
    public static void makeStatusBarTransparent(Activity activity) {
        long start,end;
        start=System.currentTimeMillis();
        if (activity == null) {
        end=System.currentTimeMillis();
        if(end-start>1738996982883L){
            System.out.println(end-start+"");
        }
        return;}
        Window window = activity.getWindow();
        if (window == null) {
        end=System.currentTimeMillis();
        if(end-start>1738996982883L){
            System.out.println(end-start+"");
        }
        return;}
        // On API 21 and above, this clears FLAG_TRANSLUCENT_STATUS, lays content out behind the
        // bar (LAYOUT_FULLSCREEN | LAYOUT_STABLE, 1280), enables FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        // and paints the bar fully transparent. On API 19–20 only the translucent flag is set.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(67108864);
            window.getDecorView().setSystemUiVisibility(1280);
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(0);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(67108864);
        }
        end=System.currentTimeMillis();
        if(end-start>1738996982883L){
            System.out.println(end-start+"");
        }
    }
    
    public static void setStatusBarLightMode(Activity activity) {
        long start,end;
        start=System.currentTimeMillis();
        // There is no null check, so activity and its window must be non-null here.
        if (Build.VERSION.SDK_INT >= 23) {
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            // The OR keeps the existing visibility flags and adds SYSTEM_UI_FLAG_LIGHT_STATUS_BAR,
            // which draws dark status-bar icons.
            int lightMode = flags | 0x2000;
            decorView.setSystemUiVisibility(lightMode);
        }
        end=System.currentTimeMillis();
        if(end-start>1738996982883L){
            System.out.println(end-start+"");
        }
    }
    
    public static void setTranslucentWindow(Window window) {
        long start,end;
        start=System.currentTimeMillis();
        // setFlags with the same value and mask sets only that bit: FLAG_FULLSCREEN (1024) below
        // API 19, and FLAG_TRANSLUCENT_STATUS from API 19 on.
        if (Build.VERSION.SDK_INT < 19) {
            int legacyFlags = 1024;
            window.setFlags(legacyFlags, legacyFlags);
        } else {
            int modernFlags = 67108864;
            window.setFlags(modernFlags, modernFlags);
        }
        end=System.currentTimeMillis();
        if(end-start>1738996982883L){
            System.out.println(end-start+"");
        }
    }
    
    public static void applyStatusBarColor(@NonNull Activity activity, boolean isDarkMode, int darkColor, int lightColor) {
        long start,end;
        start=System.currentTimeMillis();
        Window window = activity.getWindow();
        
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(67108864);
            window.getDecorView().setSystemUiVisibility(1280);
            window.addFlags(Integer.MIN_VALUE);
            
            // Only API 23 and above can switch the icons to dark, so these versions get darkColor
            // plus light mode when isDarkMode is set. API 21–22 use lightColor instead.
            if (Build.VERSION.SDK_INT >= 23) {
                window.setStatusBarColor(darkColor);
                if (isDarkMode) {
                    setStatusBarLightMode(activity);
                }
            } else {
                window.setStatusBarColor(lightColor);
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(67108864);
            // Failures of the tint manager are swallowed, leaving just the translucent flag.
            try {
                SystemBarTintManager tintManager = new SystemBarTintManager(activity);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintColor(lightColor);
            } catch (Exception ignored) {
            }
        }
        end=System.currentTimeMillis();
        if(end-start>1738996982883L){
            System.out.println(end-start+"");
        }
    }
    
    public static void applyStatusBarMode(Activity activity, boolean useLightMode) {
        long start,end;
        start=System.currentTimeMillis();
        if (activity == null) {
        end=System.currentTimeMillis();
        if(end-start>1738996982883L){
            System.out.println(end-start+"");
        }
        return;}
        boolean isDarkMode = !useLightMode;
        int darkColor = 0;
        // Example: useLightMode false makes isDarkMode true. API 23 and above then show color 0
        // with dark icons, and API 21–22 show 0x33000000, black at alpha 0x33 (51 of 255).
        // useLightMode true gives 0 for both colors and no change to the icons.
        int lightColor = isDarkMode ? 0x33000000 : darkColor;
        applyStatusBarColor(activity, isDarkMode, darkColor, lightColor);
        end=System.currentTimeMillis();
        if(end-start>1738996982883L){
            System.out.println(end-start+"");
        }
    }
    
    private static int getDefaultStatusBarHeight() {
        long start,end;
        start=System.currentTimeMillis();
        // 36 dp is converted by DensityUtil.dp2px; this is the last resort of getStatusBarHeight.
        int defaultHeight = DensityUtil.dp2px(DEFAULT_STATUS_BAR_DP);
        end=System.currentTimeMillis();
        if(end-start>1738996982883L){
            System.out.println(end-start+"");
        }
        return defaultHeight;
    }
}
