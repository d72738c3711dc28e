/*
 * Declares three scene constants with no fields; their ordinals follow the order in which they are
 * declared.
 */
package com.brimelor.wallpaper.base.enum_class

/**
 * 业务场景
 */
enum class BusinessScene {
    COMMON,
    FIRST_MAKE_GUIDE,
    VIP_MAKE_FREE_TRIAL,
}
