/*
 * Watermark kinds; BABY_GROWTH_RECORD_TYPE is the only constant.
 */
package com.brimelor.base.view.stickerview.bean

/**
 * 水印类型
 */
enum class WaterMarkType {
    BABY_GROWTH_RECORD_TYPE,
}
