/*
 * Delivers a list result, possibly null, or a cancellation.
 */
package unnamed

import java.util.ArrayList

interface ResultCallback2<T> {
    fun onResult(result: ArrayList<T>?)
    fun onCancel()
}
