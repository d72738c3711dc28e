package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A native ad's view of one style (BannerAdView, NativeAdStyle20View, NewsSingleImageAdView): inflates the style's
 * layout; the style names the views the ad's material goes into and sets the renderer of its banner picture.
 * The styles name the same parts differently, so each part is offered under each style's name (none by default).
 */
public abstract class BaseNativeAdView {
    private final Context context;
    /** The inflated layout (NativeAdStyle20View calls it container). */
    protected final ViewGroup rootView;
    protected final ViewGroup container;
    /** Renders the ad's picture or video into the banner container. */
    protected AdListener4 bannerRenderer;

    public BaseNativeAdView(Context context, ViewGroup parent) {
        this.context = context;
        this.rootView = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        this.container = rootView;
    }

    public Context getContext() {
        return context;
    }

    public abstract int getLayoutId();

    public abstract ViewGroup getBannerContainer();

    public abstract TextView getTitleView();

    public void setBannerImage(AdListener4 renderer) {
        bannerRenderer = renderer;
    }

    public void attachCorners(AdListener4 renderer) {
        bannerRenderer = renderer;
    }

    public void showBanner(AdListener4 renderer) {
        bannerRenderer = renderer;
    }

    public void applyCornerStyle() {
    }

    public void applyCorners() {
    }

    public void renderBanner() {
    }

    public View getRootView() {
        return rootView;
    }

    public View getContainer() {
        return rootView;
    }

    public View getContainerView() {
        return rootView;
    }

    public ImageView getTagView() {
        return null;
    }

    public View getAdLogoView() {
        return null;
    }

    public ImageView getLogoView() {
        return null;
    }

    public TextView getDescriptionView() {
        return null;
    }

    public TextView getInfoView() {
        return null;
    }

    public ImageView getCloseView() {
        return null;
    }

    public View getCloseButton() {
        return null;
    }

    public ImageView getAdIconView() {
        return null;
    }

    public ImageView getIconView() {
        return null;
    }

    public ImageView getAdImageView() {
        return null;
    }

    public ImageView getImageView() {
        return null;
    }

    public TextView getCtaView() {
        return null;
    }

    public TextView getButtonView() {
        return null;
    }

    public View getClickView() {
        return null;
    }
}
