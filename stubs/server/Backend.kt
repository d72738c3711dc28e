// Stands in for the app's backend (a server that can't be had). Each route is the path a call of the app posts to: the
// name of the calling method (calls whose path is a hidden string arrive at "/", which can't be told apart: they get
// the plain 404). Answers come from the seed data (seed.json) and from the request; what the calls make is kept in
// memory: users (one per device, registered at device login), face-change tasks, works, image-to-video tasks and quota,
// and the messages each device has read.
// The seed's material model codes are "", as the app's hidden model codes read (it opens a material by its model).
// Billing is not rebuilt: an order check answers unpaid.
package stubserver

import java.io.ByteArrayInputStream
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import javax.imageio.ImageIO
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

internal class Backend(private val seed: JsonObject, private val store: ObjectStore, private val base: String) {

    class Reply(val code: Int, val json: JsonElement)

    /** A request: the calling device (its address: the app's device headers have hidden names and aren't sent). */
    private class Call(val device: String, val body: JsonElement) {
        /** Every plain value of the body: most of the app's keys are hidden (all read as ""), so values are found by what they are. */
        val values: List<String> = mutableListOf<String>().also { collect(body, it) }

        fun field(name: String): JsonElement? = (body as? JsonObject)?.get(name)

        private fun collect(element: JsonElement, into: MutableList<String>) {
            when (element) {
                is JsonObject -> element.values.forEach { collect(it, into) }
                is JsonArray -> element.forEach { collect(it, into) }
                is JsonNull -> {}
                is JsonPrimitive -> into.add(element.content)
            }
        }
    }

    private class User(val id: Int, val device: String, val vip: Int, val vipDate: String, var i2vQuota: Int) {
        var logins = 0
        var lastLogin = ""
    }

    private class Task(val id: Int, val device: String, val source: ObjectStore.Stored) {
        var polls = 0
        var cancelled = false
    }

    private class Work(val id: Int, val device: String, val url: String)

    private class I2VTask(val id: Int, val device: String, val item: JsonObject?, val startImg: String) {
        var polls = 0
        val done get() = polls >= 2
    }

    private var nextId = 1000 // apart from the seed's ids
    private val users = HashMap<String, User>()
    private val tasks = ArrayList<Task>()
    private val works = ArrayList<Work>()
    private val i2vTasks = ArrayList<I2VTask>()
    private val readMessages = HashMap<String, MutableSet<String>>()

    private val materials = list("materials").map { it.jsonObject }
    private val messages = list("messages").map { it.jsonObject }
    private val i2v = seed["i2v"]?.jsonObject
    private val i2vItems = i2v?.get("items")?.jsonArray.orEmpty().map { it.jsonObject }

    private val routes: Map<String, (Call) -> Reply> = mapOf(
        // home and detail materials (MaterialApi, MaterialRepository, first make)
        "requestCategories" to { _ -> ok(list("categories")) },
        "requestBanners" to { _ -> ok(list("banners")) },
        "requestMaterials" to { c -> // the category code is the last value the app puts
            val code = c.values.lastOrNull().orEmpty()
            ok(JsonArray(materials.filter { code.isEmpty() || str(it, "categoryCode") == code }))
        },
        "requestMaterial" to { c ->
            materials.firstOrNull { str(it, "materialId") in c.values || str(it, "videoNo") in c.values }
                ?.let { ok(it) } ?: fail(404, "no such material")
        },
        // a home tab's list (MaterialRepository.loadStickers): its hidden keys leave only the last value, so all are listed
        "requestStickers" to { _ -> ok(JsonArray(materials)) },
        "requestBlock" to { _ -> ok(JsonArray(materials.filter { it["firstMake"] == JsonPrimitive(true) })) },
        "requestVerify" to { _ -> ok(JsonArray(materials.filter { it["firstMake"] == JsonPrimitive(true) })) },
        // image sticker (StickerApi)
        "fetchCategories" to { _ -> ok(list("stickerCategories")) },
        "fetchStickers" to { _ -> ok(list("stickers")) },
        // remote config
        "postEndpoint20" to { _ -> ok(config("adSwitch")) },
        "requestSession" to { _ -> ok(config("adSwitch")) },
        "postEndpoint49" to { _ -> ok(config("mainTab")) },
        "postEndpoint80" to { _ -> ok(config("app")) },
        "requestFeedbackConfig" to { _ -> ok(config("feedback")) },
        "requestFeed" to { _ -> ok(config("links")) },
        "reportAsync" to { _ -> ok(config("sdk")) },
        "api" to { _ -> ok(config("faceDetectKey")) },
        // upload credentials: the OSS endpoint is this server
        "requestBlockedList" to { _ -> ok(JsonObject(seed["oss"]?.jsonObject.orEmpty() + ("endpoint" to JsonPrimitive(base)))) },
        // device login, VIP products, order check
        "requestTokenRefresh" to { c -> login(c) },
        "postProfile" to { _ -> ok(JsonPrimitive(true)) },
        "postRegister" to { _ -> ok(list("products")) },
        "postUpload" to { c ->
            ok(buildJsonObject { put("singNo", c.values.firstOrNull().orEmpty()); put("checkStatus", false) })
        },
        // face change: submit, poll, cancel
        "postLike" to { c -> submit(c) },
        "postBlock" to { c -> poll(c) },
        "postReport" to { c ->
            task(c)?.let { it.cancelled = true; ok(JsonPrimitive(true)) } ?: fail(404, "no such task")
        },
        // photo effects (hair, age, art filter, cartoon, play-way styles; matting answers the image as Base64)
        "postShare" to { c -> effect(c, false) },
        "postComment" to { c -> effect(c, false) },
        "postReaction" to { c -> effect(c, false) },
        "requestDelete" to { c -> effect(c, false) },
        "postDelete" to { c -> effect(c, false) },
        "postUpdate" to { c -> effect(c, true) },
        "cartoonize" to { c -> image(c) },
        "convertOldPhoto" to { c -> image(c) },
        // the user's works
        "requestWorks" to { c ->
            ok(JsonArray(page(c, works.filter { it.device == c.device }).map {
                buildJsonObject { put("id", it.id); put("thumbUrl", it.url); put("worksUrl", it.url) }
            }))
        },
        "deleteWorks" to { c ->
            val ids = ids(c)
            works.removeAll { it.device == c.device && it.id in ids }
            ok(JsonPrimitive(true))
        },
        // photo checks: a photo is accepted when it is one the server holds
        "checkNotNormalPhoto" to { c -> if (named(c) != null) ok(JsonPrimitive(true)) else fail(400, "photo not accepted") },
        "checkMaleNormalPhoto" to { c -> if (named(c) != null) ok(JsonPrimitive(true)) else fail(400, "photo not accepted") },
        "detect" to { c -> ok(JsonPrimitive(named(c) != null)) },
        // image to video (drake Net)
        "queryUserMakeTimes" to { c ->
            basic(buildJsonObject { put("remainNum", user(c.device).i2vQuota); put("totalNum", int(i2v, "quota")) })
        },
        "queryQueueLimit" to { c ->
            val limit = int(i2v, "queueLimit")
            basic(buildJsonObject { put("remainNum", limit - queued(c.device).size); put("totalNum", limit) })
        },
        "submitTask" to { c -> submitI2V(c) },
        "submitSampleTask" to { c ->
            i2vItem(c)?.let { bare(buildJsonObject { put("graphVideoUrl", str(it, "videoUrl")) }) } ?: fail(400, "no such item")
        },
        "getMaterialName" to { c -> i2vItem(c)?.let { bare(it) } ?: fail(400, "no such item") },
        "queryTaskById" to { c -> pollI2V(c) },
        "queryTaskInQueue" to { c -> bare(JsonArray(queued(c.device).map { workItem(it) })) },
        "requestI2VWorks" to { c ->
            bare(JsonArray(page(c, i2vTasks.filter { it.device == c.device }).map { workItem(it) })) // making ones too, as status 0
        },
        "deleteI2VWorks" to { c ->
            val ids = ids(c)
            i2vTasks.removeAll { it.device == c.device && it.id in ids }
            bare(JsonPrimitive(true))
        },
        // the SDK's message centre (stubs/unnamed/MessageModule.kt): the seed's messages, read by a device once listed
        "checkUnreadMessage" to { c -> ok(JsonPrimitive(messages.any { str(it, "id") !in read(c.device) })) },
        "openMessageCenter" to { c ->
            read(c.device).addAll(messages.map { str(it, "id") })
            ok(JsonArray(messages))
        },
    )

    fun handle(path: String, device: String, body: JsonElement): Reply =
        routes[path.trim('/')]?.invoke(Call(device, body)) ?: fail(404, "not found")

    // The data key of the backend's envelope is hidden in the app's code (read as ""); the callers written for the
    // missing classes name it "data".
    private fun ok(data: JsonElement) = Reply(200, buildJsonObject { put("", data); put("data", data) })

    private fun fail(code: Int, message: String) = Reply(code, buildJsonObject { put("", message) })

    /** The envelope as the image-to-video Gson converter reads it (field names of NiceBasicResp). */
    private fun basic(data: JsonElement) = Reply(200, buildJsonObject {
        put("code", 200); put("data", data); put("msg", ""); put("success", true)
    })

    /** The data alone: the app's serialization converter decodes the body itself when the envelope's (hidden) keys are missing. */
    private fun bare(data: JsonElement) = Reply(200, data)

    private fun list(name: String): JsonArray = seed[name]?.jsonArray ?: JsonArray(emptyList())

    private fun config(name: String): JsonElement = seed["config"]?.jsonObject?.get(name) ?: JsonNull

    private fun str(o: JsonObject?, name: String) = o?.get(name)?.jsonPrimitive?.contentOrNull.orEmpty()

    private fun int(o: JsonObject?, name: String) = o?.get(name)?.jsonPrimitive?.intOrNull ?: 0

    private fun url(stored: ObjectStore.Stored) = base + stored.path

    /** The upload a request names by URL. */
    private fun named(c: Call) = c.values.firstNotNullOfOrNull { store.named(it) }

    /** The upload a request is about: the one it names, else the device's last (most requests lose the URL to a hidden key). */
    private fun upload(c: Call) = named(c) ?: store.latest(c.device)

    private fun user(device: String) = users.getOrPut(device) {
        val seeded = list("users").map { it.jsonObject }.firstOrNull { str(it, "deviceId") == device }
        User(nextId++, device, int(seeded, "vip"), str(seeded, "vipDate"), int(i2v, "quota"))
    }

    private fun login(c: Call): Reply {
        val user = user(c.device)
        user.logins++
        user.lastLogin = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        return ok(buildJsonObject {
            put("accountInfo", buildJsonObject {
                put("userId", "${user.id}")
                put("deviceId", user.device)
                put("nickName", "User ${user.id}")
                put("vip", user.vip)
                put("vipDate", user.vipDate)
                put("lastLoginDate", user.lastLogin)
                put("newAble", user.logins == 1)
            })
        })
    }

    /** The requested page (1-based `page`, `pageSize`) of a list. */
    private fun <T> page(c: Call, all: List<T>): List<T> {
        val body = c.body as? JsonObject
        val size = int(body, "pageSize").takeIf { it > 0 } ?: 10
        return all.drop((int(body, "page").coerceAtLeast(1) - 1) * size).take(size)
    }

    private fun ids(c: Call): Set<Int> =
        (c.field("ids") as? JsonArray).orEmpty().mapNotNull { it.jsonPrimitive.intOrNull }.toSet()

    private fun submit(c: Call): Reply {
        val source = upload(c) ?: return fail(400, "no uploaded photo")
        val task = Task(nextId++, c.device, source).also { tasks.add(it) }
        return ok(buildJsonObject {
            put("jobId", "job${task.id}")
            put("processId", "process${task.id}")
            put("processTime", 10) // the expected making time, in seconds
        })
    }

    private fun task(c: Call) = tasks.firstOrNull { "job${it.id}" in c.values || "process${it.id}" in c.values }

    /** A task answers "processing" at its first poll, then "done" with the upload served back as its result. */
    private fun poll(c: Call): Reply {
        val task = task(c) ?: return fail(404, "no such task")
        task.polls++
        return ok(buildJsonObject {
            when {
                task.cancelled -> { put("jobStatusCode", 3); put("jobStatus", "cancelled") }
                task.polls == 1 -> { put("jobStatusCode", 1); put("jobStatus", "processing") }
                else -> {
                    if (task.polls == 2) works.add(Work(nextId++, task.device, url(task.source)))
                    val picture = runCatching { ImageIO.read(ByteArrayInputStream(task.source.bytes)) }.getOrNull()
                    put("jobStatusCode", 2)
                    put("jobStatus", "done")
                    put("videoInfo", buildJsonObject {
                        put("frame", 1)
                        put("width", picture?.width ?: 0)
                        put("height", picture?.height ?: 0)
                        put("videoUrl", url(task.source))
                    })
                }
            }
        })
    }

    /** A photo effect: its result is the uploaded photo served back (as its URL, or as Base64 image data). */
    private fun effect(c: Call, base64: Boolean): Reply {
        val source = upload(c) ?: return fail(400, "no uploaded photo")
        works.add(Work(nextId++, c.device, url(source)))
        val result = if (base64) Base64.getEncoder().encodeToString(source.bytes) else url(source)
        return ok(buildJsonObject { put("resultUrl", result) })
    }

    /** A style applied to a Base64 image: the image handed back. */
    private fun image(c: Call): Reply {
        val image = c.field("image") ?: return fail(400, "no image")
        return ok(buildJsonObject { put("data", buildJsonObject { put("image", image) }) })
    }

    private fun read(device: String) = readMessages.getOrPut(device) { HashSet() }

    private fun queued(device: String) = i2vTasks.filter { it.device == device && !it.done }

    private fun i2vItem(c: Call) = i2vItems.firstOrNull { "${int(it, "id")}" in c.values }

    private fun submitI2V(c: Call): Reply {
        val user = user(c.device)
        if (user.i2vQuota <= 0) return fail(400, "no makes left")
        if (queued(c.device).size >= int(i2v, "queueLimit")) return fail(400, "queue is full")
        val scene = (c.field("sceneName") as? JsonPrimitive)?.contentOrNull
        val task = I2VTask(nextId++, c.device, i2vItems.firstOrNull { str(it, "name") == scene },
            (c.field("startImg") as? JsonPrimitive)?.contentOrNull.orEmpty().let { s -> store.named(s)?.let(::url) ?: s })
        user.i2vQuota--
        i2vTasks.add(task)
        return bare(buildJsonObject { put("id", "${task.id}"); put("requestId", "request${task.id}") })
    }

    /** An image-to-video task answers "processing" at its first query, then "success" with its scene's video. */
    private fun pollI2V(c: Call): Reply {
        val task = i2vTasks.firstOrNull { "${it.id}" in c.values } ?: return fail(404, "no such task")
        task.polls++
        return bare(buildJsonObject {
            put("id", "${task.id}")
            put("taskStatus", if (task.done) "success" else "processing")
            put("taskStatusMsg", "")
            put("videoResult", JsonArray(if (task.done) listOf(buildJsonObject {
                put("coverImageUrl", task.startImg)
                put("url", str(task.item, "videoUrl"))
            }) else emptyList()))
        })
    }

    private fun workItem(task: I2VTask) = buildJsonObject {
        put("id", task.id)
        put("materialId", "${int(task.item, "id")}")
        put("processId", "${task.id}")
        put("status", if (task.done) 1 else 0)
        put("thumbUrl", task.startImg)
        put("worksUrl", if (task.done) str(task.item, "videoUrl") else "")
    }
}
