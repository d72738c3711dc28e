package unnamed

interface Callback4<in T> {
    fun call(t: T)
}
