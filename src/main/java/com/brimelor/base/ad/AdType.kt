/*
 * Five ad formats; every AdTag slot is mapped to one of them.
 */
package com.brimelor.base.ad

/**
 * 广告类型：开屏、插屏、全屏视频、激励视频、信息流
 */
enum class AdType {
    SPLASH,
    INSERT,
    FULL,
    MOTIVATIONAL,
    NATIVE,
}
