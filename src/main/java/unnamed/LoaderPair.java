/*
 * Mutable holder whose two loaders stay null until a caller assigns them.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/** 一对加载器：主加载器与备选加载器 */
public class LoaderPair {

    public AdLoader primary;
    public AdLoader secondary;

    public LoaderPair() {
    }
}
