/*
 * Gives each ad source type one AdChannel, created on first use and reused afterwards.
 * selectStrategy compares the loader's source type with four decoded constants and falls back to
 * the interstitial channel for anything else. Each channel comes from a nested strategy whose
 * createLoader wraps the type in a DefaultStrategy and sets its weight from getPriority.
 * getPriority reads the matching field of the StrategyConfig from AdDataCache.getShowCountConfig,
 * or uses 1 when that config is absent. Each method prints its elapsed time past a fixed
 * threshold.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告策略提供者
 * <p>
 * 负责提供不同类型的广告加载策略，根据广告类型选择对应的策略
 */
public class AdStrategyProvider {

    /**
     * These fields are filled lazily by selectStrategy and then kept, so the weight read from
     * config when a channel is created is not read again on later calls.
     */
    private AdChannel bannerStrategy;

    private AdChannel nativeStrategy;

    private AdChannel rewardStrategy;

    private AdChannel interstitialStrategy;

    private AdChannel splashStrategy;

    public AdChannel selectStrategy(AdLoader adLoader) {
        long startTime = System.currentTimeMillis();

        // The source type picks the branch; a null adLoader or ad source throws here.
        String adType = adLoader.getAdSource().getSourceType();
        // The decoded constant is the receiver of equals, and the four checks run in order:
        // banner, native, reward, splash.
        if (StringDecoder.decode("").equals(adType)) {
            if (this.bannerStrategy == null) {
                this.bannerStrategy = (new BannerPriorityStrategy()).createLoader(adType);
            }

            AdChannel channel = this.bannerStrategy;
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1738996984580L) {
                System.out.println(duration + "");
            }

            return channel;
        } else if (StringDecoder.decode("").equals(adType)) {
            if (this.nativeStrategy == null) {
                this.nativeStrategy = (new NativePriorityStrategy()).createLoader(adType);
            }

            AdChannel channel = this.nativeStrategy;
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1738996984580L) {
                System.out.println(duration + "");
            }

            return channel;
        } else if (StringDecoder.decode("").equals(adType)) {
            if (this.rewardStrategy == null) {
                this.rewardStrategy = (new RewardPriorityStrategy()).createLoader(adType);
            }

            AdChannel channel = this.rewardStrategy;
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1738996984580L) {
                System.out.println(duration + "");
            }

            return channel;
        } else if (StringDecoder.decode("").equals(adType)) {
            if (this.splashStrategy == null) {
                this.splashStrategy = (new SplashPriorityStrategy()).createLoader(adType);
            }

            AdChannel channel = this.splashStrategy;
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1738996984580L) {
                System.out.println(duration + "");
            }

            return channel;
        } else {
            // The fallback is built with a decoded constant, not adType, so every unmatched type
            // shares this one channel and its interstitial weight.
            if (this.interstitialStrategy == null) {
                this.interstitialStrategy = (new InterstitialPriorityStrategy()).createLoader(StringDecoder.decode(""));
            }

            AdChannel channel = this.interstitialStrategy;
            long duration = System.currentTimeMillis() - startTime;
            if (duration > 1738996984580L) {
                System.out.println(duration + "");
            }

            return channel;
        }
    }

    /**
     * 基础优先级策略
     * 提供获取广告配置和优先级创建加载器的基本功能
     */
    public abstract static class BasePriorityStrategy implements PriorityProvider {

        /**
         * Same value as the fallback weight each getPriority below returns when no config exists.
         */
        public static final int DEFAULT_PRIORITY = 1;

        /**
         * Private constructors still allow the sibling subclasses and the outer selectStrategy to
         * instantiate these classes, because nested types share access to private members; code
         * outside AdStrategyProvider cannot.
         */
        private BasePriorityStrategy() {
        }

        /**
         * Returns null when either the cached settings or their strategyConfig is null; the
         * getPriority overrides turn that null into weight 1.
         */
        public AdSettings.StrategyConfig getAdConfig() {
            long startTime = System.currentTimeMillis();
            AdSettings showCountConfig = AdDataCache.getShowCountConfig();
            if (showCountConfig != null) {
                AdSettings.StrategyConfig result = showCountConfig.strategyConfig;
                if (result != null) {
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1738996984579L) {
                        System.out.println(elapsed + "");
                    }

                    return result;
                }
            }

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984579L) {
                System.out.println(elapsed + "");
            }

            return null;
        }

        @Override
        public AdChannel createLoader(String adType) {
            long startTime = System.currentTimeMillis();

            // A new DefaultStrategy is built on every call; only selectStrategy's fields keep one
            // around. getPriority is supplied by each subclass.
            AdChannel strategy = new DefaultStrategy(adType);
            int priority = this.getPriority(adType);
            strategy.setWeight(priority);

            DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + adType + StringDecoder.decode("") + priority);

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984579L) {
                System.out.println(elapsed + "");
            }

            return strategy;
        }
    }

    public static final class SplashPriorityStrategy extends BasePriorityStrategy {
        private SplashPriorityStrategy() {
        }

        @Override
        public int getPriority(String adType) {
            long startTime = System.currentTimeMillis();
            AdSettings.StrategyConfig config = this.getAdConfig();
            // Example: with no settings cached, getAdConfig returns null and the splash weight is
            // 1. Otherwise the config's splashStrategy value is used as is, with no range check.
            int priority = config != null ? config.splashStrategy : 1;

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984579L) {
                System.out.println(elapsed + "");
            }

            return priority;
        }
    }

    public static final class RewardPriorityStrategy extends BasePriorityStrategy {
        private RewardPriorityStrategy() {
        }

        @Override
        public int getPriority(String adType) {
            long startTime = System.currentTimeMillis();
            AdSettings.StrategyConfig config = this.getAdConfig();
            // Same rule as splash, but it reads rewardStrategy.
            int priority = config != null ? config.rewardStrategy : 1;

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984580L) {
                System.out.println(elapsed + "");
            }

            return priority;
        }
    }

    public static final class BannerPriorityStrategy extends BasePriorityStrategy {
        private BannerPriorityStrategy() {
        }

        @Override
        public int getPriority(String adType) {
            long startTime = System.currentTimeMillis();
            AdSettings.StrategyConfig config = this.getAdConfig();
            // Same rule, but it reads bannerStrategy.
            int priority = config != null ? config.bannerStrategy : 1;

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984580L) {
                System.out.println(elapsed + "");
            }

            return priority;
        }
    }

    public static final class InterstitialPriorityStrategy extends BasePriorityStrategy {
        private InterstitialPriorityStrategy() {
        }

        @Override
        public int getPriority(String adType) {
            long startTime = System.currentTimeMillis();
            AdSettings.StrategyConfig config = this.getAdConfig();
            // Same rule, but it reads interstitialStrategy; this is also the weight of the
            // fallback channel.
            int priority = config != null ? config.interstitialStrategy : 1;

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984580L) {
                System.out.println(elapsed + "");
            }

            return priority;
        }
    }

    public static final class NativePriorityStrategy extends BasePriorityStrategy {

        private NativePriorityStrategy() {
        }

        @Override
        public int getPriority(String adType) {
            long startTime = System.currentTimeMillis();
            AdSettings.StrategyConfig config = this.getAdConfig();
            // Same rule, but it reads nativeStrategy.
            int priority = config != null ? config.nativeStrategy : 1;

            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1738996984580L) {
                System.out.println(elapsed + "");
            }

            return priority;
        }
    }
}
