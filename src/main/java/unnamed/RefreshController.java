/*
 * Controls a pull-to-refresh layout through methods that mostly return the controller itself, so
 * calls can be chained, e.g. setEnableRefresh(true).setHeaderHeight(h).
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshController {
    RefreshController setPrimaryColors(@NonNull RefreshComponent component, int primaryColor);

    RefreshController setHeaderHeight(int height);

    @NonNull RefreshHeader getRefreshHeader();


    RefreshController finishRefresh(int delayed, boolean success);

    RefreshController setEnableRefresh(boolean enabled);

    RefreshController setRefreshHeader(@NonNull RefreshComponent header);

    RefreshController setRefreshFooter(@NonNull RefreshComponent footer, boolean recycle);

    RefreshController resetNoMoreData();

    RefreshController setLoadMoreFooter(@NonNull RefreshComponent footer, boolean recycle);

    @NonNull RefreshFooter getRefreshFooter();

    RefreshController setState(@NonNull RefreshState state);

    /**
     * Returns a ValueAnimator instead of the controller, so it ends a chain and lets callers
     * listen to or cancel the animation.
     */
    ValueAnimator animateSpinner(int end);
}
