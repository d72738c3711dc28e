/*
 * Submits a photo URL for checking, then polls for the result and reports it by resuming the
 * supplied continuation. Invoking the block posts the request and fails at once when no request id
 * comes back. Otherwise it asks DualFaceMediaExecHelper up to five times, two seconds apart, and
 * stops at the first result that is not an error-code result.
 */
package com.luck.picture.lib

import com.drake.net.Post
import com.brimelor.base.bigdata.BigDataCheckPhotoReq
import com.brimelor.base.bigdata.BigDataSubmitCheckPhotoResp
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import unnamed.Logger2
import unnamed.StringDecoder
import unnamed.withIO
import unnamed.withMain

class BigDataDetectBlock(
    private val ossUrl: String,
    private val cont: Continuation<DualFaceMediaExecHelper.CheckResult>,
    private val coroutineScope: CoroutineScope
) {
    suspend operator fun invoke(xp: CoroutineScope) {
        // The trimmed URL goes into the submit body and into every poll, so both calls refer to
        // the same photo.
        val requestUrlSuffix = ossUrl.removeSuffix(StringDecoder.decode(""))
        val dq = xp.Post<BigDataSubmitCheckPhotoResp>(StringDecoder.decode("")) {
            json(BigDataCheckPhotoReq(requestUrlSuffix))
        }
        val resp1 =  dq.await()
        Logger2.logDebug(StringDecoder.decode(""),StringDecoder.decode("") + resp1.requestId)

        // An empty request id leaves nothing to poll.
        if(resp1.requestId.isEmpty()) {
            cont.resume(DualFaceMediaExecHelper.CheckResult.Failure(StringDecoder.decode("")))
            return
        }
        // 接下来最多还需要5次轮询
        var requestTimes = 0
        withIO {
            // The worst case waits about ten seconds, because each of the five checks follows a
            // 2000 ms delay.
            while(requestTimes < 5) {
                delay(2000)
                requestTimes++
                val ret = DualFaceMediaExecHelper.checkPhotoResultFor(coroutineScope, resp1.requestId, requestUrlSuffix)
                // ErrorCodeResult means the result is not ready yet; any other result, Failure
                // included, ends polling.
                if (ret !is DualFaceMediaExecHelper.CheckResult.ErrorCodeResult) {
                    cont.resume(ret)
                    return@withIO
                }
                Logger2.logDebug(StringDecoder.decode(""),StringDecoder.decode(""))
            }
            // 轮询次数用完仍无结果
            withMain {
                // This line runs only after all five polls returned ErrorCodeResult.
                cont.resume(DualFaceMediaExecHelper.CheckResult.Failure(StringDecoder.decode("")))
            }
        }
    }

}
