/*
 * Builds three string-to-string maps once, when the object is first accessed, choosing their
 * entries by the channel reported by AppConfig3. Each map is filled by its own when over
 * tp.channel(), so channel() is called three times and must return the same value each time for
 * the maps to agree. The catch-all branch builds values from AppManager.configId, so configId must
 * be ready before first access. mapPrimary and mapSecondary are fixed after init; only mapCurrent
 * can be replaced later.
 */
package unnamed

internal object ChannelMapper {
    @JvmField
    val EMPTY: String = StringDecoder.decode("")

    val mapPrimary: HashMap<String, String>

    val mapSecondary: HashMap<String, String>

    /**
     * Declared var, unlike the other two maps, so callers may swap in another map after init.
     */
    var mapCurrent: HashMap<String, String>

    init {
        val tp = AppConfig3
        // Known channels get fixed entries; any other channel gets entries built around AppManager.configId
        val mapPrimary = HashMap<String, String>()
        // when compares with equals and takes the first branch whose decoded value matches, so
        // branch order decides which entries a channel gets.
        when (tp.channel()) {
            StringDecoder.decode("") -> {
                mapPrimary[StringDecoder.decode("")] = StringDecoder.decode("")
            }
            StringDecoder.decode("") -> {
                mapPrimary[StringDecoder.decode("")] = StringDecoder.decode("")
                mapPrimary[StringDecoder.decode("")] = StringDecoder.decode("")
            }
            StringDecoder.decode("") -> {
                mapPrimary[StringDecoder.decode("")] = StringDecoder.decode("")
                mapPrimary[StringDecoder.decode("")] = StringDecoder.decode("")
            }
            else -> {
                // Each value is a decoded prefix, then configId, then a decoded suffix; configId
                // is read here at init, so later changes to it do not reach these maps.
                val op = AppManager
                mapPrimary[StringDecoder.decode("")] =
                        StringDecoder.decode("") + op.configId + StringDecoder.decode("")
                mapPrimary[StringDecoder.decode("")] =
                        StringDecoder.decode("") + op.configId + StringDecoder.decode("")
            }
        }
        // The map is filled in a local and assigned to the property once at the end, which
        // satisfies the single assignment a val needs in init.
        this.mapPrimary = mapPrimary


        val mapSecondary = HashMap<String, String>()
        when (tp.channel()) {
            StringDecoder.decode("") -> {
                mapSecondary[StringDecoder.decode("")] = StringDecoder.decode("")
            }
            StringDecoder.decode("") -> {
                mapSecondary[StringDecoder.decode("")] = StringDecoder.decode("")
                mapSecondary[StringDecoder.decode("")] = StringDecoder.decode("")
            }
            StringDecoder.decode("") -> {
                mapSecondary[StringDecoder.decode("")] = StringDecoder.decode("")
                mapSecondary[StringDecoder.decode("")] = StringDecoder.decode("")
            }
            else -> {
                val op = AppManager
                mapSecondary[StringDecoder.decode("")] =
                        StringDecoder.decode("") + op.configId + StringDecoder.decode("")
                mapSecondary[StringDecoder.decode("")] =
                        StringDecoder.decode("") + op.configId + StringDecoder.decode("")
            }
        }
        this.mapSecondary = mapSecondary


        val mapCurrent = HashMap<String, String>()
        when (tp.channel()) {
            StringDecoder.decode("") -> {
                mapCurrent[StringDecoder.decode("")] = StringDecoder.decode("")
            }
            StringDecoder.decode("") -> {
                mapCurrent[StringDecoder.decode("")] = StringDecoder.decode("")
                mapCurrent[StringDecoder.decode("")] = StringDecoder.decode("")
            }
            StringDecoder.decode("") -> {
                mapCurrent[StringDecoder.decode("")] = StringDecoder.decode("")
                mapCurrent[StringDecoder.decode("")] = StringDecoder.decode("")
            }
            else -> {
                val op = AppManager
                mapCurrent[StringDecoder.decode("")] =
                        StringDecoder.decode("") + op.configId + StringDecoder.decode("")
                mapCurrent[StringDecoder.decode("")] =
                        StringDecoder.decode("") + op.configId + StringDecoder.decode("")
            }
        }
        this.mapCurrent = mapCurrent
    }
}
