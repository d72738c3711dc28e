package unnamed;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** A picture request's listener, as Universal Image Loader takes it (BannerImageView). */
public interface ImageRequest extends ImageLoadingListener {
}
