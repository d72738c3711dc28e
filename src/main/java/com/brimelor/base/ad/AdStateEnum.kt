/*
 * States an ad moves through while loading, showing and closing.
 */
package com.brimelor.base.ad

/**
 * 广告加载/展示状态
 */
enum class AdStateEnum {
    INITIAL,
    LOADED,
    LOAD_FAILED,
    TIMEOUT,
    SHOWED,
    SHOW_FAILED,
    FINISH,
    CLOSE,
}
