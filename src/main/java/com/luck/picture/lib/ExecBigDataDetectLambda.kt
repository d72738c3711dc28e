/*
 * Takes only a continuation and resumes it at once, with no request or suspension point.
 */
package com.luck.picture.lib

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.StringDecoder

// 以失败结果恢复协程
suspend fun execBigDataDetectLambda(
    cont: Continuation<DualFaceMediaExecHelper.CheckResult>
) {
    cont.resume(DualFaceMediaExecHelper.CheckResult.Failure(StringDecoder.decode("")))
}
