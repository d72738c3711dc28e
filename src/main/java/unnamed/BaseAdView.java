/*
 * Inflates a layout chosen by the subclass and leaves each subclass to point at the views inside
 * it that an interstitial ad fills: banner container, texts, icons, and the close and click
 * targets.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** An interstitial ad's view (InteractionAdView): inflates the style's layout; the style names its parts. */
public abstract class BaseAdView {
    private final Context context;
    protected final ViewGroup rootView;

    public BaseAdView(Context context, ViewGroup parent) {
        this.context = context;
        // getLayoutId is called from this constructor before any subclass field is set, so it must
        // return a constant; passing false keeps rootView unattached, with parent only supplying
        // layout params.
        this.rootView = (ViewGroup) LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
    }

    public Context getContext() {
        return context;
    }

    public abstract int getLayoutId();

    public abstract int getViewType();

    public abstract ViewGroup getBannerContainer();

    public abstract ImageView getAdTagView();

    public abstract TextView getTitleView();

    public abstract TextView getSubTitleView();

    public abstract TextView getCountdownTextView();

    public abstract TextView getBottomButton();

    public abstract View getCloseButton();

    public abstract ImageView getIconView();

    public abstract ImageView getMainImageView();

    public abstract View getClickableView();
}
