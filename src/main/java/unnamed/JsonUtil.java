package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.ReflectUtils;

/**
 * Reads the raw answer a platform SDK keeps inside its ad object (its bid response), along a dotted path of field
 * names; the answer may be kept as JSON text, which is then parsed.
 */
public final class JsonUtil {
    private JsonUtil() {
    }

    public static Object parseValue(String path, Object source) throws Exception {
        Object value = source;
        for (String field : path.split("\\.")) {
            if (value == null) {
                return null;
            }
            if (!TextUtils.isEmpty(field)) {
                value = ReflectUtils.reflect(value).field(field).get();
            }
        }
        if (value instanceof String) {
            return new org.json.JSONObject((String) value);
        }
        return value;
    }
}
