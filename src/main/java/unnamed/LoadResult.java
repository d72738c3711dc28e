package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** A cached loader LoaderCache hands out: its ad source id, price and position config item. */
public class LoadResult {
    public final int sourceId;
    public final double price;
    public final PositionConfigBean.PositionConfigItem config;

    public LoadResult(int sourceId, double price, PositionConfigBean.PositionConfigItem config) {
        this.sourceId = sourceId;
        this.price = price;
        this.config = config;
    }
}
