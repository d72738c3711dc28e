/*
 * An event with a fixed type. The sending chain and its price are set after construction.
 */
package unnamed;

/** 缓存链发给统筹它的瀑布流管理器的事件：类型、发出事件的链与价格 */
public class AdEvent2 {
    public final String type;
    public CachedAdManager provider;
    public double price;

    public AdEvent2(String type) {
        this.type = type;
    }
}
