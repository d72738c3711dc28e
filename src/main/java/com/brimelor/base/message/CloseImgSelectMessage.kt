package com.brimelor.base.message

import androidx.annotation.Keep

/**
 * 关闭图片选择页
 */
@Keep
class CloseImgSelectMessage
