/*
 * Turns a JSON response into an ok flag, a list of reason strings and a list of detections. Each
 * detection pairs a location array with the keypoints row at the same index in a second top-level
 * array. Missing fields fall back to false or empty lists instead of failing. Any exception during
 * parsing gives a failed result with one decoded reason and no detections.
 */
package com.brimelor.base.bigdata

import androidx.annotation.Keep
import org.json.JSONArray
import org.json.JSONObject
import unnamed.StringDecoder

@Keep
data class  BigDataCheckPhotoResult(
    val isOk: Boolean,
    val reason: List<String>,
    val detections: List<Detection>
) {
    @Keep
    data class Detection(
        val location: List<Double>,
        val keypoints: List<List<Double>>
    )

    companion object {
        /**
         * 从JSON字符串解析为BigDataCheckPhotoResult对象
         *
         * @param json 包含接口JSON响应的字符串
         * @return 解析后的BigDataCheckPhotoResult对象
         */
        fun fromJson(json: String): BigDataCheckPhotoResult {
            return try {
                val jsonObject = JSONObject(json)

                val isOk = jsonObject.optBoolean(StringDecoder.decode(""), false)

                val reasonArray = jsonObject.optJSONArray(StringDecoder.decode(""))
                // A missing or non-array reason field gives an empty list, and each entry is read
                // with optString.
                val reasonList = reasonArray?.let { array ->
                    (0 until array.length()).map { array.optString(it) }
                } ?: listOf()

                // Parse detections
                val locationsArray = jsonObject.optJSONArray(StringDecoder.decode(""))
                val keypointsArray = jsonObject.optJSONArray(StringDecoder.decode(""))

                val detections = mutableListOf<Detection>()

                // Detections are built only when both arrays exist; if either is missing, the list
                // stays empty.
                if (locationsArray != null && keypointsArray != null) {
                    // Pairs run by index up to the shorter array, so 3 locations and 2 keypoint
                    // rows give 2 detections and drop the third location.
                    for (i in 0 until minOf(locationsArray.length(), keypointsArray.length())) {
                        val locationArray = locationsArray.optJSONArray(i)
                        val locationList = locationArray?.let { loc ->
                            (0 until loc.length()).map { loc.optDouble(it) }
                        } ?: listOf()

                        val keypointsRowArray = keypointsArray.optJSONArray(i)
                        val keypointsList = keypointsRowArray?.let { row ->
                            (0 until row.length()).map { idx ->
                                val point = row.optJSONArray(idx)
                                // Each point keeps only its first two numbers, and optDouble turns
                                // a missing coordinate into NaN. A non-array point becomes an
                                // empty list.
                                point?.let { p ->
                                    listOf(p.optDouble(0), p.optDouble(1))
                                } ?: listOf()
                            }
                        } ?: listOf()

                        detections.add(Detection(locationList, keypointsList))
                    }
                }

                BigDataCheckPhotoResult(isOk, reasonList, detections)
            } catch (e: Exception) {
                // Return a failed result if parsing fails
                BigDataCheckPhotoResult(
                    isOk = false,
                    reason = listOf(StringDecoder.decode("")),
                    detections = listOf()
                )
            }
        }
    }
}
