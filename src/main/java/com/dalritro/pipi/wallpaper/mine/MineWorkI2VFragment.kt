/*
 * Shows the user's image-to-video works in a two-column list that a pull-to-refresh layout loads
 * page by page from the view model. Each card shows a processing or failed badge, or the loaded
 * thumbnail for status 1, and tapping a status-1 card opens the result page. In toggle mode, taps
 * change a selection held by the view model, and the delete button asks for confirmation before
 * the view model deletes the selected works. Refresh runs when the view is first ready, whenever
 * the view model's refresh state emits, and through a callback registered on I2VHelper that is
 * cleared on destroy.
 */
package com.dalritro.pipi.wallpaper.mine

import android.graphics.Color
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.setup
import com.drake.brv.utils.gridLayout
import com.drake.net.utils.scope
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.FragmentMineWorkI2vBinding
import com.dalritro.pipi.wallpaper.databinding.ItemMineWorkListI2vBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VWorkItem
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import com.dalritro.pipi.wallpaper.functions.img2video.page.I2VResultActivity
import com.dalritro.pipi.wallpaper.mine.dialog.MineWorkDeleteDialog
import com.dalritro.pipi.wallpaper.mine.vm.MineWorkI2VVM
import kotlinx.coroutines.launch
import unnamed.EventTracker2
import unnamed.ImageLoader2
import unnamed.PopupBuilder
import unnamed.ResultCallback
import unnamed.StringDecoder
import unnamed.dpIntToPxFloat
import unnamed.dpIntToPxInt

class MineWorkI2VFragment : BaseNatureFragment<FragmentMineWorkI2vBinding, MineWorkI2VVM>() {

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMineWorkI2vBinding =
        FragmentMineWorkI2vBinding.inflate(inflater, container, false)

    /**
     * Reads the adapter's toggleMode flag rather than counting items; reloadList uses it to decide
     * whether the delete button shows.
     */
    fun isListEmpty(): Boolean = binding.recyclerView.bindingAdapter.toggleMode

    override fun initView() {
        setupList()
        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.deleteButton.setOnClickListener { onDeleteClick(it) }

        // Each emission restarts loading through the refresh layout; observing with
        // viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.refreshState().observe(viewLifecycleOwner) {
            binding.refreshLayout.refresh()
        }
    }

    private fun setupList() {
        // Two columns, with an 8dp horizontal divider and a 12dp vertical divider, converted to
        // pixels with the list's context.
        binding.recyclerView.gridLayout(2).divider {
            orientation = DividerOrientation.HORIZONTAL
            setDivider(8.dpIntToPxInt(binding.recyclerView.context))
        }.divider {
            orientation = DividerOrientation.VERTICAL
            setDivider(12.dpIntToPxInt(binding.recyclerView.context))
        }.setup {
            addType<I2VWorkItem>(R.layout.item_mine_work_list_i2v)
            onItemClick(R.id.iv_cover) {
                val item = _data as I2VWorkItem

                // In toggle mode a tap only flips the item's selection in the view model and
                // pushes it to the adapter with setChecked, whose onChecked handler rebinds the
                // row; no tracking or navigation happens.
                if (toggleMode) {
                    viewModel.toggleSelect(item.id)
                    setChecked(layoutPosition, viewModel.isSelected(item.id))
                    return@onItemClick
                }
                EventTracker2.trackEvent(
                    StringDecoder.decode(""),
                    EventTracker2.buildParams(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        paramString1 = StringDecoder.decode("")
                    )
                )
                // Only status 1, the state onBind draws with a thumbnail and no badge, opens the
                // result page; other items are tracked but stay on this screen.
                if (item.status != 1) return@onItemClick
                launchResultPage(item)
            }
            // Rebinding on a mode change makes the row's selectView visibility follow the new
            // toggle mode.
            onToggleChanged { position, _, _ ->
                notifyItemChanged(position)
            }

            onBind {
                val item = _data as I2VWorkItem
                val vb = ItemMineWorkListI2vBinding.bind(itemView)

                val coverImage = vb.coverImage
                // Clearing first keeps a recycled row from showing the previous item's image while
                // the status branch decides what to draw.
                coverImage.setImageDrawable(null)
                coverImage.scaleType = ImageView.ScaleType.CENTER_CROP
                // getOutline reads the view's width and height when the outline is computed, so
                // the 12dp rounded clip follows the laid-out size.
                coverImage.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(
                            0,
                            0,
                            view.width,
                            view.height,
                            12.dpIntToPxFloat(view.context)
                        )
                    }
                }
                coverImage.clipToOutline = true
                // Status 0 shows the processing badge with white text, 2 the failed badge with a
                // parsed text color, and 1 hides both and loads thumbUrl at 160x120 dp; other
                // values only clear the image.
                when (item.status) {
                    0 -> {
                        vb.stateIcon.visibility = View.VISIBLE
                        vb.stateText.visibility = View.VISIBLE
                        vb.stateIcon.setImageResource(R.mipmap.img_fragment_mine_work_i2v_state_processing)
                        vb.stateText.text = StringDecoder.decode("")
                        vb.stateText.setTextColor(Color.WHITE)
                    }
                    2 -> {
                        vb.coverImage.setImageDrawable(null)
                        vb.stateIcon.visibility = View.VISIBLE
                        vb.stateText.visibility = View.VISIBLE
                        vb.stateIcon.setImageResource(R.mipmap.img_fragment_mine_work_i2v_state_fail)
                        vb.stateText.text = StringDecoder.decode("")
                        vb.stateText.setTextColor(Color.parseColor(StringDecoder.decode("")))
                    }
                    1 -> {
                        vb.stateIcon.visibility = View.GONE
                        vb.stateText.visibility = View.GONE
                        ImageLoader2.load(context)
                            .load(item.thumbUrl)
                            .size(160.dpIntToPxInt(context), 120.dpIntToPxInt(context))
                            .into(vb.coverImage)
                    }
                    else -> vb.coverImage.setImageDrawable(null)
                }

                // The selected state is read back from the view model by id, so it survives
                // rebinding and recycling.
                vb.selectView.visibility =
                    if (toggleMode) View.VISIBLE else View.GONE
                vb.selectView.isSelected = viewModel.isSelected(item.id)
            }
            onChecked { position, _, _ ->
                notifyItemChanged(position)
            }
        }

        binding.refreshLayout.onRefresh {
            scope {
                // index is the refresh layout's current page. loadPage returns the items plus a
                // flag that addData uses to decide whether more pages may load. The empty view
                // shows only when page 1 is empty, so an empty later page leaves the existing
                // items visible.
                val page = index
                val result = viewModel.loadPage(page)
                binding.emptyView.visibility =
                    if (result.first.isEmpty() && index == 1) View.VISIBLE else View.GONE
                addData(result.first) { result.second }
            }
        }
    }

    /**
     * Clears the selection and then flips toggle mode; the delete button visibility is read after
     * the flip, so entering toggle mode shows it and leaving hides it.
     */
    fun reloadList() {
        viewModel.clearSelection()
        binding.recyclerView.bindingAdapter.toggle()
        binding.deleteButton.visibility = if (isListEmpty()) View.VISIBLE else View.GONE
    }

    override fun onViewReady() {
        // 注册刷新回调
        I2VHelper.trackCallback = { binding.refreshLayout.post { binding.refreshLayout.refresh() } }
        binding.refreshLayout.refresh()
    }

    private fun launchResultPage(item: I2VWorkItem) {
        try {
            // Launched in the view's lifecycle scope, so the lookup and the page launch are
            // cancelled if the view is destroyed first. The result page receives thumbUrl as its
            // cover and worksUrl as the video.
            viewLifecycleOwner.lifecycleScope.launch {
                val materialName = I2VHelper.getMaterialNameById(item.materialId)
                I2VResultActivity.launchFromResolver(
                    requireContext(), I2VTaskResultVideo(
                        coverImageUrl = item.thumbUrl,
                        url = item.worksUrl
                    ), materialName = materialName
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the helper's reference so later callbacks cannot reach this fragment's views.
        I2VHelper.trackCallback = null
    }

    private fun onBackClick(view: View) {
        EventTracker2.trackEvent(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                paramString1 = StringDecoder.decode("")
            )
        )
        // Back finishes the whole host activity, not just this fragment.
        requireActivity().finish()
    }

    private fun onDeleteClick(view: View) {
        EventTracker2.trackEvent(
            StringDecoder.decode(""),
            EventTracker2.buildParams(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                paramString1 = StringDecoder.decode("")
            )
        )

        // The click is tracked even with nothing selected, but no dialog opens then.
        if (!viewModel.hasSelection()) return
        PopupBuilder.Builder(requireContext())
            .asCustom(
                MineWorkDeleteDialog(
                    context = requireContext(),
                    pageTag = PageTag(StringDecoder.decode("")),
                    callback = object : ResultCallback<Int> {
                        override fun call(result: Int) {
                            // Result 0 is the only value that deletes; any other result leaves the
                            // selection as it was.
                            if (result == 0) {
                                viewModel.deleteSelected()
                            }
                        }
                    },
                ),
            )
            .show()
    }
}
