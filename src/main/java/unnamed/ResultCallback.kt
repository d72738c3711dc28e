package unnamed

interface ResultCallback<in T> {
    fun call(t: T)
}
