package unnamed;

/** A listener a bidding loader may wrap before handing it to its platform (BidLoader.wrapRewardListener). */
public interface RewardListener {
}
