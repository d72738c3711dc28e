// Stands in for the servers the app talks to and that can't be had (its backend, Aliyun OSS, Tencent Cloud face detect):
// one local HTTP server. The app reaches it through settings (Java system properties): `app.baseUrl` = its base URL
// (the backend calls and drake Net; the OSS endpoint is handed out by the backend with the upload credentials) and
// `app.tcUrl` = base URL + "/tc" (face detect). Its data: stubs/server/seed.json and the files in stubs/server/media
// (found from the working directory: the project's root). A test starts it in-process with [LocalServer.startForApp];
// from a shell, after `mvn -q -o compile dependency:build-classpath -Dmdep.includeScope=runtime -Dmdep.outputFile=target/cp.txt`:
//   java -cp target/classes:$(cat target/cp.txt) stubserver.LocalServer [port, 8080 by default]
package stubserver

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

object LocalServer {
    class Recorded(val method: String, val path: String, val body: String)

    /** The last request the server got. */
    @Volatile
    var lastRequest: Recorded? = null
        private set

    private val dir = File("stubs/server")
    private var server: HttpServer? = null
    private var lastPort = 0

    /** Starts the server on [port] (0: any free port) and returns its base URL. */
    fun start(port: Int = 0): String {
        stop()
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        val base = "http://127.0.0.1:${http.address.port}"
        val seed = Json.parseToJsonElement(File(dir, "seed.json").readText().replace("{base}", base)).jsonObject
        val store = ObjectStore()
        val backend = Backend(seed, store, base)
        http.createContext("/") { exchange ->
            try {
                serve(exchange, store, backend)
            } finally {
                exchange.close()
            }
        }
        http.start()
        server = http
        lastPort = http.address.port
        return base
    }

    /**
     * Starts the server and points the app in this process at it. Started again (port 0), it keeps the port it had:
     * the app keeps what the server handed it for a while (the upload endpoint, for ten minutes).
     */
    fun startForApp(port: Int = 0): String = start(if (port == 0) lastPort else port).also {
        System.setProperty("app.baseUrl", it)
        System.setProperty("app.tcUrl", "$it/tc")
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    @JvmStatic
    fun main(args: Array<String>) {
        val base = start(args.firstOrNull()?.toInt() ?: 8080)
        println("Local server at $base: start the app with -Dapp.baseUrl=$base -Dapp.tcUrl=$base/tc")
    }

    private fun serve(exchange: HttpExchange, store: ObjectStore, backend: Backend) {
        val method = exchange.requestMethod
        val path = exchange.requestURI.path
        val bytes = exchange.requestBody.readBytes()
        val device = exchange.remoteAddress.address.hostAddress
        lastRequest = Recorded(method, path, String(bytes))
        when {
            method == "PUT" -> {
                store.put(path, bytes, exchange.requestHeaders.getFirst("Content-Type") ?: "application/octet-stream", device)
                send(exchange, 200, ByteArray(0), "text/plain")
            }
            method == "GET" -> {
                val media = File(dir, "media").listFiles()?.firstOrNull { "/media/${it.name}" == path }
                val stored = store.get(path)
                when {
                    media != null -> send(exchange, 200, media.readBytes(), if (media.extension == "mp4") "video/mp4" else "image/png")
                    stored != null -> send(exchange, 200, stored.bytes, stored.type)
                    else -> send(exchange, 404, ByteArray(0), "text/plain")
                }
            }
            path == "/tc" -> sendJson(exchange, 200, FaceDetect.answer(parse(bytes) as? JsonObject))
            else -> backend.handle(path, device, parse(bytes)).let { sendJson(exchange, it.code, it.json) }
        }
    }

    private fun parse(bytes: ByteArray): JsonElement =
        runCatching { Json.parseToJsonElement(String(bytes)) }.getOrDefault(JsonNull)

    private fun sendJson(exchange: HttpExchange, code: Int, json: JsonElement) =
        send(exchange, code, json.toString().toByteArray(), "application/json; charset=utf-8")

    private fun send(exchange: HttpExchange, code: Int, body: ByteArray, type: String) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.write(body)
    }
}
