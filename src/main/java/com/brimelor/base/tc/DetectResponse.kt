/*
 * Models a face-detection result with a Gson-mapped image size and face list, and builds one from
 * detection boxes. create turns each detection's corner coordinates into a FaceInfo box that
 * carries its keypoints. It also sets the image width and the trimmed OSS URL, leaving imageHeight
 * at 0 and selectFaceInfo null.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.brimelor.base.bigdata.BigDataCheckPhotoResult
import unnamed.StringDecoder

@Keep
class DetectResponse {
    @SerializedName("ImageWidth")
    var imageWidth = 0
    @SerializedName("ImageHeight")
    var imageHeight = 0

    var selectFaceInfo: FaceInfo? = null
    @SerializedName("FaceInfos")
    var faceInfos: List<FaceInfo>? = null

    var bigDataOssUrl = ""

    companion object {
        /**
         * An empty detections list yields an empty, non-null faceInfos.
         */
        fun create(
                imageWidth: Int,
                detections: List<BigDataCheckPhotoResult.Detection>,
                ossUrl: String
        ): DetectResponse {
            val list = mutableListOf<FaceInfo>()
            for (detection in detections) {
                val location = detection.location
                // location holds left, top, right, bottom
                if (location.size < 4) {
                    continue
                }
                // Example: location [10, 20, 110, 220] gives x 10, y 20, width 100 and height 200;
                // fractions are truncated after subtracting.
                list.add(
                        FaceInfo(
                                location[0].toInt(),
                                location[1].toInt(),
                                (location[2] - location[0]).toInt(),
                                (location[3] - location[1]).toInt(),
                                detection.keypoints
                        )
                )
            }

            val response = DetectResponse()
            response.faceInfos = list
            response.imageWidth = imageWidth
            // substringBefore returns the whole URL when the delimiter is absent.
            response.bigDataOssUrl = ossUrl
                    .substringBefore(StringDecoder.decode(""))

            return response
        }
    }
}
