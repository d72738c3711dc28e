package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告通道接口
 */
public interface AdChannel {

    /**
     * 获取通道名称
     */
    String getChannelName();

    /**
     * 获取通道权重
     */
    int getWeight();

    /**
     * 尝试加载广告
     */
    boolean tryLoad(final AdLoader callback);

    /**
     * 通知广告加载结果
     */
    void notifyLoad(final AdLoader callback, final boolean connected);

    /**
     * 设置通道权重
     */
    void setWeight(int weight);
}
