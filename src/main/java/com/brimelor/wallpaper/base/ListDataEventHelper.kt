/*
 * Reports the label of each completely visible list item once, until cleared, whenever the
 * attached RecyclerView stops scrolling. attach stores the ListHost and callback and registers the
 * shared scroll listener, which calls reportVisibleItems when scrolling goes idle.
 * detachScrollListener removes that same listener instance. reportedIds records what has already
 * been reported, and clearReportedIds empties it so the same labels can be reported again.
 */
package com.brimelor.wallpaper.base

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.ListHost

class ListDataEventHelper {
    var adapter: ListHost? = null
    var reportedIds: ArrayList<String> = arrayListOf()
    var callback: (EventBean) -> Unit = {  }
    var scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Only the idle state triggers a report, so positions are not checked during a drag or
            // fling.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportVisibleItems()
            }
        }
    }


    fun detachScrollListener() {
        adapter?.recyclerView?.removeOnScrollListener(scrollListener)
    }

    fun attach(adapter: ListHost, callback: (EventBean) -> Unit) {
        this.adapter = adapter
        this.callback = callback
        this.adapter?.recyclerView?.addOnScrollListener(scrollListener)
    }

    fun reportVisibleItems() {
        try {
            val layoutManager = adapter?.recyclerView?.layoutManager
            if (layoutManager is LinearLayoutManager) {
                val first = layoutManager.findFirstCompletelyVisibleItemPosition()
                val last = layoutManager.findLastCompletelyVisibleItemPosition()

                for (i in first..last) {
                    val beanId = adapter?.labelAt(i)?:""
                    // Blank labels and already recorded labels are skipped. For example, positions
                    // 3..5 labelled a, b, a send the callback a and then b.
                    if (!reportedIds.contains(beanId) && !TextUtils.isEmpty(beanId)) {
                        reportedIds.add(beanId)
                        callback(EventBean(beanId))
                    }

                }
            }
        } catch (e: Exception) {
            // An Exception thrown while reading positions or labels is printed here instead of
            // propagating into the scroll callback.
            e.printStackTrace()
        }
    }

    @Keep
    data class EventBean(
            var beanId: String,
    )

    fun clearReportedIds() = reportedIds.clear()
}
