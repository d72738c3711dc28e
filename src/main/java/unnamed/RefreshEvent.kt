package unnamed

/** Posted when the user leaves a make result to try another material. */
class RefreshEvent
