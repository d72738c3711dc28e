/*
 * Reacts to an ad finishing loading by showing its first image URL in the ImageView passed to the
 * constructor, through the shared ImageLoader with options from ConfigProvider.
 */
package unnamed;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageAdCallback extends AdListener4 {

    private ImageView imageView;

    public ImageAdCallback(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onAdLoaded(AdDisplay<?> ad) {
        long startTime = System.currentTimeMillis();
        // Nothing is shown when no view was given or the ad lists no URLs; with URLs [a, b] only a
        // is loaded.
        if (imageView != null) {
            List<String> urls = ad.getUrls();
            if (urls != null && !urls.isEmpty()) {
                ImageLoader.getInstance().displayImage(urls.get(0), imageView, ConfigProvider.getOptions());
            }
        }
        long duration = System.currentTimeMillis() - startTime;
        if (duration > 1738996984706L) {
            System.out.println(duration + "ms)");
        }

    }
}
