package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

/**
 * Native ad view for a news single-image style. getLayoutId supplies the layout, and the getters
 * look up the title, info, button and banner container by id in the inherited rootView. The icon,
 * image and container getters return null, so this style offers no such views. renderBanner wraps
 * the banner container in a BannerImageView and hands it to showBanner. The button doubles as the
 * click view. Each method times itself and prints the elapsed time only above a fixed constant.
 */
public class NewsSingleImageAdView extends BaseNativeAdView {

    public NewsSingleImageAdView(Context context, ViewGroup parent) {
        super(context, parent);
    }
    @Override
    public ViewGroup getBannerContainer() {
        long t1 = System.currentTimeMillis();
        // The container is looked up again on every call, and findViewById returns null if the
        // layout lacks this id.
        ViewGroup container = (ViewGroup)rootView.findViewById(R.id.news_single_img);
        long t2 = System.currentTimeMillis() -t1;
        if(t2 >1738996984715L){
            System.out.println(t2+"ms)");
        }
        return container;
    }

    @Override
    public ImageView getIconView() {
        long t1 = System.currentTimeMillis();
        long t2 = System.currentTimeMillis() -t1;
        if(t2 >1738996984715L){
            System.out.println(t2+"ms)");
        }
        // This style has no icon view.
        return null;
    }

    @Override
    public TextView getInfoView() {
        long t1 = System.currentTimeMillis();
        TextView tv =  (TextView)rootView.findViewById(R.id.news_info);
        long t2 = System.currentTimeMillis() -t1;
        if(t2 >1738996984715L){
            System.out.println(t2+"ms)");
        }
        return tv;
    }


    @Override
    public TextView getButtonView() {
        long t1 = System.currentTimeMillis();
        TextView tv =  (TextView)rootView.findViewById(R.id.tv_btn);
        long t2 = System.currentTimeMillis() -t1;
        if(t2 >1738996984715L){
            System.out.println(t2+"ms)");
        }
        return tv;
    }

    @Override
    public void renderBanner() {
        long t1 = System.currentTimeMillis();
        // getBannerContainer() performs a new findViewById lookup each time a banner is rendered.
        BannerImageView bannerImageView = new BannerImageView(getBannerContainer(),
        true);
        showBanner(bannerImageView);
        long t2 = System.currentTimeMillis() -t1;
        if(t2 >1738996984715L){
            System.out.println(t2+"ms)");
        }
    }

    @Override
    public int getLayoutId() {
        long t1 = System.currentTimeMillis();
        // Layout resource for this style, from which every id lookup here resolves.
        int i =  R.layout.yg_sdk_native_ad_style_12;
        long t2 = System.currentTimeMillis() -t1;
        if(t2 >1738996984715L){
            System.out.println(t2+"ms)");
        }
        return i;
    }

    @Override
    public View getContainerView() {
        long t1 = System.currentTimeMillis();
        long t2 = System.currentTimeMillis() -t1;
        if(t2 >1738996984715L){
            System.out.println(t2+"ms)");
        }
        // This style has no separate container view.
        return null;
    }

    @Override
    public ImageView getImageView() {
        long t1 = System.currentTimeMillis();
        long t2 = System.currentTimeMillis() -t1;
        if(t2 >1738996984715L){
            System.out.println(t2+"ms)");
        }
        // This style has no image view apart from the banner container.
        return null;
    }

    @Override
    public TextView getTitleView() {
        long t1 = System.currentTimeMillis();
        TextView tv =  (TextView)rootView.findViewById(R.id.news_title);
        long t2 = System.currentTimeMillis() -t1;
        if(t2 >1738996984715L){
            System.out.println(t2+"ms)");
        }
        return tv;
    }

    @NonNull
    @Override
    public View getClickView() {
        long t1 = System.currentTimeMillis();
        // Reuses the button lookup, so the button is the view returned for clicks.
        View clickView = this.getButtonView();
        long t2 = System.currentTimeMillis() -t1;
        if(t2 >1738996984715L){
            System.out.println(t2+"ms)");
        }
        return clickView;
    }
}
