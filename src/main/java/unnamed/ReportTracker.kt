package unnamed

/** Reports a media-check outcome: the event name and its values in order, through [EventTracker2]. */
object ReportTracker {

    fun report(event: String, vararg values: Any?) {
        EventTracker2.track(event, EventTracker2.buildParams(*values))
    }
}
