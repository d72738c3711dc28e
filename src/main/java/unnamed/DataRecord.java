/*
 * Holds one report record of an ad load or show as a plain mutable bean. A record usually starts
 * from fromBean, which copies a position config's strategy id, position name and type, and callers
 * then fill the rest through setters. Several setters are aliases that write the same field under
 * another name, so a value set through either reads back through one getter. No method checks or
 * copies its input, and none is synchronized, so a record shared between threads needs outside
 * locking.
 */
package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/** 一次广告加载/展示的上报记录 */
public class DataRecord {

    /**
     * Until a setter or fromBean writes them, fields keep Java defaults: null for references, 0
     * for numbers and false for booleans, so a getter on an untouched record returns those.
     */
    private String accountName;
    private String adStyle;
    private String adTag;
    /**
     * Filled by fromBean from the position type and by setAdType; this is a different field from
     * positionType, which setPositionType and setAdPositionType write.
     */
    private int adType;
    private String adUnitName;
    private String adapterName;
    private String alias;
    private String appId;
    /**
     * List fields hold whatever reference was given; getters return that same list, so a caller
     * that changes it changes the record too.
     */
    private java.util.List<String> bidList;
    private int bidType;
    private String bodyText;
    private String bodyText2;
    private int cacheNum;
    private int capacity;
    private String category;
    private String category2;
    private String channel;
    private String channelName;
    private int clickCount;
    private String code;
    private String codeId;
    private String coldStartValue;
    private String comment;
    private String content;
    private int count;
    private int count2;
    private double ctr;
    private double delayRatio;
    private String description2;
    private String description5;
    private String detail;
    private String detail2;
    private String detailCode;
    private String detailOrEmpty;
    private long duration;
    private double ecpm;
    private double ecpmFloor;
    private String ecpmValue;
    private long elapsed;
    private long endStamp;
    private int errorCount;
    private String errorMessage;
    private String extraKey;
    private String extraParams;
    private String filePath;
    private double floorPriceValue;
    private String footerText;
    private String format;
    private String groupId;
    private int groupIndex;
    private String groupLabel;
    private String groupName;
    private String groupTag;
    private String header;
    private String headerText;
    private int height;
    private String host;
    private String hostName;
    private int index2;
    private int index3;
    private java.util.List<String> labelList;
    private String labelText;
    private String layout;
    private String legacyName;
    private int limit;
    private long loadDuration;
    private long loadStartTime;
    private long loadTime;
    private long localTime;
    private String mediaType;
    private String name;
    private String name3;
    private String nextToken;
    private int orderIndex;
    private java.util.List<String> orderList;
    private String originUrl;
    private String pageName;
    private String pagePath;
    private String pageTitle;
    private String payload;
    private String payloadKey;
    private String placementId;
    private String placementTag;
    private String platform;
    private String position;
    /**
     * Read by both getPositionId and getSlotId, and written only by setPositionId; it is separate
     * from posId and posName.
     */
    private String positionId;
    private double priceValue;
    private int priority;
    private double rate;
    private String realUnitId;
    private String realUnitName;
    private String recordId;
    private String recordKey;
    private String remaining;
    private int reportType;
    private int requestCount;
    private String requestId;
    private String requestKey;
    private int retryCount;
    private int retryLimit2;
    private int revenueTotal;
    private String revenueValue;
    private String sceneId;
    private String sceneName;
    private String sceneTag;
    private String sceneTag2;
    /**
     * Boxed Double, unlike the other number fields, so getScore2 can return null and unboxing that
     * into a double throws NullPointerException.
     */
    private Double score2;
    private String scoreValue;
    private int sequence;
    /**
     * Written by both setSession and setSessionId; the later call wins.
     */
    private String sessionId;
    /**
     * Filled by fromBean from the position name; setPosName and setAdPosName write posName
     * instead, and getSlotId reads positionId, not this field.
     */
    private String slotName;
    private int sortOrder;
    /**
     * Written by both setSource and setAdSource.
     */
    private String source;
    private String sourceId;
    private String sourceName;
    private String sourceTag;
    private long startStamp;
    private String statusText;
    /**
     * Filled by fromBean from the config's strategy id and overwritten by setStgId; strategyName
     * and strategyIndex are separate fields.
     */
    private String strategyId;
    private String strategyName;
    private String subtitle;
    private String summary;
    private java.util.List<String> tagList;
    private String tagName;
    private String tags;
    private String tempDir;
    private int timeoutMillis;
    private long timestamp;
    private String title;
    private String title3;
    private String traceId;
    private String unitId;
    private String unitName;
    private String version2;
    private double weight;
    private double weight2;
    private int width;
    private boolean coldStartEnabled;
    private boolean strict;
    private boolean visible;
    private String action;
    private int adHash;
    private String address;
    private String alternateId;
    private int autoRefreshCount;
    private int batchSize;
    private boolean enabled;
    private boolean enabled2;
    /** whether an ad page was in front at a click or close (set by reward loaders, not reported yet) */
    private boolean flagged;
    private String flagBinaryString;
    private String flagString;
    private boolean installed;
    private String label;
    private int limitType;
    private int loadCount;
    private String loadPolicy;
    private String loadReason;
    private String message;
    private String notes;
    private String ownerName;
    private int pageIndex;
    private String posName;
    private String prefix;
    /**
     * Read back through getRequestTime, the only getter for it, and written by setRequestUptime.
     */
    private long requestUptime;
    private int showCount;
    private String stateText;
    private int status;
    private String tag;
    private String userAgent;
    private double volume;
    private String author;
    private String cookieValue;
    private boolean overrideFlag;
    private int shownAdType;
    private String shownCodeId;
    private double shownEcpm;
    private long shownLoadDuration;
    private String shownSourceId;
    private String threshold;
    private String url;
    private boolean fromCache;
    private long showTime;
    private String query;
    private double progress;
    /**
     * Written by both setBidTime and recordTime, so whichever runs last sets the value.
     */
    private long bidTime;
    private double winningEcpm;
    private String vAdPosId;
    private String ticket;
    /**
     * Both setSignature overloads write this field; only the two-argument one also writes
     * signatureY.
     */
    private String signature;
    private String priceToken;
    private String prevCacheKey;
    private String cacheKey;
    private String sourceClassName;
    private String requestParams;
    /**
     * Written by both setPositionTypeName and setAdPositionTypeName.
     */
    private String positionTypeName;
    /**
     * Written by setPositionType and setAdPositionType; fromBean leaves it at 0 because it stores
     * the position type in adType.
     */
    private int positionType;
    private String posId;
    private String pluginVersion;
    private String packageName;
    private String moduleName;
    private String moduleId;
    private int maxRetries;
    private String limitStrategy;
    private java.util.List<String> limitPlatforms;
    private java.util.List<String> limitAdIds;
    private String legacyKey;
    private String groupKey;
    private int fillTargetNum;
    private int ecpmLimit;
    private String description;
    private String crowdId;
    private String cpAdPosId;
    private String corporationName;
    private String bidExtra;
    private String authToken;
    private boolean preset;
    private String archiveName;
    /**
     * Written by setIndex; it is not index2, index3, orderIndex or groupIndex.
     */
    private int strategyIndex;
    private String signatureY;

    public String getAccountName() {
        return accountName;
    }

    public String getAdStyle() {
        return adStyle;
    }

    public String getAdTag() {
        return adTag;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdUnitName() {
        return adUnitName;
    }

    public String getAdapterName() {
        return adapterName;
    }

    public String getAlias() {
        return alias;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * Returns the stored list itself, or null when none was set.
     */
    public java.util.List<String> getBidList() {
        return bidList;
    }

    public int getBidType() {
        return bidType;
    }

    public String getBodyText() {
        return bodyText;
    }

    public String getBodyText2() {
        return bodyText2;
    }

    public int getCacheNum() {
        return cacheNum;
    }

    public int getCapacity() {
        return capacity;
    }

    public String getCategory() {
        return category;
    }

    public String getCategory2() {
        return category2;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getClickCount() {
        return clickCount;
    }

    public String getCode() {
        return code;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getColdStartValue() {
        return coldStartValue;
    }

    public String getComment() {
        return comment;
    }

    public String getContent() {
        return content;
    }

    public int getCount() {
        return count;
    }

    public int getCount2() {
        return count2;
    }

    public double getCtr() {
        return ctr;
    }

    public double getDelayRatio() {
        return delayRatio;
    }

    public String getDescription2() {
        return description2;
    }

    public String getDescription5() {
        return description5;
    }

    public String getDetail() {
        return detail;
    }

    public String getDetail2() {
        return detail2;
    }

    public String getDetailCode() {
        return detailCode;
    }

    /**
     * Returns the detailOrEmpty field unchanged with no fallback of its own; it is a separate
     * field from detail, which setDetail writes.
     */
    public String getDetailOrEmpty() {
        return detailOrEmpty;
    }

    public long getDuration() {
        return duration;
    }

    public double getEcpm() {
        return ecpm;
    }

    public double getEcpmFloor() {
        return ecpmFloor;
    }

    public String getEcpmValue() {
        return ecpmValue;
    }

    public long getElapsed() {
        return elapsed;
    }

    public long getEndStamp() {
        return endStamp;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getExtraKey() {
        return extraKey;
    }

    /**
     * extraParams is written through setExtra.
     */
    public String getExtraParams() {
        return extraParams;
    }

    public String getFilePath() {
        return filePath;
    }

    public double getFloorPriceValue() {
        return floorPriceValue;
    }

    public String getFooterText() {
        return footerText;
    }

    public String getFormat() {
        return format;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public String getGroupLabel() {
        return groupLabel;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupTag() {
        return groupTag;
    }

    public String getHeader() {
        return header;
    }

    public String getHeaderText() {
        return headerText;
    }

    public int getHeight() {
        return height;
    }

    public String getHost() {
        return host;
    }

    public String getHostName() {
        return hostName;
    }

    public int getIndex2() {
        return index2;
    }

    public int getIndex3() {
        return index3;
    }

    public java.util.List<String> getLabelList() {
        return labelList;
    }

    public String getLabelText() {
        return labelText;
    }

    public String getLayout() {
        return layout;
    }

    public String getLegacyName() {
        return legacyName;
    }

    public int getLimit() {
        return limit;
    }

    public long getLoadDuration() {
        return loadDuration;
    }

    public long getLoadStartTime() {
        return loadStartTime;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public long getLocalTime() {
        return localTime;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getName() {
        return name;
    }

    public String getName3() {
        return name3;
    }

    public String getNextToken() {
        return nextToken;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public java.util.List<String> getOrderList() {
        return orderList;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPagePath() {
        return pagePath;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public String getPayload() {
        return payload;
    }

    public String getPayloadKey() {
        return payloadKey;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPlacementTag() {
        return placementTag;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPosition() {
        return position;
    }

    /**
     * Same field that getSlotId returns, so both always agree.
     */
    public String getPositionId() {
        return positionId;
    }

    public double getPriceValue() {
        return priceValue;
    }

    public int getPriority() {
        return priority;
    }

    public double getRate() {
        return rate;
    }

    public String getRealUnitId() {
        return realUnitId;
    }

    public String getRealUnitName() {
        return realUnitName;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getRecordKey() {
        return recordKey;
    }

    public String getRemaining() {
        return remaining;
    }

    public int getReportType() {
        return reportType;
    }

    public int getRequestCount() {
        return requestCount;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getRetryLimit2() {
        return retryLimit2;
    }

    public int getRevenueTotal() {
        return revenueTotal;
    }

    public String getRevenueValue() {
        return revenueValue;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getSceneTag() {
        return sceneTag;
    }

    public String getSceneTag2() {
        return sceneTag2;
    }

    /**
     * May return null; check before unboxing.
     */
    public Double getScore2() {
        return score2;
    }

    public String getScoreValue() {
        return scoreValue;
    }

    public int getSequence() {
        return sequence;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSlotName() {
        return slotName;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getSource() {
        return source;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public long getStartStamp() {
        return startStamp;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public String getStrategyName() {
        return strategyName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public java.util.List<String> getTagList() {
        return tagList;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTags() {
        return tags;
    }

    public String getTempDir() {
        return tempDir;
    }

    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle3() {
        return title3;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getVersion2() {
        return version2;
    }

    public double getWeight() {
        return weight;
    }

    public double getWeight2() {
        return weight2;
    }

    public int getWidth() {
        return width;
    }

    public boolean isColdStartEnabled() {
        return coldStartEnabled;
    }

    public boolean isStrict() {
        return strict;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setAction(String value) {
        this.action = value;
    }

    public void setAdHash(int value) {
        this.adHash = value;
    }

    public void setAddress(String value) {
        this.address = value;
    }

    public void setAlternateId(String value) {
        this.alternateId = value;
    }

    public void setAutoRefreshCount(int value) {
        this.autoRefreshCount = value;
    }

    public void setBatchSize(int value) {
        this.batchSize = value;
    }

    public void setCacheNum(int value) {
        this.cacheNum = value;
    }

    public void setCapacity(int value) {
        this.capacity = value;
    }

    public void setCode(String value) {
        this.code = value;
    }

    public void setColdStartEnabled(boolean value) {
        this.coldStartEnabled = value;
    }

    public void setColdStartValue(String value) {
        this.coldStartValue = value;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public void setFlagged(boolean value) {
        this.flagged = value;
    }

    public void setEnabled2(boolean value) {
        this.enabled2 = value;
    }

    public void setFlagBinaryString(String value) {
        this.flagBinaryString = value;
    }

    public void setFlagString(String value) {
        this.flagString = value;
    }

    public void setInstalled(boolean value) {
        this.installed = value;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public void setLimitType(int value) {
        this.limitType = value;
    }

    public void setLoadCount(int value) {
        this.loadCount = value;
    }

    public void setLoadPolicy(String value) {
        this.loadPolicy = value;
    }

    public void setLoadReason(String value) {
        this.loadReason = value;
    }

    public void setMessage(String value) {
        this.message = value;
    }

    public void setNotes(String value) {
        this.notes = value;
    }

    public void setOwnerName(String value) {
        this.ownerName = value;
    }

    public void setPageIndex(int value) {
        this.pageIndex = value;
    }

    public void setPlacementId(String value) {
        this.placementId = value;
    }

    /**
     * setAdPosName writes this same posName field.
     */
    public void setPosName(String value) {
        this.posName = value;
    }

    public void setPrefix(String value) {
        this.prefix = value;
    }

    /**
     * Read back through getRequestTime.
     */
    public void setRequestUptime(long value) {
        this.requestUptime = value;
    }

    public void setShowCount(int value) {
        this.showCount = value;
    }

    public void setStartStamp(long value) {
        this.startStamp = value;
    }

    public void setStateText(String value) {
        this.stateText = value;
    }

    public void setStatus(int value) {
        this.status = value;
    }

    public void setTag(String value) {
        this.tag = value;
    }

    public void setTimeoutMillis(int value) {
        this.timeoutMillis = value;
    }

    public void setTimestamp(long value) {
        this.timestamp = value;
    }

    public void setUserAgent(String value) {
        this.userAgent = value;
    }

    public void setVolume(double value) {
        this.volume = value;
    }

    public void setWeight(double value) {
        this.weight = value;
    }

    public void setAdStyle(String value) {
        this.adStyle = value;
    }

    /**
     * Overwrites the value fromBean took from the position type.
     */
    public void setAdType(int value) {
        this.adType = value;
    }

    public void setAuthor(String value) {
        this.author = value;
    }

    public void setBidType(int value) {
        this.bidType = value;
    }

    public void setCookieValue(String value) {
        this.cookieValue = value;
    }

    /**
     * Sets only ecpm; shownEcpm and winningEcpm have their own setters and getEcpm reads none of
     * them.
     */
    public void setEcpm(double value) {
        this.ecpm = value;
    }

    public void setGroupId(String value) {
        this.groupId = value;
    }

    public void setOverrideFlag(boolean value) {
        this.overrideFlag = value;
    }

    public void setPayload(String value) {
        this.payload = value;
    }

    public void setPlatform(String value) {
        this.platform = value;
    }

    public void setRequestKey(String value) {
        this.requestKey = value;
    }

    public void setShownAdType(int value) {
        this.shownAdType = value;
    }

    public void setShownCodeId(String value) {
        this.shownCodeId = value;
    }

    public void setShownEcpm(double value) {
        this.shownEcpm = value;
    }

    public void setShownLoadDuration(long value) {
        this.shownLoadDuration = value;
    }

    /**
     * Separate from sourceId, which setSourceId writes and getSourceId reads.
     */
    public void setShownSourceId(String value) {
        this.shownSourceId = value;
    }

    public void setSourceId(String value) {
        this.sourceId = value;
    }

    public void setSourceName(String value) {
        this.sourceName = value;
    }

    public void setThreshold(String value) {
        this.threshold = value;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    /** 以广告位配置的策略、名称与类型初始化一条记录 */
    public static DataRecord fromBean(PositionConfigBean bean) {
        // Starts from an empty record, so a null bean gives a record with every field at its
        // default instead of throwing.
        DataRecord record = new DataRecord();
        if (bean != null) {
            // The strategy id lands in strategyId, the same field setStgId writes, so a later
            // setStgId replaces it.
            record.strategyId = bean.getStgId();
            // The position name goes into slotName, not posName, so getSlotId (positionId) and
            // setAdPosName (posName) neither see nor change it.
            record.slotName = bean.getAdPosName();
            // The position type goes into adType, not positionType; for a bean of type 3,
            // getAdType gives 3 while positionType stays 0 until setPositionType runs.
            record.adType = bean.getAdPositionType();
        }
        return record;
    }

    public void setCategory(String value) {
        this.category = value;
    }

    public void setName(String value) {
        this.name = value;
    }

    public void setFromCache(boolean value) {
        this.fromCache = value;
    }

    public void setShowTime(long value) {
        this.showTime = value;
    }

    public void setQuery(String value) {
        this.query = value;
    }

    public void setProgress(double value) {
        this.progress = value;
    }

    public void setBidTime(long value) {
        this.bidTime = value;
    }

    /**
     * Same field as setBidTime; after setBidTime(100) then recordTime(200), bidTime is 200.
     */
    public void recordTime(long value) {
        this.bidTime = value;
    }

    /**
     * Alias of setPosName; both write posName, so the later call wins.
     */
    public void setAdPosName(String value) {
        this.posName = value;
    }

    public void setWinningEcpm(double value) {
        this.winningEcpm = value;
    }

    public void setVAdPosId(String value) {
        this.vAdPosId = value;
    }

    public void setTicket(String value) {
        this.ticket = value;
    }

    public void setSignature(String value) {
        this.signature = value;
    }

    public void setPriceToken(String value) {
        this.priceToken = value;
    }

    public void setPrevCacheKey(String value) {
        this.prevCacheKey = value;
    }

    public void setCacheKey(String value) {
        this.cacheKey = value;
    }

    public void setStrict(boolean value) {
        this.strict = value;
    }

    /**
     * Same field fromBean fills from the config's strategy id.
     */
    public void setStgId(String value) {
        this.strategyId = value;
    }

    public void setComment(String value) {
        this.comment = value;
    }

    public void setSourceClassName(String value) {
        this.sourceClassName = value;
    }

    public void setSource(String value) {
        this.source = value;
    }

    /**
     * Alias of setSource; both write source.
     */
    public void setAdSource(String value) {
        this.source = value;
    }

    /**
     * Alias of setSessionId; both write sessionId.
     */
    public void setSession(String value) {
        this.sessionId = value;
    }

    public void setSessionId(String value) {
        this.sessionId = value;
    }

    public void setRequestParams(String value) {
        this.requestParams = value;
    }

    public void setRequestId(String value) {
        this.requestId = value;
    }

    public void setPriority(int value) {
        this.priority = value;
    }

    public void setPositionTypeName(String value) {
        this.positionTypeName = value;
    }

    /**
     * Alias of setPositionTypeName; both write positionTypeName.
     */
    public void setAdPositionTypeName(String value) {
        this.positionTypeName = value;
    }

    public void setPositionType(int value) {
        this.positionType = value;
    }

    /**
     * Alias of setPositionType; both write positionType, not the adType that fromBean fills.
     */
    public void setAdPositionType(int value) {
        this.positionType = value;
    }

    public void setPositionId(String value) {
        this.positionId = value;
    }

    public void setPosId(String value) {
        this.posId = value;
    }

    public void setPluginVersion(String value) {
        this.pluginVersion = value;
    }

    public void setPackageName(String value) {
        this.packageName = value;
    }

    public void setModuleName(String value) {
        this.moduleName = value;
    }

    public void setModuleId(String value) {
        this.moduleId = value;
    }

    public void setMaxRetries(int value) {
        this.maxRetries = value;
    }

    public void setLimitStrategy(String value) {
        this.limitStrategy = value;
    }

    /**
     * Stores the caller's list reference, so changes the caller makes to that list afterwards show
     * in the record.
     */
    public void setLimitPlatforms(java.util.List<String> value) {
        this.limitPlatforms = value;
    }

    /**
     * Stores the caller's list reference, so changes the caller makes to that list afterwards show
     * in the record.
     */
    public void setLimitAdIds(java.util.List<String> value) {
        this.limitAdIds = value;
    }

    public void setLegacyKey(String value) {
        this.legacyKey = value;
    }

    public void setGroupKey(String value) {
        this.groupKey = value;
    }

    public void setFillTargetNum(int value) {
        this.fillTargetNum = value;
    }

    /**
     * Writes extraParams, which getExtraParams returns; extraKey is a separate field.
     */
    public void setExtra(String value) {
        this.extraParams = value;
    }

    public void setEcpmLimit(int value) {
        this.ecpmLimit = value;
    }

    public void setDetail(String value) {
        this.detail = value;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public void setCrowdId(String value) {
        this.crowdId = value;
    }

    public void setCpAdPosId(String value) {
        this.cpAdPosId = value;
    }

    public void setCorporationName(String value) {
        this.corporationName = value;
    }

    public void setContent(String value) {
        this.content = value;
    }

    public void setBidExtra(String value) {
        this.bidExtra = value;
    }

    public void setAuthToken(String value) {
        this.authToken = value;
    }

    public void setPreset(boolean value) {
        this.preset = value;
    }

    /**
     * Replaces payload, the same field setPayload writes, rather than adding to it; put("a") then
     * put("b") leaves "b".
     */
    public void put(String value) {
        this.payload = value;
    }

    /** 广告位标识 */
    public String getSlotId() {
        // Returns positionId, the same value as getPositionId, not the slotName that fromBean
        // fills from the position name.
        return positionId;
    }

    /** 发起请求时的 uptime */
    public long getRequestTime() {
        // Returns requestUptime as setRequestUptime stored it.
        return requestUptime;
    }

    public void setArchiveName(String value) {
        this.archiveName = value;
    }

    /**
     * Writes strategyIndex.
     */
    public void setIndex(int value) {
        this.strategyIndex = value;
    }

    public void setSignature(String x, String y) {
        // The first argument goes to the same field as the one-argument setSignature; after
        // setSignature("a", "b") then setSignature("c"), signature is "c" and signatureY is still
        // "b".
        this.signature = x;
        this.signatureY = y;
    }
}
