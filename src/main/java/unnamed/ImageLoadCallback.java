package unnamed;

import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/** Told when a picture BannerImageView asked for has loaded, or failed (onLoadFailed). */
public abstract class ImageLoadCallback extends SimpleImageLoadingListener implements ImageRequest {
    public abstract void onLoadFailed(String imageUri, View view, FailReason failReason);

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        onLoadFailed(imageUri, view, failReason);
    }
}
