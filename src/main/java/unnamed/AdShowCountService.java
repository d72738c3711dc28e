package unnamed;

import android.content.Context;

import java.util.Map;

/** The SDK's ad show counts (AdDataCache's per-type counts), today's and all-time, summed over the ad types. */
public class AdShowCountService implements CounterService {
    @Override
    public int countToday(Context context) {
        return sum(AdDataCache.getTypeShowCountInfo().todayTypeShowCountMap);
    }

    @Override
    public int countTotal(Context context) {
        return sum(AdDataCache.getTypeShowCountInfo().totalTypeShowCountMap);
    }

    private static int sum(Map<Integer, Integer> counts) {
        int total = 0;
        for (Integer count : counts.values()) {
            total += count;
        }
        return total;
    }
}
