/*
 * Binds a native ad to the layout yg_sdk_native_ad_style_20. getLayoutId names that layout, and
 * the getters find the banner container, the close button and the ad icon inside the container by
 * id. The logo, title, description, ad image and call-to-action getters return null, so this style
 * supplies only the banner, the icon and the close button. applyCorners rounds the banner by
 * wrapping getBannerContainer's result in a BannerImageView, using a corner size read from
 * resources.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class NativeAdStyle20View extends BaseNativeAdView {


    /**
     * Passes the context and container to the superclass; the id lookups below all search that
     * container.
     */
    public NativeAdStyle20View(Context context, ViewGroup container) {
        super(context, container);
    }


    @Override
    public ViewGroup getBannerContainer() {
        // timing probe; the threshold is never reached in practice
        long start = System.currentTimeMillis();
        // Looked up again on every call; findViewById returns null if the layout has no view with
        // this id.
        ViewGroup banner = container.findViewById(R.id.news_single_img);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984717L) {
            System.out.println(elapsed + "ms)");
        }
        return banner;
    }

    @Override
    public ImageView getLogoView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984717L) {
            System.out.println(elapsed + "ms)");
        }
        // This style has no logo view.
        return null;
    }

    @Override
    public TextView getTitleView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984717L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public TextView getDescriptionView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984717L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public void applyCorners() {
        long start = System.currentTimeMillis();
        // 针对圆角
        int corner = getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner);
        // getDimensionPixelSize converts the dimension to whole pixels; the banner is fetched
        // again here through getBannerContainer.
        attachCorners(new BannerImageView(getBannerContainer(), corner));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984717L) {
            System.out.println(elapsed + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long start = System.currentTimeMillis();
        // Resource id of the layout that holds the views looked up by id in this class.
        int layoutId = R.layout.yg_sdk_native_ad_style_20;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984717L) {
            System.out.println(elapsed + "ms)");
        }
        return layoutId;
    }


    @Override
    public View getCloseButton() {
        long start = System.currentTimeMillis();
        // Found in the container by id on every call, like the banner.
        View closeButton = container.findViewById(R.id.close_btn);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984717L) {
            System.out.println(elapsed + "ms)");
        }
        return closeButton;
    }


    @Override
    public ImageView getAdIconView() {
        long start = System.currentTimeMillis();
        ImageView adIcon = container.findViewById(R.id.iv_ad_icon);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984717L) {
            System.out.println(elapsed + "ms)");
        }
        return adIcon;
    }

    @Override
    public ImageView getAdImageView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984717L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }

    @Override
    public TextView getCtaView() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984717L) {
            System.out.println(elapsed + "ms)");
        }
        return null;
    }


    @NonNull
    @Override
    public View getContainer() {
        long start = System.currentTimeMillis();
        // Returns the same container the other getters search, not a child view of it.
        ViewGroup root = container;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1738996984717L) {
            System.out.println(elapsed + "ms)");
        }
        return root;
    }
}
