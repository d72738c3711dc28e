/*
 * Shows a picked photo above a horizontal strip of art filters grouped under category tabs. The
 * presenter is created and attached on first use and detached in onDestroy. It fills the screen
 * through the ArtFilterView callbacks showFilterList and showCategories. Item clicks go back to
 * the presenter, which answers through onFilterSelected to swap the preview and move the
 * highlight. The companion start method first lets the user pick media, then launches this screen
 * with the media and a category name as intent extras.
 */
package com.dalritro.pipi.wallpaper.functions.art_filter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.pphappy.show.shelf.widget.tablayoutmediator2.TabLayoutMediator2
import com.dalritro.pipi.wallpaper.R
import unnamed.ArtFilterView
import unnamed.FaceMediaLauncher
import unnamed.FilterCategory
import unnamed.FilterItem
import unnamed.ImageLoader2
import unnamed.MediaCallback
import unnamed.StringDecoder

class ArtFilterExecAct : BaseActivity(), ArtFilterView {

    /**
     * Read lazily from the launch intent the first time it is used, and null when the extra is
     * missing.
     */
    private val localMedia: LocalMedia? by lazy {
        intent.getParcelableExtra(StringDecoder.decode(""))
    }
    /**
     * Shared by the recycler view, the presenter callbacks and the item click listener, so they
     * all see the same list and selection.
     */
    private val adapter = ArtFilterListAdapter()

    /**
     * Only tabs given a custom view in showCategories are styled; a selected tab shows its
     * indicator view and the others hide it.
     */
    private fun updateTabStyle(tab: TabLayout.Tab, selected: Boolean) {
        val customView = tab.customView ?: return
        customView.findViewById<TextView>(R.id.tvTabItem)?.setTextColor(
            Color.parseColor(StringDecoder.decode(if (selected) "" else ""))
        )
        customView.findViewById<View>(R.id.vTabItem)?.visibility =
            if (selected) View.VISIBLE else View.GONE
    }

    /**
     * Shows the original picked photo, and any exception while loading is printed instead of
     * ending the screen.
     */
    private fun loadPreview() {
        try {
            val localMedia = localMedia
            ImageLoader2.with(this)
                .loadUri(Uri.parse(localMedia?.path))
                .intoView(findViewById<ImageView>(R.id.imgPreView))

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Lazy, so the first callback that touches it creates the presenter and attaches this view.
     */
    private val presenter: ArtFilterPresenter by lazy {
        ArtFilterPresenter().apply { attachView(this@ArtFilterExecAct) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calling this when the presenter was never used would still create and attach it first,
        // because the property is lazy.
        presenter.detachView()
    }

    override fun showFilterList(filters: List<FilterItem>) {

        // Copies the filters into a new mutable list, so the adapter never keeps the caller's
        // list.
        val filterList = ArrayList<FilterItem>()
        filterList.addAll(filters)
        adapter.setList(filterList)

    }

    override fun showCategories(categories: List<FilterCategory>) {
        TabLayoutMediator2(
            findViewById(R.id.tlCategory),
            findViewById(R.id.rvFilter),
            categories.size,
            offset = 0,
            smoothScroll = false,
            tabConfigurationStrategy = object : TabLayoutMediator2.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int): IntArray {
                    val data = categories.get(position)
                    val view = View.inflate(this@ArtFilterExecAct, R.layout.layout_art_filter_tab, null)
                    tab.customView = view
                    view.findViewById<TextView>(R.id.tvTabItem)?.setText(data.name)
                    // Only tab 0 starts styled as selected, matching the default selection before
                    // the posted runnable runs.
                    updateTabStyle(tab, position == 0)
                    // Each tab hands its category's startPosition to the mediator as a one-element
                    // array.
                    return intArrayOf(data.startPosition)
                }
            }).attach()

        // indexOfFirst gives -1 when no category has the name passed to start, e.g. categories [A,
        // B] with "C" gives -1, so tab 0 is selected.
        val index = categories.indexOfFirst { it.name == intent.getStringExtra(StringDecoder.decode("")) }

        // Posted so the selection runs after the current pass, once the mediator has added the
        // tabs.
        findViewById<TabLayout>(R.id.tlCategory).post(SelectTabRunnable(index))
    }

    override fun initListener() {
        super.initListener()

        // The presenter answers through showFilterList and showCategories.
        presenter.showFilters()
    }

    /**
     * Selects the tab at [index], or the first tab when no category matched.
     */
    inner class SelectTabRunnable(private val index: Int) : Runnable {
        override fun run() {
            val tab = findViewById<TabLayout>(R.id.tlCategory).getTabAt(if (index < 0) 0 else index)
            findViewById<TabLayout>(R.id.tlCategory).selectTab(tab)
        }
    }

    override fun initData() {
        super.initData()

        // Clicks are ignored when no media came with the intent; otherwise the adapter position
        // goes to the presenter.
        adapter.setOnItemClickListener { adapter, view, position ->
            presenter.selectFilter(this@ArtFilterExecAct ,localMedia ?: return@setOnItemClickListener, position)

        }

        findViewById<TabLayout>(R.id.tlCategory).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { updateTabStyle(it, true) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { updateTabStyle(it, false) }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }

        // The presenter performs the save.
        findViewById<TextView>(R.id.btSave).setOnClickListener {
            presenter.saveResult(this@ArtFilterExecAct)
        }

    }

    override fun initObserver() {
        super.initObserver()
        // A horizontal list, so the strip scrolls sideways under the preview.
        findViewById<RecyclerView>(R.id.rvFilter).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rvFilter).adapter = adapter
        loadPreview()
    }

    override fun getLayoutId(): Int {
        return R.layout.act_art_filter
    }

    /**
     * A premium selection puts the original photo back in the preview; any other selection loads
     * the result URL, using an empty string when there is no result.
     */
    override fun onFilterSelected(state: ArtFilterPresenter.FilterSelection) {
        if (state.isPremium) {
            loadPreview()
        } else {

            ImageLoader2.with(this@ArtFilterExecAct)
                .load(state.filter.result?.resultUrl.orEmpty())
                .intoView(findViewById<ImageView>(R.id.imgPreView))
        }
        adapter.selectedPosition = state.position
        // Every row is rebound, so the old highlight is cleared and the new one at state.position
        // is drawn.
        adapter.notifyDataSetChanged()

    }

    companion object {
        /**
         * Lets the user pick a photo, then opens the art filter screen for it.
         *
         */
        fun start(context: Context, artFilterName: String) {
            // Non-Activity contexts return without opening the picker.
            val act = (
                context as?
                    Activity) ?: return
            FaceMediaLauncher.selectMedia(
                act,
                FaceMediaLauncher.OpenConfig(fromPage = PageTag(StringDecoder.decode(""))), object : MediaCallback {
                    // Cancelling the picker opens nothing.
                    override fun cancel() {

                    }

                    override fun onResult(data: LocalMedia) {
                        val intent = Intent(context, ArtFilterExecAct::class.java)
                        // These two extras are read back by localMedia and by the category lookup
                        // in showCategories.
                        intent.putExtra(StringDecoder.decode(""), data)
                        intent.putExtra(StringDecoder.decode(""), artFilterName)
                        context.startActivity(intent)
                    }
                },
            )
        }

    }
}
