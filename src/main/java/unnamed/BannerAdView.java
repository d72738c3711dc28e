/*
 * Supplies a banner-style native ad view: a layout resource, plus child views found by id inside
 * rootView. Only the banner container, tag and title getters look up views; the logo, description,
 * close, ad image and CTA getters return null. applyCornerStyle wraps the banner container in a
 * BannerImageView with a corner radius taken from resources. It gets the container through
 * getBannerContainer, so rootView must already hold the inflated layout. Each method times itself
 * with System.currentTimeMillis and prints the elapsed time only when it exceeds a fixed constant.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

public class BannerAdView extends BaseNativeAdView {
    public BannerAdView(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public ViewGroup getBannerContainer() {
        // The elapsed time covers only the findViewById call. The same timing wrapper appears in
        // every method here and never changes the returned value.
        long currentTimeMillis = System.currentTimeMillis();
        // findViewById returns null if the layout lacks this id. The cast throws
        // ClassCastException if the view found is not a ViewGroup.
        ViewGroup viewGroup = (ViewGroup) this.rootView.findViewById(R.id.fl_ad_img);
        long timeInMillis = System.currentTimeMillis() - currentTimeMillis;
        if (timeInMillis > 1738996984717L) {
            System.out.println(timeInMillis + "ms)");
        }
        return viewGroup;
    }

    @Override
    public ImageView getTagView() {
        long currentTimeMillis = System.currentTimeMillis();
        ImageView imageView = (ImageView) this.rootView.findViewById(R.id.iv_tag);
        long timeInMillis = System.currentTimeMillis() - currentTimeMillis;
        if (timeInMillis > 1738996984717L) {
            System.out.println(timeInMillis + "ms)");
        }
        return imageView;
    }

    @Override
    public View getAdLogoView() {
        long currentTimeMillis = System.currentTimeMillis();
        long timeInMillis = System.currentTimeMillis() - currentTimeMillis;
        if (timeInMillis > 1738996984717L) {
            System.out.println(timeInMillis + "ms)");
        }
        // This layout supplies no logo view, so null is returned.
        return null;
    }

    @Override
    public TextView getTitleView() {
        long currentTimeMillis = System.currentTimeMillis();
        TextView textView = (TextView) this.rootView.findViewById(R.id.tv_ad_title);
        long timeInMillis = System.currentTimeMillis() - currentTimeMillis;
        if (timeInMillis > 1738996984717L) {
            System.out.println(timeInMillis + "ms)");
        }
        return textView;
    }

    @Override
    public TextView getDescriptionView() {
        long currentTimeMillis = System.currentTimeMillis();
        long timeInMillis = System.currentTimeMillis() - currentTimeMillis;
        if (timeInMillis > 1738996984717L) {
            System.out.println(timeInMillis + "ms)");
        }
        return null;
    }

    @Override
    public void applyCornerStyle() {
        long currentTimeMillis = System.currentTimeMillis();
        // getDimensionPixelSize converts the corner dimension to whole pixels. The container comes
        // from getBannerContainer, so a missing container reaches BannerImageView as null.
        setBannerImage(new BannerImageView(getBannerContainer(), getContext().getResources().getDimensionPixelSize(R.dimen.yg_sdk_ad_style_15_corner)));
        long timeInMillis = System.currentTimeMillis() - currentTimeMillis;
        if (timeInMillis > 1738996984717L) {
            System.out.println(timeInMillis + "ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long currentTimeMillis = System.currentTimeMillis();
        // Layout resource whose ids the getters above look up.
        int i = R.layout.yg_sdk_native_ad_style_19;
        long timeInMillis = System.currentTimeMillis() - currentTimeMillis;
        if (timeInMillis > 1738996984717L) {
            System.out.println(timeInMillis + "ms)");
        }
        return i;
    }

    @Override
    public ImageView getCloseView() {
        long currentTimeMillis = System.currentTimeMillis();
        long timeInMillis = System.currentTimeMillis() - currentTimeMillis;
        if (timeInMillis > 1738996984717L) {
            System.out.println(timeInMillis + "ms)");
        }
        return null;
    }

    @Override
    public ImageView getAdImageView() {
        long currentTimeMillis = System.currentTimeMillis();
        long timeInMillis = System.currentTimeMillis() - currentTimeMillis;
        if (timeInMillis > 1738996984717L) {
            System.out.println(timeInMillis + "ms)");
        }
        return null;
    }

    @Override
    public TextView getCtaView() {
        long currentTimeMillis = System.currentTimeMillis();
        long timeInMillis = System.currentTimeMillis() - currentTimeMillis;
        if (timeInMillis > 1738996984717L) {
            System.out.println(timeInMillis + "ms)");
        }
        return null;
    }

    @Override
    @NonNull
    public View getRootView() {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns the inherited rootView field itself, with no lookup.
        ViewGroup viewGroup = this.rootView;
        long timeInMillis = System.currentTimeMillis() - currentTimeMillis;
        if (timeInMillis > 1738996984717L) {
            System.out.println(timeInMillis + "ms)");
        }
        return viewGroup;
    }
}
