/*
 * Lets a caller read a label per position and reach the RecyclerView.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

interface ListHost {
    fun labelAt(position: Int): String
    val recyclerView: RecyclerView
}
