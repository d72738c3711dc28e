package com.talratra.guang.adcore.ad.loader.config;

/** Ids of the app at one ad platform (its app id, key and secret) and how the platform bids. */
public class AdSourceIDConfig {
    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;
    public Integer bidType;
}
