/*
 * Holds an image string plus two integer limits, defaulting to 5 and 34, for a face detection
 * request. toString interleaves them with StringDecoder.decode output.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import unnamed.StringDecoder

@Keep
data class TCDetectFaceRequest(
    var Image: String,
    var MaxFaceNum: Int = 5,
    var MinFaceSize: Int = 34
)  {
    override fun toString(): String {
        return StringDecoder.decode("") +
                Image +
                StringDecoder.decode("") +
                MaxFaceNum +
                StringDecoder.decode("") +
                MinFaceSize +
                ")"
    }
}
