package com.talratra.guang.adcore.ad.data;

import java.util.List;

/** Which ad positions to preload, and how many loads may queue. */
public class PreLoadBean {
    public int adLoadQueueSize;
    public List<AdConfigBean> positionList;

    public static class AdConfigBean {
        public String adPosId;
        public String vAdPosId;
    }
}
