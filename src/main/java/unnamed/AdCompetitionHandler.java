/*
 * Reports the bid outcome once the ad to show is chosen. The winner is told whom it beat, and that
 * rival is told it lost.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 要展示的广告定下后，告知各竞价方结果：展示的一方胜出（以次高者为对手），次高的一方落败。
 */
public final class AdCompetitionHandler {

    private AdCompetitionHandler() {
    }

    public static void handleCompetition(AdLoader winner, AdLoader current, AdLoader second) {
        if (winner == null) {
            return;
        }
        // Picks second unless it is the winner, else current unless it is the winner, else null.
        AdLoader rival = second != null && second != winner ? second : (current != winner ? current : null);
        winner.onBidWon(rival);
        if (rival != null) {
            rival.onBidLost(winner);
        }
    }
}
