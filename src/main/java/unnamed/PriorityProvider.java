/*
 * Per ad type, supplies the channel that loads it and its priority weight.
 */
package unnamed;

/** 按广告类型给出加载通道及其权重 */
public interface PriorityProvider {

    AdChannel createLoader(String adType);

    int getPriority(String adType);
}
