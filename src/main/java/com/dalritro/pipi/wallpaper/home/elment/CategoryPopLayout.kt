/*
 * Shows a category picker overlay. Its child views are inflated in a runnable posted from init, so
 * setTabs and selectTab depend on running after that. A tapped item is marked selected, its index
 * goes to onSelectListener, and the overlay hides. Clicking the background or the close image also
 * hides it.
 */
package com.dalritro.pipi.wallpaper.home.elment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import androidx.core.view.children

import com.nex3z.flowlayout.FlowLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import kotlinx.android.synthetic.main.item_home_category_pop_list.view.*
import kotlinx.android.synthetic.main.layout_home_category_pop_list.view.*

import unnamed.OnSelectListener

class CategoryPopLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) :
    RelativeLayout(context, attributeSet) {
    private val tabs = ArrayList<CategoryBean>()

    init {
        post { initLayout() }
    }

    var onSelectListener: OnSelectListener? = null

    /**
     * Holds the index last accepted by selectTab and stays 0 until a valid call.
     */
    var position = 0

    private fun initLayout() {
        inflateLayout()
        bindCloseButton()
        bindOutsideClick()
    }

    private fun bindOutsideClick() {
        setOnClickListener {
            visibility = GONE
        }
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.layout_home_category_pop_list, this)
    }

    private fun bindCloseButton() {
        imgHomeCategoryClose.setOnClickListener { visibility = GONE }
    }

    fun show() {
        visibility = VISIBLE
    }

    fun selectTab(position: Int): CategoryPopLayout {
        // Out-of-range indexes change nothing, for example 3 when there are three items, but this
        // is still returned for chaining.
        if (position >= 0 && position < listHomeCategoryPop.childCount) {
            this.position = position
            listHomeCategoryPop.children.forEach { it.isSelected = false }
            listHomeCategoryPop.getChildAt(position).isSelected = true
        }
        return this
    }

    fun withOnSelectListener(block: OnSelectListener): CategoryPopLayout {
        onSelectListener = block
        return this
    }

    fun setTabs(tabs: ArrayList<CategoryBean>) {
        // Clears both the stored copy and the old item views first, so repeated calls replace the
        // list rather than append to it.
        this.tabs.clear()
        this.tabs.addAll(tabs)
        listHomeCategoryPop.removeAllViews()
        tabs.forEachIndexed { index, it: CategoryBean ->
            val tabView = LayoutInflater.from(this.context).inflate(
                R.layout.item_home_category_pop_list,
                listHomeCategoryPop, false
            )
            // Each listener captures its own index, so the third item always reports 2.
            tabView.setOnClickListener { onItemSelected(index) }
            tabView.tvHomeCategoryListItem.text = it.categoryName
            if (index == 0) {
                tabView.imgHomeLabel.run {
                    setImageResource(R.mipmap.ic_home_tab_hot)
                    visibility = View.VISIBLE
                }
            }
            listHomeCategoryPop.addView(tabView)
        }
    }

    private fun onItemSelected(position: Int) {
        selectTab(position)
        // Selection is updated before the listener runs, so the listener already sees the new
        // position.
        onSelectListener?.onSelect(position)
        visibility = GONE
    }
}
