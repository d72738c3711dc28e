package unnamed

import com.brimelor.base.ab.ABType

/** The user's group in an A/B experiment, as stored for that experiment; no stored group matches none. */
object AbManager {
    fun isEnabled(type: ABType, group: Int): Boolean =
        ImageUtils2.spUtils.getInt(StringDecoder.decode("") + type.name, -1) == group
}
