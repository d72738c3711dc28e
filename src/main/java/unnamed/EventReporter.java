/*
 * Sends reporting requests with JSON bodies to a server endpoint. buildUrl signs the base URL plus
 * a path together with the channel code, and each reporting method calls it first. Each then fills
 * a JSONObject, builds a request with method code 1 and executes it. uploadDeviceInfo collects
 * device and app attributes, reportStatus sends one status code, and reportEvent sends a code with
 * a message and records the outcome. Exceptions raised while the body or request is built are
 * printed and swallowed, so in that case no callback runs. Each method measures its own elapsed
 * milliseconds and prints them only above a fixed constant.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventReporter extends AdSource
{
  public EventReporter(Context context)
  {
    super(context);
  }
  
  @Override
  public String buildUrl(String path)
  {
    long t1 = System.currentTimeMillis();
    String str = RequestParams.getChannelCode();
    // The signing helper returns the finished URL from the channel code, base URL and path.
    str = RequestParams.buildSignature(str, getBaseUrl(), path);
    t1 = System.currentTimeMillis() - t1;
    if (t1 > 1738996984673L) {
      System.out.println(t1 + "");
    }
    return str;
  }
  
  public void uploadDeviceInfo(final ResponseCallbacks.ResponseSuccessCallback<JSONObject> successCallback, final ResponseCallbacks.ResponseErrorCallback errorCallback) {
      long t1 = System.currentTimeMillis();
      // The URL is built outside the try block, so an exception from buildUrl reaches the caller
      // instead of being printed.
      final String str = buildUrl(StringDecoder.decode(""));
      try {
          final JSONObject obj = new JSONObject();
          final String appUa = DeviceInfo2.getUserAgent();
          final String appOaId = DeviceInfo2.getCachedIdentifier();
          // Null or empty values are left out. Present values are URL-encoded with the
          // single-argument URLEncoder.encode, which uses the platform default charset.
          if (!TextUtils.isEmpty(appUa)) {
              obj.put(StringDecoder.decode(""), URLEncoder.encode(appUa));
          }
          if (!TextUtils.isEmpty(appOaId)) {
              obj.put(StringDecoder.decode(""), URLEncoder.encode(appOaId));
          }
          final long firstinstalltime = DeviceInfo2.getFirstInstallTime(this.context);
          obj.put(StringDecoder.decode(""), firstinstalltime);
          obj.put(StringDecoder.decode(""), DeviceInfo2.isDevelopmentEnabled(this.context));
          obj.put(StringDecoder.decode(""), DeviceInfo2.isAdbEnabled(this.context));
          obj.put(StringDecoder.decode(""), AppInfo2.getAppInfo());
          // SIM readiness is added only when the privacy settings allow phone information.
          if (!PrivacyConfig.settings.isPhoneInfoDenied()) {
              obj.put(StringDecoder.decode(""), DeviceInfo2.isSimReady());
          }
          // Added only when installed-apps access is not denied and the session token is
          // non-empty, and then as a one-element array.
          if (!PrivacyConfig.settings.isInstalledAppsDenied()) {
              final String token = SessionManager.getInstance().getToken();
              if (!TextUtils.isEmpty(token)) {
                  final JSONArray array = new JSONArray();
                  array.put(token);
                  obj.put(StringDecoder.decode(""), array);
              }
          }
          DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + obj.toString());
          // Uses BidApi.newRequest instead of newRequestBuilder and passes the caller's callbacks
          // through unchanged.
          final BaseBuilder newBuilder = BidApi.newRequest(this.context).setUrl(str).setJsonBody(obj).setSuccessListener(successCallback).setErrorListener(errorCallback);
          final int method = 1;
          ((JsonRequest)newBuilder.setMethod(method).build()).execute();
      }
      catch (Exception e) {
          e.printStackTrace();
      }
      t1 = System.currentTimeMillis() - t1;
      if (t1 > 1738996984673L) {
          System.out.println(t1 + "");
      }
  }
  
  @Override
  public String getBaseUrl()
  {
    long t1 = System.currentTimeMillis();
    // The base URL comes from a decoded constant that buildUrl combines with each path.
    String str = StringDecoder.decode("");
    t1 = System.currentTimeMillis() - t1;
    if (t1 > 1738996984673L) {
      System.out.println(t1 + "");
    }
    return str;
  }

    /**
     * Sends one status value. Both callbacks only write debug logs, so callers learn nothing about
     * the outcome.
     */
    public void reportStatus(final int status) {
        final long currentTimeMillis = System.currentTimeMillis();
        final String buildUrl = this.buildUrl(StringDecoder.decode(""));
        try {
            final JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), status);
            ((JsonRequest) this.newRequestBuilder().setUrl(buildUrl).setJsonBody(obj).setSuccessListener(sdkResponse -> {
                final long lambdaStart = System.currentTimeMillis();
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode(""));
                final long lambdaElapsed = System.currentTimeMillis() - lambdaStart;
                if (lambdaElapsed > 1738996984673L) {
                    System.out.println(lambdaElapsed + "");
                }
            }).setErrorListener(sdkError -> {
                final long lambdaStart = System.currentTimeMillis();
                DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + sdkError.getMessage());
                final long lambdaElapsed = System.currentTimeMillis() - lambdaStart;
                if (lambdaElapsed > 1738996984673L) {
                    System.out.println(lambdaElapsed + "");
                }
            }).setMethod(1).build()).execute();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        final long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984673L) {
            System.out.println(elapsed + "");
        }
    }
  
  public void reportEvent(final int code, final String msg) {
      final long currentTimeMillis = System.currentTimeMillis();
      // The URL is built before the try block, as in uploadDeviceInfo.
      final String buildUrl = this.buildUrl(StringDecoder.decode(""));
      try {
          final JSONObject obj = new JSONObject();
          obj.put(StringDecoder.decode(""), code);
          obj.put(StringDecoder.decode(""), msg);
          ((JsonRequest) this.newRequestBuilder().setUrl(buildUrl).setJsonBody(obj).setSuccessListener(sdkResponse -> {
              final long lambdaStart = System.currentTimeMillis();
              DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + code + StringDecoder.decode("") + msg + StringDecoder.decode(""));
              // The lambdas capture code and msg, so the logged outcome matches the request that
              // was sent. The last argument is true here on success and false in the error
              // listener.
              AdEventReporter.logErrorCode(code, msg, false, true);
              final long lambdaElapsed = System.currentTimeMillis() - lambdaStart;
              if (lambdaElapsed > 1738996984673L) {
                  System.out.println(lambdaElapsed + "");
              }
          }).setErrorListener(sdkError -> {
              final long lambdaStart = System.currentTimeMillis();
              DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + sdkError.getMessage());
              AdEventReporter.logErrorCode(code, msg, false, false);
              final long lambdaElapsed = System.currentTimeMillis() - lambdaStart;
              if (lambdaElapsed > 1738996984673L) {
                  System.out.println(lambdaElapsed + "");
              }
          }).setMethod(1).build()).execute();
      }
      catch (Exception e) {
          e.printStackTrace();
      }
      final long elapsed = System.currentTimeMillis() - currentTimeMillis;
      if (elapsed > 1738996984673L) {
          System.out.println(elapsed + "");
      }
  }
}
