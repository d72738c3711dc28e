package unnamed;

/** Fetches the strategy file of a strategy id for StrategyManager, and hears of ids whose file holds none. */
public interface StrategyListener {
    void requestStrategy(String stgId, String sourceId, BidCallback callback);

    void onStrategyMissing(String stgId, String sourceId);
}
