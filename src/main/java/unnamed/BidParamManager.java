/*
 * Process-wide singleton keeping, per ad position id, the latest winning and the latest losing
 * result as a small string map of platform, codeId, price and time. Both report methods funnel
 * into record, which replaces any earlier entry for that position, so only the newest result of
 * each kind survives; get reads it back.
 */
package unnamed;

import android.util.ArrayMap;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 各广告位最近一次竞价的胜负结果（平台、代码位、价格、时间），下次向平台请求时作为竞价参数带上。
 */
public final class BidParamManager {

    private static final BidParamManager INSTANCE = new BidParamManager();

    /**
     * ConcurrentHashMap rejects null keys, which is why both get and record return early on a null
     * position id.
     */
    private final Map<String, ArrayMap<String, String>> lastWin = new ConcurrentHashMap<>();
    private final Map<String, ArrayMap<String, String>> lastLoss = new ConcurrentHashMap<>();

    private BidParamManager() {
    }

    public static BidParamManager getInstance() {
        return INSTANCE;
    }

    /** 某广告参与竞价的结果 */
    public void reportBid(boolean won, String positionId, String codeId, int adType, String platform, double price,
                          String sourceName, String position, boolean cached, long time) {
        record(won, positionId, platform, codeId, String.valueOf(price), time);
    }

    /** 某广告位展示的广告（胜出方） */
    public void reportResult(boolean won, String sourceName, String codeId, String positionId, int sourceId, int priority,
                             String adStyle, int adType, boolean cached, long time) {
        // No price is known on this path, so the stored map holds null under price.
        record(won, positionId, sourceName, codeId, null, time);
    }

    /** 广告位最近一次胜出（won 为 true）或落败的结果，没有时为 null */
    public ArrayMap<String, String> get(String positionId, boolean won) {
        return positionId == null ? null : (won ? lastWin : lastLoss).get(positionId);
    }

    private void record(boolean won, String positionId, String platform, String codeId, String price, long time) {
        // Dropping a null id here avoids the NullPointerException ConcurrentHashMap.put would
        // throw for a null key.
        if (positionId == null) {
            return;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("platform", platform);
        params.put("codeId", codeId);
        params.put("price", price);
        params.put("time", String.valueOf(time));
        (won ? lastWin : lastLoss).put(positionId, params);
    }
}
