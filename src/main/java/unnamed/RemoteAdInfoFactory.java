/*
 * Builds RemoteAdInfo bid records from a bidding layer's result. create() fills the group name,
 * platform key and revenue; createDefault() also adds the layer's max and average eCPM and the max
 * platform key. Strategy, strategyId and fallbackKey stay unset in both.
 */
package unnamed;

/**
 * 由一层竞价结果得出的出价信息（最高/平均价、最高价的平台），随加载记录上报并交给后续各层。
 */
public final class RemoteAdInfoFactory {

    private RemoteAdInfoFactory() {
    }

    /** 第 index 层、分组 groupName 中平台 key 的出价 revenue */
    public static RemoteAdInfo create(int index, String groupName, int timeout, double revenue, String key) {
        RemoteAdInfo info = new RemoteAdInfo();
        info.archiveName = groupName;
        info.tag = key;
        info.address = key;
        info.volume = revenue;
        // Revenue sets both values, so a bid of 12.5 gives volume 12.5 and weight 12.5.
        info.weight = revenue;
        return info;
    }

    public static class RemoteAdInfo {
        public String address;
        public String tag;
        public double volume;
        public double weight;
        public String archiveName;
        public Strategy strategy;
        public String strategyId;
        public double maxEcpm;
        public double avgEcpm;
        public String maxKey;
        public String fallbackKey;

        /** 没有单独出价时，按本层最高价的平台取值 */
        public static RemoteAdInfo createDefault(String groupName, double maxEcpm, double avgEcpm, String maxKey) {
            // Here maxKey also becomes tag and address, and maxEcpm also becomes volume and
            // weight.
            RemoteAdInfo info = RemoteAdInfoFactory.create(0, groupName, 0, maxEcpm, maxKey);
            info.maxEcpm = maxEcpm;
            info.avgEcpm = avgEcpm;
            info.maxKey = maxKey;
            return info;
        }

        public String describe() {
            // Joined with colons: createDefault("g", 3.0, 2.0, "k") gives "g:k:3.0:k:3.0:2.0", and
            // unset strings print as null.
            return archiveName + ':' + tag + ':' + volume + ':' + maxKey + ':' + maxEcpm + ':' + avgEcpm;
        }
    }

    /** 出价所依据的策略 */
    public static class Strategy {
        private int strategyType;
        private String signatureX;
        private String signatureY;

        public int getStrategyType() {
            return strategyType;
        }

        public String getSignatureX() {
            return signatureX;
        }

        public String getSignatureY() {
            return signatureY;
        }
    }
}
