/*
 * Sets up the shared Universal Image Loader singleton once, with its default configuration. It
 * also builds one set of display options on first use that caches images in memory and on disk,
 * and every later getOptions call returns that same object.
 */
package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** The image loader the SDK's ad views load pictures with, and its display options. */
public final class ConfigProvider {
    private static DisplayImageOptions options;

    private ConfigProvider() {
    }

    public static void init(Context context) {
        if (!ImageLoader.getInstance().isInited()) {
            // The application context is passed so the singleton holds no Activity; later init
            // calls see isInited and do nothing.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
    }

    public static DisplayImageOptions getOptions() {
        if (options == null) {
            options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        }
        return options;
    }
}
