/*
 * Shows image-to-video templates in a vertical list with pull-to-refresh paging, where tapping an
 * image opens that item's detail page. setupList sets the item layout, click and bind handlers,
 * then registers the refresh layout's load callback. That callback asks the view model for the
 * page at the layout's current index and appends the rows along with a more-pages flag. The first
 * load comes from autoRefresh in initListener. Analytics events fire on page load, on each item
 * bind, on image clicks and when scrolling stops.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.page

import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.utils.scope
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityI2vListBinding
import com.dalritro.pipi.wallpaper.databinding.ItemActivityI2vListBinding
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.dalritro.pipi.wallpaper.functions.img2video.vm.I2VListVM
import unnamed.EventTracker
import unnamed.StringDecoder
import unnamed.dpIntToPxFloat
import unnamed.dpIntToPxInt
import unnamed.loadRoundedImage

/**
 * description: 图生视频列表页
 */
class I2VListActivity : BaseNatureActivity<ActivityI2vListBinding, I2VListVM>() {

    companion object {

        /**
         * Passes no extras, since the detail screen receives its item directly from the list's
         * click handler.
         */
        fun start(context: Context) {
            context.startActivity(
                Intent(context, I2VListActivity::class.java)
            )
        }
    }

    /**
     * 设置列表
     */
    private fun setupList() {
        binding.recyclerView.linear()
            .divider {
                orientation = DividerOrientation.VERTICAL
                // Sets an 8dp gap between rows, converted to pixels for the current screen
                // density.
                setDivider(8.dpIntToPxInt(this@I2VListActivity))
            }
            .setup {
                addType<I2VListItem> { R.layout.item_activity_i2v_list }

                // 图片点击事件
                onClick(R.id.iv_img) {
                    // Reads the I2VListItem bound at the clicked position.
                    val model = getModel<I2VListItem>()
                    EventTracker.trackClickEvent(
                        viewModel.mINPUT,
                        StringDecoder.decode(""), model.materialName
                    )
                    I2VDetailActivity.start(context, model)
                }

                // 每个item 绑定数据
                onBind {
                    val model = getModel<I2VListItem>()
                    // onBind runs each time a row is bound, including when it is recycled back on
                    // screen, so one item can fire this event several times.
                    EventTracker.trackShowEvent(viewModel.mINPUT, model.materialName)
                    val binding: ItemActivityI2vListBinding = getBinding()
                    // 图片加载
                    binding.image.loadRoundedImage(model.thumbUrl.trim(), 12.dpIntToPxInt(context))
                    // 圆角裁剪
                    binding.image.outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) {
                            // Reads the view's size on each outline query, so the clip follows the
                            // image's laid-out bounds; the radius is 24dp, unlike the 12dp given
                            // to the loader.
                            outline.setRoundRect(0, 0, view.width, view.height, 24.dpIntToPxFloat(view.context))
                        }
                    }
                    binding.image.clipToOutline = true
                    binding.title.text = model.materialName
                    // 是否显示vip
                    binding.vipTag.isVisible = (model.vipStatus == 1)
                }
            }
            .let {
                // Runs both for a refresh and for loading the next page; index is the page counter
                // kept by the refresh layout.
                binding.refreshLayout.onRefresh {
                    scope {
                        // 获取数据
                        val result = viewModel.fetchList(index)
                        // 添加数据并设置是否还有更多
                        addData(result.first) {
                            // Tells the layout whether more pages remain; false stops further
                            // loading.
                            result.second
                        }
                    }
                }
            }
    }

    override fun initView(savedInstanceState: Bundle?) {
        EventTracker.trackPageLoad(viewModel.mINPUT, "")
        // 设置列表
        setupList()
        binding.backView.setOnClickListener { finish() }
        // 监听滚动
        binding.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Fires only when scrolling comes to rest, not on every scroll step.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        EventTracker.trackStatus(viewModel.mINPUT)
                    }
                }
            }
        )
    }

    /**
     * Triggers the initial load, which reaches the onRefresh callback registered in setupList.
     */
    override fun initListener() {
        // 第一次进入会触发 onRefresh 回调
        binding.refreshLayout.autoRefresh()
    }

    override fun isLightStatusBar(): Boolean = false
}
