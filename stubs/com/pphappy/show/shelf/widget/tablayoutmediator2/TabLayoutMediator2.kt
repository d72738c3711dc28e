// Stand-in for TabLayoutMediator2 (com.pphappy.show.shelf): keeps a TabLayout in step with a RecyclerView's sections.
package com.pphappy.show.shelf.widget.tablayoutmediator2

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout

/**
 * Tab i stands for the section of [recyclerView] that starts at the first position its
 * [TabConfigurationStrategy.onConfigureTab] returns: selecting the tab scrolls there (plus [offset]),
 * and scrolling the list selects the tab of the section at the top.
 */
class TabLayoutMediator2(
    private val tabLayout: TabLayout,
    private val recyclerView: RecyclerView,
    private val tabCount: Int,
    private val offset: Int = 0,
    private val smoothScroll: Boolean = true,
    private val tabConfigurationStrategy: TabConfigurationStrategy
) {
    interface TabConfigurationStrategy {
        /** Sets up [tab]; returns the adapter positions of its section, the first being where it starts. */
        fun onConfigureTab(tab: TabLayout.Tab, position: Int): IntArray
    }

    private val sectionStarts = ArrayList<Int>()
    private var selectingFromScroll = false
    private var scrollingFromTab = false

    fun attach() {
        tabLayout.removeAllTabs()
        sectionStarts.clear()
        for (i in 0 until tabCount) {
            val tab = tabLayout.newTab()
            sectionStarts.add(tabConfigurationStrategy.onConfigureTab(tab, i).firstOrNull() ?: 0)
            tabLayout.addTab(tab)
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (selectingFromScroll) return
                val target = sectionStarts[tab.position] + offset
                scrollingFromTab = smoothScroll
                if (smoothScroll) recyclerView.smoothScrollToPosition(target)
                else (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(target, 0)
                    ?: recyclerView.scrollToPosition(target)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) = onTabSelected(tab)
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scrollingFromTab = scrollingFromTab && newState == RecyclerView.SCROLL_STATE_SETTLING
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (scrollingFromTab || recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) return
                val first = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: return
                val index = sectionStarts.indexOfLast { it + offset <= first }
                if (index < 0 || index == tabLayout.selectedTabPosition) return
                selectingFromScroll = true
                tabLayout.selectTab(tabLayout.getTabAt(index))
                selectingFromScroll = false
            }
        })
    }
}
