/*
 * Builds the JSON request body for submitting a fusion job. The superclass receives a nested map
 * in which one entry is a Gson-serialized map holding the non-empty URL indices, keypoints, boxes,
 * the video number and only the URLs that UrlChecker accepts. A separate pair carries materialId.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making.bean

import androidx.annotation.Keep
import com.google.gson.Gson
import unnamed.JsonRequestBody
import unnamed.UrlChecker
import unnamed.StringDecoder as ey2

@Keep
data class BigDataSubmitFusionReq(
    val urlsList: List<String>,
    val bboxes: List<List<Int>>,
    val kpss: List<List<List<Double>>>,
    val materialId: String,
    val videoNo: String
) : JsonRequestBody(
    ey2.曓嚫曓嚫曓("") to mapOf(
        ey2.曓嚫曓嚫曓("") to ey2.曓嚫曓嚫曓(""),
        ey2.曓嚫曓嚫曓("") to ey2.曓嚫曓嚫曓(""),
        ey2.曓嚫曓嚫曓("") to Gson().toJson(
            mapOf(
                ey2.曓嚫曓嚫曓("") to getNonEmptyIndices(urlsList),
                ey2.曓嚫曓嚫曓("") to kpss,
                ey2.曓嚫曓嚫曓("") to bboxes,
                ey2.曓嚫曓嚫曓("") to listOf(mapOf(ey2.曓嚫曓嚫曓("") to videoNo)),
                ey2.曓嚫曓嚫曓("") to urlsList.filter { UrlChecker.isValid(it) }
            )
        ).toString(),
        ey2.曓嚫曓嚫曓("") to ey2.曓嚫曓嚫曓(""),
        ey2.曓嚫曓嚫曓("") to ey2.曓嚫曓嚫曓("")
    ),
    ey2.曓嚫曓嚫曓("") to materialId
) {

    companion object {

        // 返回非空链接的序号（从 1 开始）
        fun getNonEmptyIndices(list: List<String>): List<Int> {
            val indices = ArrayList<Int>()
            // For example, ["a", "", "b"] yields [1, 3], and an empty list yields an empty result.
            for (i in list.indices) {
                if (list[i].isEmpty()) continue
                indices.add(i + 1)
            }
            return indices
        }
    }
}
