/*
 * Base for ad loaders that take part in a price auction. setupBid stores the bid's request data
 * and price, and the auction later calls onBidWon or onBidLost with the opposing loader. When
 * isValidState holds, each outcome handler records the result, derives a price in cents and passes
 * control to the subclass's notifyWin or notifyLoss. It may then report the outcome through
 * AdReporter. Subclasses supply notifyWin, notifyLoss and resetState.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 封装了广告竞价相关的核心功能（设置价格，通知竞价胜出或失败等）
 */
public abstract class BidLoader extends AdLoader {

    public String sessionId;
    public Double ecpm;
    /**
     * A non-empty value is what lets a win be reported in onBidWon.
     */
    public String extraInfo;
    /**
     * A non-empty value is what lets a loss be reported in onBidLost.
     */
    public String slotId;
    public AdLoader otherLoader;

    public BidLoader(Context context, AdRequestParams requestParams,
            PositionConfigBean.PositionConfigItem config, AdListener2 adListener2,
            AdContainer selfRenderContainer, String biScene) {
        super(context, requestParams, config, adListener2, selfRenderContainer, biScene);
    }

    public AdLoader topLoader;

    /**
     * Calls super first, then acts only when isValidState holds: it marks the win, sets status 4
     * and mode 8, computes finalPrice and notifies the subclass.
     */
    @Override
    public void onBidWon(AdLoader topLoader) {
        long startTime = System.currentTimeMillis();
        super.onBidWon(topLoader);
        if (isValidState()) {
            won = true;
            setStatus(4);
            setMode(8);
            // Must be stored before computeFinalPrice, which reads topLoader to pick its target
            // price.
            this.topLoader = topLoader;
            finalPrice = computeFinalPrice();
            DebugLog.debug(LOG_TAG, StringDecoder.decode("") + getConfig().getPositionId() + StringDecoder.decode("") + finalPrice + StringDecoder.decode(""));
            // Runs after finalPrice is set, so a subclass can read the settled price here.
            notifyWin();
            DebugLog.debug(LOG_TAG, StringDecoder.decode("") + getConfig().getPositionId() + StringDecoder.decode("") + logLabel + StringDecoder.decode("") + finalPrice);
            if (!TextUtils.isEmpty(extraInfo)) {
                AdReporter.reportWithFlag(BidStore, true, finalPrice);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984518L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Set true by onBidWon and false by onBidLost, and only when isValidState holds.
     */
    @Deprecated
    public boolean won;

    public AdLoader bidLoader;
    /**
     * Winner's price in cents, as produced by toCents in onBidLost.
     */
    public int adjustedPrice;

    // 通知输了 
    @Override
    public void onBidLost(AdLoader bidLoader) {
        long startTime = System.currentTimeMillis();
        super.onBidLost(bidLoader);
        if (isValidState()) {
            won = false;
            setStatus(8);
            setMode(4);
            this.bidLoader = bidLoader;
            // The price comes from the winning loader passed in, not from this loader.
            adjustedPrice = toCents(bidLoader.getPrice());
            DebugLog.debug(LOG_TAG, StringDecoder.decode("") + this.bidLoader.getPrice() + StringDecoder.decode("") + adjustedPrice + StringDecoder.decode(""));
            DebugLog.debug(LOG_TAG, StringDecoder.decode("") + getConfig().getPositionId() + StringDecoder.decode("") + adjustedPrice + StringDecoder.decode(""));
            notifyLoss();
            DebugLog.debug(LOG_TAG, StringDecoder.decode("") + getConfig().getPositionId() + StringDecoder.decode("") + logLabel + StringDecoder.decode("") + adjustedPrice);
            // Loads the fallback only when the position manager reports that no refresh is needed.
            if (!AdPositionManager.getInstance().isRefreshNeeded()) {
                loadFallback(StringDecoder.decode(""));
            }
            if (!TextUtils.isEmpty(slotId)) {
                AdReporter.reportWithFlag(BidStore, false, adjustedPrice);
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984518L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Winning price in cents, never below zero, as produced by computeFinalPrice.
     */
    public int finalPrice;

    /**
     * Adds the manager's minimum price to topLoader's price, or to this loader's own price when
     * topLoader is null, and takes that as the target. Takes the smaller of the target and the own
     * price minus 1 to 5 hundredths. Multiplies by 100, truncates with intValue and clamps at 0.
     * Example: own 10.0, topLoader 8.0, minimum 0.5 gives a target of 8.5, which is below roughly
     * 9.97, so the result is 850.
     */
    public int computeFinalPrice() {
        long startTime = System.currentTimeMillis();
        BigDecimal bigDecimal = AdPositionManager.getInstance().getMinPrice();
        double randomStep = Math.floor(Math.random() * 5.0 + 1.0);      // 随机步长 1 到 5
        double targetPrice;
        AdLoader loader = topLoader;
        if (loader != null) {
            targetPrice = loader.getPrice() + bigDecimal.doubleValue();
        } else {
            targetPrice = this.getPrice() + bigDecimal.doubleValue();
        }
        BigDecimal computingPrice = BigDecimal.valueOf(Math.min(this.getPrice() - randomStep * 0.01, targetPrice));
        int finalPrice = Math.max(0, computingPrice.multiply(BigDecimal.valueOf(100)).intValue());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984518L) {
            System.out.println(elapsed + "");
        }
        return finalPrice;
    }

    /**
     * Adds the manager's max price, drops the fraction toward zero, then multiplies by 100.
     * Example: 7.85 + 0.2 = 8.05 becomes 8, which gives 800. Any fraction is lost, so the result
     * is always a whole multiple of 100.
     */
    public int toCents(double price) {
        long startTime = System.currentTimeMillis();
        BigDecimal rawPrice = BigDecimal.valueOf(price);
        BigDecimal round = AdPositionManager.getInstance().getMaxPrice();
        // 向下截断为整数后再换算为分
        int cents = rawPrice.add(round).setScale(0, RoundingMode.DOWN).multiply(BigDecimal.valueOf(100)).intValue();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984518L) {
            System.out.println(elapsed + "");
        }
        return cents;
    }

    /**
     * Always true here; subclasses may override it.
     */
    @Override
    public boolean isSupported() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984518L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /** The listener to hand the platform in place of the given one; a loader may wrap it. */
    public RewardListener wrapRewardListener(RewardListener rewardListener) {
        return rewardListener;
    }

    /**
     * Same pass-through default as wrapRewardListener, meant for the ad event listener.
     */
    public AdEventListener wrapAdEventListener(AdEventListener eventListener) {
        return eventListener;
    }

    public abstract void notifyWin();

    public abstract void notifyLoss();

    /**
     * Logs, then calls startBid before the subclass's resetState.
     */
    public void reportFailure() {
        long startTime = System.currentTimeMillis();
        DebugLog.debug(LOG_TAG, StringDecoder.decode("") + getConfig().getPositionId() + StringDecoder.decode("") + logLabel + StringDecoder.decode(""));
        startBid();
        resetState();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984518L) {
            System.out.println(elapsed + "");
        }
    }

    public abstract void resetState();

    /**
     * Always true here; subclasses may override it.
     */
    @Override
    public boolean canBid() {
        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984518L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Stores the bid's request id, eCPM, extra data and slot id; later win or loss reporting
     * depends on extraInfo and slotId.
     */
    public void setupBid(String requestId, Double eCpm, String extra, String slotId) {
        long startTime = System.currentTimeMillis();
        this.sessionId = requestId;
        this.ecpm = eCpm;
        this.extraInfo = extra;
        this.slotId = slotId;
        // The price is updated before prepareBid and before the time is recorded, so later steps
        // see the new eCPM.
        updatePrice(eCpm);
        prepareBid();
        BidStore.recordTime(SystemClock.uptimeMillis());
        DebugLog.debug(LOG_TAG, StringDecoder.decode("") + getConfig().getPositionId() + StringDecoder.decode("") + logLabel + StringDecoder.decode("") + eCpm);
        resetBidding();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1738996984518L) {
            System.out.println(elapsed + "");
        }
    }
}
