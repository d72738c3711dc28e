package unnamed;

/** 平台核验通过的一次额外奖励（{@link AdListener2#onRewardVerified}） */
public class RewardInfo {
}
