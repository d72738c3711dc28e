package com.dalritro.pipi.wallpaper.mine.bean

import androidx.annotation.Keep

/**
 * @desc : 投诉和建议的字段项
 */
@Keep
data class FeedbackConfig(val badIdeas: List<String> = emptyList(), val goodIdeas: List<String> = emptyList())
