/*
 * Adds nothing to AdSource2 beyond passing the manager up.
 */
package unnamed;

/** 自动策略（竞价与瀑布流混合）的收尾方式 */
public class DirectAdSource extends AdSource2 {

    public DirectAdSource(WaterfallAdManager manager) {
        super(manager);
    }
}
