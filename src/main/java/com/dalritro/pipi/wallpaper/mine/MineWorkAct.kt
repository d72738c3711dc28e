/*
 * Hosts a three-page work screen: a ViewPager2 paired with a custom tab strip, where pages 0 and 1
 * are MineWorkFragment instances set to the video and image face-change scenes and page 2 is a
 * MineWorkI2VFragment. initView fills the shared fragments list, and initObserver then hands it to
 * the adapter and attaches the tab mediator, so the list must be complete before initObserver
 * runs. The edit button switches between a normal state and an editing state, where a tap-catching
 * cover is shown and swiping is off. Tab selection recolours the custom tab views, refreshes the
 * selected page and sends a tracking event. The close, edit and page-view paths also send tracking
 * events.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.MainActivity

import unnamed.EventTracker2
import unnamed.IntentMarkers
import unnamed.SceneMapper
import unnamed.StringDecoder

class MineWorkAct:BaseActivity() {
    private val adapter by lazy { ViewPagerFragmentAdapter(this) }
    /**
     * One label per page, read by position in the mediator; a tab whose position has no label here
     * gets no custom view.
     */
    private val tabs by lazy {
        mutableListOf(
            StringDecoder.解密聚合字符(""), StringDecoder.解密聚合字符(""), StringDecoder.解密聚合字符("")
        )
    }
    /**
     * List order is the tab order, and every lookup indexes it by the tab strip's
     * selectedTabPosition.
     */
    private val fragments = mutableListOf<Fragment>()

    companion object {
        // Launches with a bare intent that carries no extras.
        fun start(context: Context) {
            context.startActivity(Intent(context, MineWorkAct::class.java))
        }
    }

    override fun initView() {
        super.initView()

        // Order matters: index 0 is the video scene, index 1 the image scene and index 2 the I2V
        // page, which isI2VTabSelected and getCurrentWorkFragment depend on.
        fragments.add(MineWorkFragment().also { it.setScene(FunctionScene.VIDEO_FACE_CHANGE) })
        fragments.add(MineWorkFragment().also { it.setScene(FunctionScene.IMG_FACE_CHANGE) })
        fragments.add(MineWorkI2VFragment())
    }

    override fun initData() {
        super.initData()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {

            // On the I2V page the cast in getCurrentWorkFragment fails, so scene becomes UNKNOWN
            // and functionScene uses a fixed string instead of SceneMapper.
            val scene = getCurrentWorkFragment()?.getScene() ?: FunctionScene.UNKNOWN
            EventTracker2.埋点事件(
                StringDecoder.解密聚合字符(""),
                EventTracker2.buildParams(
                    entryScene = StringDecoder.解密聚合字符(""),
                    clickType = StringDecoder.解密聚合字符(""),
                    functionName = StringDecoder.解密聚合字符(""),
                    pageTitle = StringDecoder.解密聚合字符(""),
                    functionScene = if (scene == FunctionScene.UNKNOWN) StringDecoder.解密聚合字符("") else SceneMapper.getSceneName(scene)
                )
            )

            onBackPressed()
        }

        // While visible, the cover takes taps that would otherwise reach the page beneath and
        // shows a toast instead.
        findViewById<View>(R.id.vCover).setOnClickListener {
            showToast()
        }

        findViewById<TextView>(R.id.tvEdit).setOnClickListener {
            // Both tab kinds go through this listener. On the I2V page, updateEditMode does the
            // work and the next line returns early because the cast yields null. On pages 0 and 1,
            // updateEditMode returns at once and the branch below runs.
            updateEditMode()

            val fragment = getCurrentWorkFragment() ?: return@setOnClickListener
            val scene = fragment.getScene()
            val isEmpty = fragment.isWorkListEmpty()

            // Empty list: hide the cover, re-enable swiping and call setDeleteMode(true).
            // Otherwise: show the cover, lock swiping and call setDeleteMode(false).
            if (isEmpty) {
                EventTracker2.埋点事件(
                    StringDecoder.解密聚合字符(""),
                    EventTracker2.buildParams(
                        entryScene = StringDecoder.解密聚合字符(""),
                        clickType = StringDecoder.解密聚合字符(""),
                        functionName = StringDecoder.解密聚合字符(""),
                        pageTitle = StringDecoder.解密聚合字符(""),
                        functionScene = SceneMapper.getSceneName(scene),
                    )
                )
                findViewById<View>(R.id.vCover).visibility = View.GONE
                findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = true
                findViewById<TextView>(R.id.tvEdit).text = StringDecoder.解密聚合字符("")
                fragment.setDeleteMode(true)
            } else {
                EventTracker2.埋点事件(
                    StringDecoder.解密聚合字符(""),
                    EventTracker2.buildParams(
                        entryScene = StringDecoder.解密聚合字符(""),
                        clickType = StringDecoder.解密聚合字符(""),
                        functionName = StringDecoder.解密聚合字符(""),
                        pageTitle = StringDecoder.解密聚合字符(""),
                        functionScene = SceneMapper.getSceneName(scene)
                    )
                )
                findViewById<View>(R.id.vCover).visibility = View.VISIBLE
                // Turning off user input stops swipes to another page while the cover is up; the
                // tabs remain the only way to change pages.
                findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
                findViewById<TextView>(R.id.tvEdit).text = StringDecoder.解密聚合字符("")
                fragment.setDeleteMode(false)
            }
        }

        findViewById<MinAbleTabLayout>(R.id.tabLayout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // A tab without a custom view returns here, so it also skips the tracking and
                // refresh calls below.
                if (tab.customView == null)
                    return
                tab.customView?.let {
                    it.findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                    it.findViewById<TextView>(R.id.tvTabItem).setTextColor(
                        ContextCompat.getColor(
                            this@MineWorkAct, R.color.white
                        )
                    )
                }
                trackPageView()
                // Reloads the newly selected work page; on the I2V page this is a no-op because
                // getCurrentWorkFragment returns null.
                getCurrentWorkFragment()?.refreshWorks()
            }

            // Reverts the highlight applied in onTabSelected: hides the indicator and sets the
            // unselected text colour.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.customView == null)
                    return
                tab.customView?.let {
                    it.findViewById<View>(R.id.viewSel).visibility = View.GONE
                    it.findViewById<TextView>(R.id.tvTabItem)
                        .setTextColor(Color.parseColor(StringDecoder.解密聚合字符("")))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun initObserver() {
        super.initObserver()
        // The adapter gets the list that initView built; if this ran first, the pager would have
        // no pages.
        adapter.replaceFragments(fragments)
        findViewById<ViewPager2>(R.id.viewPager).adapter = adapter
        // With three pages, a limit of 2 keeps every page attached from any position. For example,
        // from page 0, pages 1 and 2 are both within two steps.
        findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 2
        TabLayoutMediator(
            findViewById(R.id.tabLayout), findViewById(R.id.viewPager)
        ) { tab, position ->
            if (position < tabs.size) {
                val view = LayoutInflater.from(this@MineWorkAct)
                    .inflate(R.layout.tab_item_mine_work, null)
                view?.let {
                    val tabString = tabs[position]
                    it.rootView.findViewById<TextView>(R.id.tvTabItem).text = tabString
                    // The tag stores the tab's position on its view.
                    it.setTag(position)
                    // Position 0 is styled as selected up front, matching the first page the pager
                    // shows.
                    if (position == 0) {
                        it.rootView.findViewById<TextView>(R.id.tvTabItem).setTextColor(
                            ContextCompat.getColor(
                                this@MineWorkAct, R.color.white
                            )
                        )
                        it.rootView.findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                    } else {
                        it.rootView.findViewById<TextView>(R.id.tvTabItem)
                            .setTextColor(Color.parseColor(StringDecoder.解密聚合字符("")))
                        it.rootView.findViewById<View>(R.id.viewSel).visibility = View.GONE
                    }
                }

                tab.customView = view
            }
        }.attach()
    }

    /**
     * Only makes tvEdit visible; nothing in this class hides it again.
     */
    fun showEditButton() {
        findViewById<TextView>(R.id.tvEdit).visibility = View.VISIBLE
    }

    private fun showToast() {
        ToastUtils.showShort(StringDecoder.解密聚合字符(""))
    }

    private fun updateEditMode() {
        try {
            if (!isI2VTabSelected()) return
            // The cast relies on isI2VTabSelected having just confirmed the type at this index;
            // any exception, including a bad index, is caught below and printed.
            val fragment = fragments[findViewById<MinAbleTabLayout>(R.id.tabLayout).selectedTabPosition] as MineWorkI2VFragment
            // The same empty/non-empty split as the edit listener: an empty list hides the cover
            // and re-enables swiping, and a non-empty one shows the cover and locks swiping.
            if (fragment.isListEmpty()) {
                findViewById<View>(R.id.vCover).visibility = View.GONE
                findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = true
                findViewById<TextView>(R.id.tvEdit).text = StringDecoder.解密聚合字符("")
                EventTracker2.埋点事件(
                    StringDecoder.解密聚合字符(""),
                    EventTracker2.buildParams(
                        entryScene = StringDecoder.解密聚合字符(""),
                        clickType = StringDecoder.解密聚合字符(""),
                        functionName = StringDecoder.解密聚合字符(""),
                        pageTitle = StringDecoder.解密聚合字符(""),
                        functionScene = StringDecoder.解密聚合字符(""),
                    )
                )
            } else {
                findViewById<View>(R.id.vCover).visibility = View.VISIBLE
                findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
                findViewById<TextView>(R.id.tvEdit).text = StringDecoder.解密聚合字符("")
                EventTracker2.埋点事件(
                    StringDecoder.解密聚合字符(""),
                    EventTracker2.buildParams(
                        entryScene = StringDecoder.解密聚合字符(""),
                        clickType = StringDecoder.解密聚合字符(""),
                        functionName = StringDecoder.解密聚合字符(""),
                        pageTitle = StringDecoder.解密聚合字符(""),
                        functionScene = StringDecoder.解密聚合字符(""),
                    )
                )
            }
            // The list reloads after either branch, so the page redraws in the new state.
            fragment.reloadList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun isI2VTabSelected(): Boolean {
        val index = findViewById<MinAbleTabLayout>(R.id.tabLayout).selectedTabPosition
        // Guards only the upper bound. A position of -1, which TabLayout reports when no tab is
        // selected, reaches the list access and throws; both callers wrap this in try/catch.
        if (index >= fragments.size) return false
        if (fragments[index] is MineWorkI2VFragment) return true
        return false
    }

    /**
     * Returns null for the I2V page (the safe cast fails), for an index past the list, or for any
     * exception.
     */
    private fun getCurrentWorkFragment(): MineWorkFragment? {
        return try {
            val index = findViewById<MinAbleTabLayout>(R.id.tabLayout).selectedTabPosition
            if (index >= fragments.size) return null
            fragments[index] as? MineWorkFragment
        } catch (e: Exception) {
            null
        }
    }

    override fun onBackPressed() {
        // The default back handling runs first; the home screen is started afterwards only when
        // the marker check passes.
        super.onBackPressed()
        // 按 intent 标记决定是否返回首页
        if (IntentMarkers.hasMarker(intent)) {
            MainActivity.start(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Refreshes the current page each time the activity becomes visible again, along with a
        // page-view event.
        getCurrentWorkFragment()?.refreshWorks()
        trackPageView()
    }

    private fun trackPageView() {
        try {
            // Page-view events are sent only while the I2V tab is selected; on other tabs this
            // returns immediately.
            if (!isI2VTabSelected()) return
            EventTracker2.埋点事件(
                StringDecoder.解密聚合字符(""),
                EventTracker2.buildParams(
                    entryScene = StringDecoder.解密聚合字符(""),
                    clickType = StringDecoder.解密聚合字符(""),
                    pageTitle = StringDecoder.解密聚合字符(""),
                    functionScene = StringDecoder.解密聚合字符("")
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The layout must provide ivClose, vCover, tvEdit, tabLayout and viewPager, which are all
     * looked up by ID above.
     */
    override fun getLayoutId(): Int { return R.layout.activity_mine_work }
}
