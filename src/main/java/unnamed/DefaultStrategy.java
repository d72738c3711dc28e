/*
 * tryLoad and notifyLoad share the loading set under the object's lock, so a slot is held from
 * tryLoad until notifyLoad for the same loader, whatever the load's outcome.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.Set;

/**
 * 一种广告类型的加载通道：权重即同时在加载的广告数上限；加载结果到来时让出位置。
 */
public class DefaultStrategy implements AdChannel {

    private final String name;
    /**
     * Starts at 0, so tryLoad refuses every loader until setWeight is called.
     */
    private int weight;
    private final Set<AdLoader> loading = new HashSet<>();

    public DefaultStrategy(String name) {
        this.name = name;
    }

    @Override
    public String getChannelName() {
        return name;
    }

    @Override
    public int getWeight() {
        return weight;
    }

    @Override
    public synchronized boolean tryLoad(AdLoader loader) {
        if (loading.size() >= weight) {
            return false;
        }
        // Added before load() so that a notifyLoad raised on this thread during load() finds the
        // loader to remove.
        loading.add(loader);
        loader.load();
        return true;
    }

    @Override
    public synchronized void notifyLoad(AdLoader loader, boolean connected) {
        loading.remove(loader);
    }

    @Override
    public void setWeight(int weight) {
        this.weight = weight;
    }
}
