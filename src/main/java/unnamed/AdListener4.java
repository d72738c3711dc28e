package unnamed;

/**
 * Renders a loaded feed ad's material (BannerImageView puts its view or first picture into a container,
 * ImageAdCallback loads its first picture into an image view): onAdLoaded hands the ad to bindMedia.
 */
public abstract class AdListener4 {
    public void onAdLoaded(AdDisplay<?> ad) {
        bindMedia(ad);
    }

    public void bindMedia(AdDisplay<?> display) {
    }
}
