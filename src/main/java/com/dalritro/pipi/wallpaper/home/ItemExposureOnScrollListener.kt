/*
 * Tracks which list items have become fully visible during scrolling and reports each distinct
 * item once through onItemExposed. Each scroll event, or a delayed refresh, scans the layout
 * manager's visible range and checks each position's on-screen rectangle. It then asks the
 * subclass for the item and records it in a shared set until clearExposed empties it.
 */
package com.dalritro.pipi.wallpaper.home

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * @purpose  首页滚动监听 判断item是否可见
 */
abstract class ItemExposureOnScrollListener<T : Any> : RecyclerView.OnScrollListener() {

    // 已曝光过的item，同一item只回调一次
    private val exposedItems: HashSet<T> = HashSet()

    /**
     * Runs a full scan on every scroll callback, so exposure is checked continuously while the
     * list moves.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        refreshItemExposure(recyclerView)
    }

    /**
     * After clearing, items already reported are reported again the next time they are fully
     * visible.
     */
    fun clearExposed() {
        exposedItems.clear()
    }

    fun refreshDelayed(recyclerView: RecyclerView) {
        // Scans 16 ms later through the view's message queue, which lets exposure be checked when
        // no scroll event occurs.
        recyclerView.postDelayed({ refreshItemExposure(recyclerView) }, 0b10000L)
    }

    private fun refreshItemExposure(recyclerView: RecyclerView) {
        // Only linear layout managers are supported; with any other, the scan does nothing.
        val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val start = lm.findFirstVisibleItemPosition()
        val end = lm.findLastVisibleItemPosition()
        (start..end).asSequence()
            .filter { it < getItemCount() }
            .filter { isItemVisible(it, recyclerView, lm) }
            .forEach { pos ->
                val (eligible, item) = getItemExposure(pos)
                onItemScanned(pos)
                // onItemScanned fires for every fully visible position. onItemExposed also needs
                // eligibility, a non-null item, and no equal item reported before; set membership
                // uses the item's equals and hashCode.
                if (eligible && item != null && !exposedItems.contains(item)) {
                    onItemExposed(pos, item)
                    exposedItems.add(item)
                }
            }
    }

    private fun isItemVisible(
        position: Int,
        recyclerView: RecyclerView,
        lm: LinearLayoutManager
    ): Boolean {
        val itemView = lm.findViewByPosition(position) ?: return false
        val rect = Rect()
        val visible = itemView.getGlobalVisibleRect(rect)
        // A position counts only when fully visible: a 200 px tall view with 150 px on screen
        // gives a 150 px rect and fails the check.
        return visible && rect.bottom - rect.top >= itemView.height
    }

    open fun onItemScanned(position: Int) {
    }

    abstract fun getItemCount(): Int

    abstract fun getItemExposure(position: Int): Pair<Boolean, T?>

    abstract fun onItemExposed(position: Int, item: T)
}
