/*
 * Shows a list of MineWorkBeanWrapper items, each with a work image and a delete marker, and
 * supports load-more. A row click does one of two things, depending on editMode. In edit mode it
 * toggles the wrapper's delete flag. Otherwise it reports a tracking event and opens
 * HairChangeMakeResultAct for that work. Callers switch modes with setEditMode and read the marked
 * works back with getSelectedWorks.
 */
package com.dalritro.pipi.wallpaper.mine.adapter

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeMakeResultAct
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBean
import com.dalritro.pipi.wallpaper.mine.bean.MineWorkBeanWrapper
import unnamed.CacheStrategy
import unnamed.EventTracker2
import unnamed.ImageLoader2
import unnamed.ImageOptions
import unnamed.StringDecoder

/**
 * 我的头像风格
 */
@SuppressLint("NotifyDataSetChanged")
class MineStyleAdapter : BaseQuickAdapter<MineWorkBeanWrapper,
        BaseViewHolder>(R.layout.item_mine_work_list),
    LoadMoreModule {

    /**
     * 是否开启编辑模式
     */
    private var editMode = false

    /**
     * 是否开启删除模式
     * @return [Boolean]
     */
    fun isEditMode() = editMode

    init {
        initClickListener()
    }

    private fun initClickListener() {
        setOnItemClickListener { _, _, position ->
            //内部Item点击事件
            if (editMode) {
                // The mark is stored on the wrapper, not on MineWorkBean, and convert reads it to
                // choose the delete icon.
                val entity = data[position]
                entity.delete = !entity.delete
                //刷新UI
                notifyDataSetChanged()
            } else {
                // The report is sent on every click outside edit mode, even when no detail page
                // opens afterwards.
                navigateToPage(StringDecoder.decode(""))

                val entity = data[position]
                val worksUrl = entity.mineWorkBean.worksUrl
                // A work with no URL is reported but opens nothing.
                if (worksUrl != null) {
                    //我的作品详情
                    val info = HairChangeMakeResultAct.WorkHolder()
                    info.work = entity.mineWorkBean
                    HairChangeMakeResultAct.start(
                        context, info, worksUrl
                    )
                }
            }
        }
    }

    override fun convert(
        holder: BaseViewHolder,
        item: MineWorkBeanWrapper
    ) {
        val bean = item.mineWorkBean
        bean.apply {
            //作品
            holder.getView<ImageView>(R.id.mIvHairStyle)
                .run {
                    // A null worksUrl is passed to the loader as an empty string, and the same
                    // placeholder is shown while loading and on error.
                    ImageLoader2.with(this@MineStyleAdapter.context)
                        .options(
                            ImageOptions()
                                .useDefaults()
                                .placeholder(R.mipmap.img_defalut_item_placeholder)
                                .error(R.mipmap.img_defalut_item_placeholder)
                                .diskCache(CacheStrategy.INSTANCE)
                        )
                        .load(worksUrl ?: "")
                        .into(this)
                }

            //删除按钮
            val ivDelete = holder.getView<ImageView>(R.id.ivDelete)
            // The delete icon appears only in edit mode, and its image shows whether the wrapper
            // is marked.
            ivDelete.visibility = if (editMode) View.VISIBLE else View.GONE
            ivDelete.setImageResource(if (item.delete) R.mipmap.ic_mine_work_delete_s else R.mipmap.ic_mine_work_delete)
        }
    }

    /**
     * 获取选中数据
     * @return [List<MineWorkBean>]
     */
    fun getSelectedWorks(): List<MineWorkBean> {
        // Returns the marked beans in list order, or an empty list if nothing is marked.
        return data.filter { it.delete }
            .map { it.mineWorkBean }
    }

    /**
     * Edit模式开启 或者 关闭
     */
    fun setEditMode(show: Boolean) {
        // Entering edit mode clears every mark, so selection starts empty. Leaving edit mode keeps
        // the marks, so getSelectedWorks can still return them.
        if (show) {
            data.forEach {
                it.delete = false
            }
        }
        notifyDataSetChanged()
        editMode = show
    }

    /**
     * Only builds an event from a decoded name plus value, key and scene, and reports it. It
     * starts no activity.
     */
    private fun navigateToPage(key: String,
                               value: String = StringDecoder.decode(""),
                               scene: String = StringDecoder.decode("")
    ) {
        //统计上报
        EventTracker2.report(
            StringDecoder.decode(""),
            EventTracker2.buildEvent(StringDecoder.decode(""), value, key, scene)
        )
    }
}
