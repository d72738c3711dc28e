/*
 * Hosts a two-page ViewPager2 of HomeFragment children, one per FunctionScene, bound to a custom
 * tab strip, with a VIP entry icon above them. initView registers with EventBus and creates the
 * pager adapter, and initListener attaches that adapter and builds the TabLayoutMediator.
 * initObserver then fills the page list and attaches the mediator, so both lateinit fields must be
 * set before it runs. Tab selection restyles the tab views and forwards release and first-visible
 * calls to the child at the selected position. A DevicesLoginMessage shows or hides the VIP icon,
 * and the public scroll methods jump to a page by index or scene.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.message.DevicesLoginMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AppSession
import unnamed.ImageLoader2
import unnamed.PageTracker
import unnamed.StringDecoder
import unnamed.VipGrantCallback

class MainFragment : BaseFragment() {
    private var tabNames = arrayListOf(
        StringDecoder.decode(""),
        StringDecoder.decode(""),
    )

    /**
     * Pages in tab order; it stays empty until addTabFragments runs, and getSelectedBaseFragment
     * indexes it by the tab strip's selected position.
     */
    private var fragments: MutableList<Fragment> = ArrayList<Fragment>()
    lateinit var pagerAdapter: ViewPagerFragmentAdapter
    private var selectedMedia: LocalMedia? = null// 所选中媒体

    lateinit var tabLayoutMediator: TabLayoutMediator // 绑定

    override fun getLayoutId(): Int = R.layout.layout_fragment_main

    /**
     * The callback object overrides nothing, so the dialog's outcome is not handled here.
     */
    private fun showVipDialog() {
        //跳转会员引导弹窗
        PageTracker.showGrantDialog(requireActivity(),
            VipViewCommon.GrantParams(
                grantScene = VipViewCommon.GrantScene.HOME_ENTRY,
            ),
            object : VipGrantCallback {})
    }

    override fun initView() {
        super.initView()
        EventBus.getDefault().register(this)
        pagerAdapter = ViewPagerFragmentAdapter(this)
    }

    /**
     * A retry tap re-runs initObserver, which adds tabs only while the page list is still empty.
     */
    private fun onNoNetRootClick(
        fragment: MainFragment,
        view: View,
    ) {
        fragment.initObserver()
    }

    private fun onGrantVipClick(
        fragment: MainFragment,
        view: View,
    ) {
        fragment.showVipDialog()
    }

    /**
     * The mediator calls this once per page to build that page's tab. Index 0 gets the selected
     * style: visible indicator, white text and 20sp. Every other index gets a hidden indicator and
     * 16sp text. Indexes beyond tabNames, or a detached fragment with no context, leave the tab
     * without a custom view.
     */
    private fun configureTabItem(
        fragment: MainFragment,
        tab: TabLayout.Tab,
        i: Int
    ) {
        if (i < fragment.tabNames.size && fragment.context != null) {
            val inflate = LayoutInflater.from(fragment.context).inflate(R.layout.tab_item_main, null)
            val tvTabItem: TextView = inflate.findViewById(R.id.tvTabItem)
            val viewSel: View = inflate.findViewById(R.id.viewSel)
            val tabName = fragment.tabNames[i]
            tvTabItem.text = tabName
            // The tab index is stored on the view as its tag.
            inflate.tag = i
            tab.customView = inflate
            if (i == 0) {
                viewSel.visibility = View.VISIBLE
                tvTabItem.setTextColor(
                    ContextCompat.getColor(fragment.requireContext(), R.color.white)
                )
                tvTabItem.textSize = 20f
            } else {
                viewSel.visibility = View.GONE
                tvTabItem.setTextColor(
                    Color.parseColor(
                        StringDecoder.decode("")
                    )
                )
                tvTabItem.textSize = 16f
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in initView; a subscriber left registered keeps
        // receiving events after the fragment is gone.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread, so the icon visibility can be changed directly from here.
     */
    @Subscribe(threadMode =   ThreadMode.MAIN)
    fun onVipStateChange(event: DevicesLoginMessage) {
        if (AppSession.isVip()) {
            requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility = View.GONE
        } else {
            requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility = View.VISIBLE
        }
    }

    override fun initData() {
        super.initData()
        requireView().findViewById<MinAbleTabLayout>(R.id.tbHome).addOnTabSelectedListener(
            object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {}
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tabs without a custom view (see configureTabItem) are skipped.
                    if (tab.customView == null) {
                        return
                    }
                    // The value goes to the shared companion field, so other code can read the
                    // current scene tab without a reference to this fragment.
                    selectedTabIndex = tab.position
                    tab.customView?.let {
                        it.findViewById<View>(R.id.viewSel).visibility = View.VISIBLE
                        it.findViewById<TextView>(R.id.tvTabItem).setTextColor(
                            ContextCompat.getColor(
                                requireContext(), R.color.white
                            )
                        )
                        it.findViewById<TextView>(R.id.tvTabItem).textSize = 20f
                    }
                    // Both calls go through getSelectedBaseFragment, so they reach the child at
                    // the tab strip's current selected position.
                    onReleaseData()
                    onFirstVisible()
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    if (tab.customView == null) {
                        return
                    }
                    tab.customView?.let {
                        it.findViewById<View>(R.id.viewSel).visibility = View.GONE
                        it.findViewById<TextView>(R.id.tvTabItem).setTextColor(
                            Color.parseColor(
                                StringDecoder.decode("")
                            )
                        )
                        it.findViewById<TextView>(R.id.tvTabItem).textSize = 16f
                    }
                }
            })
        val fragment = this
        requireView().findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            onNoNetRootClick(fragment, it)
        }
        requireView().findViewById<ImageView>(R.id.imgGrantVip).setOnClickListener {
            onGrantVipClick(fragment, it)
        }
    }

    /**
     * Called again by the no-network retry. This relies on initView and initListener having
     * already run, because addTabFragments uses both lateinit fields.
     */
    override fun initObserver() {
        super.initObserver()
        addTabFragments()
    }

    override fun initListener() {
        super.initListener()
        //vp viewpager2
        requireView().findViewById<ViewPager2>(R.id.vpHome).adapter = pagerAdapter
        // With only two pages, a limit of 2 keeps both pages alive while the user swipes between
        // them.
        requireView().findViewById<ViewPager2>(R.id.vpHome).offscreenPageLimit = 2
        var fragment = this
        tabLayoutMediator = TabLayoutMediator(
            requireView().findViewById(R.id.tbHome),
            requireView().findViewById(R.id.vpHome)
        ) { tab: TabLayout.Tab, i: Int ->
            configureTabItem(
                fragment,
                tab,
                i
            )
        }

        // Sets the first state of the VIP icon; onVipStateChange updates it later.
        requireView().findViewById<ImageView>(R.id.imgGrantVip).visibility =
            if (AppSession.isVip()) View.GONE else View.VISIBLE

        ImageLoader2.with(this@MainFragment).asDrawable().load(R.mipmap.img_home_tab_vip_tag)
            .into(requireView().findViewById<ImageView>(R.id.imgGrantVip))
    }

    /**
     * Forwards the call only while MainActivity reports tab 0 as current, so a hidden home page
     * does not start its child.
     */
    override fun onFirstVisible() {
        if (MainActivity.currentTabIndex != 0) {
            return // 切换了页面
        }
        getSelectedBaseFragment()?.run {
            this.onFirstVisible()
        }
    }

    override fun onReleaseData() {
        getSelectedBaseFragment()?.run {
            this.onReleaseData()
        }
    }

    /**
     * Returns null instead of throwing. A position past the list gives null; with two pages,
     * position 1 gives fragments[1] and position 2 gives null. Position -1 (no tab selected) and a
     * fragment with no view both throw, and the exception is caught and turned into null.
     */
    private fun getSelectedBaseFragment(): BaseFragment? {
        return try {
            var tbHome = requireView().findViewById<MinAbleTabLayout>(R.id.tbHome)
            if (tbHome.selectedTabPosition >= fragments.size) {
                null
            } else {
                fragments[tbHome.selectedTabPosition] as? BaseFragment
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun addTabFragments() {
        if (fragments.isNotEmpty()) return // the tabs stay: a retry adds none again
        // Each page's position matches its index in the list, and scrollToScene looks pages up by
        // their scene.
        fragments.add(HomeFragment().setScene(FunctionScene.VIDEO_FACE_CHANGE).setPosition(0))
        fragments.add(HomeFragment().setScene(FunctionScene.IMG_FACE_CHANGE).setPosition(1))
        // The adapter must hold the pages before the mediator attaches, because attach builds one
        // tab per adapter item.
        pagerAdapter.replaceFragments(fragments)
        pagerAdapter.notifyDataSetChanged()
        tabLayoutMediator.attach()
    }

    /**
     * This expects the pages to exist; on an empty list the fragments[0] lookup throws.
     */
    fun scrollToFirstTab() {
        // Passing false jumps to the page without the smooth-scroll animation.
        requireView().findViewById<ViewPager2>(R.id.vpHome).setCurrentItem(0, false)
        (fragments[0] as? HomeFragment)?.let { fragment ->
            if (fragment.scene == FunctionScene.VIDEO_FACE_CHANGE) {
                fragment.resetScene()
            }
        }
    }

    fun scrollToScene(scene: FunctionScene) {
        // indexOfFirst gives -1 when no page has the scene, and the check below then does nothing.
        // For example, IMG_FACE_CHANGE resolves to index 1.
        val targetIndex = fragments.indexOfFirst { fragment ->
            (fragment as? HomeFragment)?.scene == scene
        }
        if (targetIndex >= 0) {
            requireView().findViewById<ViewPager2>(R.id.vpHome).setCurrentItem(targetIndex, false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Companion storage is shared by all instances and outlives any single fragment. In this
         * code it is written only by onTabSelected.
         */
        var selectedTabIndex = 0 // 视频换脸/图片换脸
    }
}
