/*
 * Feed loader that keeps all of FeedAdLoader's loading and only fills in showAd, which hands the
 * Activity to the inherited displayAd.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

public class ShowableFeedAd extends FeedAdLoader {

    public ShowableFeedAd(Context context, AdRequestParams fetchAdStat, PositionConfigBean.PositionConfigItem positionConfigItem, AdListener2 adListener, AdContainer mContainer, String realPositionId) {
        super(context, fetchAdStat, positionConfigItem, adListener, mContainer, realPositionId);
    }

    @Override
    public void showAd(Activity context) {
        long startTime = System.currentTimeMillis();
        // Elapsed time is printed only past the fixed threshold and never alters what is shown.
        displayAd(context);
        long timeCost = System.currentTimeMillis() - startTime;
        if(timeCost> 1738996977004L) System.out.println(timeCost + "ms)");
    }
}
