/*
 * Maps the ready SIM's operator code to one of four string types, "1", "2" or "3" for known codes
 * and "0" for everything else.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CarrierType {
    public static final String OPERATOR_TYPE_NONE = "0";
    public static final String OPERATOR_TYPE_ONE = "1";
    public static final String OPERATOR_TYPE_TWO = "2";
    public static final String OPERATOR_TYPE_THREE = "3";


    public static int getDefaultSlot(Context ctx){
        // Returns slot 0 for any context; the context is not read.
        return 0;
    }

    public static String getOperatorType(Context ctx) {
        String operatorName;
        String simOperator = getSimOperator(ctx);
        // 按SIM运营商代码分组
        switch (simOperator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                operatorName = "1";
                break;
            case "46003":
            case "46005":
            case "46011":
                operatorName = "2";
                break;
            case "46001":
            case "46006":
            case "46009":
                operatorName = "3";
                break;
            default:
                operatorName = "0";
                break;
        }
        return operatorName;
    }

    private static String getSimOperator(Context ctx) {
        TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();
        int result = telephonyManager.getSimState();
        // Any SIM state other than SIM_STATE_READY yields "", which getOperatorType maps to type
        // "0".
        return result == TelephonyManager.SIM_STATE_READY ? operator : "";
    }
}
