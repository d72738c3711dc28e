/*
 * Binds a multi-type home list whose rows are either material thumbnails or ad slots, with
 * load-more support. Type 0 renders a MaterialBean image and VIP badge. Types 1 and 2 share one ad
 * layout but load different ad tags into its container. The material row layout depends on the
 * scene passed to the constructor.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import unnamed.AdController
import unnamed.AdStatsReporter
import unnamed.ImageLoader

/**
 * @purpose  效果列表适配器
 */
class EffectListAdapter(
    private var mActivity: Activity,
    var scene: FunctionScene = FunctionScene.UNKNOWN
) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null), LoadMoreModule {

    /**
     * The scene is read only here, so assigning scene after construction does not change the
     * material layout.
     */
    init {
        when (scene) {
            FunctionScene.PORTRAIT_DRIVER ->
                addItemType(0, R.layout.item_home_tab_list_for_portrait_driver)
            else ->
                addItemType(0, R.layout.item_home_tab_list)
        }
        addItemType(1, R.layout.item_home_tab_list_type_ad)
        addItemType(2, R.layout.item_home_tab_list_type_ad)
    }

    /**
     * Items of type 0 must be MaterialBean or the cast throws; any other type is left unbound.
     */
    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            0 -> bindMaterial(holder, item as MaterialBean)
            1 -> bindAd(holder, AdTag.AD_33002)
            2 -> bindAd(holder, AdTag.AD_33003)
        }
    }

    private fun bindMaterial(holder: BaseViewHolder, bean: MaterialBean) {
        // A null thumbnail URL becomes an empty string, and the same placeholder drawable is
        // passed for both resource arguments.
        ImageLoader.load(
            holder.getView<ImageView>(R.id.image),
            bean.thumbUrl ?: "",
            R.mipmap.img_defalut_item_placeholder,
            R.mipmap.img_defalut_item_placeholder
        )
        // The badge shows only when vipStatus equals 1; any other value hides it, which also
        // resets reused rows.
        holder.itemView.findViewById<ImageView>(R.id.imgVipTag).visibility =
            if (bean.vipStatus == 1) View.VISIBLE else View.GONE
    }

    private fun bindAd(holder: BaseViewHolder, tag: AdTag) {
        val container = holder.itemView.findViewById<FrameLayout>(R.id.adContainer)
        // Clears any ad left from a previous binding of this reused holder before a new one is
        // loaded.
        container.removeAllViews()
        // Loading waits until the posted block runs, and the layout position passed as extra data
        // is read at that moment, not at bind time.
        container.post {
            AdController.Builder(tag)
                .extraData(holder.layoutPosition)
                .adContainer(AdStatsReporter.wrapContainer(container))
                .autoShow()
                .build()
                .loadAndShow(mActivity)
        }
    }
}
