/*
 * Shows the user's photo library from MediaRepository as a horizontal strip, with an add button
 * that opens a media picker, and assigns photos to the two face slots of a bound
 * DualFaceTargetBundleView. Picking or tapping a photo fills the bundle's active slot, then moves
 * to slot 1 if that slot is still empty. selectedIndexMap keeps each slot's list position and
 * selectedMediaMap its media, and both are kept in step on pick, tap and delete. Callers should
 * call bindTargetBundleView and attachActivity, since the picker needs the activity and
 * highlighting follows the bundle's active slot.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.luck.picture.lib.entity.LocalMedia
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLLinearLayout
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ItemDualFaceUserImgLibBinding

import unnamed.FaceMediaLauncher
import unnamed.MediaCallback
import unnamed.MediaRepository
import unnamed.StringDecoder
import unnamed.colorOf
import unnamed.dpIntToPxFloat
import unnamed.dpIntToPxInt
import unnamed.loadRounded
import com.luck.picture.lib.cacheFileName

/**
 * 双图换脸-照片库
 */
class DualFaceUserImgLibView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BLLinearLayout(context, attrs, defStyleAttr) {

    private val addButton: ImageView
    private val recyclerView: RecyclerView
    /**
     * Reloaded from MediaRepository at init and after each pick; removeMediaAt edits it directly
     * and then notifies the adapter by position.
     */
    private val mediaList = mutableListOf<LocalMedia>()

    // 记录媒体库选中位置：key=目标slot(0/1) value=媒体库索引(-1表示未选中)
    private val selectedIndexMap = hashMapOf(0 to -1, 1 to -1)
    // 记录已选媒体对象：key=目标slot value=LocalMedia
    val selectedMediaMap = HashMap<Int, LocalMedia>()

    /**
     * Null until attachActivity; while null, openMediaPicker returns without doing anything.
     */
    private var activity: Activity? = null
    /**
     * While null, taps on library items are ignored, and binding and picking fall back to slot 0.
     */
    private var bundleView: DualFaceTargetBundleView? = null

    init {
        background = DrawableCreator.Builder()
            .setSolidColor(colorOf(StringDecoder.decode("")))
            .setCornersRadius(16.dpIntToPxFloat(context))
            .build()
        gravity = Gravity.CENTER_VERTICAL
        setPadding(12.dpIntToPxInt(context), 0, 0, 0)

        // Added before the list, so the button sits at the start of the row.
        addButton = ImageView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                48.dpIntToPxInt(context), 48.dpIntToPxInt(context)
            )
            setImageResource(R.mipmap.ic_activity_dual_face_selecting_user_img_lib_btn_add)
        }
        addView(addButton)
        setupClickListeners()

        recyclerView = RecyclerView(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 48.dpIntToPxInt(context)
            ).apply { setMargins(12.dpIntToPxInt(context), 0, 0, 0) }
            overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        }
        addView(recyclerView)
        // Runs after recyclerView is assigned, because it configures that view.
        initLibList()
    }

    private fun setupClickListeners() {
        addButton.setOnClickListener { openMediaPicker() }
    }

    /**
     * With an empty repository, the picker opens at once so the user has something to choose.
     */
    private fun checkSelectionOnAttach() {
        if (MediaRepository.selectedMedia().isEmpty()) {
            openMediaPicker()
        }
    }

    private fun openMediaPicker() {
        val act = activity ?: return
        FaceMediaLauncher.openSelector(
            act,
            FaceMediaLauncher.OpenConfig(FunctionScene.DUAL_FACE_IMG, PageTag(StringDecoder.decode(""))),
            object : MediaCallback {
                override fun cancel() {}
                override fun onResult(media: LocalMedia) {
                    // Stored first so that applyMedia's reload from the repository includes the
                    // new item.
                    MediaRepository.add(media)
                    applyMedia(media)
                    // 选图成功后自动选中第二位置
                    selectSecondSlot()
                }
            },
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun applyMedia(media: LocalMedia) {
        mediaList.clear()
        mediaList.addAll(MediaRepository.selectedMedia())
        recyclerView.models = mediaList
        // The picked photo goes to the active slot, or to slot 0 when no bundle is bound.
        val idx = bundleView?.selectedIndex ?: 0
        selectedMediaMap[idx] = media
        selectedIndexMap[idx] = mediaList.indexOf(media)
        bundleView?.setUserMedia(media)
        // Full refresh, because the list contents were replaced and the highlighted row may have
        // moved.
        recyclerView.bindingAdapter.notifyDataSetChanged()
    }

    private fun initLibList() {
        mediaList.clear()
        mediaList.addAll(MediaRepository.selectedMedia())
        recyclerView.linear(RecyclerView.HORIZONTAL).divider {
            orientation = DividerOrientation.HORIZONTAL
            setDivider(12.dpIntToPxInt(this@DualFaceUserImgLibView.context))
            setEdgeVisible(true)
        }.setup {
            addType<LocalMedia>(R.layout.item_dual_face_user_img_lib)
            onClick(R.id.csl_user_img) {
                if (isEditing()) {
                    return@onClick
                }
                // 点击图库条目 -> 移动到当前激活的那个换脸目标位置
                val selectedTargetIndex = bundleView?.selectedIndex ?: return@onClick
                // The old and new rows are both rebound so the highlight moves. For example, slot
                // 0 holds row 2 and row 4 is tapped: the map becomes 0→4, and rows 2 and 4 redraw.
                val oldUserIndex = selectedIndexMap[selectedTargetIndex]
                selectedIndexMap[selectedTargetIndex] = layoutPosition
                selectedMediaMap[selectedTargetIndex] = getModel()
                notifyItemChanged(oldUserIndex ?: 0)
                notifyItemChanged(layoutPosition)
                bundleView?.setUserMedia(getModel())

                // index=0 刚选取了，自动展示图二位置
                if (selectedTargetIndex != 1) {
                    selectSecondSlot()
                }
            }
            onClick(R.id.iv_btn_delete) {
                removeMediaAt(layoutPosition, getModel())
            }
            onBind {
                val binding = ItemDualFaceUserImgLibBinding.bind(itemView)
                val item = getModel<LocalMedia>()
                binding.rivImg.loadRounded(item.cacheFileName, 24.dpIntToPxInt(context))
                val selectedIdx = bundleView?.selectedIndex ?: 0
                // Only the row chosen for the currently active slot is highlighted; in toggle mode
                // the highlight is hidden and the checkbox is shown instead.
                val inThere = selectedIndexMap[selectedIdx] == layoutPosition
                binding.cslUserImg.isSelected = inThere && !toggleMode
                binding.cbSelect.isVisible = toggleMode
            }
            // Each toggled row is rebound so it switches between highlight and checkbox.
            onToggle { position, _, _ -> notifyItemChanged(position) }
        }.models = mediaList
    }

    /**
     * Order matters: the item is dropped, stored positions are shifted, then the rows from pos
     * onward rebind with their new positions. For example, with 5 items, removing pos 1 leaves 4
     * and rebinds 3 rows starting at 1.
     */
    private fun removeMediaAt(pos: Int, media: LocalMedia) {
        MediaRepository.remove(media)
        mediaList.removeAt(pos)
        recyclerView.bindingAdapter.notifyItemRemoved(pos)
        updateIndicesAfterRemove(pos)
        recyclerView.bindingAdapter.notifyItemRangeChanged(pos, mediaList.size - pos)
    }

    /**
     * A slot that pointed at the removed row is emptied; slots after it shift down by one. For
     * example, slot0=3 and slot1=1 with row 1 removed gives slot0=2, and slot1 becomes -1 and is
     * cleared in the bundle.
     */
    private fun updateIndicesAfterRemove(removedIdx: Int) {
        selectedIndexMap.forEach { (targetIdx, userIdx) ->
            if (userIdx == removedIdx) {
                selectedIndexMap[targetIdx] = -1
                bundleView?.clearUserImage(targetIdx)
                selectedMediaMap.remove(targetIdx)
            } else if (userIdx > removedIdx) {
                selectedIndexMap[targetIdx] = userIdx - 1
            }
        }
    }

    /** 切换列表的编辑模式 */
    fun refreshList() {
        // Flips edit mode; while it is on, item taps are ignored.
        recyclerView.bindingAdapter.toggle()
    }

    fun isEditing(): Boolean {
        return recyclerView.bindingAdapter.toggleMode
    }

    /** 绑定换脸目标视图，监听槽位切换刷新选中态 */
    @SuppressLint("NotifyDataSetChanged")
    fun bindTargetBundleView(bundle: DualFaceTargetBundleView) {
        bundleView = bundle
        // Replaces any earlier listener; every slot switch rebinds all rows, because the highlight
        // depends on the active slot.
        bundle.onSelectionChangedListener = {
            recyclerView.bindingAdapter.notifyDataSetChanged()
        }
    }

    fun attachActivity(act: Activity) {
        activity = act
        // Set before the check, so the automatic picker can open.
        checkSelectionOnAttach()
    }

    /**
     * 选图完成后去选择第二个位置
     */
    private fun selectSecondSlot(){
        // -1 marks slot 1 as empty.
        if (selectedIndexMap[1] == -1) {
            bundleView?.selectIndex(1)
        }
    }
}
