/*
 * Keeps four mutable, process-wide string settings in a singleton, each initialized through
 * StringDecoder.
 */
package unnamed

class ConfigHolder {


    object Config {
        var appKey: String = StringDecoder.decode("")

        var appSecret: String = StringDecoder.decode("")

        var serverUrl: String = StringDecoder.decode("")

        var userToken: String = StringDecoder.decode("")
    }
}
