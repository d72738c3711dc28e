/*
 * AdSource2 subclass adding nothing beyond its WaterfallAdManager constructor.
 */
package unnamed;

/** 竞价配置的收尾方式 */
public class ChainAdSource extends AdSource2 {

    public ChainAdSource(WaterfallAdManager manager) {
        super(manager);
    }
}
