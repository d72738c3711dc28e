package unnamed

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.EventBusException

/** Registers views and popups on the default EventBus. */
class EventBusManager private constructor() {

    /** A subscriber without any @Subscribe method has nothing to receive and stays unregistered. */
    fun register(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (bus.isRegistered(subscriber)) return
        try {
            bus.register(subscriber)
        } catch (e: EventBusException) {
        }
    }

    fun unregister(subscriber: Any) {
        val bus = EventBus.getDefault()
        if (bus.isRegistered(subscriber)) bus.unregister(subscriber)
    }

    companion object {
        val instance by lazy { EventBusManager() }
    }
}
