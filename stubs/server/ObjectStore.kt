// Stands in for Aliyun OSS (a server that can't be had): the objects the OSS SDK PUTs (path `/<bucket>/<object key>`,
// the SDK's form for an IP endpoint) are kept in memory and served back by GET at the same path.
package stubserver

internal class ObjectStore {
    class Stored(val path: String, val bytes: ByteArray, val type: String, val device: String) {
        /** The object key: the path after the bucket. */
        val key: String get() = path.substringAfter('/', "").substringAfter('/', "")
    }

    private val objects = LinkedHashMap<String, Stored>()

    fun put(path: String, bytes: ByteArray, type: String, device: String) {
        objects.remove(path)
        objects[path] = Stored(path, bytes, type, device)
    }

    fun get(path: String): Stored? = objects[path]

    /** The object a URL the app built from an upload names (it ends with the object key), newest first. */
    fun named(text: String): Stored? = objects.values.lastOrNull { it.key.isNotEmpty() && text.endsWith("/" + it.key) }

    /** The device's last upload. */
    fun latest(device: String): Stored? = objects.values.lastOrNull { it.device == device }
}
