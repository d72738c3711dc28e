package unnamed

/**
 * The app's build-time settings handed to [AppManager.init]: server mode (0 test, 1 release, 2 pre-release),
 * name, key, id and token.
 */
class AppConfig private constructor(
    val defaultValue: Int,
    val value: String,
    val key: String,
    val id: String,
    val token: String
) {
    class Builder {
        private var mode = 0
        private var name = ""
        private var key = ""
        private var id = ""
        private var token = ""

        fun setMode(mode: Int) = apply { this.mode = mode }
        fun setName(name: String) = apply { this.name = name }
        fun setKey(key: String) = apply { this.key = key }
        fun setId(id: String) = apply { this.id = id }
        fun setToken(token: String) = apply { this.token = token }
        fun build() = AppConfig(mode, name, key, id, token)
    }
}
