/*
 * Mutable record of one ad position request. Getters return the fields as stored, and setters
 * store values as given, with no validation, copying or synchronization. Fields that are never set
 * keep Java defaults (null, 0, 0.0 or false). Setters are independent: none updates a related
 * field, so setSuccess leaves status and successCount unchanged.
 */
package unnamed;

/** 广告位请求记录 */
public class AdRecord {

    private String adFormat;
    private String adId;
    private String adSource;
    private String autoStrategyId;
    private long avgTime;
    private String cacheKey;
    private String callbackId;
    private int chainResult;
    private int configMode;
    private long durationMs;
    private double ecpm;
    private String errorMsg;
    private String extraSource;
    private int failCount;
    private String fallbackId;
    private String fallbackTag;
    private String firstAdSource;
    /**
     * This is a boxed Long, so null marks that no first response time was recorded, unlike the
     * long fields that start at 0. Unboxing a null into a long throws NullPointerException.
     */
    private Long firstResponseTime;
    private String loadEnd;
    private String loadStart;
    private int mode;
    private String payload;
    private String platformName;
    private String posId;
    private double price;
    private int priceType;
    private String recordId;
    private int requestCount;
    private int requestMode;
    private long requestTime;
    private int requestType;
    private int responseCode;
    private long responseTime;
    private int retryCount;
    private String sdkVersion;
    private String sessionId;
    private String slotId;
    private int sourceCount;
    private String sourceId;
    private int sourceIndex;
    private String sourceName;
    private int sourceType;
    private long startTime;
    private int status;
    private int successCount;
    private long totalTime;
    private long waitTime;
    private int autoStrategyType;
    private double biddingPrice;
    private String cacheAdKey;
    private double cacheEcpm;
    private String cacheSourceId;
    private String errorMessage;
    private boolean fromCache;
    private int loadState;
    private long loadTime;
    private String positionId;
    private int priorityS;
    private int reportStatus;
    private String requestSource;
    private int resolvedCode;
    private int subErrorCode;
    private boolean success;
    private int errorCode;
    private String adPosName;
    private int adPositionType;
    private String adPositionTypeName;
    private String crowdId;
    private String stgId;
    private String stgName;
    private String vAdPosId;
    private String vAdPosName;

    public String getAdFormat() {
        return adFormat;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAutoStrategyId() {
        return autoStrategyId;
    }

    public long getAvgTime() {
        return avgTime;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public int getChainResult() {
        return chainResult;
    }

    public int getConfigMode() {
        return configMode;
    }

    public long getDurationMs() {
        return durationMs;
    }

    /** 本次请求记录的 eCPM（各加载方式共用一条记录） */
    public double getEcpm(int loadType) {
        // loadType is not read: after setEcpm(12.5), both getEcpm(1) and getEcpm(4) return 12.5.
        return ecpm;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getExtraSource() {
        return extraSource;
    }

    public int getFailCount() {
        return failCount;
    }

    public String getFallbackId() {
        return fallbackId;
    }

    public String getFallbackTag() {
        return fallbackTag;
    }

    public String getFirstAdSource() {
        return firstAdSource;
    }

    /**
     * Returns null until setFirstResponseTime is called with a value, so check before unboxing.
     */
    public Long getFirstResponseTime() {
        return firstResponseTime;
    }

    public String getLoadEnd() {
        return loadEnd;
    }

    public String getLoadStart() {
        return loadStart;
    }

    public int getMode() {
        return mode;
    }

    public String getPayload() {
        return payload;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getPosId() {
        return posId;
    }

    public double getPrice() {
        return price;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getRecordId() {
        return recordId;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public int getRequestMode() {
        return requestMode;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public int getRequestType() {
        return requestType;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getSourceCount() {
        return sourceCount;
    }

    public String getSourceId() {
        return sourceId;
    }

    public int getSourceIndex() {
        return sourceIndex;
    }

    public String getSourceName() {
        return sourceName;
    }

    public int getSourceType() {
        return sourceType;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public long getWaitTime() {
        return waitTime;
    }

    public void setAutoStrategyId(String value) {
        this.autoStrategyId = value;
    }

    public void setAutoStrategyType(int value) {
        this.autoStrategyType = value;
    }

    public void setBiddingPrice(double value) {
        this.biddingPrice = value;
    }

    /**
     * Writes cacheAdKey, which is a different field from the cacheKey that getCacheKey returns and
     * setCacheKey writes.
     */
    public void setCacheAdKey(String value) {
        this.cacheAdKey = value;
    }

    /**
     * Stored apart from ecpm, so getEcpm does not see it; setBiddingPrice likewise does not affect
     * getEcpm or getPrice.
     */
    public void setCacheEcpm(double value) {
        this.cacheEcpm = value;
    }

    public void setCacheKey(String value) {
        this.cacheKey = value;
    }

    public void setCacheSourceId(String value) {
        this.cacheSourceId = value;
    }

    public void setChainResult(int value) {
        this.chainResult = value;
    }

    public void setConfigMode(int value) {
        this.configMode = value;
    }

    public void setEcpm(double value) {
        this.ecpm = value;
    }

    /**
     * Writes errorMessage, which is separate from the errorMsg field that getErrorMsg returns, so
     * the two do not reflect each other.
     */
    public void setErrorMessage(String value) {
        this.errorMessage = value;
    }

    public void setFirstAdSource(String value) {
        this.firstAdSource = value;
    }

    /**
     * Accepts null, which puts the field back to unset.
     */
    public void setFirstResponseTime(Long value) {
        this.firstResponseTime = value;
    }

    public void setFromCache(boolean value) {
        this.fromCache = value;
    }

    public void setLoadState(int value) {
        this.loadState = value;
    }

    public void setLoadTime(long value) {
        this.loadTime = value;
    }

    /**
     * Writes positionId, not the posId field that getPosId returns.
     */
    public void setPositionId(String value) {
        this.positionId = value;
    }

    public void setPriorityS(int value) {
        this.priorityS = value;
    }

    public void setReportStatus(int value) {
        this.reportStatus = value;
    }

    public void setRequestSource(String value) {
        this.requestSource = value;
    }

    public void setResolvedCode(int value) {
        this.resolvedCode = value;
    }

    public void setResponseCode(int value) {
        this.responseCode = value;
    }

    public void setResponseTime(long value) {
        this.responseTime = value;
    }

    public void setStartTime(long value) {
        this.startTime = value;
    }

    public void setSubErrorCode(int value) {
        this.subErrorCode = value;
    }

    public void setSuccess(boolean value) {
        this.success = value;
    }


    public void setAdPosName(String value) {
        this.adPosName = value;
    }

    public void setAdPositionType(int value) {
        this.adPositionType = value;
    }

    public void setAdPositionTypeName(String value) {
        this.adPositionTypeName = value;
    }

    public void setCrowdId(String value) {
        this.crowdId = value;
    }

    public void setStgId(String value) {
        this.stgId = value;
    }

    public void setStgName(String value) {
        this.stgName = value;
    }

    public void setVAdPosId(String value) {
        this.vAdPosId = value;
    }

    public void setVAdPosName(String value) {
        this.vAdPosName = value;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    /**
     * errorCode is stored separately from responseCode, resolvedCode and subErrorCode, and none of
     * these setters touches the others.
     */
    public void setErrorCode(int value) {
        this.errorCode = value;
    }
}
