/*
 * Builds report strings and sends them through InitHelper.send, one static method per report
 * shape. Depending on the method, it gathers the user token from RequestParams, this app's package
 * name, its version name from PackageUtils and the device ID. It joins these with pieces returned
 * by StringDecoder.decode and wraps the result in a decoded prefix and suffix. No state is kept
 * between calls. openAppDetailsSettings is the one method that opens a settings screen instead of
 * reporting. Every method measures its own run time in milliseconds and prints it only when it
 * exceeds a fixed constant.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.text.util.AESUtils;

import com.blankj.utilcode.util.AppUtils;

public class StatsReporter {

    /**
     * Opens the system app-details settings screen through AppUtils; the timing around the call
     * does not change what it does.
     */
    public static void openAppDetailsSettings() {
        long start,end;
        start=System.currentTimeMillis();
        AppUtils.launchAppDetailsSettings();
        end=System.currentTimeMillis();
        // Elapsed time is printed only past this fixed bound; every method in this class ends with
        // the same check.
        if(end-start>1738996986116L){
            System.out.println(end-start+"");
        }
    }
    
    public static void reportDefaultInfo(Context context) {
        long start,end;
        start=System.currentTimeMillis();
        String token;
        String userT = RequestParams.getUserToken();
        String scs1 = StringDecoder.decode("");
        // The token gets one decoded piece appended before the prefix and suffix wrap it.
        token = userT + scs1;
        StringBuilder sb = new StringBuilder();
        String scs2 = StringDecoder.decode("");
        sb.append(scs2);
        sb.append(token);
        String scs3 = StringDecoder.decode("");
        sb.append(scs3);
        String code = sb.toString();
        // The context is only passed through to InitHelper; this method reads nothing else from
        // it.
        InitHelper.send(context, code);
        end=System.currentTimeMillis();
        if(end-start>1738996986116L){
            System.out.println(end-start+"");
        }
    }
    
    public static void reportWithAlternateId(Context context) {
        long start,end;
        start=System.currentTimeMillis();
        String packageName = context.getPackageName();
        // The version name is looked up for this app's own package.
        String version = PackageUtils.getVersionName(context, context.getPackageName());
        String alternateId = RequestParams.getDeviceId(context);
        String compositeId;
        String userT = RequestParams.getUserToken();
        String scs1 = StringDecoder.decode("");
        String scs2 = StringDecoder.decode("");
        // The composite ID joins token, piece, package name, piece and version name, in that
        // order. It is built even when a device ID exists and is then discarded.
        compositeId = userT + scs1 + packageName + scs2 + version;
        String fallbackId;
        // The device ID is used whenever it is non-empty. A null or empty one falls back to the
        // composite, because TextUtils.isEmpty treats both as empty.
        fallbackId = TextUtils.isEmpty(alternateId) ? compositeId : alternateId;
        StringBuilder stringBuilder = new StringBuilder();
        String scs3 = StringDecoder.decode("");
        stringBuilder.append(scs3);
        stringBuilder.append(fallbackId);
        String scs4 = StringDecoder.decode("");
        stringBuilder.append(scs4);
        String code = stringBuilder.toString();
        InitHelper.send(context, code);
        end=System.currentTimeMillis();
        if(end-start>1738996986116L){
            System.out.println(end-start+"");
        }
    }
    
    public static void reportWithHashedDeviceId(Context context) {
        long start,end;
        start=System.currentTimeMillis();
        String packageName = context.getPackageName();
        // Stays empty when there is no device ID, so in that case the report carries an empty ID
        // field after the second piece.
        String hashedDeviceId = "";
        if (!TextUtils.isEmpty(RequestParams.getDeviceId(context))) {
            try {
                // getDeviceId is called again here rather than reusing the first result. The value
                // that AESUtils.encrypt returns is what goes into the report.
                hashedDeviceId = AESUtils.encrypt(RequestParams.getDeviceId(context));
            } catch (Exception e) {
            // Any encryption failure is rethrown unchecked after the timing check, so nothing is
            // sent in that case.
            RuntimeException runtimeException = new RuntimeException(e);
            end=System.currentTimeMillis();
            if(end-start>1738996986116L){
                System.out.println(end-start+"");
            }
            throw runtimeException;}
        }
        String userT = RequestParams.getUserToken();
        String scs1 = StringDecoder.decode("");
        String scs2 = StringDecoder.decode("");
        // Uses the same join order as the composite ID in the other methods, with the encrypted
        // device ID in place of the version name.
        String code = userT + scs1 + packageName + scs2 + hashedDeviceId;
        StringBuilder stringBuilder = new StringBuilder();
        String scs3 = StringDecoder.decode("");
        stringBuilder.append(scs3);
        stringBuilder.append(code);
        String scs4 = StringDecoder.decode("");
        stringBuilder.append(scs4);
        String finalCode = stringBuilder.toString();
        InitHelper.send(context, finalCode);
        end=System.currentTimeMillis();
        if(end-start>1738996986116L){
            System.out.println(end-start+"");
        }
    }
    
    public static void reportBaseInfo(Context context) {
        long start,end;
        start=System.currentTimeMillis();
        String scs1 = StringDecoder.decode("");
        String userT = RequestParams.getUserToken();
        String scs2 = StringDecoder.decode("");
        // The only report without a separate wrapping step: prefix, token and suffix are joined in
        // one concatenation.
        String code = scs1 + userT + scs2;
        InitHelper.send(context, code);
        end=System.currentTimeMillis();
        if(end-start>1738996986116L){
            System.out.println(end-start+"");
        }
    }
    
    /**
     * Sends the composite of token, package name and version name, with no device ID involved.
     */
    public static void reportWithIds(Context context) {
        long start,end;
        start=System.currentTimeMillis();
        String packageName = context.getPackageName();
        String version = PackageUtils.getVersionName(context, context.getPackageName());
        String code;
        String userT = RequestParams.getUserToken();
        String scs1 = StringDecoder.decode("");
        String scs2 = StringDecoder.decode("");
        // The version name is the last field, so an app with no version name shows up as a string
        // ending in the second piece.
        code = userT + scs1 + packageName + scs2 + version;
        StringBuilder stringBuilder = new StringBuilder();
        String scs4 = StringDecoder.decode("");
        stringBuilder.append(scs4);
        stringBuilder.append(code);
        String scs5 = StringDecoder.decode("");
        stringBuilder.append(scs5);
        String finalCode = stringBuilder.toString();
        InitHelper.send(context, finalCode);
        end=System.currentTimeMillis();
        if(end-start>1738996986116L){
            System.out.println(end-start+"");
        }
    }
    
    /**
     * Follows the same steps as reportWithIds, with its own decode calls for prefix and suffix.
     */
    public static void reportWithStoredIds(Context context) {
        long start,end;
        start=System.currentTimeMillis();
        String packageName = context.getPackageName();
        String version = PackageUtils.getVersionName(context, context.getPackageName());
        String compositeId;
        String userT = RequestParams.getUserToken();
        String scs1 = StringDecoder.decode("");
        String scs2 = StringDecoder.decode("");
        compositeId = userT + scs1 + packageName + scs2 + version;
        String code = compositeId;
        StringBuilder stringBuilder = new StringBuilder();
        String scs3 = StringDecoder.decode("");
        stringBuilder.append(scs3);
        stringBuilder.append(code);
        String scs4 = StringDecoder.decode("");
        stringBuilder.append(scs4);
        String finalCode = stringBuilder.toString();
        InitHelper.send(context, finalCode);
        end=System.currentTimeMillis();
        if(end-start>1738996986116L){
            System.out.println(end-start+"");
        }
    }
    
    /**
     * Repeats reportWithStoredIds step for step and reads no device ID.
     */
    public static void reportWithStoredIdsFallback(Context context) {
        long start,end;
        start=System.currentTimeMillis();
        String packageName = context.getPackageName();
        String version = PackageUtils.getVersionName(context, context.getPackageName());
        String compositeId;
        String userT = RequestParams.getUserToken();
        String scs1 = StringDecoder.decode("");
        String scs2 = StringDecoder.decode("");
        compositeId = userT + scs1 + packageName + scs2 + version;
        String code = compositeId;
        StringBuilder stringBuilder = new StringBuilder();
        String scs3 = StringDecoder.decode("");
        stringBuilder.append(scs3);
        stringBuilder.append(code);
        String scs4 = StringDecoder.decode("");
        stringBuilder.append(scs4);
        String finalCode = stringBuilder.toString();
        InitHelper.send(context, finalCode);
        end=System.currentTimeMillis();
        if(end-start>1738996986116L){
            System.out.println(end-start+"");
        }
    }
    
    /**
     * Makes the same choice as reportWithAlternateId: the device ID if it is non-empty, otherwise
     * the composite of token, package name and version name.
     */
    public static void reportWithDeviceIdFallback(Context context) {
        long start,end;
        start=System.currentTimeMillis();
        String packageName = context.getPackageName();
        String version = PackageUtils.getVersionName(context, context.getPackageName());
        String deviceId = RequestParams.getDeviceId(context);
        String compositeId;
        String userT = RequestParams.getUserToken();
        String scs1 = StringDecoder.decode("");
        String scs2 = StringDecoder.decode("");
        compositeId = userT + scs1 + packageName + scs2 + version;
        String finalIdValue;
        // For example, a null device ID sends the wrapped composite, while a non-empty ID is sent
        // wrapped on its own, without token, package or version.
        finalIdValue = TextUtils.isEmpty(deviceId) ? compositeId : deviceId;
        StringBuilder stringBuilder = new StringBuilder();
        String scs3 = StringDecoder.decode("");
        stringBuilder.append(scs3);
        stringBuilder.append(finalIdValue);
        String scs4 = StringDecoder.decode("");
        stringBuilder.append(scs4);
        String finalCode = stringBuilder.toString();
        InitHelper.send(context, finalCode);
        end=System.currentTimeMillis();
        if(end-start>1738996986116L){
            System.out.println(end-start+"");
        }
    }
}
