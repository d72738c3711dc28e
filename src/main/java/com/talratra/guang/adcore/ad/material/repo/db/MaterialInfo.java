package com.talratra.guang.adcore.ad.material.repo.db;

/** A row of the ad material table: one shown ad material of a session, and when it went in. */
public class MaterialInfo {
    public int id;
    public String sessionId;
    public String sourceId;
    public String requestId;
    public String placementId;
    public long insertTime;
    public long insertDayInYear;

    public String getRequestId() {
        return requestId;
    }
}
