/*
 * Plain waterfall ending: AdSource2 with its manager, adding no behavior of its own.
 */
package unnamed;

/** 普通瀑布流的收尾方式 */
public class PoolAdSource extends AdSource2 {

    public PoolAdSource(WaterfallAdManager manager) {
        super(manager);
    }
}
