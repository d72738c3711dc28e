/*
 * Gives the first item of a horizontal list a left margin, and the last item a right margin. Each
 * margin equals half the parent's width minus half the item's width, so either end item can sit
 * centered. The margins are set on the item's layout params in a posted runnable, after the item
 * has a width, rather than through outRect.
 */
package com.brimelor.wallpaper.base.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringDecoder

class HorizontalDecoration : RecyclerView.ItemDecoration() {

    /**
     * Computed from the first child that yields a positive value, then reused for every item.
     */
    private var cachedSpacing: Int = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        Tag.log(StringDecoder.decode("") + position + StringDecoder.decode("") + parent.childCount)
        val param: RecyclerView.LayoutParams = view.layoutParams as RecyclerView.LayoutParams
        val count: Int = parent.adapter!!.itemCount

        view.post {
            cachedSpacing = resolveOffset(parent, view)

            // With a single item, position 0 matches first, so that item gets only the left
            // margin.
            when (position) {
                0 -> {
                    param.setMargins(
                        cachedSpacing,  // left
                        0,             // top
                        0,             // right
                        0                    // bottom
                    )
                }

                count - 1 -> {
                    param.setMargins(
                        0,             // left
                        0,             // top
                        cachedSpacing,  // right
                        0                    // bottom
                    )
                }
                else -> param.setMargins(0, 0, 0, 0)
            }
            view.layoutParams = param
            super.getItemOffsets(outRect, view, parent, state)
        }
    }

    private fun resolveOffset(parent: RecyclerView, child: View): Int {
        if (cachedSpacing <= 0) cachedSpacing = computeCenterOffset(parent, child)
        return cachedSpacing
    }

    fun computeCenterOffset(parent: RecyclerView, child: View): Int {
        val parentW =
            if (parent.width != 0) parent.width else parent.measuredWidth
        child.measuredWidth
        val childW = child.width
        // A 1080 px parent and a 300 px child give 540 - 150 = 390 px; a child wider than the
        // parent gives a negative value, which resolveOffset computes again next time.
        return (parentW / 2) - (childW / 2)
    }
}
