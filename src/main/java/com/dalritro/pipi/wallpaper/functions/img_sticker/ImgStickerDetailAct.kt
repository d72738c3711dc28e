/*
 * Hosts an image-sticker editor in which a category tab bar drives a pager of image fragments, and
 * an ImageMattingView canvas holds stickers above a background container. A lazily created
 * presenter carries the data flow: loadData asks it for categories, onCategoriesLoaded builds one
 * fragment per category that shares the presenter, and onStickerSelected loads a layout and draws
 * it onto the canvas. Images captured through the presenter either become new stickers or replace
 * the selected element. The confirm button has the presenter save the sticker root view.
 */
package com.dalritro.pipi.wallpaper.functions.img_sticker

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.GsonUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brimelor.base.view.stickerview.ImageMattingView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.ViewPagerFragmentAdapter
import com.brimelor.wallpaper.base.constants.Tag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerBean
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean

import kotlinx.android.synthetic.main.act_img_sticker_detail.*

import unnamed.StringDecoder
import unnamed.BitmapSticker
import unnamed.ImgStickerDetailView
import unnamed.StickerLayoutLoader
import unnamed.PageHelper

class ImgStickerDetailAct : BaseActivity(), ImgStickerDetailView {


    /**
     * Clears the canvas selection first, so the presenter receives flStickerRoot with no element
     * selected.
     */
    private fun saveSticker() {
        imgMattingView.clearSelection()

        presenter.saveViewAsImage(this, flStickerRoot)
    }

    private fun pickImage() {
        // Uses a default SceneHolder. On success the bitmap becomes a new sticker at 50f, 50f,
        // added with the true flag, and failures are ignored.
        presenter.capture(this, ImgStickerDetailPresenter.SceneHolder(), object : ImgStickerDetailPresenter.CaptureCallback {
            override fun onSuccess(bitmap: Bitmap) {
                val stickerBmp = BitmapSticker(
                    this@ImgStickerDetailAct,
                    bitmap,
                    50f,
                    50f,
                    false
                )
                imgMattingView.addSticker(stickerBmp, true)
            }

            override fun onFailure(e: TaskError) = Unit
        })
    }

    /**
     * The load callback in onStickerSelected compares its own id against this value to detect
     * stale results.
     */
    fun setRequestId(v: String) {
        requestId = v
    }
    fun getRequestId(): String = requestId

    private val adapter by lazy { ViewPagerFragmentAdapter(this) }
    /**
     * Created and attached on first access, whichever of loadData, initData or a listener touches
     * it first; onDestroy detaches it.
     */
    private val presenter by lazy {
        ImgStickerDetailPresenter().apply {
            attachView(this@ImgStickerDetailAct)
        }
    }
    /**
     * Empty until the first sticker selection, then holds the millisecond timestamp of the newest
     * layout load.
     */
    private var requestId: String = ""

    override fun loadData() {
        super.loadData()
        presenter.loadCategories()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun initData() {
        super.initData()
        PageHelper.setup(this)
        try {
            // Reads the JSON extra under the same key that start() writes. A missing extra becomes
            // an empty string and skips parsing, and malformed JSON is caught and printed, leaving
            // presenter.selectedSticker unchanged.
            val content = intent.getStringExtra(StringDecoder.decode("")) ?: ""
            if (content.isNotEmpty()) {
                val bean = GsonUtils.fromJson(content, ImgStickerBean::class.java)
                presenter.selectedSticker = bean

            }
        } catch (e : Exception) {
            e.printStackTrace()
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.act_img_sticker_detail
    }

    override fun initView() {
        super.initView()
        vpImage.adapter = adapter
        // With swiping disabled, pages change only through tab selection, and up to four pages on
        // each side stay alive.
        vpImage.isUserInputEnabled = false
        vpImage.offscreenPageLimit = 4

        imgMattingView.setNeedAutoUnSelect(false)
    }

    override fun initListener() {
        super.initListener()
        imgBack.setOnClickListener {
            finish()
        }

        // Replace captures with the IMG_STICKER scene and writes the bitmap into the currently
        // selected element instead of adding a sticker. The other edit events are ignored.
        imgMattingView.setOnReplaceClickCallBack(object : ImageMattingView.OnReplaceClickCallBack {
            override fun onReplaceClick() {
                presenter.capture(
                    this@ImgStickerDetailAct,
                    ImgStickerDetailPresenter.SceneHolder(FunctionScene.IMG_STICKER),
                    object : ImgStickerDetailPresenter.CaptureCallback {
                    override fun onSuccess(bitmap: Bitmap) {
                                          imgMattingView.setBitmap4CurSelectElement(bitmap)
                    }
                    override fun onFailure(e: TaskError) = Unit
                })
            }

            override fun onStartEdit() = Unit
            override fun onProgress(progress: Int) = Unit
            override fun onCancel() = Unit
            override fun onRelease() = Unit
        })

        tvAddImage.setOnClickListener {
            pickImage()
        }

        tvConfirm.setOnClickListener {
            saveSticker()
        }

        tbCategory.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Null tabs are skipped. The tab position passed to selectCategory is the same
                // index used to build the fragment list.
                if (tab == null) return
                updateTabView(tab, true)
                presenter.selectCategory(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab == null) return
                updateTabView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
        })
    }

    override fun onCategoriesLoaded(categories: List<CategoryBean>) {
        // Builds one fragment per category in list order, each given its index and the shared
        // presenter, so tab position i shows fragment i.
        val fragments = ArrayList<Fragment>()
        categories.forEachIndexed { index, bean ->
            val fragment = ImgStickerImageFragment()
            fragment.setBean(bean)
            fragment.setIndex(index)
            fragment.setPresenter(presenter)
            fragments.add(fragment)
        }

        // setupTab ignores positions beyond the category list, so a tab count larger than the list
        // leaves the extra tabs without custom views.
        TabLayoutMediator(tbCategory, vpImage) { tab, position ->
            setupTab(categories, this@ImgStickerDetailAct, tab, position)
        }.attach()
        adapter.replaceFragments(fragments).notifyDataSetChanged()
    }

    override fun onPageChanged(index: Int) {

    }

    /**
     * 以新的请求号加载组件布局，过期请求的回调直接忽略：
     * - 先清空画布与背景；
     * - type 为 2 的组件作为贴纸加入画布，type 为 1 的组件作为背景图渲染。
     */
    override fun onStickerSelected(categoryBean: CategoryBean, bean: ImgStickerBean) {
        // Each selection overwrites requestId with the current time. If an earlier load finishes
        // later, its callback sees a different id and returns without drawing.
        val newRequestId = System.currentTimeMillis().toString()
        requestId = newRequestId
        StickerLayoutLoader(this, bean, newRequestId).load(object : StickerLayoutLoader.LoadCallback {
            override fun onLoaded(layouts: List<ImgStickerLayout>, requestId: String) {
                if (requestId != getRequestId()) return

                Tag.logDefault(requestId + StringDecoder.decode(""))

                // Both layers are emptied first, so the new layout replaces the old one instead of
                // stacking on it.
                imgMattingView.clearStickers()
                flBackground.removeAllViews()

                // Becomes true once a type 2 layout has been processed. For types [1, 2] the
                // background goes into flBackground; for [2, 1] it goes to the canvas through
                // setBgBitmap.
                var hasBgData = false
                layouts.forEach { layout ->
                    when (layout.type) {
                        2 -> {
                            imgMattingView.clearSelection()
                            val stickerBmp = BitmapSticker(
                                this@ImgStickerDetailAct,
                                layout.bitmap,
                                50f,
                                50f,
                                false
                            )
                            imgMattingView.addSticker(stickerBmp, true)

                            hasBgData = true
                            // Ends only this element's lambda, so the loop continues with the next
                            // layout.
                            return@forEach
                        }

                        1 -> {
                            val bgImageView = ImageView(this@ImgStickerDetailAct).apply {
                                val size = ViewGroup.LayoutParams.MATCH_PARENT
                                layoutParams = ViewGroup.LayoutParams(size, size)
                                scaleType = ImageView.ScaleType.CENTER_CROP
                            }
                            // The ImageView is built either way, but it is added to flBackground
                            // only when no type 2 layout came before it.
                            if (hasBgData) {
                                imgMattingView.setBgBitmap(layout.bitmap)
                            } else {
                                flBackground.addView(bgImageView)
                            }
                            bgImageView.setImageBitmap(layout.bitmap)
                        }
                    }
                }
            }
        })
    }

    companion object {

        /**
         * 对外启动入口
         * @param context 调用方上下文（用于 startActivity）
         * @param bean 可选的贴纸配置，序列化后随 Intent 传入
         */
        fun start(
            context: android.content.Context,
            bean: ImgStickerBean? = null
        ) {
            val intent = Intent(context, ImgStickerDetailAct::class.java)
            // Without a bean, no extra is written and the activity opens with no preselected
            // sticker.
            if (bean != null) intent.putExtra(StringDecoder.decode(""), GsonUtils.toJson(bean))
            context.startActivity(intent)
        }


        private fun setupTab(categories: List<CategoryBean>, act: ImgStickerDetailAct, tab: TabLayout.Tab, position: Int) {
            // Out-of-range positions leave the tab without a custom view, and updateTabView then
            // skips that tab.
            if (position >= categories.size) {
                return
            }
            // The tab view shows categoryName and is tagged with its position. Only position 0
            // starts highlighted.
            val v = LayoutInflater.from(act).inflate(R.layout.layout_img_sticker_category_tab, null)?.also {
                val bean = categories[position]
                it.findViewById<TextView>(R.id.tvTabItem)?.text = bean.categoryName
                it.tag = position
            }
            tab.customView = v
            act.updateTabView(tab, position == 0)
        }

    }

    private fun updateTabView(tab: TabLayout.Tab, selected: Boolean) {
        // Tabs without a custom view are left as they are. Otherwise the label switches between
        // two colors, and the indicator is hidden with INVISIBLE, so it keeps its space.
        val customView = tab.customView ?: return
        customView.findViewById<TextView>(R.id.tvTabItem).setTextColor(
           if (selected) Color.parseColor(StringDecoder.decode("")) else Color.parseColor(StringDecoder.decode(""))
        )
        customView.findViewById<View>(R.id.vTabItem).visibility =
            if (selected) View.VISIBLE else View.INVISIBLE
    }

}
