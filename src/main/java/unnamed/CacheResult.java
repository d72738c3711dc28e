package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** A look-up in the preset position configs ({@link PositionRegistry}): whether one was found, and which. */
public class CacheResult {
    public final boolean hit;
    private final PositionConfigBean bean;

    public CacheResult(PositionConfigBean bean) {
        this.hit = bean != null;
        this.bean = bean;
    }

    public PositionConfigBean getBean() {
        return bean;
    }
}
