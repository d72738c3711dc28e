// Stand-in for drake BRV (not served): a layout that pages the BindingAdapter of the RecyclerView inside it,
// loading page 1 on refresh and the next page when the list is scrolled to its end.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter

open class PageRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Page to load next; 1 on refresh. */
    var index = 1
    private var onRefresh: (PageRefreshLayout.() -> Unit)? = null
    private var loading = false
    private var hasMore = false
    private var watchedList: RecyclerView? = null

    private val loadMoreListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (!loading && hasMore && !recyclerView.canScrollVertically(1) && !recyclerView.canScrollHorizontally(1)) load()
        }
    }

    /** Loads a page: called on refresh (index 1) and on load more (the next index). */
    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onRefresh = block
        return this
    }

    /** Reloads from the first page, unless a page is loading (as the real layout refreshes only when idle). */
    fun autoRefresh() {
        if (loading) return
        index = 1
        load()
    }

    fun refresh() = autoRefresh()

    private fun load() {
        loading = true
        onRefresh?.invoke(this)
    }

    /** Shows a loaded page (replacing the list on page 1) and moves to the next page. */
    fun addData(data: List<Any?>?, hasMore: BindingAdapter.() -> Boolean) {
        val list = findRecyclerView(this) ?: return
        val adapter = list.bindingAdapter
        adapter.models = if (index == 1) data else adapter.models.orEmpty() + data.orEmpty()
        index++
        this.hasMore = adapter.hasMore()
        loading = false
        if (watchedList != list) {
            watchedList?.removeOnScrollListener(loadMoreListener)
            list.addOnScrollListener(loadMoreListener)
            watchedList = list
        }
    }

    /** Ends a load that failed. */
    fun finish() {
        loading = false
    }

    private fun findRecyclerView(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRecyclerView(view.getChildAt(i))?.let { return it }
        return null
    }
}
