/*
 * Data holder for the ad strategy tables, filled from JSON through its setters by fastjson in
 * AdConfigApi. positions and pages are separate lists of the same record type. Each record names a
 * position, a strategy id and a source id, and holds the times the position was shown and its
 * strategy rules.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad strategy tables the SDK server hands out (AdConfigApi), kept in MMKV (MmkvStore): one record per
 * position/strategy, with the times the position was shown.
 */
public class AdConfig {
    /**
     * Both lists stay null when the JSON lacks the field, so check them before iterating.
     */
    private List<AdPositionShowRecord> positions;
    private List<AdPositionShowRecord> pages;

    public List<AdPositionShowRecord> getPositions() {
        return positions;
    }

    public void setPositions(List<AdPositionShowRecord> positions) {
        this.positions = positions;
    }

    public List<AdPositionShowRecord> getPages() {
        return pages;
    }

    public void setPages(List<AdPositionShowRecord> pages) {
        this.pages = pages;
    }

    public static class AdPositionShowRecord {
        private String positionId;
        private String stgId;
        private String sourceId;
        /**
         * Starts as an empty list, so a record without show times can be appended to at once.
         * setShowTimes can still replace it with null.
         */
        private List<Long> showTimes = new ArrayList<>();
        /**
         * Unlike showTimes, this starts as null.
         */
        private ArrayList<StrategyRule> strategyRules;

        public String getPositionId() {
            return positionId;
        }

        public void setPositionId(String positionId) {
            this.positionId = positionId;
        }

        public String getStgId() {
            return stgId;
        }

        public void setStgId(String stgId) {
            this.stgId = stgId;
        }

        public String getSourceId() {
            return sourceId;
        }

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public List<Long> getShowTimes() {
            return showTimes;
        }

        public void setShowTimes(List<Long> showTimes) {
            this.showTimes = showTimes;
        }

        public ArrayList<StrategyRule> getStrategyRules() {
            return strategyRules;
        }

        public void setStrategyRules(ArrayList<StrategyRule> strategyRules) {
            this.strategyRules = strategyRules;
        }
    }

    /** One table of a downloaded auto strategy (AdAutoStrategyProto), see StrategyConverter. */
    public static class StrategyRule {
    }
}
