package com.talratra.guang.statistics.cache.repository;

/** A cached statistics event; events are flushed by session. */
public class Stat {
    public String sessionId;
}
