/*
 * Shows the saved face photos in a horizontal row. SpecialEffectsModuleHelper supplies the list
 * and also stores deletions and the selected index. A tap in edit mode deletes a photo. Otherwise
 * a tap selects a photo only in MAKE mode. Either way the outcome goes to the EventCallback. The
 * list on screen is read again only when refresh() runs, which setParams() also triggers.
 */
package com.dalritro.pipi.wallpaper.mine

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.mine.bean.MinePictureBeanWrapper
import com.luck.picture.lib.entity.LocalMedia
import unnamed.ImageLoader2

/**
 * The user's saved face photos in a row. In edit mode a tap deletes the photo; when making ([SceneMode.MAKE]) a tap
 * picks the photo for the make.
 */
class MinePictureListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    enum class SceneMode { MINE, MAKE }

    class ListParams(val mode: SceneMode, val scene: FunctionScene)

    interface EventCallback {
        /** The list changed (a photo was deleted). */
        fun onSelectionChanged()

        fun onItemSelected(itemMedia: LocalMedia)
    }

    /**
     * Starts in MINE mode, where a tap outside edit mode does nothing, until setParams() switches
     * to MAKE.
     */
    private var params = ListParams(SceneMode.MINE, FunctionScene.UNKNOWN)
    private var eventCallback: EventCallback? = null
    /**
     * Read by convert() on each bind, so changing it needs a full rebind to show or hide the
     * delete icons.
     */
    private var editMode = false

    /** The material being made, in [SceneMode.MAKE]. */
    private var material: MaterialBean? = null

    private val pictureAdapter =
        object : BaseQuickAdapter<MinePictureBeanWrapper, BaseViewHolder>(R.layout.item_mine_picture) {
            override fun convert(holder: BaseViewHolder, item: MinePictureBeanWrapper) {
                val image = holder.getView<ImageView>(R.id.ivMinePicture)
                ImageLoader2.with(context).load(item.minePictureBean?.path).into(image)
                // The wrapper's own flag drives the selected look; a tap here sets the index in
                // the helper, not this flag.
                image.isSelected = item.isSelected
                // The delete icon shows only in edit mode.
                holder.setGone(R.id.ivMinePictureDelete, !editMode)
            }
        }

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = pictureAdapter
        // Clicks reach onItemClick with the adapter position, which is also the index the helper
        // uses.
        pictureAdapter.setOnItemClickListener { _, _, position -> onItemClick(position) }
    }

    fun setParams(params: ListParams) {
        this.params = params
        // Reloads at once, so the new mode applies to a fresh list.
        refresh()
    }

    fun setEventCallback(callback: EventCallback) {
        eventCallback = callback
    }

    fun bindItem(item: MaterialBean) {
        material = item
    }

    fun refresh() {
        // Replaces the whole adapter list with the helper's current faces.
        pictureAdapter.setList(SpecialEffectsModuleHelper.getFaceList())
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
        // Rebinds every row so that each delete icon follows the new mode.
        pictureAdapter.notifyDataSetChanged()
    }

    fun isEditMode(): Boolean = editMode

    fun isEmpty(): Boolean = pictureAdapter.data.isEmpty()

    /**
     * Returns the first flagged item's media, or null when none is flagged or the list is empty.
     */
    fun getSelectedItem(): LocalMedia? = pictureAdapter.data.firstOrNull { it.isSelected }?.minePictureBean

    private fun onItemClick(position: Int) {
        if (editMode) {
            // Removes by position in the helper's list; the adapter keeps its old rows until
            // refresh() runs.
            SpecialEffectsModuleHelper.removeFace(position)
            eventCallback?.onSelectionChanged()
            return
        }
        if (params.mode != SceneMode.MAKE) return
        // An item with no media bean is ignored, and nothing is selected.
        val media = pictureAdapter.getItem(position).minePictureBean ?: return
        SpecialEffectsModuleHelper.setSelectedIndex(position)
        eventCallback?.onItemSelected(media)
    }
}
