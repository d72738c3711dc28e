/*
 * Builds an AdPositionShowRecord whose rule list has one entry per table in the strategy. Each
 * rule is a new default StrategyRule, and no field of a table is copied into it. For example,
 * three tables give three empty rules.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;

/** A downloaded auto strategy as a strategy record: one rule per strategy table. */
public final class StrategyConverter {
    private StrategyConverter() {
    }

    public static AdConfig.AdPositionShowRecord convert(AdAutoStrategyProto.AdAutoStrategy strategy) {
        AdConfig.AdPositionShowRecord record = new AdConfig.AdPositionShowRecord();
        ArrayList<AdConfig.StrategyRule> rules = new ArrayList<>();
        for (int i = 0; i < strategy.getAdAutoStrategyTablesList().size(); i++) {
            rules.add(new AdConfig.StrategyRule());
        }
        record.setStrategyRules(rules);
        return record;
    }
}
