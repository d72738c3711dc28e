/*
 * Shows one sticker category as a four-column grid and loads it lazily: the list is fetched only
 * when the presenter's selectedCategory becomes this fragment's category and nothing has loaded
 * yet. The owner must call setBean and setPresenter before initData, because without a presenter
 * the fragment neither registers for callbacks nor observes the selection. Loaded stickers come
 * back through StickerCallback, which is registered in initData and removed in onDestroyView. Taps
 * hand the category and the sticker to the presenter.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.BaseFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.ImageLoader
import unnamed.StickerCallback

/**
 * 图片贴纸某一分类的贴纸列表：分类被选中时加载，点击贴纸交给详情页渲染
 */
class ImgStickerImageFragment : BaseFragment(), StickerCallback {

    /**
     * loaded turns true once this category's stickers arrive and false again after a failure,
     * which is what lets a later selection reload.
     */
    private var bean: CategoryBean? = null
    private var index = 0
    private var presenter: ImgStickerDetailPresenter? = null
    private var loaded = false

    private val adapter = object : BaseQuickAdapter<ImgStickerBean, BaseViewHolder>(R.layout.item_img_sticker) {
        override fun convert(holder: BaseViewHolder, item: ImgStickerBean) {
            ImageLoader.loadImage(holder.getView<ImageView>(R.id.imgStickerCover), item.coverUrl)
        }
    }

    fun setBean(bean: CategoryBean) {
        this.bean = bean
    }

    fun setIndex(index: Int) {
        this.index = index
    }

    fun setPresenter(presenter: ImgStickerDetailPresenter) {
        this.presenter = presenter
    }

    override fun getLayoutId() = R.layout.fragment_img_sticker_image

    override fun initData() {
        super.initData()
        val list = requireView().findViewById<RecyclerView>(R.id.rvImgSticker)
        list.layoutManager = GridLayoutManager(context, 4)
        list.adapter = adapter
        // Taps before setBean are ignored.
        adapter.setOnItemClickListener { _, _, position ->
            val category = bean ?: return@setOnItemClickListener
            presenter?.notifyStickerSelected(category, adapter.getItem(position))
        }
        val presenter = presenter ?: return
        presenter.addStickerCallback(this)
        presenter.selectedCategory.observe(viewLifecycleOwner) { selected ->
            val category = bean ?: return@observe
            // loaded once its stickers came (the presenter tells no failure, so a failed load is asked again)
            if (selected == category && !loaded) presenter.loadStickers(category, 1, page = 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.removeStickerCallback(this)
    }

    override fun onStickersLoaded(category: CategoryBean, stickers: ArrayList<ImgStickerBean>) {
        // Callbacks for other categories are ignored, so only this category's stickers fill the
        // grid.
        if (category != bean) return
        loaded = true
        adapter.setList(stickers)
    }

    override fun onStickersLoadFailed(category: CategoryBean) {
        if (category == bean) loaded = false
    }

    override fun onLoadError(code: Int) {
    }
}
