package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ResourceUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The position configs the app ships in its assets (read at SDK start): used when the server's config for a
 * position can't be had, and told apart from it (usePresetCache).
 */
public class PositionRegistry {
    private static final PositionRegistry instance = new PositionRegistry();
    private final Map<String, PositionConfigBean> presets = new ConcurrentHashMap<>();

    public static PositionRegistry getInstance() {
        return instance;
    }

    public void init(Application application) {
        String json = ResourceUtils.readAssets2String(StringDecoder.decode(""));
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            List<PositionConfigBean> beans = JSON.parseArray(json, PositionConfigBean.class);
            if (beans != null) {
                for (PositionConfigBean bean : beans) {
                    if (bean != null && !TextUtils.isEmpty(bean.adPosId)) {
                        presets.put(bean.adPosId, bean);
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.warn(null, StringDecoder.decode("") + e.getMessage());
        }
    }

    public boolean isRegistered(String positionId) {
        return positionId != null && presets.containsKey(positionId);
    }

    /** The preset of the position; with a type above 0, only one of that position type. */
    public CacheResult lookup(String positionId, int adPositionType) {
        PositionConfigBean bean = positionId == null ? null : presets.get(positionId);
        if (bean != null && adPositionType > 0 && bean.adPositionType != adPositionType) {
            bean = null;
        }
        return new CacheResult(bean);
    }

    /** The preset of the position, else the one named after the scene. */
    public CacheResult findCache(String positionId, String scene) {
        CacheResult result = lookup(positionId, 0);
        if (result.hit || TextUtils.isEmpty(scene)) {
            return result;
        }
        for (PositionConfigBean bean : presets.values()) {
            if (scene.equals(bean.adPosName)) {
                return new CacheResult(bean);
            }
        }
        return result;
    }
}
