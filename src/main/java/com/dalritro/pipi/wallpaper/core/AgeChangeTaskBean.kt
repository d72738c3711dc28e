/*
 * Holds an age-change task's result URL, empty until set; @Keep stops code shrinking from removing
 * or renaming it.
 */
package com.dalritro.pipi.wallpaper.core

import androidx.annotation.Keep

/**
 * 年龄变换任务结果
 */
@Keep
class AgeChangeTaskBean {
    var resultUrl: String = ""
}
