/*
 * Sends the SDK's POST requests to a remote server. The event, session, ping and silent posts send
 * JSON through BidApi, while requestAdConfig hands loadAdConfig to TaskExecutor, which builds a
 * protobuf AdConfigRequest and sends it through ProtobufRequest. Every URL comes from buildUrl,
 * which signs getBaseUrl plus a decoded path that the config's isCacheEnabled flag selects.
 * Request fields are read from ReportStateStore, AdDataCache, AdResolver and
 * AdLoadController.AdSlotBridge. loadAdConfig also writes to PositionCache, so only the first
 * request for a position or position type is marked as first.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.brimelor.wallpaper.base.DeviceInformation;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.pb.AdConfigProto;

import org.json.JSONObject;

import java.util.Map;

public class RemoteConfigApi extends AdSource {
    public RemoteConfigApi(Context context) {
        super(context);
    }
    private static final java.lang.String cachedEmptyKey = StringDecoder.decode("");

    public void postEvent(String positionId, String value, Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        // Both branches call buildUrl with a decoded path; the config's isCacheEnabled value picks
        // which one.
        String url = SdkFacade.getConfig().isCacheEnabled() ? buildUrl(StringDecoder.decode("")) : buildUrl(StringDecoder.decode(""));
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), positionId);
            json.put(StringDecoder.decode(""), value);
            json.put(StringDecoder.decode(""), DeviceInformation.INSTANCE.getNetworkType());
            json.put(StringDecoder.decode(""), ReportStateStore.getInstance().getReportCount());
            // The stgId field is added only when AdDataCache holds this position; otherwise a
            // debug line is logged and the key is left out of the body.
            if (AdDataCache.containsPositionId(positionId)) {
                json.put(StringDecoder.decode(""), AdDataCache.getStgId(positionId));
            } else {
                DebugLog.debug(StringDecoder.decode("") + positionId, StringDecoder.decode("") + positionId + StringDecoder.decode(""));
            }
            AdResolver.AdResolveResult cachedResolveResult = AdResolver.resolveSystem(StringDecoder.decode(""));
            // A null resolve result or a version below 220 leaves the flag key out of the body
            // instead of sending false.
            if (cachedResolveResult != null && cachedResolveResult.version >= 220) {
                json.put(StringDecoder.decode(""), true);
            }
            // Method 1 is Volley's POST; the retry policy waits 15000 ms per attempt and retries 3
            // times, and the backoff multiplier of 1.0 keeps every attempt at 15 seconds.
            BidApi.newRequest(SdkFacade.getApplication()).setUrl(url).setJsonBody(json).setSuccessListener(successListener).setErrorListener(errorListener).setMethod(1).setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f)).build().execute();
        } catch (Exception e) {
            // Any exception from building the body or sending the request reaches the error
            // listener as a VolleyError instead of the caller, so errorListener must not be null.
            errorListener.onError(new VolleyError(e));
        }

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984400L) {
            System.out.println(elapsed + "");
        }
    }

    public void postSessionEvent(Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = SdkFacade.getConfig().isCacheEnabled() ? buildUrl(StringDecoder.decode("")) : buildUrl(StringDecoder.decode(""));
        JSONObject json = new JSONObject();
        // applyConfig receives the body outside the try block, so an exception it throws goes to
        // the caller rather than the error listener.
        if (AdLoadController.AdSlotBridge.isAdReady()) {
            AdLoadController.AdSlotBridge.applyConfig(json);
        }
        try {
            json.put(StringDecoder.decode(""), ReportStateStore.getInstance().getReportCount());
            BidApi.newRequest(SdkFacade.getApplication()).setUrl(url).setJsonBody(json).setSuccessListener(successListener).setErrorListener(errorListener).setMethod(1).setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f)).build().execute();
        } catch (Exception e) {
            errorListener.onError(new VolleyError(e));
        }

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984401L) {
            System.out.println(elapsed + "");
        }
    }

    public void postPing(Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = SdkFacade.getConfig().isCacheEnabled() ? buildUrl(StringDecoder.decode("")) : buildUrl(StringDecoder.decode(""));
        // The ping sends an empty JSON body and has no try block, so exceptions from building the
        // request reach the caller.
        BidApi.newRequest(SdkFacade.getApplication()).setUrl(url).setJsonBody(new JSONObject()).setSuccessListener(successListener).setErrorListener(errorListener).setMethod(1).setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f)).build().execute();

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984401L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String getBaseUrl() {
        long currentTimeMillis = System.currentTimeMillis();
        // The base URL is a decoded constant, and buildUrl prefixes it to every request path.
        String channelName = StringDecoder.decode("");
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984400L) {
            System.out.println(elapsed + "");
        }
        return channelName;
    }

    /**
     * 从远程获取最新配置
     * @param onSuccess 请求成功回调
     * @param onError 请求失败回调
     */
    public void requestAdConfig(AdRequest2 adRequest, Callbacks.SuccessListener<PositionConfigBean> onSuccess, Callbacks.ErrorListener onError) {
        long currentTimeMillis = System.currentTimeMillis();  // 记录开始时间

        // 在线程池中异步执行请求
        TaskExecutor.execute(() -> loadAdConfig(adRequest, onSuccess, onError));

        long elapsed = System.currentTimeMillis() - currentTimeMillis;  // 计算耗时
        if (elapsed > 1738996984401L) {
            System.out.println(elapsed + "");
        }
    }
    // 实现发送网络请求的方法
    private void loadAdConfig(AdRequest2 adRequest, Callbacks.SuccessListener<PositionConfigBean> onSuccess, Callbacks.ErrorListener onError) {
        // 记录请求开始时间
        long currentTimeMillis = System.currentTimeMillis();

        // 获取debug模式状态
        AdConfig2 config = SdkFacade.getConfig();
        // Despite the variable's name, the path choice follows isCacheEnabled, as in the other
        // request methods.
        boolean isDebugMode = config.isCacheEnabled();

        // 根据debug模式选择请求地址
        String url;
        if (isDebugMode) {
            url = buildUrl(StringDecoder.decode(""));
        // 否则，使用正常模式的地址
        } else {
            url = buildUrl(StringDecoder.decode(""));
        }

        // 构造请求运行时数据
        AdConfigProto.AdConfigRequest.Builder builder = AdConfigProto.AdConfigRequest.newBuilder().setPosition(NullSafeStrings.nullToEmpty(adRequest.getPositionId())).setSessionId(NullSafeStrings.nullToEmpty(adRequest.getSessionId())).setRealtimeBid(true).setNetworkType(NullSafeStrings.nullToEmpty(DeviceInformation.INSTANCE.getNetworkType())).setOperationCount((int) ReportStateStore.getInstance().getReportCount()).setRealTimeBidType(adRequest.getRealTimeBidType());

        // 如果缓存中存在positionId，则使用缓存中的stgId
        if (AdDataCache.containsPositionId(adRequest.getPositionId())) {
            // The previous stgId is sent only for positions that AdDataCache already holds.
            builder.setPreStgId(NullSafeStrings.nullToEmpty(AdDataCache.getStgId(adRequest.getPositionId())));
        } else {
            // 记录日志，表示缓存中不存在该positionId
            DebugLog.debug(StringDecoder.decode("") + adRequest.getPositionId(), StringDecoder.decode("") + adRequest.getPositionId() + StringDecoder.decode(""));
        }

        // 获取解析结果，判断广告版本
        AdResolver.AdResolveResult adResolveResult = AdResolver.resolveSystem(StringDecoder.decode(""));
        // Bid support is set only for a resolver result whose version is at least 220; otherwise
        // the proto field stays at its default.
        if (adResolveResult != null && adResolveResult.version >= 220) {
            builder.setBidSupport(true);
        }

        // 如果广告类型大于0，则设置广告类型
        if (adRequest.getStgType() > 0) {
            builder.setStgType(adRequest.getStgType());
        }

        // 设置缓存价格
        if (adRequest.getCachePrice() != null) {
            builder.setCachePrice(adRequest.getCachePrice());
        }

        // 设置最大ecpm映射
        if (adRequest.getMaxBidEcpmMap() != null) {
            builder.putAllMaxBidEcpmMap(adRequest.getMaxBidEcpmMap());
        }

        // 如果广告位已准备好，设置自定义标签映射
        if (AdLoadController.AdSlotBridge.isAdReady()) {
            Map<String, String> extras = AdLoadController.AdSlotBridge.getExtras();
            // Custom tags are copied only while the slot bridge reports an ad as ready.
            builder.putAllCustomTagMap(extras);
        }

        // 如果广告位类型大于0，设置广告位类型
        if (adRequest.getAdPositionType() > 0) {
            // 判断是否是首次使用该广告位类型
            boolean isFirstPositionType = !PositionCache.hasAdPositionType(adRequest.getAdPositionType());
            builder.setFirstAdPositionType(isFirstPositionType ? 1 : 0);
            // 记录广告位类型
            PositionCache.recordAdPositionType(adRequest.getAdPositionType());
        }

        // 设置首次会话ID
        builder.setFirstSessionId(NullSafeStrings.nullToEmpty(AdDataCache.getSessionId()));

        // 判断是否为首次广告位ID
        boolean isFirstPosition = !PositionCache.isPositionRecorded(adRequest.getPositionId());
        if (isFirstPosition) {
            // 记录广告位ID
            PositionCache.recordPosition(adRequest.getPositionId());
        }

        // 设置首次广告位ID
        builder.setFirstAdPosId(isFirstPosition ? 1 : 0);

        // 确定重试策略
        DefaultRetryPolicy policy = null;
        // Only registered positions get a policy: the configured timeoutMs when it is positive,
        // otherwise 5000 ms, with no retries either way. Unregistered positions pass a null
        // policy.
        if (PositionRegistry.getInstance().isRegistered(adRequest.getPositionId())) {
            AdSettings configResult = AdDataCache.getShowCountConfig();
            if (configResult != null && configResult.timeoutMs > 0) {
                policy = new DefaultRetryPolicy(configResult.timeoutMs, 0, 1.0f);
            } else {
                policy = new DefaultRetryPolicy(5000, 0, 1.0f);
            }
        }

        // 创建并发送ProtobufRequest
        ProtobufRequest.newBuilder(SdkFacade.getApplication(), AdConfigProto.AdConfigResp.getDefaultInstance()).setMessage(builder.build()).setUrl(url).setMethod(1).setRetryPolicy(policy).setSuccessListener(configResp -> {
            long callbackStart = System.currentTimeMillis();

            // 请求成功回调
            if (onSuccess != null) {
                // The listener receives a general message type, so it is cast to AdConfigResp
                // before mapping.
                PositionConfigBean positionConfigBean = AdResponseMapper.map((AdConfigProto.AdConfigResp) configResp);
                onSuccess.onResponse(positionConfigBean);
            }
            long callbackElapsed = System.currentTimeMillis() - callbackStart;
            if (callbackElapsed > 1738996984401L) {
                System.out.println(callbackElapsed + "");
            }
        }).setErrorListener(onError).build().execute();

        // 请求耗时
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984401L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public String buildUrl(String path) {
        long currentTimeMillis = System.currentTimeMillis();
        // The URL is signed from the current access status, the base URL and the path.
        String result = RequestParams.buildSignature(RequestParams.getAccessStatus(), getBaseUrl(), path);

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984400L) {
            System.out.println(elapsed + "");
        }
        return result;
    }
    
    public void postSilentEvent(Callbacks.SuccessListener<JSONObject> successListener, Callbacks.ErrorListener errorListener) {
        long currentTimeMillis = System.currentTimeMillis();
        String url = SdkFacade.getConfig().isCacheEnabled() ? buildUrl(StringDecoder.decode("")) : buildUrl(StringDecoder.decode(""));
        // The silent event works like the ping: an empty body, the same retry policy, and no try
        // block around building the request.
        BidApi.newRequest(SdkFacade.getApplication()).setUrl(url).setJsonBody(new JSONObject()).setSuccessListener(successListener).setErrorListener(errorListener).setMethod(1).setRetryPolicy(new DefaultRetryPolicy(15000, 3, 1.0f)).build().execute();

        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1738996984401L) {
            System.out.println(elapsed + "");
        }
    }
}
