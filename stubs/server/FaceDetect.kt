// Stands in for Tencent Cloud face detect (a server that can't be had; no detector is rebuilt): it reads the real size of
// the image the request carries (Base64 `Image`) and answers one face box in its middle, or no face when the image
// can't be read. The answer sits under the response key, which the app hides (read as "").
package stubserver

import java.io.ByteArrayInputStream
import java.util.Base64
import javax.imageio.ImageIO
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal object FaceDetect {
    fun answer(request: JsonObject?): JsonObject {
        val image = request?.get("Image")?.jsonPrimitive?.contentOrNull
        val picture = image?.let {
            runCatching { ImageIO.read(ByteArrayInputStream(Base64.getMimeDecoder().decode(it))) }.getOrNull()
        }
        val width = picture?.width ?: 0
        val height = picture?.height ?: 0
        val side = minOf(width, height) / 2
        return buildJsonObject {
            put("", buildJsonObject {
                put("ImageWidth", width)
                put("ImageHeight", height)
                put("FaceInfos", buildJsonArray {
                    if (side > 0) add(buildJsonObject {
                        put("X", (width - side) / 2)
                        put("Y", (height - side) / 2)
                        put("Width", side)
                        put("Height", side)
                    })
                })
            })
        }
    }
}
