// Stand-in for drake BRV (not served): a divider that spaces the items of a linear or grid list.
package com.drake.brv

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation

class DefaultDecoration : RecyclerView.ItemDecoration() {

    var orientation: DividerOrientation = DividerOrientation.HORIZONTAL
    private var size = 0
    private var edgeVisible = false

    /** Gap width in px. */
    fun setDivider(width: Int) {
        size = width
    }

    /** Whether the gap is also put before the first and after the last items. */
    fun setEdgeVisible(visible: Boolean) {
        edgeVisible = visible
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val layoutManager = parent.layoutManager as? LinearLayoutManager
        if (position < 0 || layoutManager == null) return
        val spanCount = (layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val scrollsVertically = layoutManager.orientation == RecyclerView.VERTICAL
        val start: Int
        val end: Int
        if ((orientation == DividerOrientation.VERTICAL) == scrollsVertically) {
            // gap between rows along the scroll axis
            val row = position / spanCount
            start = if (row > 0 || edgeVisible) size else 0
            end = if (edgeVisible && row == (state.itemCount - 1) / spanCount) size else 0
        } else {
            // gap between the columns across the scroll axis, shared evenly
            val column = position % spanCount
            start = if (edgeVisible) size - column * size / spanCount else column * size / spanCount
            end = if (edgeVisible) (column + 1) * size / spanCount else size - (column + 1) * size / spanCount
        }
        if (orientation == DividerOrientation.VERTICAL) outRect.set(0, start, 0, end) else outRect.set(start, 0, end, 0)
    }
}
