package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * JSON 结果回调接口。
 */
public interface JsonCallback {

    /**
     * 返回 JSON 结果。
     *
     * @param response 已解析的 JSON 对象，可能为 null
     */
    void onJsonResult(@Nullable JSONObject response);

    /**
     * 返回失败信息。
     *
     * @param errorMessage 失败原因，可能为 null
     */
    void onFailure(@Nullable String errorMessage);
}
