/*
 * Lists one feature's materials as a swipeable set of category tabs. initObserver asks
 * MaterialRepository for the categories, and onCategoriesLoaded rebuilds the categories and
 * fragments lists together, one HomeItemFragment per category, before updating the pager. The tab
 * titles read categories by index, so the two lists must stay in step. An EventBus message can
 * jump to a category, and visibility calls are passed on to the page currently shown, but only
 * while this fragment is MainFragment's selected tab.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.base.message.SelectHomeListCategoryMessage
import com.brimelor.wallpaper.base.BaseFragment
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.elment.CategoryPopLayout
import com.dalritro.pipi.wallpaper.home.elment.MinAbleTabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CategoryCallback
import unnamed.ConfigHolder
import unnamed.MaterialRepository

/***
 * 一个功能（视频换脸/图片换脸）的素材分类页：每个分类一页 HomeItemFragment
 */
class HomeFragment : BaseFragment(), CategoryCallback {

    /**
     * Set through setScene before the fragment is shown. It picks the value used for loading
     * categories and is passed to every item page.
     */
    var scene = FunctionScene.VIDEO_FACE_CHANGE
        private set

    // 在 MainFragment 中的页位置
    private var position = 0

    private val categories = ArrayList<CategoryBean>()
    private val fragments = ArrayList<BaseFragment>()

    /**
     * Lazy, so the repository is built on first load, with this fragment as its callback.
     */
    private val presenter: MaterialRepository by lazy {
        MaterialRepository(this)
    }

    /**
     * Created in initView and attached to the pager in initListener, so initView must run first.
     */
    private lateinit var pagerAdapter: ViewPagerFragmentAdapter

    override fun getLayoutId(): Int = R.layout.fragment_home

    fun setScene(scene: FunctionScene): HomeFragment {
        this.scene = scene
        return this
    }

    fun setPosition(position: Int): HomeFragment {
        this.position = position
        return this
    }

    override fun initView() {
        super.initView()
        // Registered here and unregistered in onDestroy, so messages can arrive after the view is
        // gone; the handler checks view for that.
        EventBus.getDefault().register(this)
        pagerAdapter = ViewPagerFragmentAdapter(this)
    }

    override fun initListener() {
        super.initListener()
        val viewPager = requireView().findViewById<ViewPager2>(R.id.vpHomeCategory)
        viewPager.adapter = pagerAdapter
        // Tab titles come from categories by position, so categories must be filled before the
        // adapter is notified.
        TabLayoutMediator(requireView().findViewById<MinAbleTabLayout>(R.id.tbHomeCategory), viewPager) { tab, i ->
            tab.text = categories[i].categoryName
        }.attach()
        val popLayout = requireView().findViewById<CategoryPopLayout>(R.id.popHomeCategory)
            .withOnSelectListener { viewPager.setCurrentItem(it, false) }
        requireView().findViewById<View>(R.id.imgHomeCategoryMore).setOnClickListener {
            // The pop layout gets the current categories each time it opens, with the current page
            // marked.
            popLayout.setTabs(categories)
            popLayout.selectTab(viewPager.currentItem).show()
        }
    }

    override fun initObserver() {
        super.initObserver()
        // IMG_FACE_CHANGE loads with one config value, and every other scene loads with the other.
        presenter.loadCategories(
            if (scene == FunctionScene.IMG_FACE_CHANGE) ConfigHolder.Config.appSecret else ConfigHolder.Config.appKey
        )
    }

    override fun onCategoriesLoaded(categories: ArrayList<CategoryBean>) {
        // A reply that arrives after the view is gone is dropped.
        if (view == null) return
        this.categories.clear()
        this.categories.addAll(categories)
        fragments.clear()
        // Only the first category's page gets a banner: with three categories, index 0 has it and
        // indexes 1 and 2 do not.
        categories.forEachIndexed { index, category ->
            fragments.add(HomeItemFragment().withCategory(category).withScene(scene).withBanner(index == 0))
        }
        pagerAdapter.replaceFragments(fragments)
        pagerAdapter.notifyDataSetChanged()
    }

    override fun onLoadError(code: Int) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: SelectHomeListCategoryMessage) {
        // A null modelCode matches on categoryCode alone; otherwise both codes must match. No
        // match gives -1, and then the pager does not move.
        val index = categories.indexOfFirst {
            it.categoryCode == message.categoryCode && (message.modelCode == null || it.modelCode == message.modelCode)
        }
        if (index >= 0 && view != null) {
            requireView().findViewById<ViewPager2>(R.id.vpHomeCategory).setCurrentItem(index, false)
        }
    }

    /** 回到第一个分类 */
    fun resetScene() {
        if (view == null) return
        requireView().findViewById<ViewPager2>(R.id.vpHomeCategory).setCurrentItem(0, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment is shown again, it reports first-visible to the current page.
        if (!hidden) {
            onFirstVisible()
        }
    }

    override fun onFirstVisible() {
        // MainFragment 中未选中的页不上报
        if (MainFragment.selectedTabIndex != position) return
        getSelectedBaseFragment()?.onFirstVisible()
    }

    override fun onReleaseData() {
        getSelectedBaseFragment()?.onReleaseData()
    }

    private fun getSelectedBaseFragment(): BaseFragment? {
        if (view == null) return null
        // getOrNull gives null before the categories load or when the pager is past the list.
        return fragments.getOrNull(requireView().findViewById<ViewPager2>(R.id.vpHomeCategory).currentItem)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
