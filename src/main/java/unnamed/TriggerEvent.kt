package unnamed

/** Asks the main screen to show its interstitial (22002) over the page on top. */
class TriggerEvent
