package unnamed

/** Asks the main screen to show the new-user gift; [type] 1 selects the 44015 reward ad, other values 44001. */
class GiftEvent(val type: Int)
