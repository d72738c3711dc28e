/*
 * Lays out two face slots side by side and keeps at most one of them selected, reporting the
 * selected index (0 or 1) through onSelectionChangedListener. Clicks and selectIndex both go
 * through selectView, which unmarks the previous slot, marks the new one and then notifies.
 * clearSelection leaves neither slot marked, after which selectedIndex is -1 and setUserMedia does
 * nothing. bindMaterial fills both slots' sample images, while setUserMedia always targets
 * whichever slot is currently selected, so callers select a slot before handing it a picked image.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.luck.picture.lib.entity.LocalMedia
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.dpIntToPxInt
import com.luck.picture.lib.cacheFileName

/**
 * 双人换脸目标 Bundle 视图
 * 包含两个人脸位 [firstFaceView] / [secondFaceView]，同一时刻至多一个选中（互斥）。
 *
 * 通过 [bindMaterial]/[clearSelection]/[setUserMedia]/[selectIndex] 对外 API 驱动，
 * onSelectionChangedListener 上抛被选中索引。
 */
class DualFaceTargetBundleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val firstFaceView: DualFaceTargetView
    private val secondFaceView: DualFaceTargetView
    /**
     * Null only after clearSelection, because init sets it to the first slot.
     */
    private var selectedView: DualFaceTargetView? = null

    /**
     * Still null while init runs, so the default selection of the first slot is never reported;
     * read selectedIndex for the initial value.
     */
    var onSelectionChangedListener: ((Int) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        // 单图宽度 96 + 间距 12 ，整体宽 204，高 110
        firstFaceView = DualFaceTargetView(context).apply {
            layoutParams = LinearLayout.LayoutParams(96.dpIntToPxInt(context), 110.dpIntToPxInt(context))
        }
        secondFaceView = DualFaceTargetView(context).apply {
            layoutParams = LinearLayout.LayoutParams(96.dpIntToPxInt(context), 110.dpIntToPxInt(context)).apply {
                setMargins(12.dpIntToPxInt(context), 0, 0, 0)
            }
        }
        addView(firstFaceView)
        addView(secondFaceView)
        setupClickListeners()
        // 默认选中第一个
        selectView(firstFaceView)
    }

    private fun setupClickListeners() {
        firstFaceView.setOnClickListener { selectView(firstFaceView) }
        secondFaceView.setOnClickListener { selectView(secondFaceView) }
    }

    private fun selectView(view: DualFaceTargetView) {
        // Reselecting the current slot returns before notifying, so repeated taps on one slot fire
        // the listener only once.
        if (view == selectedView) return
        selectedView?.showUnselected()
        view.showSelected()
        selectedView = view
        val index = if (view == firstFaceView) INDEX_FIRST else INDEX_SECOND
        onSelectionChangedListener?.invoke(index)
    }

    /**
     * Gives -1 when clearSelection has left no slot selected.
     */
    val selectedIndex: Int get() = when (selectedView) {
        firstFaceView -> INDEX_FIRST
        secondFaceView -> INDEX_SECOND
        else -> -1
    }

    fun clearSelection() {
        selectedView?.showUnselected()
        selectedView = null
    }

    fun bindMaterial(material: MaterialBean) {
        val sampleUrls = material.photoFaceResp?.faceImgUrls
        // Needs at least two URLs; with fewer, both slots keep whatever sample they showed before,
        // and any URLs past the second are ignored.
        if (sampleUrls.isNullOrEmpty() || sampleUrls.size < 2) return
        firstFaceView.setSampleImg(sampleUrls[0])
        secondFaceView.setSampleImg(sampleUrls[1])
    }

    fun clearUserImage(index: Int) {
        // Any index other than 0 or 1 is ignored.
        when (index) {
            INDEX_FIRST -> firstFaceView.clearUserImage()
            INDEX_SECOND -> secondFaceView.clearUserImage()
        }
    }

    fun setUserMedia(media: LocalMedia) {
        // Goes only to the selected slot; after clearSelection the media is dropped.
        selectedView?.setUserImg(media.cacheFileName)
    }

    /**
     * 从外部设置选中索引
     */
    fun selectIndex(index: Int) {
        // Out-of-range indices are ignored rather than clamped, e.g. selectIndex(2) leaves the
        // selection unchanged.
        if (index !in 0..1) return
        val target = if (index == INDEX_FIRST) firstFaceView else secondFaceView
        selectView(target)
    }

    companion object {
        const val INDEX_FIRST = 0
        const val INDEX_SECOND = 1
    }
}
