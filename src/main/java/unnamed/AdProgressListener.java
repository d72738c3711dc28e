/*
 * Holds an already fetched PositionConfigBean, which is set once in the constructor and returned
 * unchanged by getResult.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** 携带一份已取得的广告位配置，供控制器直接按它加载 */
public class AdProgressListener {

    private final PositionConfigBean result;

    public AdProgressListener(PositionConfigBean result) {
        this.result = result;
    }

    public PositionConfigBean getResult() {
        return result;
    }
}
