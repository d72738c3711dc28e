/*
 * Adds bidding to a loader whose ad is a mobads SDK object: subclasses supply the loaded ad
 * through getAdObject, and this class reports a win or a loss back to it. The report carries a map
 * built from this loader's price and the competing loader's price, source type and bidding flag.
 * Prices come in through reportPrice, which acts only when bidStatus is 5. It first tries to
 * decrypt the encrypted value with a key from the SDK config, then parses the result into
 * bidPrice, which getPriceStatus and the fail parameters read. Separately, reportBidInfo copies
 * string fields read by reflection into BidStore, and createRequestParamsBuilder turns stored
 * parameters for positionKey into custom extension entries on a new request builder.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 百度联盟广告加载器基类。
 *
 * <p>负责构造百度联盟请求参数、解析（必要时先解密）价格，并回传竞价结果。</p>
 */
public abstract class BaseBidLoader extends AdLoader {

    /**
     * Marks a price that has not been parsed yet. bidPrice starts at this value and keeps it until
     * parsePrice overwrites it. Being the smallest positive double, it cannot equal NO_PRICE or
     * PRICE_ERROR, and getPriceStatus compares against it with ==.
     */
    private static final double MIN_POSITIVE_PRICE = Double.MIN_VALUE;

    /**
     * Stored by parsePrice when the price text is null or empty; getPriceStatus tests this value
     * before any other.
     */
    private static final double NO_PRICE = -1;

    /**
     * Stored by parsePrice when Double.parseDouble throws. getPriceStatus has no branch for it, so
     * it falls into the final "parsed" branch like any real price.
     */
    private static final double PRICE_ERROR = -2;

    //初始化竞价价格
    private double bidPrice = MIN_POSITIVE_PRICE;

    /**
     * Passes every argument unchanged to AdLoader; no bidding state is set here beyond the
     * bidPrice field initializer.
     */
    public BaseBidLoader(Context context, AdRequestParams adRequestParams, PositionConfigBean.PositionConfigItem item, AdListener2 listener, AdContainer container, String logLabel) {
        super(context, adRequestParams, item, listener, container, logLabel);
    }

    /**
     * Subclasses return the loaded SDK ad. sendBidSuccess and sendBidFail do nothing when this is
     * null, and only the six mobads types they test for are reported; any other type is just
     * logged as an error.
     */
    public abstract Object getAdObject();

    /**
     * 标记当前广告是否支持竞价模式。
     *
     * @return 恒为 {@code true}
     */
    @Override
    public boolean supportsBidding() {
        long startTimeMillis = System.currentTimeMillis();
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1738996987466L) {
            System.out.println(endTimeMillis - startTimeMillis + "");
        }
        return true;
    }

    /**
     * 通过反射读取竞价对象中的字段并保存。
     */
    @Override
    public void reportBidInfo() {
        long startTimeMillis = System.currentTimeMillis();
        // All five values start null. If fetchBidObject returns null or throws, or a field is not
        // a String, BidStore gets null for that value, which overwrites anything stored earlier.
        String priceToken = null, cacheKey = null, prevCacheKey = null, ticket = null, signature = null;
        try {
            // The default fetchBidObject returns null, so without an override this method only
            // clears the five BidStore values.
            Object adObject = fetchBidObject();
            if (adObject != null) {
                ReflectUtils bidWrap = ReflectUtils.reflect(adObject);
                // Each field name comes from a decoded string. All six lookups run before any
                // assignment below, so if any field is missing the catch is reached with every
                // value still null.
                Object ticketValue = bidWrap.field(StringDecoder.decode("")).get();
                Object signatureValue = bidWrap.field(StringDecoder.decode("")).get();
                Object cacheKeyValue = bidWrap.field(StringDecoder.decode("")).get();
                Object priceTokenValue = bidWrap.field(StringDecoder.decode("")).get();
                Object prevCacheKeyValue = bidWrap.field(StringDecoder.decode("")).get();
                // extraValue is only logged, never stored, and it is logged whatever its type.
                Object extraValue = bidWrap.field(StringDecoder.decode("")).get();
                // The instanceof checks turn a null or non-String field into a null value instead
                // of a ClassCastException.
                if (ticketValue instanceof String) {
                    ticket = (String) ticketValue;
                }
                if (signatureValue instanceof String) {
                    signature = (String) signatureValue;
                }
                if (cacheKeyValue instanceof String) {
                    cacheKey = (String) cacheKeyValue;
                }
                if (priceTokenValue instanceof String) {
                    priceToken = (String) priceTokenValue;
                }
                if (prevCacheKeyValue instanceof String) {
                    prevCacheKey = (String) prevCacheKeyValue;
                }
                DebugLog.debug(TAG, StringDecoder.decode("") + ticket + StringDecoder.decode("") + signature
                        + StringDecoder.decode("") + cacheKey + StringDecoder.decode("") + priceToken
                        + StringDecoder.decode("") + prevCacheKey + StringDecoder.decode("") + extraValue);
            }
        } catch (Throwable e) {
            // Catches Throwable, so errors thrown by an overriding fetchBidObject or by reflection
            // never escape reportBidInfo.
            DebugLog.debug(TAG, StringDecoder.decode(""));
        }
        // These stores run on every path, whether reflection worked or failed.
        BidStore.setCacheKey(cacheKey);
        BidStore.setPrevCacheKey(prevCacheKey);
        BidStore.setPriceToken(priceToken);
        BidStore.setSignature(signature);
        BidStore.setTicket(ticket);
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1738996987466L) {
            System.out.println(endTimeMillis - startTimeMillis + "");
        }
    }

    /**
     * 返回用于读取竞价信息的对象，默认为 null。
     */
    public Object fetchBidObject() throws Throwable {
        // Declared to throw Throwable so that overrides may throw freely; reportBidInfo catches
        // everything they raise.
        long startTimeMillis = System.currentTimeMillis();
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1738996987466L) {
            System.out.println(endTimeMillis - startTimeMillis + "");
        }
        return null;
    }

    /**
     * Lists only the fields declared by obj's own class, not inherited ones, through
     * getDeclaredFields. A null obj throws NullPointerException at getClass.
     */
    public String dumpObject(Object obj) {
        long startTimeMillis = System.currentTimeMillis();
        // 获取传入对象的类
        Class<?> clazz = obj.getClass();
        StringBuilder sb = new StringBuilder();
        // This system property value is appended after the class name and after every field value
        // as a separator. If the property is unset, StringBuilder appends the text "null" in its
        // place.
        String propertyValue = System.getProperty(StringDecoder.decode(""));

        // 使用反射拼接 obj 中所有字段的值
        sb.append(clazz.getName()).append(StringDecoder.decode("")).append(propertyValue);
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true); // 设置字段可访问
            sb.append("  ").append(field.getName()).append(StringDecoder.decode(""));
            Object fieldValue = null;
            try {
                // If the read still fails with IllegalAccessException, fieldValue stays null and
                // "null" is appended for that field.
                fieldValue = field.get(obj);
            } catch (IllegalAccessException e) {
                //ignore
            }
            sb.append(fieldValue).append(propertyValue);
        }
        sb.append(StringDecoder.decode(""));

        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1738996987466L) {
            System.out.println(endTimeMillis - startTimeMillis + "");
        }
        return sb.toString();
    }

    /**
     * 根据对方广告的标签得出竞价状态码。
     */
    private int getBidStatusCode(AdLoader wrapper) {
        // Maps the competitor's source type to 1, 2, 3, 4, 5 or 9. A null wrapper or an unmatched
        // type gives 10. The branches are tested in order, so the first matching decoded string
        // wins.
        long startTimeMillis = System.currentTimeMillis();
        if (wrapper == null) {
            long endTimeMillis = System.currentTimeMillis();
            if (endTimeMillis - startTimeMillis > 1738996987466L) {
                System.out.println(endTimeMillis - startTimeMillis + "");
            }
            return 10;
        }
        // The tag may be null. The constant-first equals calls below then return false, and the
        // method ends with 10 instead of throwing.
        String tag = wrapper.getAdSource().getSourceType();
        if (StringDecoder.decode("").equals(tag)) {
            long endTimeMillis = System.currentTimeMillis();
            if (endTimeMillis - startTimeMillis > 1738996987466L) {
                System.out.println(endTimeMillis - startTimeMillis + "");
            }
            return 1;
        } else if (StringDecoder.decode("").equals(tag)) {
            long endTimeMillis = System.currentTimeMillis();
            if (endTimeMillis - startTimeMillis > 1738996987466L) {
                System.out.println(endTimeMillis - startTimeMillis + "");
            }
            return 2;
        } else if (StringDecoder.decode("").equals(tag)) {
            long endTimeMillis = System.currentTimeMillis();
            if (endTimeMillis - startTimeMillis > 1738996987466L) {
                System.out.println(endTimeMillis - startTimeMillis + "");
            }
            return 3;
        } else if (StringDecoder.decode("").equals(tag)) {
            long endTimeMillis = System.currentTimeMillis();
            if (endTimeMillis - startTimeMillis > 1738996987466L) {
                System.out.println(endTimeMillis - startTimeMillis + "");
            }
            return 4;
        } else if (StringDecoder.decode("").equals(tag)) {
            long endTimeMillis = System.currentTimeMillis();
            if (endTimeMillis - startTimeMillis > 1738996987466L) {
                System.out.println(endTimeMillis - startTimeMillis + "");
            }
            return 5;
        } else if (StringDecoder.decode("").equals(tag)) {
            long endTimeMillis = System.currentTimeMillis();
            if (endTimeMillis - startTimeMillis > 1738996987466L) {
                System.out.println(endTimeMillis - startTimeMillis + "");
            }
            return 9;
        }
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1738996987466L) {
            System.out.println(endTimeMillis - startTimeMillis + "");
        }
        return 10;
    }

    /**
    * 发送竞价成功回传。
    */
    @Override
    public void sendBidSuccess(AdLoader wrapper) {
        long startTimeMillis = System.currentTimeMillis();
        // The parent bookkeeping runs first, even when there is no ad object to report to.
        super.sendBidSuccess(wrapper);
        Object adObject = getAdObject();
        if (adObject == null) {
            long endTimeMillis = System.currentTimeMillis();
            if (endTimeMillis - startTimeMillis > 1738996987466L) {
                System.out.println(endTimeMillis - startTimeMillis + "");
            }
            return;
        }
        // Holds the price in cents, the status code, a seconds timestamp and the ad type, as built
        // by buildBidSuccessParams.
        LinkedHashMap<String, Object> paramsMap = buildBidSuccessParams(wrapper);
        if (SdkFacade.isDebugConfig()) {
            DebugLog.debug(TAG, StringDecoder.decode("") + getAdSource().getSourceType() + StringDecoder.decode("") + logLabel + StringDecoder.decode("") + paramsMap.toString());
        }
        if (paramsMap.get(StringDecoder.decode("")) != null) {
            String.valueOf(paramsMap.get(StringDecoder.decode("")));
        }
        // The SDK's reply is only logged through logBidSuccessCallback; nothing else reacts to
        // success or failure of the report.
        com.baidu.mobads.sdk.api.BiddingListener biddingListener = (success, message, data) -> logBidSuccessCallback(success, message, data);
        try {
            // Every SDK type gets the same map and listener. Exceptions thrown by the SDK call are
            // swallowed, so reporting a win never fails the caller.
            if (adObject instanceof com.baidu.mobads.sdk.api.SplashAd) {
                ((com.baidu.mobads.sdk.api.SplashAd) adObject).biddingSuccess(paramsMap, biddingListener);
            } else if (adObject instanceof com.baidu.mobads.sdk.api.NativeResponse) {
                ((com.baidu.mobads.sdk.api.NativeResponse) adObject).biddingSuccess(paramsMap, biddingListener);
            } else if (adObject instanceof com.baidu.mobads.sdk.api.ExpressResponse) {
                ((com.baidu.mobads.sdk.api.ExpressResponse) adObject).biddingSuccess(paramsMap, biddingListener);
            } else if (adObject instanceof com.baidu.mobads.sdk.api.RewardVideoAd) {
                ((com.baidu.mobads.sdk.api.RewardVideoAd) adObject).biddingSuccess(paramsMap, biddingListener);
            } else if (adObject instanceof com.baidu.mobads.sdk.api.ExpressInterstitialAd) {
                ((com.baidu.mobads.sdk.api.ExpressInterstitialAd) adObject).biddingSuccess(paramsMap, biddingListener);
            } else if (adObject instanceof com.baidu.mobads.sdk.api.FullScreenVideoAd) {
                ((com.baidu.mobads.sdk.api.FullScreenVideoAd) adObject).biddingSuccess(paramsMap, biddingListener);
            } else {
                DebugLog.error(TAG, StringDecoder.decode("") + adObject);
            }
        } catch (Exception ignored) {
        }
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1738996987466L) {
            System.out.println(endTimeMillis - startTimeMillis + "");
        }
    }

    /**
     * Turns this loader's price into whole cents, capped at the competitor's price plus 1. For
     * example, own 12.5 against 10.0 gives min(12.5, 11.0) = 11.0, which is 1100. With no
     * competitor, 12.5 gives 1250.
     */
    public int getBidPriceCents(AdLoader wrapper) {
        long startTimeMillis = System.currentTimeMillis();
        // Negative values such as NO_PRICE (-1) or PRICE_ERROR (-2) are clamped to 0, so they
        // report 0 cents.
        double myPrice = Math.max(getPrice(), 0.0);
        int result;
        if (wrapper != null) {
            double theirPrice = wrapper.getPrice();
            // 出价不超过对方价格加 1
            myPrice = Math.min(myPrice, BigDecimal.valueOf(theirPrice).add(BigDecimal.valueOf(1.0)).doubleValue());
            // BigDecimal.valueOf goes through Double.toString, so 0.29 becomes exactly 29 rather
            // than the binary 28.999999999999996. intValue then truncates any fraction: 3.456
            // gives 345.6, which becomes 345.
            result = BigDecimal.valueOf(myPrice).multiply(BigDecimal.valueOf(100.0)).intValue();
            DebugLog.debug(TAG, StringDecoder.decode("") + getAdSource().getSourceType() + StringDecoder.decode("") +  logLabel + StringDecoder.decode("") + result + StringDecoder.decode("") + wrapper.getPrice());
        } else {
            result = BigDecimal.valueOf(myPrice).multiply(BigDecimal.valueOf(100.0)).intValue();
            DebugLog.debug(TAG, StringDecoder.decode("") + getAdSource().getSourceType() + StringDecoder.decode("") +  logLabel + StringDecoder.decode("") + result + StringDecoder.decode(""));
        }
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1738996987466L) {
            System.out.println(endTimeMillis - startTimeMillis + "");
        }
        return result;
    }

    /**
     * 构造竞价成功回传参数。
     */
    public LinkedHashMap<String, Object> buildBidSuccessParams(AdLoader wrapper) {
        long startTimeMillis = System.currentTimeMillis();
        // A LinkedHashMap keeps insertion order, so the SDK receives the price, status, timestamp
        // and ad type in that order.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // 单位：分
        int bidPrice = getBidPriceCents(wrapper);
        params.put(StringDecoder.decode(""), bidPrice);
        int status = getBidStatusCode(wrapper);
        params.put(StringDecoder.decode(""), status);
        // 秒级时间戳
        params.put(StringDecoder.decode(""), (int) (System.currentTimeMillis() / 1000));

        if (wrapper != null) {
            int adType = wrapper.isBiddingAd() ? 3 : 1;
            params.put(StringDecoder.decode(""), adType);
        } else {
            params.put(StringDecoder.decode(""), 4);
        }
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1738996987466L) {
            System.out.println(endTimeMillis - startTimeMillis + "");
        }
        return params;
    }

    /**
     * 发送竞价失败回传（百度联盟专用 API）。
     */
    @Override
    public void sendBidFail(AdLoader wrapper) {
        long startTimeMillis = System.currentTimeMillis();
        // As in sendBidSuccess, the parent bookkeeping happens before the null check on the ad
        // object.
        super.sendBidFail(wrapper);
        Object adObject = getAdObject();
        if (adObject == null) {
            long endTimeMillis = System.currentTimeMillis();
            if (endTimeMillis - startTimeMillis > 1738996987466L) {
                System.out.println(endTimeMillis - startTimeMillis + "");
            }
            return;
        }
        LinkedHashMap<String, Object> linkedHashMap = buildBidFailParams(wrapper);
        if (SdkFacade.isDebugConfig()) {
            DebugLog.debug(TAG, StringDecoder.decode("") + getAdSource().getSourceType() + StringDecoder.decode("") + logLabel
                    + StringDecoder.decode("") + linkedHashMap.toString());
        }
        if (linkedHashMap.get(StringDecoder.decode("")) != null) {
            String.valueOf(linkedHashMap.get(StringDecoder.decode("")));
        }
        // The reply from biddingFail is only logged through logBidFailCallback.
        com.baidu.mobads.sdk.api.BiddingListener biddingListener = (success, message, data) -> logBidFailCallback(success, message, data);
        try {
            // Same type dispatch as the success path. Exceptions from the SDK are ignored, so a
            // failed loss report does not affect the caller.
            if (adObject instanceof com.baidu.mobads.sdk.api.SplashAd) {
                ((com.baidu.mobads.sdk.api.SplashAd) adObject).biddingFail(linkedHashMap, biddingListener);
            } else if (adObject instanceof com.baidu.mobads.sdk.api.NativeResponse) {
                ((com.baidu.mobads.sdk.api.NativeResponse) adObject).biddingFail(linkedHashMap, biddingListener);
            } else if (adObject instanceof com.baidu.mobads.sdk.api.ExpressResponse) {
                ((com.baidu.mobads.sdk.api.ExpressResponse) adObject).biddingFail(linkedHashMap, biddingListener);
            } else if (adObject instanceof com.baidu.mobads.sdk.api.RewardVideoAd) {
                ((com.baidu.mobads.sdk.api.RewardVideoAd) adObject).biddingFail(linkedHashMap, biddingListener);
            } else if (adObject instanceof com.baidu.mobads.sdk.api.ExpressInterstitialAd) {
                ((com.baidu.mobads.sdk.api.ExpressInterstitialAd) adObject).biddingFail(linkedHashMap, biddingListener);
            } else if (adObject instanceof com.baidu.mobads.sdk.api.FullScreenVideoAd) {
                ((com.baidu.mobads.sdk.api.FullScreenVideoAd) adObject).biddingFail(linkedHashMap, biddingListener);
            } else {
                DebugLog.error(TAG, StringDecoder.decode("") + adObject);
            }
        } catch (Exception ignored) {
            // do nothing.
        }
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1738996987466L) {
            System.out.println(endTimeMillis - startTimeMillis + "");
        }
    }

    /**
     * 构造竞价失败上报参数。
     */
    public LinkedHashMap<String, Object> buildBidFailParams(AdLoader wrapper) {
        long startTimeMillis = System.currentTimeMillis();
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // The status describes this loader's own price state from getPriceStatus, not the
        // competitor's.
        String priceStatus = getPriceStatus();
        params.put(StringDecoder.decode(""), priceStatus);
        // 对方出价（乘以 100）
        if (wrapper != null) {
            // The competitor's price is converted to cents with no cap, truncating any fraction.
            // For example, 7.25 gives 725. The entry is omitted entirely when there is no
            // competitor.
            int theirPrice = BigDecimal.valueOf(wrapper.getPrice())
                    .multiply(BigDecimal.valueOf(100.0)).intValue();
            params.put(StringDecoder.decode(""), theirPrice);
        }
        // Uses the same source-type mapping as the success report, including 10 for a null
        // wrapper.
        params.put(StringDecoder.decode(""), getBidStatusCode(wrapper));
        // 秒级时间戳
        params.put(StringDecoder.decode(""), (int) (System.currentTimeMillis() / 1000));

        if (wrapper != null) {
            int adType = wrapper.isBiddingAd() ? 3 : 1;
            params.put(StringDecoder.decode(""), adType);
        } else {
            params.put(StringDecoder.decode(""), 4);
        }
        // Two fixed entries, each with value 2, stored under separate decoded keys.
        params.put(StringDecoder.decode(""), 2);
        params.put(StringDecoder.decode(""), 2);
        // The wrapper is passed as is, even when null. The text is added only when AdTextFilter
        // returns something non-null.
        String adText = AdTextFilter.selectAdText(wrapper);
        if (null != adText) {
            params.put(StringDecoder.decode(""), adText);
        }
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1738996987466L) {
            System.out.println(endTimeMillis - startTimeMillis + "");
        }
        return params;
    }

    /**
     * 竞价成功时解析（必要时先解密）价格并记录。
     */
    public final void reportPrice(String encryptEcpm, String ecpm) {
        // Does nothing unless isBidWon is true, so a price that arrives before the win status is
        // set is dropped.
        long startTimeMillis = System.currentTimeMillis();
        if (isBidWon()) {
            String decryptedPrice = decryptPrice(encryptEcpm);
            // Decrypted text is preferred. If it is null or empty because decryption was skipped
            // or failed, the plain ecpm is parsed instead. parsePrice divides by 100, so "1250"
            // becomes 12.5.
            double newPrice = parsePrice(TextUtils.isEmpty(decryptedPrice) ? ecpm : decryptedPrice);
            // parsePrice has already written the bidPrice field; the same value is also passed to
            // setBidPrice.
            setBidPrice(newPrice);
            if (SdkFacade.isDebugConfig()) {
                DebugLog.debug(TAG, StringDecoder.decode("") + getAdSource().getSourceType() + StringDecoder.decode("") +  logLabel + StringDecoder.decode("") + ecpm + StringDecoder.decode("") + encryptEcpm
                        + StringDecoder.decode("") + decryptedPrice + StringDecoder.decode("") + newPrice);
            }
        }
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1738996987465L) {
            System.out.println(endTimeMillis - startTimeMillis + "");
        }
    }

    /**
     * 判断当前广告是否意味着竞价成功。
     */
    public final boolean isBidWon() {
        long startTimeMillis = System.currentTimeMillis();
        // Reads the inherited bidStatus; 5 is the only value treated as a win here.
        boolean isBidSuccess = bidStatus == 5;
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1738996987465L) {
            System.out.println(endTimeMillis - startTimeMillis + "");
        }
        return isBidSuccess;
    }

    public final String getPriceStatus() {
        long startTimeMillis = System.currentTimeMillis();
        String priceStatus;
        // Four outcomes. NO_PRICE means no price text came in. An untouched MIN_POSITIVE_PRICE
        // splits on whether the bid was won. Anything else, including PRICE_ERROR and 0, counts as
        // parsed. Exact == works because these sentinels are only assigned, never computed.
        if (bidPrice == NO_PRICE) {
            // 没有拿到价格
            priceStatus = StringDecoder.decode("");
        } else if (bidPrice == MIN_POSITIVE_PRICE) {
            // 价格尚未解析
            if (isBidWon()) {
                priceStatus = StringDecoder.decode("");
            } else {
                priceStatus = StringDecoder.decode("");
            }
        } else {
            priceStatus = StringDecoder.decode("");
        }
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1738996987466L) {
            System.out.println(endTimeMillis - startTimeMillis + "");
        }
        return priceStatus;
    }

    @Nullable
    private String decryptPrice(String riskControlPriceStr) {
        long startTimeMillis = System.currentTimeMillis();
        String encryptPriceDecoded;
        if (TextUtils.isEmpty(riskControlPriceStr)) {
            long endTimeMillis = System.currentTimeMillis();
            if (endTimeMillis - startTimeMillis > 1738996987466L) {
                System.out.println(endTimeMillis - startTimeMillis + "");
            }
            return null;
        }

        String decryptKey = null;
        if (SdkFacade.getConfig() != null) {
            // getResolvedKeyToken gives the key text; an empty value makes the method return null
            // below before any decoding.
            decryptKey = SdkFacade.getConfig().getResolvedKeyToken();
        }

        if (TextUtils.isEmpty(decryptKey)) {
            long endTimeMillis = System.currentTimeMillis();
            if (endTimeMillis - startTimeMillis > 1738996987466L) {
                System.out.println(endTimeMillis - startTimeMillis + "");
            }
            return null;
        }

        if (decryptKey != null) {
            // 检查 SDK 版本是否满足要求，Base64.decode 需要 API 级别为 26 或更高
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (SdkFacade.isDebugConfig()) {
                    DebugLog.debug(TAG, StringDecoder.decode("") + getAdSource().getSourceType() + StringDecoder.decode("") +  logLabel + StringDecoder.decode("") + riskControlPriceStr);
                }
                try {
                    // 对 Base64 编码的字符串进行解码
                    byte[] decodedBytes = Base64.getUrlDecoder().decode(riskControlPriceStr);

                    // 提取初始向量（IV）
                    byte[] iv = Arrays.copyOfRange(decodedBytes, 0, 16);

                    // 提取密文
                    byte[] ciphertext = Arrays.copyOfRange(decodedBytes, 16, decodedBytes.length);

                    // 创建初始向量参数
                    IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

                    // 创建密钥
                    SecretKeySpec secretKeySpec = new SecretKeySpec(decryptKey.getBytes(StringDecoder.decode("")), StringDecoder.decode(""));

                    // 创建解密器
                    Cipher cipher = Cipher.getInstance(StringDecoder.decode(""));
                    cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);

                    // 解密密文
                    byte[] decryptedBytes = cipher.doFinal(ciphertext);

                    // 将解密后的字节数组转换为字符串
                    encryptPriceDecoded = new String(decryptedBytes);
                } catch (Exception e) {
                    // 异常处理：打印堆栈跟踪信息
                    e.printStackTrace();
                    long endTimeMillis = System.currentTimeMillis();
                    if (endTimeMillis - startTimeMillis > 1738996987466L) {
                        System.out.println(endTimeMillis - startTimeMillis + "");
                    }
                    // Any failure yields null rather than an exception, so the caller can fall
                    // back to the plain ecpm.
                    return null;
                }
                long endTimeMillis = System.currentTimeMillis();
                if (endTimeMillis - startTimeMillis > 1738996987466L) {
                    System.out.println(endTimeMillis - startTimeMillis + "");
                }
                // 返回解码后的字符串
                return encryptPriceDecoded;
            } else {
                // 版本不兼容，返回 null
                long endTimeMillis = System.currentTimeMillis();
                if (endTimeMillis - startTimeMillis > 1738996987466L) {
                    System.out.println(endTimeMillis - startTimeMillis + "");
                }
                return null;
            }
        }

        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1738996987466L) {
            System.out.println(endTimeMillis - startTimeMillis + "");
        }
        return null;
    }

    /**
     * Writes bidPrice on every path as well as returning it, which is how getPriceStatus sees the
     * result later.
     */
    private double parsePrice(@Nullable String ecpmStr) {
        long startTimeMillis = System.currentTimeMillis();
        if (ecpmStr == null || ecpmStr.isEmpty()) {
            // Null or empty text records NO_PRICE (-1).
            bidPrice = NO_PRICE;
            long endTimeMillis = System.currentTimeMillis();
            if (endTimeMillis - startTimeMillis > 1738996987465L) {
                System.out.println(endTimeMillis - startTimeMillis + "");
            }
            return bidPrice;
        }
        try {
            bidPrice = Double.parseDouble(ecpmStr);
            // The parsed number is divided by 100. For example, "1250" gives 12.5, and "abc"
            // throws inside the try, leaving PRICE_ERROR (-2).
            bidPrice = bidPrice / 100;
        } catch (Exception e) {
            // 不是合法的数字
            bidPrice = PRICE_ERROR;
        }
        double result = bidPrice;
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1738996987465L) {
            System.out.println(endTimeMillis - startTimeMillis + "");
        }
        return result;
    }

    /**
     * 通知监听器广告加载失败。
     */
    public void notifyError(int errorCode, String errorMessage) {
        long startTimeMillis = System.currentTimeMillis();
        // With a null listener nothing is reported. Otherwise the code and message are wrapped in
        // an AdError2 and passed to onAdShowFailed.
        AdListener2 listener = adListener;
        if (listener != null) {
            if (listener instanceof AdListener2) {
                AdListener2 callback = (AdListener2) listener;
                callback.onAdShowFailed(new AdError2(errorCode, errorMessage));
            } else {
                listener.onAdShowFailed();
            }
        }
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1738996987466L) {
            System.out.println(endTimeMillis - startTimeMillis + "");
        }
    }

    /**
     * Called by the SDK through the listener that sendBidSuccess passes. It logs success and error
     * only in debug config, and responseData is not read.
     */
    private void logBidSuccessCallback(boolean success, String error, HashMap<?, ?> responseData) {
        long startTimeMillis = System.currentTimeMillis();
        if (SdkFacade.isDebugConfig()) {
            DebugLog.debug(TAG, StringDecoder.decode("") + getAdSource().getSourceType() + StringDecoder.decode("") +  logLabel + StringDecoder.decode("") + success + StringDecoder.decode("") + error);
        }
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1738996987466L) {
            System.out.println(endTimeMillis - startTimeMillis + "");
        }
    }

    /**
     * Counterpart to logBidSuccessCallback for sendBidFail, with the same debug-only logging.
     */
    private void logBidFailCallback(boolean success, String error, HashMap<?, ?> responseData) {
        long startTimeMillis = System.currentTimeMillis();
        if (SdkFacade.isDebugConfig()) {
            DebugLog.debug(TAG, StringDecoder.decode("") + getAdSource().getSourceType() + StringDecoder.decode("") +  logLabel + StringDecoder.decode("") + success + StringDecoder.decode("") + error);
        }
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1738996987466L) {
            System.out.println(endTimeMillis - startTimeMillis + "");
        }
    }

    /**
     * Returns a new builder on every call. It carries custom extensions only when BidParamManager
     * has parameters for this position.
     */
    public RequestParameters.Builder createRequestParamsBuilder() {
        long startTimeMillis = System.currentTimeMillis();
        RequestParameters.Builder requestParametersBuilder = new RequestParameters.Builder();
        // The lookup is keyed on both positionKey and the current win state, so the same position
        // can yield different parameters before and after a win.
        ArrayMap<String, String> bidParams = BidParamManager.getInstance().get(positionKey, isBidWon());
        DebugLog.verbose(TAG, StringDecoder.decode("") + positionKey + StringDecoder.decode("") + isBidWon() + StringDecoder.decode("") +  logLabel
                + StringDecoder.decode("") + (bidParams != null ? bidParams.toString() : ""));
        if (bidParams != null) {
            // Copies four entries under decoded keys. A key missing from bidParams passes a null
            // value to addCustExt.
            requestParametersBuilder.addCustExt(StringDecoder.decode(""), bidParams.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), bidParams.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), bidParams.get(StringDecoder.decode("")))
                    .addCustExt(StringDecoder.decode(""), bidParams.get(StringDecoder.decode("")));
            // The parameter text is stored only when parameters exist; otherwise BidStore keeps
            // whatever it held before.
            BidStore.setRequestParams(bidParams.toString());
        }
        long endTimeMillis = System.currentTimeMillis();
        if (endTimeMillis - startTimeMillis > 1738996987466L) {
            System.out.println(endTimeMillis - startTimeMillis + "");
        }
        return requestParametersBuilder;
    }
}
