/*
 * Collects the loaders built for one group and later binds each of them to the manager that
 * coordinates them.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.List;

/** 一次加载中为某分组建出的广告，建完后一并交给统筹它们的管理器 */
public class LoadTracker {

    private final String group;
    private final List<AdLoader> loaders = new ArrayList<>();

    public LoadTracker(String group) {
        this.group = group;
    }

    public void track(AdLoader loader) {
        // Nulls are dropped, so attach can bind every entry without checking.
        if (loader != null) {
            loaders.add(loader);
        }
    }

    public void attach(WaterfallAdManager manager, String group) {
        // A null tracker group matches any group. Otherwise the groups must be equal, or nothing
        // is bound. The list is kept after attach, so a second call binds the same loaders again.
        if (manager == null || (this.group != null && !this.group.equals(group))) {
            return;
        }
        for (AdLoader loader : loaders) {
            loader.bindManager(manager);
        }
    }
}
