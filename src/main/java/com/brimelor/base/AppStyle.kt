/*
 * Two styles the app can run in: natural and non-natural mode.
 */
package com.brimelor.base

/**
 * 应用风格：自然风格 / 非自然风格
 */
enum class AppStyle {
    NATURAL_MODE,
    NO_NATURAL_MODE,
}
