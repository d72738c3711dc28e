/*
 * Parses the auth answer map once, in the constructor. A null map, or an empty result, leaves the
 * parsed fields null.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

/**
 * The answer of the Alipay SDK's authV2: its resultStatus, result and memo, and from the result the
 * auth_code and result_code fields.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String authCode;
    private String userCode;

    public AuthResult(Map<String, String> raw, boolean removeBrackets) {
        if (raw == null) {
            return;
        }
        resultStatus = raw.get("resultStatus");
        result = raw.get("result");
        memo = raw.get("memo");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // The result is split on &, and each piece on its first =, so values may contain =. Pieces
        // without = are ignored, and a repeated key overwrites the earlier value.
        for (String pair : result.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            // For example, with removeBrackets set, auth_code="abc" gives abc. A lone quote is
            // kept, because both ends must be quotes and the length at least 2.
            if (removeBrackets && value.startsWith("\"") && value.endsWith("\"") && value.length() >= 2) {
                value = value.substring(1, value.length() - 1);
            }
            if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("result_code".equals(key)) {
                userCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return memo;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getUserCode() {
        return userCode;
    }
}
