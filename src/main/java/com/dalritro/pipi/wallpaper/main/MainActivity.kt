/*
 * Hosts the app's bottom-tab shell. Tab descriptors from MainTabManager supply fragments that a
 * non-swipeable ViewPager2 pages through, and a TabLayout shows one custom view per tab with its
 * BottomTabItem stored as the view tag. Selecting a tab restyles the icon and text, records the
 * index in shared companion state, and passes visibility callbacks to the fragment. EventBus
 * subscribers, registered in initView and unregistered in onDestroy, switch tabs from elsewhere. A
 * change-hair entry either opens the hair page or, in nature style, routes a picked media item
 * elsewhere.
 */
package com.dalritro.pipi.wallpaper.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.message.ModelCateSwitchMessage
import com.brimelor.base.message.SelectHomeListCategory4MainMessage
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.expand.setThrottledClickListener
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.MainPopHelper
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.home.fragment.HomeFragment
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.mine.MineFragment
import com.dalritro.pipi.wallpaper.vip.PayManager

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppConfig3
import unnamed.AppManager
import unnamed.AppSession
import unnamed.BottomTabItem
import unnamed.EventTracker2
import unnamed.FragmentSwitchEvent
import unnamed.MainTabManager
import unnamed.MediaCallback
import unnamed.MediaSelectorHelper
import unnamed.StringDecoder

class MainActivity: BaseActivity() {

    /**
     * Text of the last selected tab's label, captured in onTabSelected.
     */
    private var currentTabName: String? = null

    /**
     * Pages for the pager. addTabFragments fills this in initView and initObserver hands it to the
     * adapter, so it must be filled before the adapter is built.
     */
    val fragments = mutableListOf<Fragment>()
    
    private val popHelper = MainPopHelper(this)

    /**
     * Built once on first use. The same list backs the tab views, page lookups and event handling,
     * so its order defines tab positions.
     */
    private val tabBeanList by lazy { MainTabManager.buildTabs() }
    

    private fun addTabFragments() {
        tabBeanList.forEach {
            // Tabs without a fragment are skipped, so this list gets one entry per non-null
            // fragment, in tab order.
            val fragment = it.fragment ?: return@forEach
            fragments.add(fragment)
        }
    }

    private fun selectDefaultTab() {
        // 设置默认第一个显示的 Tab
        val defaultTabIndex: Int = MainTabManager.findSelectedTabIndex(tabBeanList)
        Tag.log(StringDecoder.decode("") + defaultTabIndex)
        // Selecting the tab fires onTabSelected, which moves the pager and updates
        // currentTabIndex. An index with no tab yields null, and the current selection stays.
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(defaultTabIndex)?.select()
    }

    /**
     * Only BaseFragment pages get onFirstVisible. It is called on every selection and on each
     * onStart, not just once.
     */
    private fun onFragmentShown(fragment: Fragment) {
            if (fragment is BaseFragment) {
                fragment.onFirstVisible()
            }
        }

    private fun reportVipStatus() {
        // Runs on every onStart, so the event is sent each time the activity becomes visible. The
        // last parameter depends on whether PayManager reports the target app installed.
        val hasInstall = PayManager.isTargetAppInstalled()
        EventTracker2.track(
            StringDecoder.decode(""), EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(if (hasInstall) "" else "")
            )
        )
    }

    private fun registerMediaCallback() {
        // In nature style the change-hair click lands here instead of opening the hair page. A
        // picked media item is passed as a parcelable extra to an ARouter route, and cancel does
        // nothing.
        MediaSelectorHelper.registerCallback(this, object : MediaCallback {
            override fun onResult(media: LocalMedia) {
                ARouter.getInstance().build(StringDecoder.decode(""))
                    .withParcelable(StringDecoder.decode(""), media)
                    .navigation()
            }

            override fun cancel() {
            }
        })
    }

    /**
     * 通知当前Tab的Fragment已经被选中
     */
    private fun notifyCurrentFragmentSelected() {
        // currentTabIndex lives in the companion, so it may hold a position set by an earlier
        // instance. Any exception, such as an out-of-range index, is printed and ignored.
        try {
                val fragment = tabBeanList[currentTabIndex].fragment
                fragment?.let {
                    onFragmentShown(it)
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Back never reaches super here, so the activity does not finish on back and popHelper decides
     * what appears.
     */
    override fun onBackPressed() {
        popHelper.showPopups(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Tag.log(StringDecoder.decode(""))
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(m: FragmentSwitchEvent) {
        // Matches by the fragment's runtime class name, so the event must carry the fully
        // qualified name, for example MainFragment::class.java.name. No match gives -1, and the
        // event is ignored.
        val index = tabBeanList.indexOfFirst { 
            it.fragment != null && m.fragmentName == it.fragment!!::class.java.name 
        }
        
        if (index >= 0) {
            // Switches without animation. TabLayoutMediator keeps the tab strip in step with the
            // pager, so the matching tab also becomes selected.
            viewPager.setCurrentItem(index, false)
            val targetFragment = tabBeanList[index].fragment
            (targetFragment as? MainFragment)?.scrollToScene(m.scene)
        }
    }

    companion object {
        //App是否处于前台
        var isForeground: Boolean = false
        /**
         * Set to true in initView and never reset here.
         */
        var isInitialized: Boolean = false

        // 当前选中的 Tab 下标
        var currentTabIndex: Int = 0

        /**
         * 判断当前是否是第一个Tab（主页）
         * @return true表示当前是第一个Tab，false表示不是
         */
        fun isFirstTabSelected(): Boolean {
            // Reads the shared index written by onTabSelected, so it reflects the last selection
            // made in any MainActivity instance.
            return currentTabIndex == 0
        }

        /**
         * The intent factory defaults to an explicit intent for this activity. Callers pass their
         * own lambda to add extras or flags.
         */
        fun start(context: Context, ts: () -> Intent = { Intent(context, MainActivity::class.java) }) = 
            context.startActivity(ts())
    }

    override fun onStart() {
        super.onStart()
        // Visibility is tracked through onStart and onStop rather than onResume and onPause.
        isForeground = true
        
        // 当Activity启动时，通知当前选中的Fragment
        notifyCurrentFragmentSelected()

        reportVipStatus()

         // Reads the BottomTabItem back from the selected tab's custom view tag. A HomeFragment
         // there is told it is visible again, because returning to the activity triggers no tab
         // selection.
         val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition)?.customView?.tag as? BottomTabItem
             if (tab?.fragment is HomeFragment) {        
                 (tab.fragment as HomeFragment).onHiddenChanged(false)
             }
    }

    override fun onStop() {
        super.onStop()
        isForeground = false
    }

    /**
     * 识别焦点是否在当前视图
     * @param hasFocus true：获得焦点；false：失去焦点
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Shows the float window each time the window regains focus, which can happen several
        // times per visit, for example after a dialog closes.
        if (hasFocus) {
            AppManager.showFloatWindow(this)
        }
    }

    fun postSelectMainFragmentTab() {
        // Posted to the TabLayout's queue so it runs after pending layout work. It selects the
        // first MainFragment tab, which fires onTabSelected, and then scrolls that fragment to its
        // first inner tab.
        findViewById<TabLayout>(R.id.tabLayout).post{
            for (index in tabBeanList.indices) {
                if (tabBeanList[index].fragment is MainFragment) {
                    val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)
                    tab?.select()
                    (tabBeanList[index].fragment as? MainFragment)?.scrollToFirstTab()
                    break
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_main

    override fun initView() {
        isInitialized = true
        // Filling fragments here lets initObserver build the adapter from them.
        addTabFragments()
        //提前预加载图生视频资源
        I2VHelper.init()

        // The subscribers below receive events from this point until onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun initData(){
        super.initData()
        // Clicks are throttled. Nature style only registers the media callback and returns. Other
        // styles hide the hint if it is showing and open the hair detail page.
        findViewById<View>(R.id.vChangeHair).setThrottledClickListener {
            if (AppSession.isNatureStyle()) {
                registerMediaCallback()
                return@setThrottledClickListener
            }
            if (imgChangeHairHint.visibility == View.VISIBLE) {
                imgChangeHairHint.visibility = View.GONE
            }
            HairChangeDetailAct.start(this, PageTag(StringDecoder.decode("")))
        }
    }

    override fun initObserver() {
        // The change-hair entry is hidden only in nature style when the hair config differs from a
        // decoded constant; otherwise it shows.
        llChangeHair.visibility = if (AppSession.isNatureStyle() && AppConfig3.getHairConfig() != StringDecoder.decode("")) {
            View.GONE
        } else {
            View.VISIBLE
        }
        // 设置 ViewPager2 的适配器
        viewPager.adapter = ViewPagerFragmentAdapter(this).replaceFragments(fragments)
        // Swiping is off, so pages change only through tab selection or the event handlers.
        viewPager.isUserInputEnabled = false
        // With up to 10 pages kept on each side, every fragment of a small tab set stays alive and
        // is not rebuilt when switching.
        viewPager.offscreenPageLimit = 10

        // 将 TabLayout 和 ViewPager2 进行关联
        val tabLayoutMediator = TabLayoutMediator(findViewById<TabLayout>(R.id.tabLayout), viewPager) { tab, position ->
            val tabItem = tabBeanList[position]

            // 使用自定义的视图替换Tab默认视图
            val customView = LayoutInflater.from(this).inflate(R.layout.main_tab_item, null)
            val imgTabIcon = customView.findViewById<ImageView>(R.id.main_iv_item_icon)
            val tvTabName = customView.findViewById<TextView>(com.dalritro.pipi.wallpaper.utils.R.id.main_tv_item_name)

            // Every tab starts with its normal icon; only onTabSelected sets the selected icon.
            imgTabIcon.setImageResource(tabItem.normalIcon)
            tvTabName.text = tabItem.title
            // The listener and onStart use this tag to find a tab's item and fragment.
            customView.tag = tabItem


            // 设置自定义视图到Tab
            tab.customView = customView
            // Position 0 is styled as selected up front. In nature style only the colour changes,
            // while the other style also sets bold or normal weight.
            val tabTextColor = if (AppSession.isNatureStyle()) {
                if (position == 0) ColorUtils.getColor(R.color.nature_main_tab_text_color_selected) else ColorUtils.getColor(R.color.nature_main_tab_text_color_unselect)
            } else {
                if (position == 0) {
                    tvTabName.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                    Color.WHITE
                } else {
                    tvTabName.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                    Color.parseColor(StringDecoder.decode(""))
                }
            }
            tvTabName.setTextColor(tabTextColor)
        }
        // The listener is added before attach and before the select calls below, so those initial
        // selections run through it.
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Skips events for tabs whose custom view is not set yet, because the tag and
                // views below come from it.
                if (tab.customView == null) return
                viewPager.setCurrentItem(tab.position, false)
                currentTabIndex = tab.position
                val tabItem = tab.customView?.tag as BottomTabItem
                // 安全地调用 Fragment 的接口方法
                tabItem.fragment?.let { fragment ->
                        (fragment as? BaseFragment)?.onReleaseData()
                        onFragmentShown(fragment)
                    }
                val tvTabName = tab.customView?.findViewById<TextView>(com.dalritro.pipi.wallpaper.utils.R.id.main_tv_item_name)
                currentTabName = tvTabName?.text.toString()
                tab.customView?.findViewById<ImageView>(R.id.main_iv_item_icon)?.setImageResource(tabItem.selectedIcon)
                val tabTextColor = if (AppSession.isNatureStyle()) ColorUtils.getColor(R.color.nature_main_tab_text_color_selected) else Color.WHITE
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.setTextColor(tabTextColor)
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                val fragment = tabItem.fragment
                // Only HomeFragment and MineFragment receive hidden-state calls. Pager switching
                // does not hide fragments through a transaction, so the activity sends these calls
                // itself.
                if (fragment is HomeFragment || fragment is MineFragment) {
                    fragment?.onHiddenChanged(false)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val tabItem = tab.customView?.tag as BottomTabItem
                tab.customView?.findViewById<ImageView>(R.id.main_iv_item_icon)?.setImageResource(tabItem.normalIcon)
                // Mirrors the initial styling for non-zero positions: unselected colour and normal
                // weight.
                val tabTextColor = if (AppSession.isNatureStyle()) ColorUtils.getColor(R.color.nature_main_tab_text_color_unselect) else  Color.parseColor(StringDecoder.decode(""))
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.setTextColor(tabTextColor)
                tab.customView?.findViewById<TextView>(R.id.main_tv_item_name)?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                val fragment = tabItem.fragment
                if (fragment is HomeFragment || fragment is MineFragment) {
                    fragment?.onHiddenChanged(true)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // Attach creates the tabs from the adapter and runs the configuration block above for each
        // position.
        tabLayoutMediator.attach()
        // 设置默认选中第一个标签
        findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.select()
        // Posted so the default tab from MainTabManager is chosen after tab 0 and replaces it when
        // they differ. For example, a default index of 2 selects tab 0 first and then tab 2.
        findViewById<ViewPager2>(R.id.viewPager).post{
            selectDefaultTab()
        }

        
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SelectHomeListCategory4MainMessage) {
        // Finishes the activities stacked above MainActivity and keeps MainActivity itself. The
        // posted FragmentSwitchEvent reaches this activity's own handler, which switches to the
        // MainFragment tab.
        ActivityUtils.finishToActivity(MainActivity::class.java, false)
        EventBus.getDefault().post(FragmentSwitchEvent(
            MainFragment::class.java.name
        ));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: ModelCateSwitchMessage) {
        val modelCode = message.modelCode

        // Two model codes map to pages 0 and 1; any other code leaves the page unchanged.
        if (modelCode == StringDecoder.decode("")) {
            findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(0,false)
        } else if (modelCode == StringDecoder.decode("")) {
            findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1,false)
        }

        // The category message is forwarded for every code, after any page switch has been
        // requested.
        EventBus.getDefault().post(SelectHomeListCategoryMessage(message.modelCode, message.categoryId));
    }
}
