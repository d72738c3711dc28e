package unnamed

/** Result of a job that gives a value or an error (file copies, compressions). */
interface PayCallback<T, E> {
    fun onSuccess(data: T)

    fun onError(error: E)
}
