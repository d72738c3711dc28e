/*
 * Orders AdLoader candidates for sorting: null entries go last, then higher eCPM first, then
 * higher priority first.
 */
package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.Comparator;

/** 候选广告排序：价高者在前，同价时优先级高者在前，空位排最后 */
public class AdLoaderComparator implements Comparator<AdLoader> {

    @Override
    public int compare(AdLoader a, AdLoader b) {
        // The same reference, including both being null, counts as equal.
        if (a == b) {
            return 0;
        }
        if (a == null) {
            return 1;
        }
        if (b == null) {
            return -1;
        }
        // The arguments are swapped to sort in descending order. If a is 5.0 and b is 3.0,
        // Double.compare(3.0, 5.0) gives -1, so a comes first. Equal prices fall through to
        // priority, which is compared the same way.
        int byPrice = Double.compare(b.getEcpm(), a.getEcpm());
        return byPrice != 0 ? byPrice : Integer.compare(b.getPriority(), a.getPriority());
    }
}
