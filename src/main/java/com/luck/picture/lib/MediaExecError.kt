package com.luck.picture.lib

/**
 * 媒体检测失败的原因（[unnamed.MediaExecCallback.onFailed] 携带）
 */
class MediaExecError
