package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * A per-ad counter or reporter (AdCounterStore, AdShowCounter, AdPriceReporter, AdRevenueTracker) with three hooks:
 * an ad's loader with the report payload to fill, its report code, and a count with the payload. Each implementation
 * names the hooks its own way, so every name is here, doing nothing unless overridden.
 */
public interface AdCounterCallback {
    default void onAdLoaded(AdLoader loader, Payload payload) {
    }

    default void recordLoadTime(AdLoader loader, Payload payload) {
    }

    default void reportPrice(AdLoader loader, Payload payload) {
    }

    default void trackLoader(AdLoader loader, Payload payload) {
    }

    default int getLimit() {
        return 0;
    }

    default int getErrorCode() {
        return 0;
    }

    default int getPriority() {
        return 0;
    }

    default int getAdType() {
        return 0;
    }

    default void incrementCount(Payload payload) {
    }

    default void reportLoadResult(Payload payload) {
    }

    default void clearRecords(Payload payload) {
    }
}
