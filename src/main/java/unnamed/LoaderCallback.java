/*
 * Filters config items before loaders are built, then receives the built candidates, keyed by
 * integer.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.HashMap;

/** 创建加载器时的过滤与结果回调 */
public interface LoaderCallback {

    /** 返回 true 时跳过该配置项 */
    boolean shouldSkip(PositionConfigBean.PositionConfigItem item);

    void onLoaders(HashMap<Integer, AdCandidate> loaders);
}
