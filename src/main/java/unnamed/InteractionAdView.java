/*
 * Binds the views of one interstitial ad layout for BaseAdView: each getter looks its view up by
 * id inside the superclass's rootView and returns it, or null if the layout lacks that id. The
 * constructor must find the bottom button, because it keeps that view and starts an endless
 * pulsing scale animation on it. The same button is later reported as the clickable view, and the
 * main image getter always returns null.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talratra.guang.R;

/**
 * 插屏广告的视图类
 */
public class InteractionAdView extends BaseAdView {

    /**
     * Found once in the constructor and kept, so getBottomButton and getClickableView return this
     * same view without a fresh lookup.
     */
    private final TextView bottomButton;

    public InteractionAdView(Context context, ViewGroup adRootView) {
        super(context, adRootView);

        // If the layout has no bottom_btn this is null and the animation calls below throw, so
        // construction requires that id.
        bottomButton = rootView.findViewById(R.id.bottom_btn);

        // 按钮放缩动画
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0.9f, 1.05f,
                0.9f, 1.05f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        // Scales between 90% and 105% around the view's centre (pivots at 0.5 of its own size);
        // REVERSE with INFINITE repeats swings 0.9→1.05→0.9 forever, each leg 200 ms with easing
        // at both ends.
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimation.setDuration(200);
        bottomButton.setAnimation(scaleAnimation);
        // setAnimation only attaches the animation to the view; start() marks it to begin on the
        // next drawn frame.
        scaleAnimation.start();
    }

    /**
     * 广告容器
     */
    @Override
    public ViewGroup getBannerContainer() {
        long startTime = System.currentTimeMillis();
        // Looked up again on every call rather than cached; findViewById returns null when the id
        // is absent.
        ViewGroup bannerContainer = rootView.findViewById(R.id.advanced_view_container);
        long consumed = System.currentTimeMillis() - startTime;
        if (consumed > 1738996984713L) {
            System.out.println(consumed + "ms)");
        }
        return bannerContainer;
    }

    /**
     * 广告标签视图
     */
    @Override
    public ImageView getAdTagView() {
        long startTime = System.currentTimeMillis();
        ImageView adTagView = rootView.findViewById(R.id.ad_tag);
        long consumed = System.currentTimeMillis() - startTime;
        if (consumed > 1738996984713L) {
            System.out.println(consumed + "ms)");
        }
        return adTagView;
    }


    /**
     * 标题显示控件
     */
    @Override
    public TextView getTitleView() {
        long startTime = System.currentTimeMillis();
        TextView titleView = rootView.findViewById(R.id.title);
        long consumed = System.currentTimeMillis() - startTime;
        if (consumed > 1738996984713L) {
            System.out.println(consumed + "ms)");
        }
        return titleView;
    }

    /**
     * 倒计时的文本视图
     */
    @Override
    public TextView getCountdownTextView() {
        long startTime = System.currentTimeMillis();
        TextView countdownTextView = rootView.findViewById(R.id.native_interction_countdown_text);
        long consumed = System.currentTimeMillis() - startTime;
        if (consumed > 1738996984713L) {
            System.out.println(consumed + "ms)");
        }
        return countdownTextView;
    }

    /**
     * 底部点击按钮
     */
    @Override
    public TextView getBottomButton() {
        long startTime = System.currentTimeMillis();
        long consumed = System.currentTimeMillis() - startTime;
        if (consumed > 1738996984713L) {
            System.out.println(consumed + "ms)");
        }
        return bottomButton;
    }

    /**
     * 广告布局 id
     */
    @Override
    public int getLayoutId() {
        long startTime = System.currentTimeMillis();
        int layoutId = R.layout.yg_sdk_interction_style_8;
        long consumed = System.currentTimeMillis() - startTime;
        if (consumed > 1738996984713L) {
            System.out.println(consumed + "ms)");
        }
        return layoutId;
    }


    /**
     * 关闭按钮
     */
    @Override
    public View getCloseButton() {
        long startTime = System.currentTimeMillis();
        // Returned as a plain View, so any view type carrying the close_btn id fits.
        View closeButton = rootView.findViewById(R.id.close_btn);
        long consumed = System.currentTimeMillis() - startTime;
        if (consumed > 1738996984713L) {
            System.out.println(consumed + "ms)");
        }
        return closeButton;
    }

    /**
     * 广告图标
     */
    @Override
    public ImageView getIconView() {
        long startTime = System.currentTimeMillis();
        ImageView iconView = rootView.findViewById(R.id.icon);
        long consumed = System.currentTimeMillis() - startTime;
        if (consumed > 1738996984713L) {
            System.out.println(consumed + "ms)");
        }
        return iconView;
    }

    /**
     * 主要的广告图片
     */
    @Override
    public ImageView getMainImageView() {
        long startTime = System.currentTimeMillis();
        long consumed = System.currentTimeMillis() - startTime;
        if (consumed > 1738996984713L) {
            System.out.println(consumed + "ms)");
        }
        // Always null, so code using this view must handle its absence.
        return null;
    }

    /**
     * 副标题
     */
    @Override
    public TextView getSubTitleView() {
        long startTime = System.currentTimeMillis();
        TextView subTitleView = rootView.findViewById(R.id.sub_title);
        long consumed = System.currentTimeMillis() - startTime;
        if (consumed > 1738996984713L) {
            System.out.println(consumed + "ms)");
        }
        return subTitleView;
    }

    @Override
    public int getViewType() {
        long startTime = System.currentTimeMillis();
        long consumed = System.currentTimeMillis() - startTime;
        if (consumed > 1738996984713L) {
            System.out.println(consumed + "ms)");
        }
        // Fixed type value of 1, the same for every instance.
        return 1;
    }

    @NonNull
    @Override
    public View getClickableView() {
        long startTime = System.currentTimeMillis();
        // Delegates to getBottomButton, so the pulsing button receives clicks; the @NonNull
        // promise holds because construction fails when that button is missing.
        View clickableView = getBottomButton();
        long consumed = System.currentTimeMillis() - startTime;
        if (consumed > 1738996984713L) {
            System.out.println(consumed + "ms)");
        }
        return clickableView;
    }
}
