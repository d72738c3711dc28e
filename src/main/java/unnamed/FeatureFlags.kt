package unnamed

/** Whether the hair-change entry is on: MainActivity hides it in the nature style with a hair config from the remote config. */
object FeatureFlags {
    fun isEnabled(): Boolean = !(AppSession.isNatureStyle() && AppConfig3.getHairConfig() != StringDecoder.decode(""))
}
