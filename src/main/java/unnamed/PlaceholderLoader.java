/*
 * Adds nothing to AdLoader; its constructor only passes every argument up unchanged.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/** 没有可用适配器的平台的加载器：加载总是失败 */
public class PlaceholderLoader extends AdLoader {

    public PlaceholderLoader(Context context, AdRequestParams params, PositionConfigBean.PositionConfigItem item,
                             AdListener2 listener, AdContainer container, String positionId) {
        // The argument order matches AdLoader's constructor exactly, so nothing is reordered or
        // defaulted.
        super(context, params, item, listener, container, positionId);
    }
}
