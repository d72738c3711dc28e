/*
 * Shows last-name avatar categories and picks a layout from how many categories the view model
 * returns. The activity asks the view model to fetch the tab list, and the observer reacts to each
 * result. Two or more categories get a ViewPager2 backed by LastNameAvatarListAdapter, plus a
 * TabLayout of pill-shaped text tabs whose backgrounds change on selection. Exactly one category
 * hides the pager area and puts a single LastNameAvatarListFragment in the container. An empty
 * list leaves the screen as it is. The tab-styling helpers live in the companion object and
 * receive the activity to get a context.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.databinding.ActivityLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.dpIntToPxFloat
import unnamed.dpIntToPxInt
import unnamed.parseColor

class LastNameAvatarListActivity : BaseNatureActivity<ActivityLastNameAvatarListBinding, LastNameAvatarListActVM>()  {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LastNameAvatarListActivity::class.java))
        }


        /**
         * Closes this screen when the back button is tapped.
         */
        private fun LastNameAvatarListActivity.onBackClick(it: View?) {
            finish()
        }

        private fun LastNameAvatarListActivity.onListLoaded(list: MutableList<CategoryBean>){
            if (list.isEmpty()) return
            // For example, a list of three categories builds three tabs, while a list of one goes
            // straight to the fragment with no tab bar.
            if (list.size > 1) {
                setupTabs(list)
            } else {//只有一个分类，直接展示Fragment
                showSingleCategory(list.first())
            }
        }

        /**
         * 配置Tab
         */
        private fun configureTab(list: MutableList<CategoryBean> , activity: LastNameAvatarListActivity, tab: TabLayout.Tab, i: Int) {
            // Only the first tab starts with the selected look, which matches the pager's initial
            // page 0. After that, the selection listener in setupTabs repaints the tabs.
            val selected = i == 0
            // A null category name shows as a blank tab label.
            tab.customView = createTabView(activity, list[i].categoryName ?: "" ,selected)
        }

        /**
         * 创建Tab View
         */
        private fun createTabView(activity: LastNameAvatarListActivity, text: String, selected: Boolean): BLTextView {
            return BLTextView(activity).apply {
                // The height is fixed at 26dp and the width wraps the content, so the label text
                // sets the pill's width.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    26.dpIntToPxInt(context)
                )
                setPadding(
                    16.dpIntToPxInt(context),
                    5.dpIntToPxInt(context),
                    16.dpIntToPxInt(context),
                    5.dpIntToPxInt(context)
                )
                // Font padding is turned off so the 14sp text stays centred inside the short pill.
                includeFontPadding = false
                gravity = Gravity.CENTER
                textSize = 14f
                setTextColor(Color.WHITE)
                this.text = text
                background = buildTabBackground(activity ,selected)
            }
        }

        /**
         * The 100dp corner radius is more than half the 26dp tab height, so both ends come out
         * fully round. A selected tab gets a gradient fill at 45 degrees; an unselected tab gets
         * only a 2dp outline.
         */
        private fun buildTabBackground(activity: LastNameAvatarListActivity, selected: Boolean): Drawable {
            return DrawableCreator.Builder()
                .setCornersRadius(100.dpIntToPxFloat(activity))
                .apply {
                    if (selected) {
                        setGradientColor(
                            "".parseColor(),
                            "".parseColor()
                        )
                        setGradientAngle(45)
                    } else {
                        setStrokeColor("".parseColor())
                        setStrokeWidth(2.dpIntToPxFloat(activity))
                    }
                }
                .build()
        }

        /**
         * The selection listener uses this function; it gives the same result as
         * buildTabBackground.
         */
        private fun createTabBackground(activity: LastNameAvatarListActivity, selected: Boolean): Drawable {
            return buildTabBackground(activity, selected)
        }
    }

    /**
     * This adapter is created only on the multi-category path and stays null when a single
     * category is shown.
     */
    private var categoryAdapter: LastNameAvatarListAdapter? = null

    override fun initListener() {
        // The fetched list comes back through the observer registered in initView.
        viewModel.fetchTabList()
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding.backButton.setOnClickListener {
            onBackClick(it)
        }

        // The observer is bound to this activity's lifecycle. Each result is copied into a mutable
        // list before the layout is chosen.
        viewModel.getTabList().observe(this) {
            onListLoaded(it.toMutableList())
        }
    }


    override fun isLightStatusBar() =  false

    /**
     * 只展示一个分类，不需要展示Tab
     * @param bean 分类bean
     */
    private fun showSingleCategory(bean: CategoryBean) {
        binding.avatarList.visibility = View.GONE
        binding.fragmentContainer.visibility = View.VISIBLE
        // The call uses replace rather than add, so the container holds only this category's
        // fragment.
        supportFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, LastNameAvatarListFragment.newInstance(bean.categoryCode ?: "", bean.categoryName ?: ""))
            .commit()
    }

    private fun setupTabs(list: MutableList<CategoryBean>) {
        categoryAdapter = LastNameAvatarListAdapter(this, list)
        binding.viewPager.adapter = categoryAdapter

        // A selection change repaints only custom views that are BLTextView; reselecting the
        // current tab does nothing.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.let {
                    if (it is BLTextView) {
                        it.background = createTabBackground(this@LastNameAvatarListActivity ,true)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.let {
                    if (it is BLTextView) {
                        it.background = createTabBackground(this@LastNameAvatarListActivity ,false)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // The mediator creates one tab for each adapter item and gives it the custom pill view.
        // attach() links pager swipes and tab taps to each other.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, i ->
            configureTab(list ,this, tab, i)
        }.attach()
    }

}
