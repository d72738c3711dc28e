package com.brimelor.wallpaper.base

/**
 * 应用变现模式：IAA 广告变现，IAP 应用内购买
 */
enum class AppMode {
    IAA,
    IAP,
}
