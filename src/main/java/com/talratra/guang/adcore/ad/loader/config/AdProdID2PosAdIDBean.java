package com.talratra.guang.adcore.ad.loader.config;

/** Maps a product id to the ad position id it shows ads at. */
public class AdProdID2PosAdIDBean {
    public String productID;
    public String positionId;
}
