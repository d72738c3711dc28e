/*
 * Builds a server-to-server bid request for one ad position and sends it either as a protobuf
 * message or as a JSON body, then hands a GDTS2SBiddingBean.Resp to the caller's BidCallback.
 * requestBid is the entry point and picks the format from the SDK version code and
 * AdPositionManager flags. Both request paths use the same helpers for network type, WeChat
 * presence, Open SDK version and app name. A single instance lives in InstanceHolder. Each method
 * wraps its body in a try/finally that measures elapsed milliseconds and prints them only above a
 * fixed threshold, without changing the returned value.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.qq.e.comm.managers.GDTAdSdk;
import com.talratra.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 竞价请求
 */
public final class BidRequester extends AdSource {

    // 微信包名
    private static final String WX_PACKAGE_NAME = StringDecoder.decode("");
    // OpenSDK版本字段名
    private static final String OPENSDK_VERSION_FIELD = StringDecoder.decode("");
    // OpenSDK类名
    private static final String OPENSDK_CLASS_NAME = StringDecoder.decode("");

    /**
     * 获取 网络类型 (1 以太网 2 WIFI 4 2G 5 3G 6 4G，其余为 0)
     */
    private int getNetworkTypeCode() {

        // The start time feeds only the finally block below, so the timing wrapper cannot alter
        // the network code that is returned.
        long startTime = System.currentTimeMillis();
        try {
            // Starts at 0, so any network type not matched below keeps 0. For example, WIFI maps
            // to 2 and 4G maps to 6.
            int connectiontype = 0;
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
            if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
                connectiontype = 1;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                connectiontype = 2;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
                connectiontype = 4;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
                connectiontype = 5;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
                connectiontype = 6;
            }
            return connectiontype;

        } catch (Exception e) {
            // A failure while querying the network type gives 0 instead of propagating, so
            // building the request can continue.
            e.printStackTrace();
            return 0;

        } finally {

            // Runs after the return value is already fixed. It prints the elapsed milliseconds
            // only when they exceed the threshold.
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1738996982762L) {
                System.out.println(cost + "");
            }
        }

    }

    /*************************************** Singleton **************************************/

    private BidRequester() {
        // Passes the application context from SdkFacade to AdSource. This runs once, when
        // InstanceHolder is first initialized.
        super(SdkFacade.getApplication());
    }

    /**
     * Holder idiom: the JVM initializes this class on its first use, which creates the single
     * BidRequester lazily and thread-safely under class-initialization rules.
     */
    public static class InstanceHolder {

        private static final BidRequester instance = new BidRequester();

        private InstanceHolder() {}

        public static BidRequester getInstance() {

            long startTime = System.currentTimeMillis();
            try {
                // Returns the same instance on every call. The finally block only does the timing
                // print.
                return instance;
            } finally {
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1738996982761L) {
                    System.out.println(cost + "");
                }
            }
        }
    }

    /**
     * The first call here triggers InstanceHolder's class initialization and so constructs the
     * singleton. Later calls reuse it.
     */
    public static BidRequester getInstance() {
        long startTime = System.currentTimeMillis();
        try {

            return InstanceHolder.getInstance();

        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1738996982761L) {
                System.out.println(cost + "");
            }
        }

    }

    /**
     * 检查指定包名的应用是否已安装
     */
    public static boolean isPackageInstalled(String packageName) {

        long startTime = System.currentTimeMillis();
        try {
            // A null or empty name returns false before the package manager is touched.
            if (TextUtils.isEmpty(packageName)) {
                return false;
            }

            PackageInfo packageinfo = null;
            try {
                // PackageManager throws when the package is not installed. The catch below turns
                // that, or any other Throwable, into false.
                packageinfo = SdkFacade.getApplication().getPackageManager().getPackageInfo(packageName,
                        256);
            } catch (Throwable t) {
                return false;
            }

            // A package counts as installed only when PackageInfo was actually returned.
            return packageinfo != null;

        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1738996982762L) {
                System.out.println(cost + "");
            }
        }

    }

    /**
     * 是否安装微信
     */
    public static boolean isWxInstalled() {

        long startTime = System.currentTimeMillis();
        try {
            // Returns exactly what isPackageInstalled gives for WX_PACKAGE_NAME, so an empty
            // decoded name yields false.
            return isPackageInstalled(WX_PACKAGE_NAME);
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1738996982762L) {
                System.out.println(cost + "");
            }
        }

    }

    /**
     * 获取Open Sdk版本，获取失败时返回空串
     */
    public static String getOpenSdkVersion() {

        long startTime = System.currentTimeMillis();
        try {
            String result = "";
            try {
                // Loads the class by name and reads the declared field by reflection. If the class
                // is absent, the field is absent or the value is not a String, the
                // ClassCastException or lookup error lands in the catch and yields "".
                Class clazz = Class.forName(OPENSDK_CLASS_NAME);
                Field field = clazz.getDeclaredField(OPENSDK_VERSION_FIELD);
                field.setAccessible(true);
                // The field is read as a static one: for a static field, Field.get ignores its
                // object argument.
                Object obj = field.get(clazz);
                // A null field value leaves the result as the empty string.
                if (obj != null) {
                    result = (String) obj;
                }

            } catch (Throwable e) {
                result = "";
            }
            return result;

        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1738996982762L) {
                System.out.println(cost + "");
            }
        }

    }

    /**
     * 组装成protobuf 数据发起竞价请求
     */
    private void requestBidProtobuf(String appId, String posId, String buyerId, String sessionId, final BidCallback<GDTS2SBiddingBean.Resp> listener) {

        long startTime = System.currentTimeMillis();
        try {
            // ext
            final int connectiontype = getNetworkTypeCode();
            // The extension block carries buyer id, WeChat presence, Open SDK version and
            // GDTAdSdk's SDK info for this posId. That SDK info is fetched again on every request.
            final GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder()
                    .setBuyerId(NullSafeStrings.nullToEmpty(buyerId))
                    .setWxInstalled(isWxInstalled())                                            // 是否安装微信
                    .setOpensdkVer(getOpenSdkVersion())                                         // 开放平台SDK版本号
                    .setSdkInfo(GDTAdSdk.getGDTAdManger().getSDKInfo(posId))                     // SDK环境信息
                    .build();
            // app
            final GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder()
                    .setId(NullSafeStrings.nullToEmpty(appId))                                  // 应用ID
                    .setBundle(NullSafeStrings.nullToEmpty(AppUtils.getAppPackageName()))       // app包名
                    .setName(NullSafeStrings.nullToEmpty(getAppName(SdkFacade.getApplication()))) // App名称
                    .build();
            // imp
            final GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder()
                    .setBidfloorcur(StringDecoder.decode(""))
                    .setTagid(NullSafeStrings.nullToEmpty(posId))                                // 广告位ID
                    .setVideo(GDTS2SBiddingBean.Video.newBuilder()
                            .setH(ScreenUtils.getAppScreenHeight())                             // 视频高度
                            .setW(ScreenUtils.getAppScreenWidth())                              // 视频宽度
                            .build())
                    .build();
            // device
            final GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
                    .setUa(NullSafeStrings.nullToEmpty(DeviceInfo2.getUserAgent()))            // 设备User Agent
                    .setH(ScreenUtils.getScreenHeight())                                        // 屏幕高度（单位px）
                    .setW(ScreenUtils.getAppScreenWidth())                                      // 屏幕宽度（单位px）
                    .setConnectiontype(connectiontype)                                          // 设备联网类型
                    .setIfa(NullSafeStrings.nullToEmpty(DeviceInfo2.getImei(SdkFacade.getApplication())))       // 设备唯一标识
                    .setMake(NullSafeStrings.nullToEmpty(Build.MANUFACTURER))                   // 设备厂商
                    .setModel(NullSafeStrings.nullToEmpty(Build.MODEL))                         // 设备型号
                    .setOsv(NullSafeStrings.nullToEmpty(Build.VERSION.RELEASE))                 // 操作系统版本
                    .setOs(StringDecoder.decode(""))                                           // 固定值
                    .setDevicetype(StringDecoder.decode(""))
                    .setLanguage(StringDecoder.decode(""))
                    .setGeo(GDTS2SBiddingBean.Geo.newBuilder().setCountry(StringDecoder.decode("")).build())
                    .setExt(GDTS2SBiddingBean.DeviceExt.newBuilder()
                            .setOaid(NullSafeStrings.nullToEmpty(SdkFacade.getStatStore().getDeviceId()))
                            .setAndroidId(NullSafeStrings.nullToEmpty(RequestParams.getDeviceId(SdkFacade.getApplication())))
                            .build())

                    .build();

            // 请求参数
            final BaseBuilder builder = ProtobufRequest
                    .newBuilder(context, GDTS2SBiddingBean.Resp.getDefaultInstance())
                    .setMessage(GDTS2SBiddingBean.Req.newBuilder()
                            .setExt(ext)
                            .setApp(app)
                            .addImp(imp)
                            .setSessionId(NullSafeStrings.nullToEmpty(sessionId))  // 会话id
                            .setDevice(device)
                            .build()) // body
                    .setUrl(RequestParams.buildSignature(RequestParams.getAccessStatus(), StringDecoder.decode(""), StringDecoder.decode("")))
                    .setMethod(Request.Method.POST)
                    .setSuccessListener(new Callbacks.SuccessListener<GDTS2SBiddingBean.Resp>() {

                        // Runs on a successful protobuf response. It logs the JSON rendering only
                        // when debug logging is on, then passes the response to the listener
                        // unchanged.
                        @Override
                        public void onResponse(GDTS2SBiddingBean.Resp response) {

                            long startTime = System.currentTimeMillis();
                            try {

                                if (DebugLog.getLoggingEnabled()) {
                                    DebugLog.info(StringDecoder.decode(""), StringDecoder.decode("") + JsonFormat.printToString(response));
                                }
                                listener.onSuccess(response);

                            } finally {
                                long cost = System.currentTimeMillis() - startTime;
                                if (cost > 1738996982762L) {
                                    System.out.println(cost + "");
                                }
                            }

                        }
                    })
                    .setErrorListener(new Callbacks.ErrorListener() {

                        // Forwards only the VolleyError message to the listener, so the caller
                        // receives a string and never the error object.
                        @Override
                        public void onError(VolleyError error) {

                            long startTime = System.currentTimeMillis();
                            try {
                                listener.onFail(error.getMessage());

                            } finally {
                                long cost = System.currentTimeMillis() - startTime;
                                if (cost > 1738996982762L) {
                                    System.out.println(cost + "");
                                }
                            }

                        }
                    });

            // Nothing goes over the network until this line. The message, URL, POST method and
            // both listeners set above are assembled into the request and dispatched here.
            builder.build().execute();

        } finally {
            // Measures only the time spent building and dispatching, not the time until the
            // response callbacks run.
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1738996982762L) {
                System.out.println(cost + "");
            }
        }

    }

    /**
     * 组装成json 数据发起竞价请求
     */
    private void requestBidJson(String appId, String posId, String buyerId, String carrier, final BidCallback<GDTS2SBiddingBean.Resp> listener) {

        long startTime = System.currentTimeMillis();
        try {
            // body
            BidRequestBody body = new BidRequestBody();
            // Each call gets a fresh random request id. The impression below gets its own separate
            // UUID.
            body.id = UUID.randomUUID().toString();

            // imp -> Size
            BidRequestBody.Imp.Size size = new BidRequestBody.Imp.Size();
            // The impression's video size uses the app screen's height and width.
            size.height = ScreenUtils.getAppScreenHeight();
            size.width = ScreenUtils.getAppScreenWidth();
            // imp
            BidRequestBody.Imp imp = new BidRequestBody.Imp();
            imp.id = UUID.randomUUID().toString();
            imp.bidfloorcur = StringDecoder.decode("");
            imp.video = size;
            // posId is set as given here, with no empty-string substitution.
            imp.tagid = posId;
            // imps
            List<BidRequestBody.Imp> imps = new ArrayList<>();
            // The request always carries exactly one impression.
            imps.add(imp);
            body.imp = imps;

            // app
            BidRequestBody.App app = new BidRequestBody.App();
            app.id = appId;
            app.bundle = AppUtils.getAppPackageName();
            app.name = getAppName(SdkFacade.getApplication());
            body.app = app;

            // device
            final BidRequestBody.Device device = new BidRequestBody.Device();
            device.ua = DeviceInfo2.getUserAgent();
            device.height = ScreenUtils.getScreenHeight();
            device.width = ScreenUtils.getAppScreenWidth();
            // Same code as the protobuf path: for example, Ethernet gives 1 and an unmatched type
            // gives 0.
            device.connectiontype = getNetworkTypeCode();
            device.imei = DeviceInfo2.getImei(SdkFacade.getApplication());
            // ifa is the MD5 hex digest of the IMEI from EncryptUtils. The protobuf path instead
            // sends the IMEI value itself as ifa.
            device.ifa = EncryptUtils.encryptMD5ToString(device.imei);
            // carrier is used only on this JSON path. The protobuf path receives sessionId in its
            // place.
            device.carrier = carrier;

            // device -> geo
            BidRequestBody.Device.Geo geo = new BidRequestBody.Device.Geo();
            geo.country = StringDecoder.decode("");
            device.geo = geo;

            device.make = Build.MANUFACTURER;
            device.model = Build.MODEL;
            device.os = StringDecoder.decode("");
            device.osv = Build.VERSION.RELEASE;
            device.devicetype = StringDecoder.decode("");
            device.language = StringDecoder.decode("");

            // device -> DeviceExt
            BidRequestBody.Device.DeviceExt deviceExt = new BidRequestBody.Device.DeviceExt();
            deviceExt.oaid = SdkFacade.getStatStore().getDeviceId();
            deviceExt.androidId = RequestParams.getDeviceId(SdkFacade.getApplication());
            device.ext = deviceExt;

            body.device = device;

            BidRequestBody.Ext ext = new BidRequestBody.Ext();
            ext.buyerId = buyerId;
            ext.wxInstalled = isWxInstalled();
            ext.opensdkVer = getOpenSdkVersion();
            ext.sdkInfo = GDTAdSdk.getGDTAdManger().getSDKInfo(posId);
            body.ext = ext;

            String path = StringDecoder.decode("");
            // The body is serialized with fastjson and re-parsed into an org.json JSONObject for
            // the request. A parse failure goes to the outer catch and ends in onFail.
            final JSONObject requestJson = new JSONObject(JSON.toJSONString(body));
            // Unlike the protobuf path, the URL comes from buildUrl with a decoded path, and the
            // request is built and executed in one chain.
            BidApi.newRequest(SdkFacade.getApplication())
                    .setUrl(buildUrl(path))
                    .setMethod(Request.Method.POST)
                    .setJsonBody(requestJson)
                    .setSuccessListener(new Callbacks.SuccessListener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            long startTime = System.currentTimeMillis();
                            try {

                                // Converts the JSON reply into the same protobuf Resp type the
                                // protobuf path returns, so callers handle a single result type.
                                try {
                                    GDTS2SBiddingBean.Resp.Builder builder = GDTS2SBiddingBean.Resp.newBuilder()
                                            .setId(response.optString(StringDecoder.decode(""), ""))
                                            .setBidid(response.optString(StringDecoder.decode(""), ""))
                                            .setCur(response.optString(StringDecoder.decode(""), ""))
                                            .setToken(response.optString(StringDecoder.decode(""), ""))
                                            .setNbr(response.optString(StringDecoder.decode(""), ""));
                                    // A missing or empty seat-bid array still produces a Resp. It
                                    // just has no seat bids, and onSuccess is still called.
                                    JSONArray seatBidArray = response.optJSONArray(StringDecoder.decode(""));
                                    // Nested loops: each seat-bid object becomes a SeatBid, and
                                    // each of its bid objects becomes a Bid. Entries that are not
                                    // JSON objects are skipped.
                                    if (seatBidArray != null && seatBidArray.length() > 0) {
                                        for (int i = 0; i < seatBidArray.length(); i++) {
                                            JSONObject seatBidJson = seatBidArray.optJSONObject(i);
                                            if (seatBidJson != null) {
                                                // The seat name defaults to an empty string when the
                                                // key is missing.
                                                GDTS2SBiddingBean.SeatBid.Builder seatBidBuilder = GDTS2SBiddingBean.SeatBid.newBuilder().setSeat(seatBidJson.optString(StringDecoder.decode(""), ""));
                                                JSONArray bidJsonArray = seatBidJson.optJSONArray(StringDecoder.decode(""));
                                                if (bidJsonArray != null && bidJsonArray.length() > 0) {
                                                    for (int j = 0; j < bidJsonArray.length(); j++) {
                                                        JSONObject bidJson = bidJsonArray.optJSONObject(j);
                                                        if (bidJson != null) {
                                                            // The price is parsed with Double.parseDouble on the
                                                            // string value or its decoded default. A non-numeric
                                                            // price throws NumberFormatException, which aborts
                                                            // the whole conversion and calls onFail. Missing
                                                            // height and width fall back to the request's own
                                                            // device height and width.
                                                            seatBidBuilder.addBid(GDTS2SBiddingBean.Bid.newBuilder()
                                                                    .setPrice(Double.parseDouble(bidJson.optString(StringDecoder.decode(""), StringDecoder.decode(""))))
                                                                    .setLurl(bidJson.optString(StringDecoder.decode(""), ""))
                                                                    .setNurl(bidJson.optString(StringDecoder.decode(""), ""))
                                                                    .setId(bidJson.optString(StringDecoder.decode(""), ""))
                                                                    .setImpid(bidJson.optString(StringDecoder.decode(""), ""))
                                                                    .setCid(bidJson.optString(StringDecoder.decode(""), ""))
                                                                    .setCrid(bidJson.optString(StringDecoder.decode(""), ""))
                                                                    .setBundle(bidJson.optString(StringDecoder.decode(""), ""))
                                                                    .setH(bidJson.optInt(StringDecoder.decode(""), body.device.height))
                                                                    .setW(bidJson.optInt(StringDecoder.decode(""), body.device.width))
                                                                    .build());
                                                        }
                                                    }
                                                }
                                                // The SeatBid is added even when it holds no bids.
                                                builder.addSeatbid(seatBidBuilder.build());
                                            }
                                        }
                                    }

                                    // onSuccess is reached only after every seat bid and bid has
                                    // converted without an exception.
                                    listener.onSuccess(builder.build());
                                } catch (Exception e) {
                                    // Any conversion error, such as a bad price, reports the
                                    // exception message through onFail, and no partial response is
                                    // delivered.
                                    listener.onFail(e.getMessage());
                                }

                            } finally {
                                long cost = System.currentTimeMillis() - startTime;
                                if (cost > 1738996982762L) {
                                    System.out.println(cost + "");
                                }
                            }

                        }
                    })
                    .setErrorListener(new Callbacks.ErrorListener() {

                        @Override
                        public void onError(VolleyError error) {

                            long startTime = System.currentTimeMillis();
                            try {
                                // A decoded fallback message is used when Volley passes a null
                                // error.
                                String msg = StringDecoder.decode("");
                                listener.onFail((error != null) ? error.getMessage() : msg);

                            } finally {
                                long cost = System.currentTimeMillis() - startTime;
                                if (cost > 1738996982762L) {
                                    System.out.println(cost + "");
                                }
                            }

                        }
                    })
                    .build()
                    .execute();

        } catch (Exception e) {
            // Exceptions thrown while building or dispatching, for example a JSONException at the
            // re-parse, call onFail synchronously on the caller's thread rather than in a response
            // callback.
            listener.onFail(e.getMessage());

        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1738996982762L) {
                System.out.println(cost + "");
            }
        }

    }

    private String getAppName(Context context) {

        // Used by both request paths for the app name field.
        long startTime = System.currentTimeMillis();
        try {
            // Starts empty, so if both lookups fail the method returns "" rather than null.
            String appName = "";
            try {
                // 这个方法可能获取不到 AppName
                appName = AppUtils.getAppName();

            } catch (Exception e) {
                // 忽略，交由下面的方式兜底
            }

            try {
                // The package-manager label is tried only when the first lookup gave an empty
                // result or threw.
                if (TextUtils.isEmpty(appName)) {
                    appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
                }
            } catch (Exception e1) {
                // 获取失败时保持空串
            }

            // Holds the first non-empty name found, or "".
            return appName;

        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1738996982762L) {
                System.out.println(cost + "");
            }
        }

    }

    /**
     * 根据配置选择组装成 json 数据还是 protobuf 数据发起竞价请求
     */
    @WorkerThread
    public void requestBid(final String appId, final String posId, final String buyerId, final String carrier,
                           String sessionId, final BidCallback<GDTS2SBiddingBean.Resp> listener) {

        // Marked WorkerThread, so callers are expected to call it off the main thread.
        long startTime = System.currentTimeMillis();
        try {
            // At SDK version code 30500 or above, the JSON path is chosen when the decoded key is
            // in AdPositionManager's whitelist. Below that, the choice follows isFallbackEnabled.
            // For example, version 30400 with fallback enabled takes the JSON path.
            boolean testGdtapi = ((SdkFacade.getSdkVersionCode() >= 30500) ? AdPositionManager.getInstance().isInWhitelist(StringDecoder.decode("")) : AdPositionManager.getInstance().isFallbackEnabled());
            // The two paths differ in their fourth argument: JSON gets carrier and protobuf gets
            // sessionId. The argument the chosen path does not take is ignored.
            if (testGdtapi) {
                // 参数放在 json 中传递
                requestBidJson(appId, posId, buyerId, carrier, listener);
            } else {
                // 参数放在 protobuf 中传递
                requestBidProtobuf(appId, posId, buyerId, sessionId, listener);
            }
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1738996982762L) {
                System.out.println(cost + "");
            }
        }
    }

    @Override
    public String getBaseUrl() {
        long startTime = System.currentTimeMillis();
        try {
            // Overrides AdSource and always returns null, so this class supplies no base URL of
            // its own.
            return null;
        } finally {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1738996982762L) {
                System.out.println(cost + "");
            }
        }
    }
}
