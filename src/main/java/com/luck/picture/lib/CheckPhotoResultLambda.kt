/*
 * Sends a check request for reqId, parses the reply and hands a CheckResult to the caller's
 * continuation instead of returning one. A known error code, a missing entry for suffixUrl, an
 * unsuccessful reply or a parse exception all become a Failure or an ErrorCodeResult.
 */
package com.luck.picture.lib

import com.drake.net.Post
import com.google.gson.Gson
import com.brimelor.wallpaper.networkv2.NiceBasicResp
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import unnamed.Logger2
import unnamed.StringDecoder

suspend fun checkPhotoResultLambda(
    scope: CoroutineScope,
    reqId: String,
    cont: Continuation<DualFaceMediaExecHelper.CheckResult>,
    suffixUrl: String
) {
    Logger2.logDebug(StringDecoder.decode(""), StringDecoder.decode("")+reqId)

    val str = scope.Post<String>(StringDecoder.decode(""), block = PassthroughData(reqId))
    // await suspends until the reply body arrives as a String; it sits outside the try, so a
    // network exception propagates rather than resuming cont.
    val response = str.await()


    Logger2.logDebug(StringDecoder.decode(""), StringDecoder.decode("")+response)


    try {
        // The body goes through encodeIfNeededFor before Gson maps it onto NiceBasicResp.
        val niceResp = Gson().fromJson(DualFaceMediaExecHelper.encodeIfNeededFor(response), NiceBasicResp::class.java)
        if (niceResp.success && niceResp.data != null) {
            // This optional integer in data picks the branch: 9999 gives ErrorCodeResult(9999), -1
            // and any other present value give Failure, and only an absent value leads on to the
            // suffixUrl lookup.
            val errorCodeElement = niceResp.data?.asJsonObject?.get(StringDecoder.decode(""))?.asInt
            if (errorCodeElement != null && errorCodeElement == 9999) {
                cont.resume(DualFaceMediaExecHelper.CheckResult.ErrorCodeResult(errorCodeElement))
                return
            }else if(errorCodeElement != null && errorCodeElement == -1){
                cont.resume(DualFaceMediaExecHelper.CheckResult.Failure(StringDecoder.decode("")))
                return
            }
            if(errorCodeElement == null) {
                // Any missing or non-object level in this chain yields null, which becomes a
                // Failure below.
                val obj = niceResp.data?.asJsonObject?.get(StringDecoder.decode(""))?.asJsonObject?.get(suffixUrl)?.asJsonObject

                if(obj != null){
                    cont.resume(DualFaceMediaExecHelper.toDetectResultFor(obj.toString()))
                }else{
                    cont.resume(DualFaceMediaExecHelper.CheckResult.Failure(StringDecoder.decode("")))
                }
            }else{
                cont.resume(DualFaceMediaExecHelper.CheckResult.Failure(StringDecoder.decode("")))
            }


        } else {
            cont.resume(DualFaceMediaExecHelper.CheckResult.Failure(StringDecoder.decode("")))
        }
    } catch (e: Exception) {
        Logger2.logError(StringDecoder.decode(""), StringDecoder.decode("") + e.message)
        cont.resume(DualFaceMediaExecHelper.CheckResult.Failure(StringDecoder.decode("")+e.message))
    }
}
