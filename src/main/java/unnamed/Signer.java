package unnamed;

import androidx.core.text.util.AESUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Signs an SDK request body: the sign of its timestamp with the SDK's secret. */
public class Signer {
    public static void sign(JSONObject json) throws JSONException {
        json.put(StringDecoder.decode(""), AESUtils.generateSign(json.optLong(StringDecoder.decode("")), SdkFacade.getSecretKey()));
    }
}
