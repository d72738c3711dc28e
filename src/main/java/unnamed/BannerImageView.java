/*
 * Places an ad's media into a container ViewGroup and sizes the container to fit. bindMedia has
 * two paths. If the display supplies its own view, it adds that view and attaches a layout
 * listener chosen by videoMode. Otherwise it builds an ImageView (a RoundImageView when rounding
 * is configured), fetches the first URL through the Universal Image Loader singleton, and sizes
 * the container from the bitmap. Sizing reads the container's measured width, so while that width
 * is still 0 the work is deferred to a layout callback. loadAttempts caps image requests and
 * loadCounter caps deferred re-runs of showBitmap, both per instance.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.talratra.guang.pack.view.RoundImageView;
import com.talratra.guang.pack.view.banner_render.ImageStyle;
import com.talratra.guang.pack.view.banner_render.VideoMode;
import com.talratra.guang.pack.view.media.MediaViewLayout;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class BannerImageView extends AdListener4 {
    public static final String TAG = StringDecoder.decode("");
    /**
     * Defaults to portrait; showBitmap and adjustHeightOnLayout compare it only against
     * IMAGE_STYLE_PORTRAIT.
     */
    private @ImageStyle
    int imageStyle = IMAGE_STYLE_PORTRAIT;
    /**
     * Set once showBitmap registers its deferred layout listener, so repeated calls with an
     * unmeasured container add only one listener.
     */
    private boolean layoutListenerAdded = false;
    /**
     * A value of -1 (the default from the shorter constructors) or 0 means no uniform rounding,
     * because createImageView tests cornerRadius > 0.
     */
    private int cornerRadius;
    private String imageUrl;
    /**
     * Defaults to ADJUST, which makes bindMedia use adjustHeightOnLayout; AUTO selects
     * fitLayoutToView; any other value adds the view without resizing.
     */
    private @VideoMode
    int videoMode = VIDEO_MODE_ADJUST;
    private boolean autoCircle;
    private boolean customCorner;
    private int cornerTopLeft;
    private int cornerBottomLeft;
    private int cornerTopRight;
    private int cornerBottomRight;
    public ViewGroup container;
    /**
     * Counts calls to load; only the first call produces a request.
     */
    private int loadAttempts;

    public BannerImageView(ViewGroup parent) {
        this(parent, false);
    }

    public BannerImageView(ViewGroup parent, boolean circle) {
        this(parent, circle, -1);
    }

    public BannerImageView(ViewGroup parent, int corner) {
        this(parent, false, corner);
    }

    public BannerImageView(ViewGroup parent, boolean circle, int corner) {
        this.container = parent;
        autoCircle = circle;
        cornerRadius = corner;
        loadAttempts = 0;
    }

    /**
     * Per-corner variant: cornerRadius is forced to -1 so that createImageView reaches the
     * customCorner branch. The parameter order here (top-left, top-right, bottom-right,
     * bottom-left) differs from the order later passed to setCusCorner.
     */
    public BannerImageView(ViewGroup parent, int cornerTopLeft, int cornerTopRight,     int cornerBottomRight,
                           int cornerBottomLeft) {
        this.container = parent;
        autoCircle = false;
        customCorner = true;
        cornerRadius = -1;
        this.cornerTopLeft = cornerTopLeft;
        this.cornerBottomLeft = cornerBottomLeft;
        this.cornerTopRight = cornerTopRight;
        this.cornerBottomRight = cornerBottomRight;

        loadAttempts = 0;
    }

    /**
     * The count is incremented before the check, so the first call sees 1 and requests the image;
     * every later call on this instance sees 2 or more and returns after logging.
     */
    private void load(ImageLoadCallback callback) {
        loadAttempts++;
        DebugLog.info(TAG, StringDecoder.decode("") + loadAttempts);
        if (loadAttempts > 1) {
            DebugLog.error(TAG, StringDecoder.decode(""));
            return;
        }
        DebugLog.info(TAG, StringDecoder.decode(""));
        requestImage(callback);
    }

    /**
     * Guards the deferred showBitmap re-run: getAndIncrement returns 0 only once per instance.
     */
    private final AtomicInteger loadCounter = new AtomicInteger(0);

    /**
     * Does nothing when imageUrl is null or empty; otherwise the loader reports back through the
     * passed listener.
     */
    private void requestImage(ImageRequest imageRequest) {
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().loadImage(imageUrl, ConfigProvider.getOptions(), imageRequest);
        }
    }

    /**
     * 按视频的宽高比调整视图尺寸
     */
    public void fitLayoutToView(final View view) {
        // The listener stays registered until it actually changes a size, so it keeps running on
        // later layout passes while the target is unmeasured or already matches the computed size.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View target = view;
                // For a MediaViewLayout, the inner view from getMediaViewLayout is the one
                // measured and resized, while the background colour and listener removal still use
                // the outer view.
                if (view instanceof MediaViewLayout) {
                    target = ((MediaViewLayout) view).getMediaViewLayout();
                }
                int width = target.getWidth();
                int height = target.getHeight();
                if (width == 0 || height == 0) {
                    return;
                }
                double ratio = width * 1.0 / height;
                boolean portrait = height >= width;

                // Portrait sources (height >= width) are fitted into a 16:9 slot; others keep
                // their own ratio. Example: a 1080x1920 target in a container 1080 wide gives
                // hheight = 1080 / 1.778 = 607 and wwidth = 607 * 0.5625 = 341, while a 1920x1080
                // target gives 607 and about 1079.
                double vratio = portrait ? (16.0f / 9.0f) : ratio;
                int cwidth = BannerImageView.this.container.getWidth();
                int cheight = BannerImageView.this.container.getHeight();

                int hheight = (int) ((float) cwidth / vratio);
                int wwidth = (int) ((float) hheight * ratio);
                DebugLog.info(StringDecoder.decode(""),
                        StringDecoder.decode("") + width + StringDecoder.decode("") + height);
                DebugLog.info(StringDecoder.decode(""),
                        StringDecoder.decode("") + cwidth + StringDecoder.decode("") + cheight);
                // A difference in either dimension triggers an update; the new sizes go into the
                // target's layout params, but it is the container that is asked to relayout.
                boolean heightChanged = hheight != cheight;
                boolean widthChanged = wwidth != cwidth;
                if (heightChanged || widthChanged) {
                    DebugLog.info(StringDecoder.decode(""),
                            StringDecoder.decode("") + cheight + StringDecoder.decode("") + hheight);
                    target.getLayoutParams().height = hheight;
                    // A computed width of 0 is skipped so the target keeps its existing width
                    // param.
                    if (wwidth != 0) {
                        target.getLayoutParams().width = wwidth;
                    }
                    if (portrait) {
                        // 竖图，需要设置一个背景颜色
                        view.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
                    }
                    BannerImageView.this.container.requestLayout();

                    view.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);
                }

            }
        });
    }

    /**
     * 动态调整View的高度
     */
    public void adjustHeightOnLayout(final View view) {
        view.getViewTreeObserver()
            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is removed first, so this adjustment runs on the first global
                    // layout only, whatever size was measured.
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = view.getWidth();
                    int height = view.getHeight();
                    double ratio = width * 1.0 / height;
                    boolean portrait = getImageStyle(BannerImageView.this) == IMAGE_STYLE_PORTRAIT;
                    // A landscape view (height < width) keeps its own ratio under portrait style
                    // and becomes 0.5625 otherwise; a non-landscape view becomes 16/9 under
                    // portrait style and keeps its ratio otherwise. Example: 1920x1080 with
                    // portrait style in a container 1080 wide gives a height of 1080 / 1.778 =
                    // 607.
                    boolean inratio = height < width;
                    if (inratio) {
                        if (!portrait) {
                            ratio = 0.5625;
                        }
                    } else if (portrait) {
                        ratio = 16.0f / 9.0f;
                    }
                    // 得到容器的尺寸
                    int cwidth = BannerImageView.this.container.getWidth();
                    int cheight = BannerImageView.this.container.getHeight();
                    int hheight = (int) ((float) cwidth / ratio);
                    DebugLog.info(StringDecoder.decode(""),
                            StringDecoder.decode("") + width + StringDecoder.decode("") + height);
                    DebugLog.info(StringDecoder.decode(""),
                            StringDecoder.decode("") + cwidth + StringDecoder.decode("") + cheight);
                    // Only the container's height param is changed; its width is left to its
                    // parent.
                    if (hheight != cheight) {
                        DebugLog.info(StringDecoder.decode(""),
                                StringDecoder.decode("") + cheight + StringDecoder.decode("") + hheight);
                        BannerImageView.this.container.getLayoutParams().height = hheight;
                        BannerImageView.this.container.requestLayout();
                    }
                }
            });
    }

    public static final int IMAGE_STYLE_PORTRAIT = 0x1;

    public void setImageStyle(@ImageStyle int style) {
        imageStyle = style;
    }

    /**
     * Sizes the container from the bitmap's shape, then shows the bitmap; setImageBitmap at the
     * end runs on every path, so the image appears even when sizing is deferred.
     */
    public void showBitmap(final Bitmap bitmap, final ImageView view) {
        DebugLog.info(TAG, StringDecoder.decode(""));
        int ivWidth, ivHeight;
        int iWidth = bitmap.getWidth();
        int iHeight = bitmap.getHeight();
        ivWidth = container.getWidth();
        if (ivWidth != 0) {
            // The 16:9 height for the container width; for example, 1080 wide gives 607.
            int defaultHeight = (int) (ivWidth / (16.0f / 9.0f));
            double iRatio = iWidth * 1.0 / iHeight;
            // 图片竖版
            boolean madeAdjust = imageStyle == IMAGE_STYLE_PORTRAIT && iRatio <= 0.8;
            if (madeAdjust) {
                DebugLog.info(TAG, StringDecoder.decode("") + defaultHeight);
                ivHeight = defaultHeight;
            } else {
                ivHeight = (int) (ivWidth / iRatio);
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                DebugLog.info(TAG, StringDecoder.decode("") + ivHeight);
            }
            DebugLog.info(TAG,
                    StringDecoder.decode("") + iWidth + StringDecoder.decode("") + iHeight
                    + StringDecoder.decode("") + ivWidth + StringDecoder.decode("") + ivHeight);
            // The height param is always written, but a relayout is requested only when it differs
            // from the 16:9 default.
            container.getLayoutParams().height = ivHeight;
            // 高度可能是新的。
            if (defaultHeight != ivHeight) {
                DebugLog.info(TAG,
                        StringDecoder.decode("") + defaultHeight + StringDecoder.decode("") + ivHeight);
                container.requestLayout();
            }
        } else {
            // 容器宽度没法测量，采用异步方式
            if (!layoutListenerAdded) {
                DebugLog.info(TAG, StringDecoder.decode(""));
                layoutListenerAdded = true;
                // 加一个layout变化监听，只处理第一次回调
                view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v,
                                               int left,
                                               int top,
                                               int right,
                                               int bottom,
                                               int oldLeft,
                                               int oldTop,
                                               int oldRight,
                                               int oldBottom) {
                        DebugLog.info(StringDecoder.decode(""),
                                StringDecoder.decode("") + left + StringDecoder.decode("") + top
                                + StringDecoder.decode("") + right + StringDecoder.decode("") + bottom);
                        // The listener removes itself on its first callback, and the counter check
                        // lets at most one deferred call per instance recompute the size. If the
                        // container is still 0 wide at that point, no new listener is added
                        // because layoutListenerAdded stays true.
                        view.removeOnLayoutChangeListener(this);
                        if (getLoadCounter(BannerImageView.this).getAndIncrement() == 0) {
                            showBitmap(bitmap, view);
                        }
                    }
                });
            }
        }
        view.setImageBitmap(bitmap);
    }

    /**
     * Rounding options are checked in a fixed order: autoCircle wins over a positive cornerRadius,
     * which wins over per-corner radii; with none set, a plain ImageView is made. Every result
     * gets CENTER_CROP, which showBitmap may later change to FIT_XY.
     */
    public ImageView createImageView() {
        ImageView image;
        if (autoCircle) {
            RoundImageView view = new RoundImageView(container.getContext());
            view.setAutoCircle(true);
            image = view;
        } else if (cornerRadius > 0) {
            RoundImageView view = new RoundImageView(container.getContext());
            view.setCusCorner(cornerRadius);
            image = view;
        } else if (customCorner) {
            RoundImageView view = new RoundImageView(container.getContext());
            view.setCusCorner(cornerTopLeft, cornerBottomLeft,     cornerTopRight, cornerBottomRight);
            image = view;
        } else {
            image = new ImageView(container.getContext());
        }
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return image;
    }

    public void setVideoMode(@VideoMode int videoMode) {
        this.videoMode = videoMode;
    }

    private static final int VIDEO_MODE_ADJUST = 0;
    private static final int VIDEO_MODE_AUTO = 1;

    @Override
    public void bindMedia(AdDisplay<?> display) {
        // With no container or no display, nothing is added.
        if (this.container == null || display == null) {
            return;
        }
        View view = display.getView();
        if (view != null) {
            // The view is removed from any previous parent before being added, since a View can
            // have only one parent; -1, -1 are MATCH_PARENT for width and height.
            ViewHelper.detachView(view);

            container.addView(view, -1, -1);
            if (videoMode == VIDEO_MODE_ADJUST) {
                adjustHeightOnLayout(view);
            } else if (videoMode == VIDEO_MODE_AUTO) {
                fitLayoutToView(view);
            }
        } else {
            // Without a view, only the first URL is used; a null or empty list leaves the
            // container untouched.
            List<String> urls = display.getUrls();
            if (urls == null || urls.size() == 0) {
                return;
            }
            final ImageView imageView = createImageView();
            imageUrl = urls.get(0);
            DebugLog.info(TAG, StringDecoder.decode("") + imageUrl);
            // 图片需要加载
            load(new ImageLoadCallback() {
                // On failure, the same callback goes back through load, whose attempt counter
                // decides whether a new request is sent.
                @Override
                public void onLoadFailed(String imageUri, View view, FailReason failReason) {
                    // 加载失败时重试
                    loadTimed(BannerImageView.this, this);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    DebugLog.info(StringDecoder.decode(""), StringDecoder.decode(""));

                    // showBitmap changes views and layout params, so it is posted to run on the
                    // container's UI thread.
                    BannerImageView.this.container.post(() -> displayBitmap(loadedImage, imageView));
                }

                private void displayBitmap(Bitmap loadedImage,ImageView imageView) {

                    showBitmap(loadedImage, imageView);
                }
            });
            // The ImageView is added right away, before the bitmap arrives, so showBitmap later
            // works on a view that is already in the container.
            container.addView(imageView, -1, -1);
        }
    }

    /**
     * Static accessors that the anonymous callbacks above use to reach this instance's private
     * load method and state.
     */
    public static void loadTimed(BannerImageView imageView, ImageLoadCallback callback) {
        imageView.load(callback);
    }

    public static AtomicInteger getLoadCounter(BannerImageView imageView) {
        return imageView.loadCounter;
    }

    public static int getImageStyle(BannerImageView imageView) {
        return imageView.imageStyle;
    }
}
